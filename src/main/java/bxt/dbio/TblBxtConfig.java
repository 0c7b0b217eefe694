/*
 * Reads system configuration rows over JDBC for BxtConfigDao. Each query gets a prepared statement
 * from the handler by namespace and statement id, maps four columns (key, name, value,
 * description) into BxtConfigDto, and closes the statement and result set in finally. The
 * class-rule and method-rule lookups both run through selectRecordingRule, so all three rule
 * queries share one statement and differ only by the key they pass.
 */
package bxt.dbio;

import bxt.dao.BxtConfigDao;
import bxt.dto.BxtConfigDto;
import bxt.jdbc.IDBHandler;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 시스템 설정 테이블
 *
 */
public class TblBxtConfig implements BxtConfigDao {

  /**
   * Handler that supplies and closes every statement; fixed at construction.
   */
  final IDBHandler cnnt;

  public TblBxtConfig(IDBHandler cnnt) {

    this.cnnt = cnnt;
  }

  @Override
  public String getNameSpace() {

    return NAME_SPACE_ID;
  }

  @Override
  public List<BxtConfigDto> selectAll() throws SQLException {

    PreparedStatement ps = cnnt.getPreparedStatement(this, "selectAll");

    ResultSet rs = null;
    // Starts empty, so an empty table returns an empty list rather than null.
    List<BxtConfigDto> list = new ArrayList<BxtConfigDto>();
    try {
      rs = ps.executeQuery();
      while (rs.next()) {
        BxtConfigDto bxtConfigDto = new BxtConfigDto();
        bxtConfigDto.setCfgKey(rs.getString(1));
        bxtConfigDto.setCfgNm(rs.getString(2));
        bxtConfigDto.setCfgVal(rs.getString(3));
        bxtConfigDto.setCfgDesc(rs.getString(4));
        list.add(bxtConfigDto);
      }
    } finally {
      cnnt.tryClose(rs, ps);
    }
    return list;
  }

  @Override
  public List<BxtConfigDto> selectClassRCDRule(String cfgKey) throws SQLException {

    // Same statement and mapping as selectMethodRCDRule; only the cfgKey the caller passes tells
    // the two apart.
    return selectRecordingRule(cfgKey);
  }

  @Override
  public List<BxtConfigDto> selectMethodRCDRule(String cfgKey) throws SQLException {

    return selectRecordingRule(cfgKey);
  }

  @Override
  public BxtConfigDto selectConfigValue(String cfgKey) throws SQLException {

    // Looks up a single key and returns null when nothing matches; if several rows match, only the
    // first is used.
    PreparedStatement ps = cnnt.getPreparedStatement(this, "selectConfigValue");

    ResultSet rs = null;

    try {
      ps.setString(1, cfgKey);

      rs = ps.executeQuery();
      if (!rs.next())
        return null;

      BxtConfigDto dto = new BxtConfigDto();

      dto.setCfgKey(rs.getString(1));
      dto.setCfgNm(rs.getString(2));
      dto.setCfgVal(rs.getString(3));
      dto.setCfgDesc(rs.getString(4));

      return dto;
    } finally {

      cnnt.tryClose(rs, ps);
    }
  }

  @Override
  public List<BxtConfigDto> selectRecordingRule(String cfgKey) throws SQLException {

    // Every other rule lookup ends here, so changing this mapping changes the results of all
    // three.
    PreparedStatement ps = cnnt.getPreparedStatement(this, "selectRecordingRule");

    ResultSet rs = null;

    List<BxtConfigDto> ruleList = new ArrayList<BxtConfigDto>();

    try {
      ps.setString(1, cfgKey);
      rs = ps.executeQuery();
      while (rs.next()) {
        BxtConfigDto bxtConfigDto = new BxtConfigDto();
        bxtConfigDto.setCfgKey(rs.getString(1));
        bxtConfigDto.setCfgNm(rs.getString(2));
        bxtConfigDto.setCfgVal(rs.getString(3));
        bxtConfigDto.setCfgDesc(rs.getString(4));
        ruleList.add(bxtConfigDto);
      }
    } finally {
      cnnt.tryClose(rs, ps);
    }
    return ruleList;
  }
}
