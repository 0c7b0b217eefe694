/*
 * Declares inserting one executed-line row and reading back every line for a test-unit uid.
 */
package bxt.dao;

import bxt.dto.BxtTestUnitExecLineDto;
import bxt.jdbc.IDaoInstance;
import bxt.jdbc.property.Param;

import java.sql.SQLException;
import java.util.List;

public interface BxtTestUnitExecLineDao extends IDaoInstance {

  public static final String NAME_SPACE_ID = BxtTestUnitExecLineDao.class.getName();

  public void insert(BxtTestUnitExecLineDto testUnitDto) throws SQLException;

  public List<BxtTestUnitExecLineDto> select(@Param("testUnitUid") String testUnitUid) throws SQLException;
}
