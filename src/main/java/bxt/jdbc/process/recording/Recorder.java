/*
 * Single entry point for recording Tapes. At class load it reads the recorder config once and
 * picks either the shared synchronous DefaultExecutor or a queued RecordingExecutor built from the
 * configured overflow algorithm, queue capacity and worker count. record forwards non-null tapes
 * to that executor, and finalize_ shuts it down.
 */
package bxt.jdbc.process.recording;

import bxt.core.constants.enums.MaxWaitOverflowAlgorithm;
import bxt.core.manager.config.ConfigManager;
import bxt.jdbc.process.recording.executor.InterfaceRecordingExecutor;
import bxt.jdbc.process.recording.executor.impl.DefaultExecutor;
import bxt.jdbc.process.recording.executor.impl.RecordingExecutor;
import bxt.jdbc.process.recording.unit.Tape;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Recorder {
	final Logger logger = LoggerFactory.getLogger(getClass());

	private static final Recorder instance = new Recorder();

	private final InterfaceRecordingExecutor executor;

	private Recorder() {
		if ( ! ConfigManager.instance().getRecorderConfig().isAsyncRec() ) {
			executor = DefaultExecutor.instance();
			
		} else {
			MaxWaitOverflowAlgorithm algorithm = ConfigManager.instance().getRecorderConfig().getMaxWaitOverFlowAlgorithm();
			int capacity = ConfigManager.instance().getRecorderConfig().getAsyncMaxWait();
			int numOfThread = ConfigManager.instance().getRecorderConfig().getAsyncRecThreadCnt();
			
			executor = new RecordingExecutor(algorithm, capacity, numOfThread);
			
		}
		
		logger.info("Created Recording Executor : {}", executor);
	}

	public static Recorder instance() {
		return instance;
	}

	public void record(Tape tape) {
		// Null tapes are dropped here, which matters because the queued executor's
		// LinkedBlockingQueue rejects null with a NullPointerException.
		if ( tape != null ) executor.execute(tape);
	}

	public InterfaceRecordingExecutor getExecutor() {
		return executor;
	}

	public void finalize_() {
		executor.destroy();
	}
}
