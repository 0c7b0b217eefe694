package bxt.jdbc.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import bxt.core.handler.impl.RootStatusHandler;
import bxt.core.handler.recording.RecordingHandlers;
import bxt.core.handler.recording.impl.RootIoRecordingHandler;
import bxt.core.manager.db.DataSourceManager;
import bxt.core.manager.exception.ExceptionInfoManager;
import bxt.jdbc.TestSupport;

import org.junit.BeforeClass;
import org.junit.Test;

public class JdbcInitializerWrongPasswordTest {

	@BeforeClass
	public static void settings() throws Exception {
		// "wrongpass", encrypted
		TestSupport.use("jdbc.password", "1NJtgkiNmzbJ6BQPQ9RfzQ==");
	}

	@Test
	public void aPoolThatCannotConnectLeavesNoHandlerRegistered() {
		JdbcInitializer.instance().init();

		assertNull(DataSourceManager.instance().getDs());
		assertNull(RecordingHandlers.instance().getContextObjectHandler());
		assertTrue(RecordingHandlers.instance().getRecordingContextHandlers().isEmpty());
		assertTrue(RecordingHandlers.instance().getRecordingUnitHandlers().isEmpty());
		assertTrue(RecordingHandlers.instance().getRecordingIoHandlers().isEmpty());
		assertFalse(RootIoRecordingHandler.instance().isJdbcLoaded());
		assertEquals("", RootStatusHandler.instance().checkStatus());
		assertTrue(ExceptionInfoManager.instance().getHandler().getHandles().isEmpty());
	}
}
