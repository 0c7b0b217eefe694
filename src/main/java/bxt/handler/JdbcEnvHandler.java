/*
 * Initializes the JDBC-backed environment once, under the instance lock. It sets up the database
 * handler and loads custom field definitions. It then builds recording rules from database
 * patterns and logs them. Finally it writes agent status B and registers the status updater with
 * Central.status. The per-agent entry point delegates to the same global init.
 */
package bxt.handler;

import bxt.core.control.Central;
import bxt.core.handler.base.AEnvironmentHandler;
import bxt.core.handler.rule.RecordingRuleBuilder;
import bxt.handler.rule.loader.RecordingPatternDBLoader;

import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 환경설정 추출 핸들러.
 * @see AEnvironmentHandler
 */
public class JdbcEnvHandler extends AEnvironmentHandler {

	final Logger logger = LoggerFactory.getLogger(getClass());

	//singleton
	private static final JdbcEnvHandler instance = new JdbcEnvHandler();
	private JdbcEnvHandler() {}
	public static JdbcEnvHandler instance() { return instance; }

	/**
	 * Read and written only inside the synchronized init, so concurrent callers see a consistent
	 * value.
	 */
	private boolean isInitialized = false;

	public synchronized void init() {

		if(!isInitialized) {

			logger.info("[BXT] init DBHandler.");
			// If this throws, the flag stays false and a later init call starts over.
			DBHandler.instance().init();
			logger.info("{}", DBHandler.instance());
			logger.info("DATA_SOURCE: {}", DBHandler.instance().getDataSource());

			JdbcCustomFieldHandler.instance().init();

			// A failure while building or reporting rules is only logged, so status B is still
			// written and the handler still counts as initialized.
			try {
				RecordingRuleBuilder.instance().buildRecordingParameters(new RecordingPatternDBLoader(DBHandler.instance()));

				reportRecordingRule();
			} catch (Exception e) {
				logger.error("exception occured. e={}", e.getMessage());
				e.printStackTrace();
			}

			// agent_status_cd : B
			AgentStatusUpdator.instance().updateStatus("B");
			Central.status.setUpdator(AgentStatusUpdator.instance());

			// Set even when custom field or rule loading failed, so later calls do not retry them.
			isInitialized = true;
		} else {
			logger.debug("already initialized.");
		}
	}

	@Override
	public void init(String agentId) {
		// this uses global configuration
		init();
	}

	@Override
	public void printConfig() {
		logger.info("[DB.INFO] {}", DBHandler.instance());
	}

	/**
	 * Logs the exclude patterns, default level, I/O limit and recording-off flag held by
	 * Central.rule after the rules are built.
	 */
	private void reportRecordingRule() {
		logger.info(">>>> Recording Rule Initialization -- ");
		logger.info(">> Class Recording Exclude patterns :");
		for(Pattern pattern : Central.rule.getNonrecordableClassPattern()) {
			logger.info("    >> Exclude :" + pattern.pattern());
		}
		logger.info(">> Method Recording Exclude patterns :");
		for(Pattern pattern : Central.rule.getNonrecordableMethodPattern()) {
			logger.info("    >> Exclude :" + pattern.pattern());
		}
		logger.info(">> Default recording level : " + Central.rule.getDefaultRecordingLevel());
		logger.info(">> I/O Limit Size : " + Central.rule.getIoLimitSize());
		logger.info(">> Whole Recording Off : " + Central.rule.isRecordingOff());
	}

}
