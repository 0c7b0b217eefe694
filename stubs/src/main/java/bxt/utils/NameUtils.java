package bxt.utils;

/**
 * Stand-in for the agent core: getter names of a field.
 */
public class NameUtils {

	private static final NameUtils instance = new NameUtils();

	public static NameUtils instance() {
		return instance;
	}

	public String getGetMethodNm(String fieldNm) {
		return "get" + Character.toUpperCase(fieldNm.charAt(0)) + fieldNm.substring(1);
	}

	public String getIsMethodNm(String fieldNm) {
		return "is" + Character.toUpperCase(fieldNm.charAt(0)) + fieldNm.substring(1);
	}
}
