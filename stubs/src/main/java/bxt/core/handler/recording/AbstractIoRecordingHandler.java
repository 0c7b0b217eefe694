package bxt.core.handler.recording;

import bxt.core.recorder.RecordingContext;
import bxt.core.recorder.RecordingUnit;
import bxt.snap.specification.ObjectSpec;

import java.util.List;

/**
 * Stand-in for the agent core: given the snapshots of a unit's context objects, inputs, output, and
 * its inputs when it throws.
 */
public abstract class AbstractIoRecordingHandler {

	public abstract void inputHandle0(RecordingContext ctx, RecordingUnit unit, List<ObjectSpec> contexts,
			List<ObjectSpec> inputs);

	public abstract void outputHandle0(RecordingContext ctx, RecordingUnit unit, ObjectSpec output);

	public abstract void exceptionHandle0(RecordingContext ctx, RecordingUnit unit, List<ObjectSpec> inputs);
}
