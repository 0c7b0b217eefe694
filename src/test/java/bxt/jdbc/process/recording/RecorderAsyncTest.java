/*
 * Runs the JDBC plug-in with asynchronous recording switched on. It checks that tapes run on the
 * recorder's worker threads and that destroy ends those threads. It also checks that a
 * RecordingExecutor with a full queue either runs a tape on the caller's thread or drops it.
 * ThreadTape records only the names of the threads its rec ran on.
 */
package bxt.jdbc.process.recording;

import static bxt.jdbc.TestSupport.context;
import static bxt.jdbc.TestSupport.selectAll;
import static bxt.jdbc.TestSupport.unit;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import bxt.core.constants.enums.MaxWaitOverflowAlgorithm;
import bxt.core.handler.recording.RecordingHandlers;
import bxt.core.recorder.RecordingContext;
import bxt.core.recorder.RecordingUnit;
import bxt.jdbc.TestSupport;
import bxt.jdbc.dbio.TblBxtTestUnit;
import bxt.jdbc.init.JdbcInitializer;
import bxt.jdbc.process.recording.executor.impl.RecordingExecutor;
import bxt.jdbc.process.recording.unit.AbstractTape;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Asynchronous recording: with the async settings the recorder's workers write the tapes; a full
 * queue takes the configured overflow rule.
 */
public class RecorderAsyncTest {

	/** a tape that notes the thread it ran on */
	static class ThreadTape extends AbstractTape {
		/**
		 * Written by a worker thread while the test thread polls it, hence a thread-safe list.
		 */
		final List<String> threads = new CopyOnWriteArrayList<>();

		ThreadTape() {
			super("thread-tape");
		}

		@Override
		public void rec() {
			threads.add(Thread.currentThread().getName());
		}

		@Override
		public String getType() {
			return "TEST";
		}
	}

	@BeforeClass
	public static void settings() throws Exception {
		TestSupport.use("recorder.asyncRec", "true", "recorder.asyncMaxWait", "10", "recorder.asyncRecThreadCnt", "2");
	}

	@Test
	public void workersWriteARecordedCallsRowsUntilDestroyStopsThem() throws Exception {
		JdbcInitializer.instance().init();
		// The async settings show up here: asyncMaxWait as the executor's capacity and
		// asyncRecThreadCnt as its thread count.
		assertTrue(Recorder.instance().getExecutor().toString().startsWith("RecordingExecutor [capacity=10, numOfThread=2"));

		RecordingContext ctx = context();
		RecordingUnit root = unit(ctx);
		RecordingHandlers.instance().contextPostHandle(ctx, root);
		ThreadTape tape = new ThreadTape();
		Recorder.instance().record(tape);

		// Polls every 50 ms for up to 10 s until the tape has run and a unit row with the root's
		// uid is stored.
		long until = System.currentTimeMillis() + 10000;
		while (tape.threads.isEmpty() || selectAll(TblBxtTestUnit.instance()).stream().noneMatch(u -> u.getTestUnitUid().equals(root.getTestUnitUid()))) {
			assertTrue("no rows in time", System.currentTimeMillis() < until);
			Thread.sleep(50);
		}
		assertTrue(tape.threads.get(0), tape.threads.get(0).startsWith("BXQ#-"));

		JdbcInitializer.instance().destroy();
		// Worker threads are recognised by the BXQ#- name prefix; none may be left after destroy.
		assertTrue(Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("BXQ#-")));
	}

	@Test
	public void aFullQueueRunsTheTapeOnTheCallersThreadOrDropsIt() {
		// no workers: the first tape fills the queue of one
		RecordingExecutor direct = new RecordingExecutor(MaxWaitOverflowAlgorithm.DIRECT, 1, 0);
		ThreadTape queued = new ThreadTape();
		ThreadTape overflow = new ThreadTape();
		direct.execute(queued);
		direct.execute(overflow);
		assertTrue(queued.threads.isEmpty());
		assertEquals(singletonList(Thread.currentThread().getName()), overflow.threads);

		RecordingExecutor drop = new RecordingExecutor(MaxWaitOverflowAlgorithm.DROP, 1, 0);
		ThreadTape dropped = new ThreadTape();
		drop.execute(new ThreadTape());
		drop.execute(dropped);
		assertTrue(dropped.threads.isEmpty());
	}
}
