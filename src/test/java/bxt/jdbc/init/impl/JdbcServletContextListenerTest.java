/*
 * Starts an embedded Jetty server whose servlet context carries JdbcServletContextListener, so the
 * web application's start runs the plug-in init and the server's stop runs destroy. While the
 * server runs, the test checks the pool built from the settings, the five loaded mappers, and each
 * handler registered with the core. After the stop it checks that all of them have been removed
 * again.
 */
package bxt.jdbc.init.impl;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import bxt.core.handler.impl.RootStatusHandler;
import bxt.core.handler.recording.RecordingHandlers;
import bxt.core.handler.recording.impl.RootIoRecordingHandler;
import bxt.core.manager.db.DataSourceManager;
import bxt.core.manager.exception.ExceptionInfoManager;
import bxt.jdbc.TestSupport;
import bxt.jdbc.handler.impl.DbContextRecordingHandler;
import bxt.jdbc.handler.impl.DbCustomFieldReflexHandler;
import bxt.jdbc.handler.impl.DbExceptionTreeHandler;
import bxt.jdbc.handler.impl.DbIoRecordingHandler;
import bxt.jdbc.handler.impl.DbUnitRecordingHandler;
import bxt.jdbc.init.JdbcInitializer;
import bxt.jdbc.manager.db.impl.DbConnectionManager;

import java.sql.Connection;

import org.apache.commons.dbcp.BasicDataSource;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The start as a servlet container runs it: the web application's start runs init, its stop destroy.
 */
public class JdbcServletContextListenerTest {

	@BeforeClass
	public static void settings() throws Exception {
		TestSupport.use();
	}

	@Test
	public void webApplicationStartRegistersTheHandlersAndItsStopRemovesThem() throws Exception {
		// Port 0 lets the system pick a free port.
		Server server = new Server(0);
		ServletContextHandler context = new ServletContextHandler();
		context.addEventListener(new JdbcServletContextListener());
		server.setHandler(context);
		// Starting the server starts the context, whose listener runs init.
		server.start();
		try {
			// the pool: the defaults overlaid by the jdbc. settings, with the decrypted password
			BasicDataSource ds = (BasicDataSource) DataSourceManager.instance().getDs();
			assertEquals("bxtpass", ds.getPassword());
			// the settings that init logs keep it encrypted
			assertEquals("W96O0PLNa6KjBBGj/RIQlR==", JdbcInitializer.instance().getProperties().getProperty("password"));
			assertEquals(10, ds.getMaxActive());
			assertEquals("SELECT 1", ds.getValidationQuery());
			// A connection borrowed and checked with a 5-second timeout shows the pool really
			// reaches the database.
			try (Connection conn = ds.getConnection()) {
				assertTrue(conn.isValid(5));
			}
			assertEquals(5, DbConnectionManager.instance().getMappers().size());

			RecordingHandlers handlers = RecordingHandlers.instance();
			assertSame(DbCustomFieldReflexHandler.instance(), handlers.getContextObjectHandler());
			assertEquals(singletonList(DbContextRecordingHandler.instance()), handlers.getRecordingContextHandlers());
			assertEquals(singletonList(DbUnitRecordingHandler.instance()), handlers.getRecordingUnitHandlers());
			assertEquals(singletonList(DbIoRecordingHandler.instance()), handlers.getRecordingIoHandlers());
			assertTrue(RootIoRecordingHandler.instance().isJdbcLoaded());
			// N while the plug-in is loaded; after destroy the status is the empty string.
			assertEquals("N", RootStatusHandler.instance().checkStatus());
			assertEquals(singletonList(DbExceptionTreeHandler.instance()), ExceptionInfoManager.instance().getHandler().getHandles());
		} finally {
			// Stopping the server runs the listener's destroy before the checks that follow the
			// finally block.
			server.stop();
		}
		TestSupport.assertNoJdbcHandlerAdded();
	}
}
