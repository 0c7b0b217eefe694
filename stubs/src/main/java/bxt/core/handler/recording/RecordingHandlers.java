package bxt.core.handler.recording;

import bxt.core.handler.AbstractCustomFieldHandler;
import bxt.core.recorder.RecordingContext;
import bxt.core.recorder.RecordingUnit;
import bxt.snap.specification.ObjectSpec;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the agent core: the registered recording handlers, and the agent's hand-over of each
 * recording event to the handlers registered for it.
 */
public class RecordingHandlers {

	private static final RecordingHandlers instance = new RecordingHandlers();

	public static RecordingHandlers instance() {
		return instance;
	}

	private volatile AbstractCustomFieldHandler contextObjectHandler;
	private final List<AbstractContextRecordingHandler> contextHandlers = new CopyOnWriteArrayList<>();
	private final List<AbstractUnitRecordingHandler> unitHandlers = new CopyOnWriteArrayList<>();
	private final List<AbstractIoRecordingHandler> ioHandlers = new CopyOnWriteArrayList<>();

	public AbstractCustomFieldHandler getContextObjectHandler() {return contextObjectHandler;}
	public void setContextObjectHandler(AbstractCustomFieldHandler handler) {this.contextObjectHandler = handler;}

	public List<AbstractContextRecordingHandler> getRecordingContextHandlers() {return contextHandlers;}
	public void addRecordingContextHandler(AbstractContextRecordingHandler handler) {contextHandlers.add(handler);}
	public void removeRecordingContextHandler(AbstractContextRecordingHandler handler) {contextHandlers.remove(handler);}

	public List<AbstractUnitRecordingHandler> getRecordingUnitHandlers() {return unitHandlers;}
	public void addRecordingUnitHandler(AbstractUnitRecordingHandler handler) {unitHandlers.add(handler);}
	public void removeRecordingUnitHandler(AbstractUnitRecordingHandler handler) {unitHandlers.remove(handler);}

	public List<AbstractIoRecordingHandler> getRecordingIoHandlers() {return ioHandlers;}
	public void addRecordingIoHandler(AbstractIoRecordingHandler handler) {ioHandlers.add(handler);}
	public void removeRecordingIoHandler(AbstractIoRecordingHandler handler) {ioHandlers.remove(handler);}

	public void contextPreHandle(RecordingContext ctx, RecordingUnit unit) {
		for (AbstractContextRecordingHandler h : contextHandlers) h.preHandle0(ctx, unit);
	}

	public void contextPostHandle(RecordingContext ctx, RecordingUnit unit) {
		for (AbstractContextRecordingHandler h : contextHandlers) h.postHandle0(ctx, unit);
	}

	public void unitPreHandle(RecordingContext ctx, RecordingUnit unit) {
		for (AbstractUnitRecordingHandler h : unitHandlers) h.preHandle0(ctx, unit);
	}

	public void unitPostHandle(RecordingContext ctx, RecordingUnit unit) {
		for (AbstractUnitRecordingHandler h : unitHandlers) h.postHandle0(ctx, unit);
	}

	public void inputHandle(RecordingContext ctx, RecordingUnit unit, List<ObjectSpec> contexts, List<ObjectSpec> inputs) {
		for (AbstractIoRecordingHandler h : ioHandlers) h.inputHandle0(ctx, unit, contexts, inputs);
	}

	public void outputHandle(RecordingContext ctx, RecordingUnit unit, ObjectSpec output) {
		for (AbstractIoRecordingHandler h : ioHandlers) h.outputHandle0(ctx, unit, output);
	}

	public void exceptionHandle(RecordingContext ctx, RecordingUnit unit, List<ObjectSpec> inputs) {
		for (AbstractIoRecordingHandler h : ioHandlers) h.exceptionHandle0(ctx, unit, inputs);
	}
}
