package bxt.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Stand-in for the agent core: an exception's stack trace as text.
 */
public class ExceptionUtils {

	private static final ExceptionUtils instance = new ExceptionUtils();

	public static ExceptionUtils instance() {
		return instance;
	}

	public String printException(Throwable e) {
		StringWriter out = new StringWriter();
		e.printStackTrace(new PrintWriter(out));
		return out.toString();
	}
}
