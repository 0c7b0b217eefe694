package bxt.utils;

/**
 * Stand-in for the agent core: text cut to a length.
 */
public class StringUtils {

	private static final StringUtils instance = new StringUtils();

	public static StringUtils instance() {
		return instance;
	}

	/** the first length characters of str; null stays null */
	public String getStringByLength(String str, int length) {
		return str == null || str.length() <= length ? str : str.substring(0, length);
	}
}
