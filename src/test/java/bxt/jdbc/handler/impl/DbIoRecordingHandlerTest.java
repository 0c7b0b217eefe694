package bxt.jdbc.handler.impl;

import static bxt.jdbc.TestSupport.context;
import static bxt.jdbc.TestSupport.selectAll;
import static bxt.jdbc.TestSupport.unit;
import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import bxt.core.handler.recording.RecordingHandlers;
import bxt.core.recorder.RecordingContext;
import bxt.core.recorder.RecordingUnit;
import bxt.jdbc.TestSupport;
import bxt.jdbc.dbio.TblBxtTestUnitObject;
import bxt.jdbc.dto.BxtTestUnitObjectDto;
import bxt.jdbc.init.JdbcInitializer;
import bxt.snap.Snapper;
import bxt.snap.specification.ObjectSpec;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * I/O recording: from the start, a unit's inputs, context objects, stack trace and output handed to
 * the I/O handlers reach TBXT_TEST_UNIT_OBJECT.
 */
public class DbIoRecordingHandlerTest {

	@BeforeClass
	public static void start() throws Exception {
		TestSupport.use();
		JdbcInitializer.instance().init();
	}

	@AfterClass
	public static void stop() {
		JdbcInitializer.instance().destroy();
	}

	private static final RecordingHandlers HANDLERS = RecordingHandlers.instance();

	@Test
	public void aUnitsObjectsReachTheObjectTable() throws Exception {
		RecordingContext ctx = context();
		RecordingUnit unit = unit(ctx);
		// Both flags let the context objects and the root stack trace spec be written along with
		// the inputs.
		unit.setContextRecorded(true);
		unit.setRootStackTraceRecorded(true);
		unit.setRootStackTraceSpec(spec("trace"));
		// One character past the snap limit, so the stored string is cut to the limit and its size
		// flag is Y.
		char[] big = new char[Snapper.LIMIT_SIZE + 1];
		Arrays.fill(big, 'x');

		HANDLERS.inputHandle(ctx, unit, singletonList(spec(7L)), asList(spec("in"), spec(new String(big))));
		HANDLERS.outputHandle(ctx, unit, spec(14));
		// A null output writes no row; only O0 appears below.
		HANDLERS.outputHandle(ctx, unit, null);

		List<BxtTestUnitObjectDto> rows = rows(unit);
		// Rows are sorted by code plus seq as text, which gives this order.
		assertEquals("C0 I0 I1 O0 R0", codes(rows));
		assertRow(rows.get(0), unit, Long.class, "N", "7");
		assertRow(rows.get(1), unit, String.class, "N", "in");
		assertRow(rows.get(2), unit, String.class, "Y", new String(big, 0, Snapper.LIMIT_SIZE));
		assertRow(rows.get(3), unit, Integer.class, "N", "14");
		assertRow(rows.get(4), unit, String.class, "N", "trace");
	}

	@Test
	public void recordedAgainTheIoTapeDropsTheInputsAndTheCriticalTapeUpdatesThem() throws Exception {
		RecordingContext ctx = context();
		RecordingUnit unit = unit(ctx);
		// The first recording: one input and no context objects.
		HANDLERS.inputHandle(ctx, unit, emptyList(), singletonList(spec("first")));

		// the inputs again, with a context object in the same batch
		unit.setContextRecorded(true);
		// The inputs are already on the tape and are dropped, while the newly flagged context
		// object is written as C0.
		HANDLERS.inputHandle(ctx, unit, singletonList(spec("ctx")), singletonList(spec("second")));
		List<BxtTestUnitObjectDto> rows = rows(unit);
		assertEquals("C0 I0", codes(rows));
		assertEquals("first", value(rows.get(1)));

		// on an exception the inputs are updated in place
		HANDLERS.exceptionHandle(ctx, unit, singletonList(spec("third")));
		rows = rows(unit);
		assertEquals("C0 I0", codes(rows));
		assertEquals("third", value(rows.get(1)));

		// and inserted when new
		RecordingUnit other = unit(ctx);
		// For a unit with no rows yet, the same call inserts I0.
		HANDLERS.exceptionHandle(ctx, other, singletonList(spec("fourth")));
		assertEquals("fourth", value(rows(other).get(0)));
	}

	@Test
	public void nothingIsWrittenWithoutObjectsOrForANoRootRecordingContext() throws Exception {
		RecordingContext ctx = context();
		RecordingUnit unit = unit(ctx);
		// Empty lists write no row.
		HANDLERS.inputHandle(ctx, unit, emptyList(), emptyList());
		HANDLERS.exceptionHandle(ctx, unit, emptyList());

		// From here on the flag stops every write, including the context objects the unit is
		// flagged to record.
		ctx.setNoRootRecording(true);
		unit.setContextRecorded(true);
		HANDLERS.inputHandle(ctx, unit, singletonList(spec("ctx")), singletonList(spec("in")));
		HANDLERS.outputHandle(ctx, unit, spec("out"));
		HANDLERS.exceptionHandle(ctx, unit, singletonList(spec("in")));

		assertTrue(rows(unit).isEmpty());
	}

	private static ObjectSpec spec(Object value) {
		return Snapper.instance().snap(value);
	}

	private static List<BxtTestUnitObjectDto> rows(RecordingUnit unit) throws Exception {
		return selectAll(TblBxtTestUnitObject.instance()).stream().filter(r -> r.getTestUnitUid().equals(unit.getTestUnitUid()))
				.sorted((a, b) -> (a.getObjectCd() + a.getObjectSeq()).compareTo(b.getObjectCd() + b.getObjectSeq()))
				.collect(Collectors.toList());
	}

	private static String codes(List<BxtTestUnitObjectDto> rows) {
		return rows.stream().map(r -> r.getObjectCd() + r.getObjectSeq()).collect(Collectors.joining(" "));
	}

	private static String value(BxtTestUnitObjectDto row) throws Exception {
		// Deserializes the stored ObjectSpec and returns its root value as text.
		return ((ObjectSpec) new ObjectInputStream(new ByteArrayInputStream(row.getObjectData())).readObject()).getRoot().getValue();
	}

	private static void assertRow(BxtTestUnitObjectDto row, RecordingUnit unit, Class<?> type, String sizeExceedYn, String value)
			throws Exception {
		assertEquals("BXT", row.getSysId());
		assertEquals(type.getName(), row.getObjectQn());
		assertEquals(sizeExceedYn, row.getSizeExceedYn());
		assertEquals(value, value(row));
		assertEquals("20261212", row.getBaseDate());
	}
}
