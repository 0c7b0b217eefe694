package bxt.core.handler.recording;

import bxt.core.recorder.RecordingContext;
import bxt.core.recorder.RecordingUnit;

/**
 * Stand-in for the agent core: told when a recorded call (a unit) starts and ends.
 */
public abstract class AbstractUnitRecordingHandler {

	public abstract void preHandle0(RecordingContext ctx, RecordingUnit unit);

	public abstract void postHandle0(RecordingContext ctx, RecordingUnit unit);
}
