/*
 * Declares how agent rows are read, locked, listed, added and changed, each keyed by agent id and
 * failing with SQLException.
 */
package bxt.dao;

import bxt.dto.BxtAgentListDto;
import bxt.jdbc.IDaoInstance;

import java.sql.SQLException;
import java.util.List;

/**
 * Agent listes Table
 *
 */
public interface BxtAgentListDao extends IDaoInstance {

  /**
   * The fully qualified interface name; implementations return it from getNameSpace as the
   * namespace for their statements.
   */
  public static final String NAME_SPACE_ID = BxtAgentListDao.class.getName();

  public BxtAgentListDto select(String agentId) throws SQLException;

  /**
   * Same key as select; the implementation runs a separate statement named selectLock.
   */
  public BxtAgentListDto selectLock(String agentId) throws SQLException;

  public List<BxtAgentListDto> selectAll() throws SQLException;

  public void insert(BxtAgentListDto bxtAgentListDTO) throws SQLException;

  public void update(BxtAgentListDto bxtAgentListDTO) throws SQLException;
}
