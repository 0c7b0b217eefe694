package bxt.core.handler.recording;

import bxt.core.recorder.RecordingContext;
import bxt.core.recorder.RecordingUnit;

/**
 * Stand-in for the agent core: told when a root call (a recording context) starts and ends.
 */
public abstract class AbstractContextRecordingHandler {

	public abstract void preHandle0(RecordingContext ctx, RecordingUnit unit);

	public abstract void postHandle0(RecordingContext ctx, RecordingUnit unit);
}
