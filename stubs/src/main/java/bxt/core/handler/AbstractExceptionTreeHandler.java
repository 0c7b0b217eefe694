package bxt.core.handler;

import bxt.core.dto.ExceptionInfoDto;
import bxt.core.recorder.RecordingUnit;

/**
 * Stand-in for the agent core: told of each exception class the agent meets (unit is null when
 * none threw it).
 */
public abstract class AbstractExceptionTreeHandler {

	public abstract void checkException0(RecordingUnit unit, ExceptionInfoDto info);
}
