/*
 * Turns an exception that is not yet marked checked into an exception tape, stamps it with this
 * agent's system and agent ids, and passes it to the shared Recorder. The tape is keyed by the
 * unit's test uid, or by a freshly created guid when no unit is given.
 */
package bxt.jdbc.handler.impl;

import bxt.core.dto.ExceptionInfoDto;
import bxt.core.handler.AbstractExceptionTreeHandler;
import bxt.core.manager.config.ConfigManager;
import bxt.core.recorder.RecordingUnit;
import bxt.jdbc.process.recording.Recorder;
import bxt.jdbc.process.recording.unit.impl.RecordingExceptionTape;
import bxt.utils.GuidUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DbExceptionTreeHandler extends AbstractExceptionTreeHandler {

	final Logger logger = LoggerFactory.getLogger(getClass());

	private static final DbExceptionTreeHandler instance = new DbExceptionTreeHandler();

	/**
	 * Both ids are read from ConfigManager once, when the singleton is built, and stay fixed for
	 * the handler's lifetime.
	 */
	final String sysId = ConfigManager.instance().getSysId();
	final String agentId = ConfigManager.instance().getAgentId();

	private DbExceptionTreeHandler() {

	}

	/**
	 * @return the instance
	 */
	public static DbExceptionTreeHandler instance() {
		return instance;
	}

	/*
	 * [non-javadoc]
	 * @see
	 * bxt.core.handler.AbstractExceptionTreeHandler#checkException0(bxt.core.recorder.RecordingUnit,
	 * bxt.core.dto.ExceptionInfoDto)
	 */
	@Override
	public void checkException0(RecordingUnit unit, ExceptionInfoDto info) {

		// An already-checked exception produces no tape; this method does not set the checked flag
		// itself.
		if (!info.isChecked()) {
			RecordingExceptionTape tape = null;

			if (unit != null) {
				tape = new RecordingExceptionTape(unit.getTestUnitUid());
			} else {
				// Without a unit there is no test uid to join, so a new guid gives the tape its
				// own key.
				tape = new RecordingExceptionTape(GuidUtils.instance().createGuid());
			}

			tape.setSysId(sysId);
			tape.setAgentId(agentId);
			tape.setExceptionInfo(info);
			Recorder.instance().record(tape);

		}

	}

}
