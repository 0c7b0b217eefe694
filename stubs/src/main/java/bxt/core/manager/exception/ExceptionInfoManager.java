package bxt.core.manager.exception;

import bxt.core.dto.ExceptionInfoDto;
import bxt.core.handler.impl.RootExceptionTreeHandler;
import bxt.core.recorder.RecordingUnit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the agent core: the exception classes the agent knows, each with its parent, and the
 * hand-over of their infos to the exception tree handlers.
 */
public class ExceptionInfoManager {

	private static final ExceptionInfoManager instance = new ExceptionInfoManager();

	public static ExceptionInfoManager instance() {
		return instance;
	}

	private final RootExceptionTreeHandler handler = new RootExceptionTreeHandler();
	private final Map<String, ExceptionInfoDto> infos = new LinkedHashMap<>();

	public RootExceptionTreeHandler getHandler() {
		return handler;
	}

	/** registers the class and its superclasses up to Throwable, and returns the class's info */
	public synchronized ExceptionInfoDto getExceptionInfo(Class<? extends Throwable> clazz) {
		ExceptionInfoDto info = infos.get(clazz.getName());
		if (info == null) {
			ExceptionInfoDto parent = null;
			if (clazz != Throwable.class) {
				parent = getExceptionInfo(clazz.getSuperclass().asSubclass(Throwable.class));
			}
			info = new ExceptionInfoDto(clazz.getName(), parent);
			infos.put(clazz.getName(), info);
		}
		return info;
	}

	/** the agent met an exception of the class: hands each info of its chain to the handlers */
	public void checkException(RecordingUnit unit, Class<? extends Throwable> clazz) {
		for (ExceptionInfoDto info = getExceptionInfo(clazz); info != null; info = info.getParent()) {
			handler.checkException(unit, info);
		}
	}

	/** hands every known exception info to the handlers, with no unit */
	public void checkExceptionInfo() {
		List<ExceptionInfoDto> known;
		synchronized (this) {
			known = new ArrayList<>(infos.values());
		}
		for (ExceptionInfoDto info : known) {
			handler.checkException(null, info);
		}
	}
}
