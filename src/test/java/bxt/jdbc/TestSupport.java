package bxt.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import bxt.core.dto.MethodInfoDto;
import bxt.core.handler.impl.RootStatusHandler;
import bxt.core.handler.recording.RecordingHandlers;
import bxt.core.handler.recording.impl.RootIoRecordingHandler;
import bxt.core.manager.db.DataSourceManager;
import bxt.core.manager.exception.ExceptionInfoManager;
import bxt.core.recorder.RecordingContext;
import bxt.core.recorder.RecordingUnit;
import bxt.jdbc.dbio.AbstractDbio;
import bxt.jdbc.manager.db.impl.DbConnectionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

/**
 * Test helper: the agent settings of a test JVM, recordings as the agent fills them, and rows read back
 * through a DAO's select statement.
 */
public final class TestSupport {

	private TestSupport() {
	}

	/** Points the agent at the shipped settings with these key/value pairs changed; call before the settings are read. */
	public static void use(String... keyValues) throws IOException {
		Properties prop = new Properties();
		// The shipped settings must be on the test class path, since Properties.load throws
		// NullPointerException on a missing resource.
		try (InputStream in = TestSupport.class.getClassLoader().getResourceAsStream("bxt-agent.properties")) {
			prop.load(in);
		}
		// Keys and values come in pairs, so an odd count ends in ArrayIndexOutOfBoundsException on
		// the last key.
		for (int ix = 0; ix < keyValues.length; ix += 2) {
			prop.setProperty(keyValues[ix], keyValues[ix + 1]);
		}
		File file = File.createTempFile("bxt-agent", ".properties");
		file.deleteOnExit();
		try (OutputStream out = new FileOutputStream(file)) {
			prop.store(out, null);
		}
		// Every later use() in the same JVM points this property at a new file.
		System.setProperty("bxt.config", file.getPath());
	}

	/** a root call of the shipped sys id, on base date 20261212 */
	public static RecordingContext context() {
		RecordingContext ctx = new RecordingContext();
		ctx.setGuid(uid());
		ctx.setSysId("BXT");
		ctx.setBaseDate("20261212");
		ctx.setThreadNm(Thread.currentThread().getName());
		return ctx;
	}

	/** a unit of the context, added to its unit list; the first one is the root */
	public static RecordingUnit unit(RecordingContext ctx) {
		RecordingUnit unit = new RecordingUnit();
		unit.setContext(ctx);
		unit.setTestUnitUid(uid());
		// This is read before the add below, so only the first unit of a context becomes the root.
		unit.setRoot(ctx.getUnitList().isEmpty());
		unit.setMethodInfo(new MethodInfoDto("C1", "M1"));
		// The tests expect these lines back as the hash of {10, 11} and as the stored text
		// "10,11".
		unit.setExecLineBit2Array(new int[] { 10, 11 });
		ctx.getUnitList().add(unit);
		return unit;
	}

	public static String uid() {
		return UUID.randomUUID().toString();
	}

	/** no pool, and no handler of the plug-in added to the agent */
	public static void assertNoJdbcHandlerAdded() {
		// This is the state with the plug-in not loaded: checkStatus gives "" here and "N" while
		// it is loaded.
		assertNull(DataSourceManager.instance().getDs());
		assertTrue(RecordingHandlers.instance().getRecordingContextHandlers().isEmpty());
		assertTrue(RecordingHandlers.instance().getRecordingUnitHandlers().isEmpty());
		assertTrue(RecordingHandlers.instance().getRecordingIoHandlers().isEmpty());
		assertFalse(RootIoRecordingHandler.instance().isJdbcLoaded());
		assertEquals("", RootStatusHandler.instance().checkStatus());
		assertTrue(ExceptionInfoManager.instance().getHandler().getHandles().isEmpty());
	}

	/**
	 * Every row of the table, unfiltered. The tables are shared across tests, so callers filter by
	 * their own unit uid.
	 */
	public static <T> List<T> selectAll(AbstractDbio<T> dao) throws SQLException {
		return dao.selectList(DbConnectionManager.instance().getPreparedStatement(dao, dao.getDefaultSelectMapId()));
	}
}
