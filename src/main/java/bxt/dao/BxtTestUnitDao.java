/*
 * Declares one write: inserting a single test-unit row.
 */
package bxt.dao;

import bxt.dto.BxtTestUnitDto;
import bxt.jdbc.IDaoInstance;

import java.sql.SQLException;

public interface BxtTestUnitDao extends IDaoInstance {

  public static final String NAME_SPACE_ID = BxtTestUnitDao.class.getName();

  public void insert(BxtTestUnitDto testUnitDto) throws SQLException;
}
