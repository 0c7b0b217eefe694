/*
 * Declares a single read that returns every context-object code row as a list.
 */
package bxt.dao;

import bxt.dto.BxtContextObjectCodeDto;
import bxt.jdbc.IDaoInstance;

import java.sql.SQLException;
import java.util.List;

public interface BxtContextObjectCodeDao extends IDaoInstance {

  public static final String NAME_SPACE_ID = BxtContextObjectCodeDao.class.getName();

  public List<BxtContextObjectCodeDto> selectAll() throws SQLException;

}
