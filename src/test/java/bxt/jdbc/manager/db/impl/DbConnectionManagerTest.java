/*
 * Loads the query registry with DbConnectionManager.init, then checks how getQuery fills a mapped
 * query with the dynamic part and how it fails on an unknown namespace or map id.
 */
package bxt.jdbc.manager.db.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import bxt.jdbc.dao.BxtTestUnitDao;

import java.sql.SQLException;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The query registry that init() fills from the five mapper files.
 */
public class DbConnectionManagerTest {

	@BeforeClass
	public static void loadMappers() throws Exception {
		DbConnectionManager.instance().init();
	}

	@Test
	public void aPercentSInAMappedQueryTakesTheDynamicPart() throws Exception {
		DbConnectionManager manager = DbConnectionManager.instance();
		assertTrue(manager.getQuery(BxtTestUnitDao.NAME_SPACE_ID, "select").contains("FROM TBXT_TEST_UNIT"));

		// Changing the map entry changes what getQuery returns, and each %s takes the same dynamic
		// part, so both places get 15.
		manager.getMapInfo(BxtTestUnitDao.NAME_SPACE_ID, "select").setQuery("SELECT * FROM TBXT_TEST_UNIT_%s WHERE D = '%s'");
		assertEquals("SELECT * FROM TBXT_TEST_UNIT_15 WHERE D = '15'", manager.getQuery(BxtTestUnitDao.NAME_SPACE_ID, "select", "15"));
	}

	@Test
	public void anUnknownNamespaceOrMapIdThrows() {
		// Each miss throws an SQLException, and only the start of its message is compared, spelled
		// as the code spells it.
		assertThrowsSql("nothing", "insert", "not found namesapce");
		assertThrowsSql(BxtTestUnitDao.NAME_SPACE_ID, "nothing", "not found query map");
	}

	private static void assertThrowsSql(String nameSpace, String mapId, String message) {
		try {
			DbConnectionManager.instance().getQuery(nameSpace, mapId, "15");
			fail("no SQLException");
		} catch (SQLException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith(message));
		}
	}
}
