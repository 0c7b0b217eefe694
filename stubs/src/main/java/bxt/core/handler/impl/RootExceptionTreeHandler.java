package bxt.core.handler.impl;

import bxt.core.dto.ExceptionInfoDto;
import bxt.core.handler.AbstractExceptionTreeHandler;
import bxt.core.recorder.RecordingUnit;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the agent core: hands each exception info to the added exception tree handlers.
 */
public class RootExceptionTreeHandler {

	private final List<AbstractExceptionTreeHandler> handles = new CopyOnWriteArrayList<>();

	public List<AbstractExceptionTreeHandler> getHandles() {return handles;}
	public void addHandle(AbstractExceptionTreeHandler handle) {handles.add(handle);}
	public void removeHandle(AbstractExceptionTreeHandler handle) {handles.remove(handle);}

	public void checkException(RecordingUnit unit, ExceptionInfoDto info) {
		for (AbstractExceptionTreeHandler h : handles) h.checkException0(unit, info);
	}
}
