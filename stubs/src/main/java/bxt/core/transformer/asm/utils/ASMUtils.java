package bxt.core.transformer.asm.utils;

/**
 * Stand-in for the agent core: type descriptor checks.
 */
public class ASMUtils {

	private static final ASMUtils instance = new ASMUtils();

	public static ASMUtils instance() {
		return instance;
	}

	/** true for the primitive boolean descriptor "Z" */
	public boolean isBoolean(String fieldType) {
		return "Z".equals(fieldType);
	}
}
