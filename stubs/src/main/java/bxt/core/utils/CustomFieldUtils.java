package bxt.core.utils;

import java.util.Map;

/**
 * Stand-in for the agent core: reads a unit's custom field values, kept under their DB field names.
 */
public class CustomFieldUtils {

	private static final CustomFieldUtils instance = new CustomFieldUtils();

	public static CustomFieldUtils instance() {
		return instance;
	}

	/** the n-th custom field (DB field CSTnn_FIELD_VAL) as text; null when absent */
	public String getCustomField(Map<String, Object> customFields, int n) {
		Object value = customFields == null ? null : customFields.get(String.format("CST%02d_FIELD_VAL", n));
		return value == null ? null : String.valueOf(value);
	}
}
