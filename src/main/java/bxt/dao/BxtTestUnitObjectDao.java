/*
 * Declares one write: inserting a single test-unit object row.
 */
package bxt.dao;

import bxt.dto.BxtTestUnitObjectDto;
import bxt.jdbc.IDaoInstance;

import java.sql.SQLException;

public interface BxtTestUnitObjectDao extends IDaoInstance {

  public static final String NAME_SPACE_ID = BxtTestUnitObjectDao.class.getName();

  public void insert(BxtTestUnitObjectDto testUnitObjectDto) throws SQLException;
}
