/*
 * Declares the operations on class rows, which are keyed by qualified class name, and the
 * per-agent bulk steps on rows prepared by an agent.
 */
package bxt.dao;

import bxt.dto.BxtClassDto;
import bxt.jdbc.IDaoInstance;
import bxt.jdbc.property.Param;

import java.sql.SQLException;

public interface BxtClassDao extends IDaoInstance {

  public static final String NAME_SPACE_ID = BxtClassDao.class.getName();

  public BxtClassDto select(String classQn) throws SQLException;

  /**
   * Returns a row count for the name rather than a boolean, so zero means the class is absent.
   */
  public int exist(String classQn) throws SQLException;

  public void insert(@Param("classQn") String classQn, @Param("regTs") String regTs,
      @Param("procAgentId") String procAgentId) throws SQLException;

  public void update(@Param("classQn") String classQn, @Param("procAgentId") String procAgentId)
      throws SQLException;

  /**
   * Both bulk calls return the number of rows they affected.
   */
  public int updatePrepared(String procAgentId) throws SQLException;

  public int deletePrepared(String procAgentId) throws SQLException;
}
