/*
 * Builds a finished call in memory, a root unit and one child unit, hands it to the registered
 * context handlers with contextPostHandle, and checks the rows written to the unit, executed-line
 * and exception tables. The class start points the agent at the shipped settings, runs the plug-in
 * init and then adds a context object code for Session. With that code in place, the custom field
 * handler reads user and admin from Session.current() into the CST01 and CST02 columns. A second
 * test shows that a context flagged for no root recording writes nothing.
 */
package bxt.jdbc.handler.impl;

import static bxt.jdbc.TestSupport.context;
import static bxt.jdbc.TestSupport.selectAll;
import static bxt.jdbc.TestSupport.unit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import bxt.core.dto.ContextObjectInfo;
import bxt.core.dto.CustomFieldInfo;
import bxt.core.handler.recording.RecordingHandlers;
import bxt.core.manager.custom.CustomFieldManager;
import bxt.core.recorder.RecordingContext;
import bxt.core.recorder.RecordingUnit;
import bxt.core.utils.HashUtils;
import bxt.jdbc.TestSupport;
import bxt.jdbc.dbio.TblBxtTestUnit;
import bxt.jdbc.dbio.TblBxtTestUnitException;
import bxt.jdbc.dbio.TblBxtTestUnitExecLine;
import bxt.jdbc.dto.BxtTestUnitDto;
import bxt.jdbc.dto.BxtTestUnitExceptionDto;
import bxt.jdbc.dto.BxtTestUnitExecLineDto;
import bxt.jdbc.init.JdbcInitializer;
import bxt.snap.Snapper;
import bxt.snap.specification.ObjectSpec;
import bxt.utils.DateTimeUtils;
import bxt.utils.SystemUtils;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Unit recording: from the start, a finished root call handed to the context handlers reaches
 * TBXT_TEST_UNIT, its executed lines and exception rows.
 */
public class DbContextRecordingHandlerTest {

	/** the context object the agent reads custom fields from */
	public static class Session {
		/**
		 * Found through the method name "current" in the code added at start; a new Session on
		 * each call is enough because its values are fixed.
		 */
		public static Session current() {
			return new Session();
		}

		public String getUser() {
			// 59 characters, more than the 50 that the stored value keeps.
			return "user-0123456789-0123456789-0123456789-0123456789-0123456789";
		}

		public boolean isAdmin() {
			return true;
		}
	}

	@BeforeClass
	public static void start() throws Exception {
		TestSupport.use();
		JdbcInitializer.instance().init();
		// Added after init, so it is in place before any values are collected. Each
		// CustomFieldInfo gives a field name, its JVM type descriptor ("Z" is boolean) and the
		// column it fills.
		CustomFieldManager.instance().getContext().getContextObjectCodes().add(new ContextObjectInfo(1, Session.class.getName(),
				"current", Arrays.asList(new CustomFieldInfo("user", "Ljava/lang/String;", "CST01_FIELD_VAL"),
						new CustomFieldInfo("admin", "Z", "CST02_FIELD_VAL"))));
	}

	@AfterClass
	public static void stop() {
		JdbcInitializer.instance().destroy();
	}

