package bxt.core.handler;

import java.util.Map;

/**
 * Stand-in for the agent core: the context object handler, asked for a unit's custom field values.
 */
public abstract class AbstractCustomFieldHandler {

	public abstract void getCustomFieldValues(Map<String, Object> customFieldMap);

	public abstract Object getContextObject(int seq);

	/** the loader of the application's classes: the current thread's context class loader */
	public ClassLoader getClassLoader() {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		return loader != null ? loader : getClass().getClassLoader();
	}
}
