/*
 * Brings up JDBC recording once per process: it builds a connection pool from default and
 * configured properties, loads the query mapper files, and, when a data source exists, registers
 * the JDBC handlers with the recording, status and exception registries. init does this work only
 * on its first call, guarded by an atomic flag; later calls just log. destroy shuts down the
 * recorder, closes the pool and removes the same handlers in the same order. The static properties
 * are filled by initDbConnectionManager and read by init and destroy for the driver name they log.
 */
package bxt.jdbc.init;

import bxt.core.Agent;
import bxt.core.handler.AbstractCustomFieldHandler;
import bxt.core.handler.impl.RootStatusHandler;
import bxt.core.handler.recording.RecordingHandlers;
import bxt.core.handler.recording.impl.RootIoRecordingHandler;
import bxt.core.init.AbstractInitializer;
import bxt.core.manager.config.ConfigManager;
import bxt.core.manager.db.DataSourceManager;
import bxt.core.manager.exception.ExceptionInfoManager;
import bxt.jdbc.constants.DbConstants;
import bxt.jdbc.constants.JdbcConfigConstants;
import bxt.jdbc.handler.impl.DbContextRecordingHandler;
import bxt.jdbc.handler.impl.DbCustomFieldReflexHandler;
import bxt.jdbc.handler.impl.DbExceptionTreeHandler;
import bxt.jdbc.handler.impl.DbIoRecordingHandler;
import bxt.jdbc.handler.impl.DbStatusHandler;
import bxt.jdbc.handler.impl.DbUnitRecordingHandler;
import bxt.jdbc.manager.db.impl.DbConnectionManager;
import bxt.jdbc.process.recording.Recorder;
import bxt.utils.CryptoUtils;
import bxt.utils.DateTimeUtils;
import bxt.utils.ExceptionUtils;

