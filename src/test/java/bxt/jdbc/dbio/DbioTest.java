/*
 * Writes rows through the TblBxt DAO singletons, then reads them back through each DAO's mapped
 * select to check single-row updates, batching and empty results. The class start points the agent
 * at the shipped settings and runs the plug-in init, which the DAOs need for their statements, and
 * the class end destroys it. The tests delete no rows, so each one keys its rows by a fresh random
 * unit uid and filters what it reads by that uid instead of counting whole tables.
 */
package bxt.jdbc.dbio;

import static bxt.jdbc.TestSupport.selectAll;
import static bxt.jdbc.TestSupport.uid;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import bxt.jdbc.TestSupport;
import bxt.jdbc.dto.BxtTestUnitDto;
import bxt.jdbc.dto.BxtTestUnitExceptionDto;
import bxt.jdbc.dto.BxtTestUnitExecLineDto;
import bxt.jdbc.init.JdbcInitializer;
import bxt.jdbc.manager.db.impl.DbConnectionManager;

import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Rows updated and read back through the DAOs and the mapper statements. Like the tapes, each DTO
 * carries its dynamic part (the base date's day).
 */
public class DbioTest {

	@BeforeClass
	public static void start() throws Exception {
		// The settings file has to be set before init reads it; with no pairs given, the shipped
		// values stand unchanged.
		TestSupport.use();
		JdbcInitializer.instance().init();
	}

	@AfterClass
	public static void stop() {
		JdbcInitializer.instance().destroy();
	}

	@Test
	public void aTestUnitUpdateWritesEachValueToItsOwnColumnOfTheKeyedRow() throws Exception {
		TblBxtTestUnit dao = TblBxtTestUnit.instance();
		BxtTestUnitDto dto = testUnit("line-1", "object-1");
		// A second row with other values shows that the update touches only the row whose unit uid
		// it is keyed on.
		BxtTestUnitDto other = testUnit("line-x", "object-x");
		dao.insert(dto);
		dao.insert(other);

		dto.setLineHashId("line-2");
		dto.setObjectHashId("object-2");
		dto.setCpuElapsedMillis(5);
		dto.setTotCallCnt(6);
		// A count of 0 here would mean the key matched nothing, and 2 would mean the update was
		// not narrowed to the uid.
		assertEquals(1, dao.update(dto));

		BxtTestUnitDto row = select(dao, dto.getTestUnitUid());
		assertEquals("line-2", row.getLineHashId());
		assertEquals("object-2", row.getObjectHashId());
		assertEquals(5, row.getCpuElapsedMillis());
		assertEquals(6, row.getTotCallCnt());
		BxtTestUnitDto untouched = select(dao, other.getTestUnitUid());
		assertEquals("line-x", untouched.getLineHashId());
		assertEquals("object-x", untouched.getObjectHashId());
	}

	@Test
	public void listsAreSentInBatchesOfTheBatchCountWithTheLastPartialOne() throws Exception {
		TblBxtTestUnitExecLine dao = TblBxtTestUnitExecLine.instance();
		// With a batch count of 2, the five rows below go out as batches of 2, 2 and 1, and insert
		// still returns the sum, 5.
		dao.setBatchCount(2);
		String unitUid = uid();
		List<BxtTestUnitExecLineDto> lines = new ArrayList<>();
		for (int seq = 0; seq < 5; seq++) {
			BxtTestUnitExecLineDto line = new BxtTestUnitExecLineDto();
			line.setTestUnitUid(unitUid);
			line.setSeq(seq);
			line.setSysId("BXT");
			line.setLineData("insert-" + seq);
			line.setDynamic("12");
			lines.add(line);
		}
		assertEquals(5, dao.insert(lines));
		assertEquals("insert-0 insert-1 insert-2 insert-3 insert-4", lineData(unitUid));

		lines.forEach(l -> l.setLineData("update-" + l.getSeq()));
		// Four rows make two full batches of 2 and no partial one, so the fifth row keeps its
		// inserted value.
		assertEquals(4, dao.update(lines.subList(0, 4)));
		assertEquals("update-0 update-1 update-2 update-3 insert-4", lineData(unitUid));
		// An empty list sends no batch and gives 0.
		assertEquals(0, dao.insert(new ArrayList<BxtTestUnitExecLineDto>()));
	}

	@Test
	public void anExceptionRowUpdateIsKeyedByUnitAndSystem() throws Exception {
		TblBxtTestUnitException dao = TblBxtTestUnitException.instance();
		BxtTestUnitExceptionDto dto = new BxtTestUnitExceptionDto();
		dto.setTestUnitUid(uid());
		dto.setSysId("BXT");
		dto.setExceptionQn("a.Exception");
		dto.setDynamic("12");
		dao.insert(dto);

		dto.setExceptionMsg("message");
		dto.setObjectData(new byte[] { 1, 2 });
		assertEquals(1, dao.update(dto));
		dto.setSysId("OTHER");
		// The same unit under another sys id matches no row, so the update key is the pair of unit
		// uid and sys id.
		assertEquals(0, dao.update(dto));

		// The get throws if the inserted row is missing, which fails the test at this point.
		BxtTestUnitExceptionDto row = selectAll(dao).stream().filter(e -> e.getTestUnitUid().equals(dto.getTestUnitUid()))
				.findFirst().get();
		assertEquals("BXT", row.getSysId());
		assertEquals("message", row.getExceptionMsg());
		assertArrayEquals(new byte[] { 1, 2 }, row.getObjectData());
	}

	@Test
	public void selectGivesNullAndSelectListAnEmptyListWhenNoRowMatches() throws Exception {
		TblBxtTestUnit dao = TblBxtTestUnit.instance();
		assertNull(select(dao, uid()));
		assertTrue(dao.selectList(byUid(dao, uid())).isEmpty());
	}

	private static BxtTestUnitDto testUnit(String lineHashId, String objectHashId) {
		BxtTestUnitDto dto = new BxtTestUnitDto();
		dto.setTestUnitUid(uid());
		dto.setSysId("BXT");
		dto.setLineHashId(lineHashId);
		dto.setObjectHashId(objectHashId);
		dto.setDynamic("12");
		return dto;
	}

	/** the DAO's select statement narrowed to one unit */
	private static PreparedStatement byUid(AbstractDbio<?> dao, String unitUid) throws Exception {
		// Appends a WHERE on the unit uid to the mapped select text, so it relies on that select
		// having no WHERE of its own.
		DbConnectionManager manager = DbConnectionManager.instance();
		PreparedStatement ps = manager.getConnection()
				.prepareStatement(manager.getQuery(dao.getNameSpace(), dao.getDefaultSelectMapId()) + " WHERE TEST_UNIT_UID = ?");
		ps.setString(1, unitUid);
		return ps;
	}

	private static BxtTestUnitDto select(TblBxtTestUnit dao, String unitUid) throws Exception {
		return dao.select(byUid(dao, unitUid));
	}

	private static String lineData(String unitUid) throws Exception {
		// Joins one unit's line data in seq order, so a test compares a single string such as
		// "insert-0 insert-1 ..." instead of five rows.
		return selectAll(TblBxtTestUnitExecLine.instance()).stream().filter(l -> l.getTestUnitUid().equals(unitUid))
				.sorted((a, b) -> a.getSeq() - b.getSeq()).map(BxtTestUnitExecLineDto::getLineData).collect(Collectors.joining(" "));
	}
}
