/*
 * Reads and writes class rows over JDBC for BxtClassDao, keyed by qualified class name. Each
 * method gets a prepared statement from the shared handler by this DAO's namespace and a statement
 * id, binds parameters by position, runs it, and closes it in finally through tryClose. Per-agent
 * bulk updates and deletes return their affected row counts and log them, and select maps eleven
 * columns into a BxtClassDto.
 */
package bxt.dbio;

import bxt.dao.BxtClassDao;
import bxt.dto.BxtClassDto;
import bxt.jdbc.IDBHandler;
import bxt.util.StringUtils;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TblBxtClass implements BxtClassDao {

  final Logger logger = LoggerFactory.getLogger(getClass());

  final IDBHandler cnnt;

  public TblBxtClass(IDBHandler cnnt) {

    this.cnnt = cnnt;
  }

  @Override
  public String getNameSpace() {

    return NAME_SPACE_ID;
  }

  @Override
  public int exist(String classQn) throws SQLException {

    // Runs the selectCount statement and returns its first column; count stays 0 if no row comes
    // back at all.
    PreparedStatement ps = cnnt.getPreparedStatement(this, "selectCount");
    ResultSet rs = null;
    int count = 0;
    try {
      ps.setString(1, classQn);
      rs = ps.executeQuery();
      if (rs.next()) {
        count = rs.getInt(1);
      }
    } finally {
      cnnt.tryClose(rs, ps);
    }
    return count;
  }

  @Override
  public void insert(String classQn, String regTs, String procAgentId) throws SQLException {

    PreparedStatement ps = cnnt.getPreparedStatement(this, "insert");
    try {

      ps.setString(1, classQn);
      // Columns 2 and 3 come from applying StringUtils getPackageName and getClassName to classQn,
      // so only the qualified name is needed as input; the agent id goes at position 4.
      ps.setString(2, StringUtils.instance().getPackageName(classQn));
      ps.setString(3, StringUtils.instance().getClassName(classQn));
      ps.setString(4, procAgentId);
      ps.executeUpdate();
    } finally {
      cnnt.tryClose(ps);
    }
  }

  @Override
  public void update(String classQn, String procAgentId) throws SQLException {

    // Runs the updateDelYn statement with the literal N in the first position, the agent in the
    // second and the class name as key in the third.
    PreparedStatement ps = cnnt.getPreparedStatement(this, "updateDelYn");
    try {

      ps.setString(1, "N");
      ps.setString(2, procAgentId);
      ps.setString(3, classQn);
      ps.executeUpdate();
    } finally {
      cnnt.tryClose(ps);
    }
  }

  @Override
  public int updatePrepared(String procAgentId) throws SQLException {

    PreparedStatement ps = cnnt.getPreparedStatement(this, "updatePrepared");
    int count = 0;
    try {
      ps.setString(1, procAgentId);
      // executeUpdate returns the number of changed rows, which is logged and passed back, so 0
      // means no row matched this agent.
      count = ps.executeUpdate();
      logger.info("Prepared BXT_CASS Row Count : {} ", count);
    } finally {
      cnnt.tryClose(ps);
    }
    return count;
  }

  @Override
  public int deletePrepared(String procAgentId) throws SQLException {

    PreparedStatement ps = cnnt.getPreparedStatement(this, "deletePrepared");
    int count = 0;
    try {
      ps.setString(1, procAgentId);
      // As in updatePrepared, the row count comes from executeUpdate and is both logged and
      // returned.
      count = ps.executeUpdate();
      logger.info("Deleted BXT_CASS Row Count : {} ", count);
    } finally {
      cnnt.tryClose(ps);
    }
    return count;
  }

  @Override
  public BxtClassDto select(String classQn) throws SQLException {

    PreparedStatement ps = cnnt.getPreparedStatement(this, "select");
    ResultSet rs = null;

    try {
      ps.setString(1, classQn);
      rs = ps.executeQuery();
      // Null when the class name has no row; only the first row is read.
      if (!rs.next())
        return null;

      BxtClassDto classDto = new BxtClassDto();
      classDto.setClassQn(rs.getString(1));
      classDto.setPackageNm(rs.getString(2));
      classDto.setClassNm(rs.getString(3));
      classDto.setClassKorNm(rs.getString(4));
      classDto.setRepoUid(rs.getString(5));
      classDto.setUserId(rs.getString(6));
      classDto.setDelYn(rs.getString(7));
      classDto.setChooseResYn(rs.getString(8));
      classDto.setProcAgentId(rs.getString(9));
      classDto.setUpdtDttm(rs.getString(10));
      classDto.setRegDttm(rs.getString(11));
      return classDto;
    } finally {
      cnnt.tryClose(rs, ps);
    }
  }
}
