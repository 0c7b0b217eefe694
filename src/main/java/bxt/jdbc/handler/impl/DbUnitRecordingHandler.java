/*
 * A per-unit recording hook whose pre- and post-handling both do nothing, so unit-level events
 * write no tape here; in this package, tapes come from the context, I/O and exception handlers.
 * One eagerly built instance is returned to every caller.
 */
package bxt.jdbc.handler.impl;

import bxt.core.handler.recording.AbstractUnitRecordingHandler;
import bxt.core.recorder.RecordingContext;
import bxt.core.recorder.RecordingUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DbUnitRecordingHandler extends AbstractUnitRecordingHandler {

	final Logger logger = LoggerFactory.getLogger(getClass());

	private static final DbUnitRecordingHandler instance = new DbUnitRecordingHandler();

	private DbUnitRecordingHandler() {
	}

	/**
	 * @return the instance
	 */
	public static DbUnitRecordingHandler instance() {
		return instance;
	}

	/**
	 * Both overrides have empty bodies, so calls routed here by the parent handler reach no
	 * recording code.
	 */
	@Override
	public void preHandle0(RecordingContext ctx, RecordingUnit unit) {

	}

	/*
	 * [non-javadoc]
	 * @see bxt.core.handler.recording.AbstractUnitRecordingHandler#postHandle0(bxt.
	 * core.recorder.RecordingContext, bxt.core.recorder.RecordingUnit)
	 */
	@Override
	public void postHandle0(RecordingContext ctx, RecordingUnit unit) {

	}

}
