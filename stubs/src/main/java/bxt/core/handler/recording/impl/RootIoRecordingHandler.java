package bxt.core.handler.recording.impl;

/**
 * Stand-in for the agent core: the agent's own I/O handler, told whether a JDBC storage is loaded.
 * The agent makes I/O snapshots only while it is.
 */
public class RootIoRecordingHandler {

	private static final RootIoRecordingHandler instance = new RootIoRecordingHandler();

	public static RootIoRecordingHandler instance() {
		return instance;
	}

	private volatile boolean jdbcLoaded = false;

	public boolean isJdbcLoaded() {
		return jdbcLoaded;
	}

	public void setJdbcLoaded(boolean jdbcLoaded) {
		this.jdbcLoaded = jdbcLoaded;
	}
}
