/*
 * Declares the lines belonging to one method: read them by method uid, insert a whole list, or
 * delete them all by uid.
 */
package bxt.dao;

import bxt.dto.BxtMethodLineDto;
import bxt.jdbc.IDaoInstance;
import bxt.jdbc.property.Param;

import java.sql.SQLException;
import java.util.List;

public interface BxtMethodLineDao extends IDaoInstance {

  public static final String NAME_SPACE_ID = BxtMethodLineDao.class.getName();

  public List<BxtMethodLineDto> select(@Param("methodUid") String methodUid) throws SQLException;

  /**
   * Returns an int count for the whole list.
   */
  public int insert(List<BxtMethodLineDto> methodLineDtoList) throws SQLException;

  public int delete(@Param("methodUid") String methodUid) throws SQLException;
}
