package bxt.core.manager.custom.container;

import bxt.core.dto.ContextObjectInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the agent core: the context objects the agent is set to read custom fields from.
 */
public class CustomFieldContainer {

	private final List<ContextObjectInfo> contextObjectCodes = new CopyOnWriteArrayList<>();

	public List<ContextObjectInfo> getContextObjectCodes() {
		return contextObjectCodes;
	}
}
