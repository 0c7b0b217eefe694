/*
 * Reads every context-object code row over JDBC into a list of BxtContextObjectCodeDto, copying
 * seven columns by index from the selectAll statement, which the handler supplies by namespace and
 * id.
 */
package bxt.dbio;

import bxt.dao.BxtContextObjectCodeDao;
import bxt.dto.BxtContextObjectCodeDto;
import bxt.jdbc.IDBHandler;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TblBxtContextObjectCode implements BxtContextObjectCodeDao {

  final IDBHandler cnnt;

  public TblBxtContextObjectCode(IDBHandler cnnt) {

    this.cnnt = cnnt;
  }

  @Override
  public String getNameSpace() {

    return NAME_SPACE_ID;
  }

  @Override
  public List<BxtContextObjectCodeDto> selectAll() throws SQLException {

    // Built before the query runs, so no rows gives an empty list.
    List<BxtContextObjectCodeDto> dtoList = new ArrayList<BxtContextObjectCodeDto>();
    PreparedStatement ps = cnnt.getPreparedStatement(this, "selectAll");
    ResultSet rs = null;
    try {
      rs = ps.executeQuery();
      while (rs.next()) {
        BxtContextObjectCodeDto dto = new BxtContextObjectCodeDto();
        // The first column is read as an int sequence number and the other six as strings, so the
        // order of columns in the statement must match these indexes.
        dto.setObjectSeq(rs.getInt(1));
        dto.setClassQn(rs.getString(2));
        dto.setObjectCdNm(rs.getString(3));
        dto.setObjectCdDesc(rs.getString(4));
        dto.setObjectGetApi(rs.getString(5));
        dto.setObjectSetApi(rs.getString(6));
        dto.setRcdYn(rs.getString(7));
        dtoList.add(dto);
      }
    } finally {
      // Closes the result set and statement whether or not the loop finished, including when a
      // getter throws partway through.
      cnnt.tryClose(rs, ps);
    }
    return dtoList;
  }
}
