package bxt.core.example;

import bxt.core.dto.ContextObjectInfo;
import bxt.core.dto.CustomFieldInfo;
import bxt.core.dto.MethodInfoDto;
import bxt.core.handler.AbstractCustomFieldHandler;
import bxt.core.handler.recording.RecordingHandlers;
import bxt.core.handler.recording.impl.RootIoRecordingHandler;
import bxt.core.init.AbstractInitializer;
import bxt.core.manager.config.ConfigManager;
import bxt.core.manager.custom.CustomFieldManager;
import bxt.core.manager.exception.ExceptionInfoManager;
import bxt.core.recorder.RecordingContext;
import bxt.core.recorder.RecordingUnit;
import bxt.snap.Snapper;
import bxt.snap.specification.ObjectSpec;
import bxt.utils.GuidUtils;

import java.lang.management.ManagementFactory;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the agent core: a short example where the stand-in agent plays the host. It reads the
 * agent settings, loads and starts the JDBC plug-in by name as the agent does, records one call of
 * twice(item) for each command line item (a non-number makes the call throw), then stops the plug-in.
 */
public class ExampleAgent {

	/** the context object the custom field CST01 is read from: the item being recorded */
	public static class Session {
		static volatile String item;

		public static Session current() {
			return new Session();
		}

		public String getItem() {
			return item;
		}
	}

	/** the recorded method; it notes each line as it runs it, as the agent's instrumentation would */
	static long twice(String item, List<Integer> lines) {
		lines.add(line()); long number = Long.parseLong(item);
		lines.add(line()); return number * 2;
	}

	private static int line() {
		return new Throwable().getStackTrace()[1].getLineNumber();
	}

	public static void main(String[] args) throws Exception {
		ConfigManager config = ConfigManager.instance();
		CustomFieldManager.instance().getContext().getContextObjectCodes().add(new ContextObjectInfo(1, Session.class.getName(),
				"current", Collections.singletonList(new CustomFieldInfo("item", "Ljava/lang/String;", "CST01_FIELD_VAL"))));

		AbstractInitializer plugin = (AbstractInitializer) Class.forName("bxt.jdbc.init.JdbcInitializer").getMethod("instance").invoke(null);
		plugin.init();
		try {
			for (String item : args) {
				record(config, item);
			}
		} finally {
			plugin.destroy();
		}
	}

	/** runs twice(item) and hands the call to the registered handlers */
	static void record(ConfigManager config, String item) {
		RecordingHandlers handlers = RecordingHandlers.instance();
		Snapper snapper = Snapper.instance();
		boolean io = RootIoRecordingHandler.instance().isJdbcLoaded();

		RecordingContext ctx = new RecordingContext();
		ctx.setGuid(GuidUtils.instance().createGuid());
		ctx.setSysId(config.getSysId());
		ctx.setBaseDate(new SimpleDateFormat("yyyyMMdd").format(new Date()));
		ctx.setThreadNm(Thread.currentThread().getName());
		RecordingUnit unit = new RecordingUnit();
		unit.setContext(ctx);
		unit.setTestUnitUid(ctx.getGuid());
		unit.setTestUnitNm(ExampleAgent.class.getName() + ".twice(String)");
		unit.setMethodInfo(new MethodInfoDto(ExampleAgent.class.getName(), "twice"));
		unit.setRoot(true);
		unit.setCallCount(1);
		unit.setMaxCallDepth(1);
		unit.setTotUnitCnt(1);
		unit.setTotCallCnt(1);
		ctx.getUnitList().add(unit);

		Session.item = item;
		AbstractCustomFieldHandler contextObjectHandler = handlers.getContextObjectHandler();
		if (contextObjectHandler != null) {
			contextObjectHandler.getCustomFieldValues(unit.getCustomFieldValues());
		}
		List<ObjectSpec> inputs = Collections.singletonList(snapper.snap(item));
		handlers.contextPreHandle(ctx, unit);
		handlers.unitPreHandle(ctx, unit);
		if (io) {
			handlers.inputHandle(ctx, unit, Collections.<ObjectSpec>emptyList(), inputs);
		}

		List<Integer> lines = new ArrayList<>();
		long cpu = ManagementFactory.getThreadMXBean().getCurrentThreadCpuTime();
		long nano = System.nanoTime();
		unit.setStrtStamp(System.currentTimeMillis());
		try {
			long result = twice(item, lines);
			unit.setResultCd("S");
			unit.setNormalCount(1);
			if (io) {
				handlers.outputHandle(ctx, unit, snapper.snap(result));
			}
		} catch (RuntimeException e) {
			unit.setResultCd("E");
			unit.setErrorCount(1);
			unit.setException(e);
			unit.setCatchedException(true);
			unit.setExceptionRecorded(true);
			unit.setExceptionSpec(snapper.snap(e));
			if (io) {
				handlers.exceptionHandle(ctx, unit, inputs);
			}
			ExceptionInfoManager.instance().checkException(unit, e.getClass());
		}
		unit.setEndStamp(System.currentTimeMillis());
		unit.setElapsedMilliSec(unit.getEndStamp() - unit.getStrtStamp());
		unit.setNanoTime(System.nanoTime() - nano);
		unit.setCpuElapsedMillis((ManagementFactory.getThreadMXBean().getCurrentThreadCpuTime() - cpu) / 1000000);
		int[] execLines = new int[lines.size()];
		for (int ix = 0; ix < execLines.length; ix++) execLines[ix] = lines.get(ix);
		unit.setExecLineBit2Array(execLines);

		handlers.unitPostHandle(ctx, unit);
		handlers.contextPostHandle(ctx, unit);
	}
}
