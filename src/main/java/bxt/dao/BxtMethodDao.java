/*
 * Declares access to method rows, found either by method uid or by class name plus signature, with
 * a locking variant of each lookup. It also covers inserting, updating the version, and per-agent
 * bulk flag changes and deletes.
 */
package bxt.dao;

import bxt.dto.BxtMethodDto;
import bxt.jdbc.IDaoInstance;
import bxt.jdbc.property.Param;

import java.sql.SQLException;
import java.util.List;

public interface BxtMethodDao extends IDaoInstance {

  public static final String NAME_SPACE_ID = BxtMethodDao.class.getName();

  public BxtMethodDto select(String methodUid) throws SQLException;

  public BxtMethodDto selectLock(String methodUid) throws SQLException;

  public BxtMethodDto select(@Param("classQN") String classQN, @Param("methodSg") String methodSg)
      throws SQLException;

  public BxtMethodDto selectLock(@Param("classQN") String classQN, @Param("methodSg") String methodSg)
      throws SQLException;

  public List<BxtMethodDto> selectByClassQn(@Param("classQN") String classQN) throws SQLException;

  public void insert(BxtMethodDto methodDto) throws SQLException;

  public void updateVersion(BxtMethodDto methodDto) throws SQLException;

  /**
   * The bulk per-agent calls return affected row counts, so zero means nothing matched that agent.
   */
  public int updateDelYn(@Param("procAgentId") String procAgentId, @Param("delYn") String delYn)
      throws SQLException;

  public int updatePrepared(@Param("procAgentId") String procAgentId) throws SQLException;

  public int deletePrepared(@Param("procAgentId") String procAgentId) throws SQLException;

}
