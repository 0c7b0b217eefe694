/*
 * Runs init with a password that cannot log in and checks that nothing of the plug-in gets
 * registered, neither the pool nor any handler. A destroy afterwards still returns normally and
 * leaves the same empty state.
 */
package bxt.jdbc.init;

import static org.junit.Assert.assertNull;

import bxt.core.handler.recording.RecordingHandlers;
import bxt.jdbc.TestSupport;

import org.junit.BeforeClass;
import org.junit.Test;

public class JdbcInitializerWrongPasswordTest {

	@BeforeClass
	public static void settings() throws Exception {
		// "wrongpass", encrypted
		TestSupport.use("jdbc.password", "1NDrudrErvwW4WYTV8FauW==");
	}

	@Test
	public void aPoolThatCannotConnectLeavesNoHandlerRegisteredAndTheStopEnds() {
		JdbcInitializer.instance().init();

		assertNull(RecordingHandlers.instance().getContextObjectHandler());
		TestSupport.assertNoJdbcHandlerAdded();

		// the stop after it, with no pool to close, still ends normally
		JdbcInitializer.instance().destroy();
		TestSupport.assertNoJdbcHandlerAdded();
	}
}
