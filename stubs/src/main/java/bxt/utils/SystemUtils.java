package bxt.utils;

import java.lang.management.ManagementFactory;

/**
 * Stand-in for the agent core: this process's id.
 */
public class SystemUtils {

	private static final SystemUtils instance = new SystemUtils();

	public static SystemUtils instance() {
		return instance;
	}

	/** from the runtime name "pid@host" */
	public long getPid() {
		String name = ManagementFactory.getRuntimeMXBean().getName();
		return Long.parseLong(name.substring(0, name.indexOf('@')));
	}
}
