package bxt.core.manager.log4j;

import org.slf4j.MDC;

/**
 * Stand-in for the agent core: puts the recording's guid into the logging MDC.
 */
public class LogMDCManager {

	private static final LogMDCManager instance = new LogMDCManager();

	public static LogMDCManager instance() {
		return instance;
	}

	public void setMDC_guid(String guid) {
		MDC.put("guid", guid);
	}
}
