/*
 * After a recording context finishes, records the context's whole unit list as one tape and passes
 * it to the shared Recorder, unless the context is flagged to skip root recording. A single
 * instance is built eagerly and returned to every caller, and the pre-handling hook does nothing.
 */
package bxt.jdbc.handler.impl;

import bxt.core.handler.recording.AbstractContextRecordingHandler;
import bxt.core.recorder.RecordingContext;
import bxt.core.recorder.RecordingUnit;
import bxt.jdbc.dao.BxtTestUnitDao;
import bxt.jdbc.dao.BxtTestUnitExecLineDao;
import bxt.jdbc.dbio.DbioCentral;
import bxt.jdbc.process.recording.Recorder;
import bxt.jdbc.process.recording.unit.impl.RecordingTape;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DbContextRecordingHandler extends AbstractContextRecordingHandler {

	final Logger logger = LoggerFactory.getLogger(getClass());

	private static final DbContextRecordingHandler instance = new DbContextRecordingHandler();

	final BxtTestUnitDao bxtTestUnitDao = DbioCentral.bxtTestUnitDao;
	final BxtTestUnitExecLineDao bxtTestUnitExecLineDao = DbioCentral.bxtTestUnitExecLineDao;

	private DbContextRecordingHandler() {

	}

	/**
	 * @return the instance
	 */
	public static DbContextRecordingHandler instance() {
		return instance;
	}

	/**
	 * Nothing is done before a context is handled; all the work happens in postHandle0.
	 */
	@Override
	public void preHandle0(RecordingContext ctx, RecordingUnit unit) {

	}

	/*
	 * [non-javadoc]
	 * 
	 * @see bxt.core.handler.recording.AbstractContextRecordingHandler#postHandle0
	 * (bxt.core.recorder.RecordingContext,
	 * bxt.core.recorder.RecordingUnit)
	 */
	@Override
	public void postHandle0(RecordingContext ctx, RecordingUnit unit) {

		// record the context's unit list as one tape
		if (! ctx.isNoRootRecording()) {
			// The tape is keyed by the context's guid, so the units gathered under one context
			// travel together on one tape.
			RecordingTape tape = new RecordingTape(ctx.getGuid());
			tape.setUnitList(ctx.getUnitList());
			logger.debug("[JDBC] call unit record. guid:{}", tape.getGuid());
			// Storage is left to the Recorder singleton, and this handler keeps no state about the
			// tape after handing it over.
			Recorder.instance().record(tape);
		} else {
			logger.trace("[JDBC] no root record.");
		}

	}

}
