/*
 * Declares a single read that returns every custom field row as a list.
 */
package bxt.dao;

import bxt.dto.BxtCustomFieldDto;
import bxt.jdbc.IDaoInstance;

import java.sql.SQLException;
import java.util.List;

public interface BxtCustomFieldDao extends IDaoInstance {

  public static final String NAME_SPACE_ID = BxtCustomFieldDao.class.getName();

  public List<BxtCustomFieldDto> selectAll() throws SQLException;

}
