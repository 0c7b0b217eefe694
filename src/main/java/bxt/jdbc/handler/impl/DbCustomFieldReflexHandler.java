/*
 * Gathers custom field values by reflection. For each configured context object that has fields,
 * getContextObject loads the class by its qualified name, caches it weakly under its sequence
 * number, and calls the configured getter API to get the live object. getCustomFieldValues then
 * calls each field's is- or get-accessor on that object and stores the non-null results under the
 * field's DB column name. Reflective failures are logged at trace level and yield null or skip the
 * field, so one failing accessor does not stop the remaining fields.
 */
package bxt.jdbc.handler.impl;

import bxt.core.dto.ContextObjectInfo;
import bxt.core.dto.CustomFieldInfo;
import bxt.core.handler.AbstractCustomFieldHandler;
import bxt.core.manager.custom.CustomFieldManager;
import bxt.core.manager.custom.container.CustomFieldContainer;
import bxt.core.transformer.asm.utils.ASMUtils;
import bxt.utils.ExceptionUtils;
import bxt.utils.NameUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DbCustomFieldReflexHandler extends AbstractCustomFieldHandler {

	final Logger logger = LoggerFactory.getLogger(getClass());

	private static final DbCustomFieldReflexHandler instance = new DbCustomFieldReflexHandler();

	private DbCustomFieldReflexHandler() {
	}

	/**
	 * @return the instance
	 */
	public static DbCustomFieldReflexHandler instance() {
		return instance;
	}

	/**
	 * Classes are held weakly so this cache does not keep them loaded. Recording threads share it,
	 * hence a concurrent map.
	 */
	private final Map<Integer, WeakReference<Class<?>>> contextClassMap = new ConcurrentHashMap<>();

	/*
	 * [non-javadoc]
	 * @see
	 * bxt.core.handler.AbstractCustomFieldHandler#getCustomFieldValues(java.util.
	 * Map)
	 */
	@Override
	public void getCustomFieldValues(Map<String, Object> customFieldMap) {

		logger.trace("[CUSTOMFIELD] try to record CustomFields.");

		// A null container means nothing is configured, so the caller's map is left untouched.
		CustomFieldContainer repo = CustomFieldManager.instance().getContext();
		if (repo != null) {
			for (ContextObjectInfo contextInfo : repo.getContextObjectCodes()) {
				// Context objects with no fields are skipped before any class is loaded.
				if (!contextInfo.getFieldList().isEmpty()) {
					Object context = getContextObject(contextInfo.getObjectSeq(), contextInfo);
					for (CustomFieldInfo customFieldInfo : contextInfo.getFieldList()) {
						String getMethodNm;
						// Boolean-typed fields get an is-prefixed accessor name and all others a
						// get-prefixed one; NameUtils builds both from the field name.
						if (ASMUtils.instance().isBoolean(customFieldInfo.getFieldType())) {
							getMethodNm = NameUtils.instance().getIsMethodNm(customFieldInfo.getFieldNm());
						} else {
							getMethodNm = NameUtils.instance().getGetMethodNm(customFieldInfo.getFieldNm());
						}

						try {
							// If the context object came back null, getClass throws here, and the
							// catch below skips this field in the same way as any other reflective
							// failure.
							Method getMethod = context.getClass().getMethod(getMethodNm);
							if (getMethod != null) {
								Object fieldValue = getMethod.invoke(context);
								if (fieldValue != null) {
									// Null values are never stored, so the map holds only fields
									// that had a value; two fields with the same DB name leave the
									// later value in place.
									customFieldMap.put(customFieldInfo.getDbFieldNm(), fieldValue);
								}
							}
						} catch (Throwable e) {
							logger.trace("exception occured. {}", ExceptionUtils.instance().printException(e));
						}

					}
				}
			}
		}

	}

	/**
	 * <pre>
	 * Loads the configured context class (cached weakly by seq) and
	 * returns the result of its configured getter API.
	 * </pre>
	 * 
	 * @param seq
	 * @param contextInfo
	 * @return the context object, or null if unavailable
	 */
	private Object getContextObject(int seq, ContextObjectInfo contextInfo) {

		// First the cached weak reference is tried; on a miss the class is loaded and cached under
		// seq; if the cached class has since been cleared, it is loaded again for this call only.
		WeakReference<Class<?>> weakRef = contextClassMap.get(seq);
		Class<?> contextClass = null;
		if (weakRef == null) {
			// A null contextInfo leaves no class name to load, so the lookup gives up; the public
			// overload only passes infos taken from the container's list.
			if (contextInfo == null) {
				return null;
			}

			try {
				// Loading goes through the loader returned by getClassLoader() from the parent
				// handler.
				contextClass = getClassLoader().loadClass(contextInfo.getClassQn());
				weakRef = new WeakReference<>(contextClass);
				contextClassMap.put(seq, weakRef);
			} catch (Throwable e) {
				logger.trace("exception occured. {}", ExceptionUtils.instance().printException(e));
				return null;
			}
		}

		// The garbage collector can clear a weak reference once nothing else holds the class, so
		// get() may return null even though the map had an entry.
		contextClass = weakRef.get();
		if (contextClass == null) {
			if (contextInfo == null) {
				return null;
			}
			try {
				contextClass = getClassLoader().loadClass(contextInfo.getClassQn());
			} catch (Throwable e) {
				logger.trace("exception occured. {}", ExceptionUtils.instance().printException(e));
				return null;
			}
		}

		if (contextClass != null) {

			try {
				// getMethod finds only public methods, including inherited ones, and here it looks
				// for one with no parameters.
				Method method = contextClass.getMethod(contextInfo.getObjectGetApi());
				if (method == null) {
					return null;
				}
				return method.invoke(contextClass);
			} catch (Throwable e) {
				logger.trace("exception occured. {}", ExceptionUtils.instance().printException(e));
			}
		}

		return null;
	}

	/*
	 * [non-javadoc]
	 * @see
	 * bxt.core.handler.AbstractCustomFieldHandler#getContextObject(int)
	 */
	@Override
	public Object getContextObject(int seq) {

		// Scans the configured context objects in order and delegates for the first whose seq
		// matches; with no container or no match the result is null.
		CustomFieldContainer repo = CustomFieldManager.instance().getContext();
		if (repo != null) {
			for (ContextObjectInfo contextInfo : repo.getContextObjectCodes()) {
				if (seq == contextInfo.getObjectSeq()) {
					return getContextObject(seq, contextInfo);
				}
			}
		}
		return null;
	}

}
