package bxt.core.manager.custom;

import bxt.core.manager.custom.container.CustomFieldContainer;

/**
 * Stand-in for the agent core: holds the custom field settings.
 */
public class CustomFieldManager {

	private static final CustomFieldManager instance = new CustomFieldManager();

	public static CustomFieldManager instance() {
		return instance;
	}

	private final CustomFieldContainer context = new CustomFieldContainer();

	public CustomFieldContainer getContext() {
		return context;
	}
}
