/*
 * Base for recording units that run as a Runnable. run first tags the logging context with the
 * guid, then calls rec, and logs any Throwable rather than letting it leave run.
 */
package bxt.jdbc.process.recording.unit;

import bxt.core.manager.log4j.LogMDCManager;
import bxt.utils.ExceptionUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Abstract Tape class.
 */
public abstract class AbstractTape implements Runnable, Tape {

	/**
	 * logger
	 */
	final Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * Create AbstractTape instance.
	 * @param guid guid
	 */
	public AbstractTape(String guid) {
		this.guid = guid;
	}

	@Override
	public void run() {
		LogMDCManager.instance().setMDC_guid(guid);
		try {

			rec();

		} catch (Throwable e) {
			// A failing rec only produces a log entry. Nothing propagates to the code that runs
			// this tape.
			logger.error("error occured on REC unit. {}", ExceptionUtils.instance().printException(e));
		}
	}

	/**
	 * guid
	 */
	private final String guid;

	@Override
	public String getGuid() {
		return guid;
	}
}
