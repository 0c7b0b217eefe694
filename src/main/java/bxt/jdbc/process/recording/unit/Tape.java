package bxt.jdbc.process.recording.unit;

/**
 * The Tape interface.
 */
public interface Tape extends Runnable {

	/**
	 * Record method.
	 * @throws Throwable Throwable occured in recording.
	 */
	void rec() throws Throwable;

	/**
	 * @return type for logging.
	 */
	String getType();

	/**
	 * @return guid
	 */
	String getGuid();
}
