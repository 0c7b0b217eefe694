/*
 * Runs each Tape at once on the calling thread, so any exception from run reaches the caller; it
 * keeps no queue or threads, which is why runCount is 0 and destroy does nothing.
 */
package bxt.jdbc.process.recording.executor.impl;

import bxt.jdbc.process.recording.executor.InterfaceRecordingExecutor;
import bxt.jdbc.process.recording.unit.Tape;

public class DefaultExecutor implements InterfaceRecordingExecutor {
	private static final DefaultExecutor instance = new DefaultExecutor();

	private DefaultExecutor() {
	}

	public static DefaultExecutor instance() {
		return instance;
	}
	
	public String toString() {
		return "DefaultExecutor";
	}

	@Override
	public void execute(Tape tape) {
	    tape.run();
	}

	@Override
	public int runCount() {
		return 0;
	}

	@Override
	public void destroy() {
	}
}
