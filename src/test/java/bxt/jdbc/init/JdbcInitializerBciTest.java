/*
 * Runs init with the BCI context handler setting on and checks that the context object handler is
 * then a DbCustomFieldHandler, registered beside one context recording handler; the destroy in
 * finally undoes the registration.
 */
package bxt.jdbc.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import bxt.core.handler.recording.RecordingHandlers;
import bxt.jdbc.TestSupport;
import bxt.jdbc.handler.impl.DbCustomFieldHandler;

import org.junit.BeforeClass;
import org.junit.Test;

public class JdbcInitializerBciTest {

	@BeforeClass
	public static void settings() throws Exception {
		TestSupport.use("recorder.bciContextHandler", "true");
	}

	@Test
	public void theBciContextObjectHandlerIsLoadedByName() {
		JdbcInitializer.instance().init();
		try {
			assertTrue(RecordingHandlers.instance().getContextObjectHandler() instanceof DbCustomFieldHandler);
			assertEquals(1, RecordingHandlers.instance().getRecordingContextHandlers().size());
		} finally {
			JdbcInitializer.instance().destroy();
		}
	}
}
