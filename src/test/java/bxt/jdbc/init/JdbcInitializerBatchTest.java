/*
 * Runs the plug-in init with both batch mode and the BCI context handler turned on. Batch mode
 * leaves the context object handler unset but still adds one context, one unit and one I/O
 * recording handler. The destroy in finally keeps these registrations from reaching other tests.
 */
package bxt.jdbc.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import bxt.core.handler.recording.RecordingHandlers;
import bxt.jdbc.TestSupport;

import org.junit.BeforeClass;
import org.junit.Test;

public class JdbcInitializerBatchTest {

	@BeforeClass
	public static void settings() throws Exception {
		TestSupport.use("batch", "true", "recorder.bciContextHandler", "true");
	}

	@Test
	public void batchModeSetsNoContextObjectHandlerButAddsTheOthers() {
		JdbcInitializer.instance().init();
		try {
			assertNull(RecordingHandlers.instance().getContextObjectHandler());
			assertEquals(1, RecordingHandlers.instance().getRecordingContextHandlers().size());
			assertEquals(1, RecordingHandlers.instance().getRecordingUnitHandlers().size());
			assertEquals(1, RecordingHandlers.instance().getRecordingIoHandlers().size());
		} finally {
			JdbcInitializer.instance().destroy();
		}
	}
}