import java.sql.SQLException;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.dbcp.BasicDataSource;
import org.apache.commons.dbcp.BasicDataSourceFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JdbcInitializer extends AbstractInitializer {
	final Logger logger = LoggerFactory.getLogger(this.getClass());

	/**
	 * compareAndSet flips this from false to true atomically, so only one caller runs the body of
	 * init even if several threads call it at once.
	 */
	private volatile static AtomicBoolean initialized = new AtomicBoolean(false);
	/**
	 * Holds the defaults overlaid by the configured jdbc entries, with the password left in its
	 * stored, encrypted form.
	 */
	private volatile static Properties properties = new Properties();
	
	/**
	 * Eager singleton that the servlet listener calls for both startup and shutdown.
	 */
	public static JdbcInitializer instance = new JdbcInitializer();
	public static JdbcInitializer instance() {
		return instance;
	}
	
	@Override
	public void init() {
		try {
			// The flag is set before any work, so a failed attempt still leaves it true and a
			// later call only logs instead of retrying.
			if (initialized.compareAndSet(false, true)) {
		        // Stored on Agent and compared with its start timestamp to log how long startup
		        // took to reach JDBC.
		        Agent.jdbcTimestamp = System.currentTimeMillis();
				logger.info("try to initialize JDBC. elapsed:{}", DateTimeUtils.instance().getElapsedFormat(Agent.strtTimestamp, Agent.jdbcTimestamp));
		        logger.info("================================== {} =====================================", DateTimeUtils.instance().getDateTimeMilFormat());
				logger.info(">>> AQM Recorder JDBC initialize start.");
				logger.info("==================================");
				
				// Must run first: it fills the shared properties that the driver name below is
				// read from, and it creates the data source checked further down.
				initDbConnectionManager();

				String jdbcDriverName = properties.getProperty("driverClassName");
				logger.info(" - Properties: {}", properties);
				logger.info("==================================");
				logger.info(" - DriverName: {}", jdbcDriverName);
				logger.info("==================================");

				// Parses every mapper file; a missing or malformed file throws into the catch
				// below, so no handler gets registered.
				DbConnectionManager.instance().init();
				logger.info(" - Record-Executor: {}", Recorder.instance().getExecutor());
				logger.info("==================================");
				logger.info(" - DataSource: {}", DataSourceManager.instance().getDs());
				logger.info("==================================");
				logger.info(" - Mappers: {}", DbConnectionManager.instance().getMappers());
				// Without a data source, none of the handlers are registered and the run only logs
				// an error.
				if (DataSourceManager.instance().getDs() != null) {
					// The context object handler is set only outside batch mode: with the BCI
					// option the class is loaded by name through the thread's context class
					// loader, otherwise the reflection-based singleton is used.
					if (!ConfigManager.instance().isBatch()) {
						if (ConfigManager.instance().getRecorderConfig().isBciContextHandler()) {
							loadContextHandler(Thread.currentThread().getContextClassLoader());
							logger.info(" - add JDBC({}) context object handler. [BCI]", jdbcDriverName);
						} else {
							RecordingHandlers.instance().setContextObjectHandler(DbCustomFieldReflexHandler.instance());
							logger.info(" - add JDBC({}) context object handler. [REFLECTION]", jdbcDriverName);
						}
						logger.info("==================================");
					}

					RecordingHandlers.instance().addRecordingContextHandler(DbContextRecordingHandler.instance());
					logger.info(" - add JDBC({}) context handler.", jdbcDriverName);
					logger.info("==================================");

					RecordingHandlers.instance().addRecordingUnitHandler(DbUnitRecordingHandler.instance());
					logger.info(" - add JDBC({}) unit handler.", jdbcDriverName);
					logger.info("==================================");

					// destroy clears this flag again at the point where it removes the I/O
					// handler.
					RootIoRecordingHandler.instance().setJdbcLoaded(true);
					RecordingHandlers.instance().addRecordingIoHandler(DbIoRecordingHandler.instance());
					logger.info(" - add JDBC({}) I/O handler.", jdbcDriverName);
					logger.info("==================================");

					RootStatusHandler.instance().addHandle(DbStatusHandler.instance());
					logger.info(" - add JDBC({}) status handler.", jdbcDriverName);
					logger.info("==================================");
					
					// destroy checks the same option, so the exception tree handler is added and
					// removed under the same condition.
					if (ConfigManager.instance().getRecorderConfig().isDirectExceptionTree()) {
						ExceptionInfoManager.instance().getHandler().addHandle(DbExceptionTreeHandler.instance());
						logger.info(" - add Exception Tree handler.");
						logger.info("==================================");
	
						ExceptionInfoManager.instance().checkExceptionInfo();
						logger.info(" - upsert Exception Tree info done.");
						logger.info("==================================");
					}

					logger.info("================================== DONE =====================================");
				} else {
					logger.error("datasource is null.");
					logger.error("================================== ERROR DONE =====================================");
				}
			} else {
				logger.info("JDBC already initialized.");
			}
		} catch (Throwable e) {
			// Every failure, including Errors, is logged and swallowed here, so startup of the
			// host application continues.
			logger.error("error occured on initialize. {}", ExceptionUtils.instance().printException(e));
		}
	}

	
	/**
	 * @name loadContextHandler
	 * @desc ContextObject Handler를 Recording Handler에 등록한다.
	 * @param loader
	 */
	private void loadContextHandler(ClassLoader loader) {
		// The class must extend AbstractCustomFieldHandler and have an accessible no-argument
		// constructor; any failure is logged and no context object handler is set.
		try {
			Class<?> clazz = loader.loadClass(DbConstants.CONTEXT_OBJECT_HANDLER_CLASS_NAME);
			logger.info("CustomFieldHandler class:{}", clazz);
			AbstractCustomFieldHandler handler = (AbstractCustomFieldHandler) clazz.newInstance();
			RecordingHandlers.instance().setContextObjectHandler(handler);
		} catch (Throwable e) {
			logger.error("error occured on loading custom field handler class. classNm:{} {}", DbConstants.CONTEXT_OBJECT_HANDLER_CLASS_NAME, ExceptionUtils.instance().printException(e));
		}
	}
	
	
	/**
	 * @desc
	 * (1) Set Default ConnectionOptions.
	 * (2) 설정의 jdbc 항목으로 ConnectionOption을 덮어쓰고, 암호화된 password를 복호화한다.
	 * (3) ConnectionOption을 기반으로 DB Pool(BasicDataSource)을 생성한다.
	 */
	@SuppressWarnings("unchecked")
	public void initDbConnectionManager() throws Exception {
		// (1)
		for (String[] prop : JdbcConfigConstants.DEFAULT_RDB_PROPERTY_VALUES) {
			// Defaults go in first so that a configured entry with the same key replaces them; for
			// example a configured driverClassName wins over the default one.
			properties.put(prop[0], prop[1]);
		}
		// When no jdbc section is configured, the pool is built from the defaults alone.
		if (ConfigManager.instance().getJdbc() != null)
			properties.putAll(ConfigManager.instance().getJdbc());
		
		// The stored password is expected in encrypted form; only the pool's copy of the
		// properties gets the decrypted value, so the shared properties that init() writes to the
		// log keep the encrypted one.
		String encrypted = properties.getProperty("password");
		String password = CryptoUtils.instance().decrypt(encrypted);
		// The clone keeps the decrypted value out of the shared properties.
		Properties dsProperties = (Properties) properties.clone();
		dsProperties.put("password", password);
		// The pool is built from that copy, so the pool connects with the decrypted value.
		DataSourceManager.instance().setDs(BasicDataSourceFactory.createDataSource(dsProperties));
	}
	
	
	/**
	 * Returns the shared object itself, so changes by a caller show up in later logging.
	 */
	public Properties getProperties() {
		return properties;
	}

	@Override
	public void destroy() {
		logger.info(">>> AQM Recorder JDBC finalize start.");
		logger.info("==================================");

		// Runs before the data source is closed.
		Recorder.instance().finalize_();

		try {
			((BasicDataSource) DataSourceManager.instance().getDs()).close();
			logger.info(" - close DataSource");
		} catch (SQLException | RuntimeException e) {
			// A failed init leaves no data source; the handlers below are still removed.
			logger.info(" - fail to close DataSource");
		}
		// Runs whether or not the close above succeeded.
		DataSourceManager.instance().finalize_();
		logger.info(" - flush DataSource Instance.");
		logger.info("==================================");

		// Used only in the log lines below.
		String jdbcDriverName = properties.getProperty("driverClassName");

		RecordingHandlers.instance().removeRecordingContextHandler(DbContextRecordingHandler.instance());
		logger.info(" - remove JDBC({}) context handler.", jdbcDriverName);
		logger.info("==================================");

		RecordingHandlers.instance().removeRecordingUnitHandler(DbUnitRecordingHandler.instance());
		logger.info(" - remove JDBC({}) unit handler.", jdbcDriverName);
		logger.info("==================================");

		RootIoRecordingHandler.instance().setJdbcLoaded(false);
		RecordingHandlers.instance().removeRecordingIoHandler(DbIoRecordingHandler.instance());
		logger.info(" - remove JDBC({}) I/O handler.", jdbcDriverName);
		logger.info("==================================");

		RootStatusHandler.instance().removeHandle(DbStatusHandler.instance());
		logger.info(" - remove JDBC({}) status handler.", jdbcDriverName);
		logger.info("==================================");

		if (ConfigManager.instance().getRecorderConfig().isDirectExceptionTree()) {
			ExceptionInfoManager.instance().getHandler().removeHandle(DbExceptionTreeHandler.instance());
			logger.info(" - remove Exception Tree handler.");
			logger.info("==================================");
		}

		logger.info("================================== DONE =====================================");
	}
}
