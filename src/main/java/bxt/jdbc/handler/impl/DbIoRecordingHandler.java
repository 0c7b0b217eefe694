/*
 * Writes a recording unit's I/O as tapes to the shared Recorder, and skips each step when the
 * context disables root recording. Inputs, contexts and the root stack trace of one call go onto
 * one tape, output goes onto a separate tape, and inputs seen while handling an exception go onto
 * a critical tape. Every tape carries the unit's test uid, so the pieces can be tied back to the
 * same unit.
 */
package bxt.jdbc.handler.impl;

import bxt.core.handler.recording.AbstractIoRecordingHandler;
import bxt.core.recorder.RecordingContext;
import bxt.core.recorder.RecordingUnit;
import bxt.jdbc.process.recording.Recorder;
import bxt.jdbc.process.recording.unit.impl.RecordingCriticalIoTape;
import bxt.jdbc.process.recording.unit.impl.RecordingIoTape;
import bxt.snap.specification.ObjectSpec;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DbIoRecordingHandler extends AbstractIoRecordingHandler {

	final Logger logger = LoggerFactory.getLogger(getClass());

	private static final DbIoRecordingHandler instance = new DbIoRecordingHandler();

	private DbIoRecordingHandler() {
	}

	/**
	 * @return the instance
	 */
	public static DbIoRecordingHandler instance() {
		return instance;
	}

	/*
	 * [non-javadoc]
	 * @see
	 * bxt.core.handler.recording.AbstractIoRecordingHandler#inputHandle0(bxt.core.
	 * recorder.RecordingContext, bxt.core.recorder.RecordingUnit,
	 * java.util.List, java.util.List)
	 */
	@Override
	public void inputHandle0(RecordingContext ctx, RecordingUnit unit, List<ObjectSpec> contexts,
			List<ObjectSpec> inputs) {

		if (!ctx.isNoRootRecording()) {
			logger.trace("[JDBC] call input record. guid:{}", unit.getTestUnitUid());
			// The tape is created by whichever section first has data, so inputs, context and
			// stack trace share one tape instead of making three.
			RecordingIoTape tape = null;
			if (inputs.size() > 0) {
				if (tape == null) {
					tape = new RecordingIoTape(unit.getTestUnitUid());
				}
				tape.addInputUnit(unit, inputs);
			}
			// Contexts are added according to the unit's flag, not the list's size, so an empty
			// contexts list is still recorded when the flag is set.
			if (unit.isContextRecorded()) {
				if (tape == null) {
					tape = new RecordingIoTape(unit.getTestUnitUid());
				}
				tape.addContextUnit(unit, contexts);
			}
			if (unit.isRootStackTraceRecorded()) {
				if (tape == null) {
					tape = new RecordingIoTape(unit.getTestUnitUid());
				}
				// The stack trace spec comes from the unit itself rather than from a parameter.
				tape.addStackTraceUnit(unit, unit.getRootStackTraceSpec());
			}
			Recorder.instance().record(tape);
		} else {
			logger.trace("[JDBC] no root record.");
		}

	}

	/*
	 * [non-javadoc]
	 * @see
	 * bxt.core.handler.recording.AbstractIoRecordingHandler#outputHandle0(bxt.core.
	 * recorder.RecordingContext, bxt.core.recorder.RecordingUnit,
	 * bxt.snap.specification.ObjectSpec)
	 */
	@Override
	public void outputHandle0(RecordingContext ctx, RecordingUnit unit, ObjectSpec output) {

		if (!ctx.isNoRootRecording()) {
			// A null output records nothing, and the trace line is logged only when a tape is
			// actually built.
			if (output != null) {
				logger.trace("[JDBC] call output record. guid:{}", unit.getTestUnitUid());
				RecordingIoTape tape = new RecordingIoTape(unit.getTestUnitUid());
				tape.addOutputUnit(unit, output);
				Recorder.instance().record(tape);
			}
		} else {
			logger.trace("[JDBC] no root record.");
		}

	}

	/*
	 * [non-javadoc]
	 * @see
	 * bxt.core.handler.recording.AbstractIoRecordingHandler#exceptionHandle0(bxt.
	 * core.recorder.RecordingContext, bxt.core.recorder.RecordingUnit, java.util.List)
	 */
	@Override
	public void exceptionHandle0(RecordingContext ctx, RecordingUnit unit, List<ObjectSpec> inputs) {

		if (!ctx.isNoRootRecording()) {
			// An empty inputs list records nothing; a non-empty one goes onto a
			// RecordingCriticalIoTape rather than the ordinary tape used by inputHandle0.
			if (inputs.size() > 0) {
				logger.trace("[JDBC] call input record by exception. guid:{}", unit.getTestUnitUid());
				RecordingCriticalIoTape tape = new RecordingCriticalIoTape(unit.getTestUnitUid());
				tape.addInputUnit(unit, inputs);
				Recorder.instance().record(tape);
			}
		} else {
			logger.trace("[JDBC] no root record.");
		}

	}

}