	@Test
	public void aFinishedCallsUnitsReachTheirTables() throws Exception {
		RecordingContext ctx = context();
		RecordingUnit root = unit(ctx);
		// A 1200-character name, of which the row keeps the first 1000.
		char[] name = new char[1200];
		Arrays.fill(name, 'n');
		root.setTestUnitNm(new String(name));
		root.setResultCd("S");
		root.setInputObjectHashId("in-hash");
		root.setCallerLineNo(42);
		root.setCallCount(3);
		root.setStrtStamp(1000L);
		root.setEndStamp(1500L);
		root.setElapsedMilliSec(500);
		root.setCalleeElapsedMilliSec(320);
		root.setNormalCount(2);
		root.setErrorCount(1);
		root.setUnitSeq(0);
		root.setCpuElapsedMillis(77);
		root.setMaxCallDepth(2);
		root.setTotUnitCnt(2);
		root.setTotCallCnt(4);
		// Fills only the root's custom field values from Session, so the child's CST01 stays null.
		RecordingHandlers.instance().getContextObjectHandler().getCustomFieldValues(root.getCustomFieldValues());

		RecordingUnit child = unit(ctx);
		child.setCallerTestUnitUid(root.getTestUnitUid());
		child.setNoIoRecording(true);
		// Above the 9999999 that the elapsed columns hold, so the row keeps 9999999 for both of
		// them.
		child.setElapsedMilliSec(12000000L);
		child.setUnitSeq(1);
		child.setCpuElapsedMillis(99);
		IllegalStateException thrown = new IllegalStateException("boom");
		child.setException(thrown);
		child.setExceptionRecorded(true);
		child.setCatchedException(true);
		// The snapped exception spec is what the exception row stores, serialized, and it is read
		// back below.
		child.setExceptionSpec(Snapper.instance().snap(thrown));

		// Only the root is passed; the child reaches its rows because it is in the context's unit
		// list.
		RecordingHandlers.instance().contextPostHandle(ctx, root);

		BxtTestUnitDto r = row(selectAll(TblBxtTestUnit.instance()), root.getTestUnitUid());
		assertEquals(1000, r.getTestUnitNm().length());
		assertEquals(ctx.getGuid(), r.getRootTestUnitUid());
		assertEquals("S", r.getResultCd());
		assertEquals("in-hash", r.getObjectHashId());
		assertEquals("Y", r.getObjectRcdTrgYn());
		// The hash of the exec line array {10, 11} that unit() gives every unit.
		assertEquals(HashUtils.instance().genExecLineHashId(new int[] { 10, 11 }), r.getLineHashId());
		assertEquals("BXT", r.getSysId());
		assertEquals("C1", r.getClassId());
		assertEquals(42, r.getCallerLineNo());
		assertEquals(3, r.getMethodCallCnt());
		// Cut from 59 to 50 characters: "user-" plus four "0123456789-" groups makes 49, then one
		// more digit.
		assertEquals("user-0123456789-0123456789-0123456789-0123456789-0", r.getCst01FieldVal());
		// The boolean true is stored as its text.
		assertEquals("true", r.getCst02FieldVal());
		assertNull(r.getCst03FieldVal());
		assertEquals(DateTimeUtils.instance().getUIDateFormat(1000L), r.getBeginDttm());
		assertEquals(DateTimeUtils.instance().getUIDateFormat(1500L), r.getEndDttm());
		assertEquals(500, r.getElapsedSec());
		// Elapsed is 500, and the unit's own time is 500 minus the 320 spent in callees, which is
		// 180.
		assertEquals(180, r.getUnitElapsedSec());
		assertEquals("20261212", r.getBaseDate());
		// The agent id from the shipped settings.
		assertEquals("agent01", r.getAgentId());
		assertEquals(Long.toString(SystemUtils.instance().getPid()), r.getProcId());
		assertEquals(ctx.getThreadNm(), r.getThreadNm());
		assertEquals("R", r.getAgentCd());
		assertEquals(2, r.getNrmProcCnt());
		assertEquals(1, r.getErrProcCnt());
		assertEquals(77, r.getCpuElapsedMillis());
		assertEquals(2, r.getMaxCallDepth());
		assertEquals(4, r.getTotCallCnt());

		BxtTestUnitDto c = row(selectAll(TblBxtTestUnit.instance()), child.getTestUnitUid());
		assertEquals(root.getTestUnitUid(), c.getCallerTestUnitUid());
		// The child is flagged for no I/O recording, so its object flag is N and it has no line
		// hash, yet its executed lines are still written below.
		assertEquals("N", c.getObjectRcdTrgYn());
		assertNull(c.getLineHashId());
		assertEquals(9999999, c.getElapsedSec());
		assertEquals(9999999, c.getUnitElapsedSec());
		assertEquals(1, c.getUnitSeq());
		// The 99 set on the child is stored as 0.
		assertEquals(0, c.getCpuElapsedMillis());
		assertNull(c.getCst01FieldVal());

		List<BxtTestUnitExecLineDto> lines = selectAll(TblBxtTestUnitExecLine.instance()).stream()
				.filter(l -> l.getTestUnitUid().equals(child.getTestUnitUid())).collect(Collectors.toList());
		assertEquals(1, lines.size());
		assertEquals(0, lines.get(0).getSeq());
		// The array {10, 11} becomes a single row at seq 0, with the values joined by a comma.
		assertEquals("10,11", lines.get(0).getLineData());

		List<BxtTestUnitExceptionDto> exceptions = selectAll(TblBxtTestUnitException.instance()).stream()
				.filter(e -> e.getTestUnitUid().equals(child.getTestUnitUid()) || e.getTestUnitUid().equals(root.getTestUnitUid()))
				.collect(Collectors.toList());
		// Only the child had an exception, so the filter over both uids finds a single row.
		assertEquals(1, exceptions.size());
		BxtTestUnitExceptionDto e = exceptions.get(0);
		assertEquals(child.getTestUnitUid(), e.getTestUnitUid());
		assertEquals(IllegalStateException.class.getName(), e.getExceptionQn());
		assertEquals("boom", e.getExceptionMsg());
		assertEquals("Y", e.getCatchYn());
		// The object data is the Java-serialized ObjectSpec of the snapped exception.
		ObjectSpec spec = (ObjectSpec) new ObjectInputStream(new ByteArrayInputStream(e.getObjectData())).readObject();
		assertEquals(IllegalStateException.class.getName(), spec.getRoot().getObjectType().getClassQn());
	}

	@Test
	public void aContextFlaggedNoRootRecordingWritesNothing() throws Exception {
		RecordingContext ctx = context();
		ctx.setNoRootRecording(true);
		RecordingUnit root = unit(ctx);

		// With the flag set, neither the unit table nor the exec line table gets a row for the
		// root's uid.
		RecordingHandlers.instance().contextPostHandle(ctx, root);

		assertTrue(selectAll(TblBxtTestUnit.instance()).stream().noneMatch(u -> u.getTestUnitUid().equals(root.getTestUnitUid())));
		assertTrue(selectAll(TblBxtTestUnitExecLine.instance()).stream().noneMatch(l -> l.getTestUnitUid().equals(root.getTestUnitUid())));
	}

	private static BxtTestUnitDto row(List<BxtTestUnitDto> rows, String uid) {
		// Fails unless exactly one row has the uid, so a duplicate write would also show up here.
		List<BxtTestUnitDto> found = rows.stream().filter(u -> u.getTestUnitUid().equals(uid)).collect(Collectors.toList());
		assertEquals(1, found.size());
		return found.get(0);
	}
}
