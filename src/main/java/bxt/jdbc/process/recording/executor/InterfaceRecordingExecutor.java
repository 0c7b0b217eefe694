/*
 * Common contract for the executors that run recording Tapes, either inline or from a queue.
 */
package bxt.jdbc.process.recording.executor;

import bxt.jdbc.process.recording.unit.Tape;

public interface InterfaceRecordingExecutor {
	void execute(Tape tape);
	int runCount();
	void destroy();
}
