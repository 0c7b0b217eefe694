/*
 * Declares reads of configuration rows: all rows, one value by key, and lists of recording rules
 * looked up by a key.
 */
package bxt.dao;

import bxt.dto.BxtConfigDto;
import bxt.jdbc.IDaoInstance;

import java.sql.SQLException;
import java.util.List;

public interface BxtConfigDao extends IDaoInstance {

  public static final String NAME_SPACE_ID = BxtConfigDao.class.getName();

  public List<BxtConfigDto> selectAll() throws SQLException;

  /**
   * In TblBxtConfig both rule lookups delegate to selectRecordingRule, so they differ only by the
   * key passed in.
   */
  public List<BxtConfigDto> selectClassRCDRule(String cfgKey) throws SQLException;

  public List<BxtConfigDto> selectMethodRCDRule(String cfgKey) throws SQLException;

  public BxtConfigDto selectConfigValue(String cfgKey) throws SQLException;

  public List<BxtConfigDto> selectRecordingRule(String cfgKey) throws SQLException;
}
