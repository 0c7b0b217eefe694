/*
 * Stores and loads the source lines of a method, keyed by method uid, through statements supplied
 * by the shared JDBC handler. select returns rows in query order as DTOs of uid, sequence and
 * text, insert writes a list in one batch, and delete removes lines by uid and returns the removed
 * count.
 */
package bxt.dbio;

import bxt.dao.BxtMethodLineDao;
import bxt.dto.BxtMethodLineDto;
import bxt.jdbc.IDBHandler;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TblBxtMethodLine implements BxtMethodLineDao {

    final Logger logger = LoggerFactory.getLogger(getClass());
    final IDBHandler cnnt;
    public TblBxtMethodLine(IDBHandler cnnt) {
        this.cnnt = cnnt;
    }
    
    @Override
    public String getNameSpace() { return NAME_SPACE_ID; }
    
    @Override
    public List<BxtMethodLineDto> select(String methodUid) throws SQLException {
        PreparedStatement ps = cnnt.getPreparedStatement(this, "select");
        ResultSet rs = null;
        // No matching rows gives an empty list. Each row is also logged at trace level.
        List<BxtMethodLineDto> dtoList = new ArrayList<BxtMethodLineDto>();
        try{
            ps.setString(1, methodUid);
            rs = ps.executeQuery();
            while(rs.next()) {
                BxtMethodLineDto dto = new BxtMethodLineDto();
                dto.setMethodUid(rs.getString(1));
                dto.setSeq(rs.getInt(2));
                dto.setLineData(rs.getString(3));
                dtoList.add(dto);
                logger.trace("[LINE_INFO] {}",dto);
            }
        } finally { cnnt.tryClose(rs,ps); }
        return dtoList;
    }

    @Override
    public int insert(List<BxtMethodLineDto> dtoList) throws SQLException {
        PreparedStatement ps = cnnt.getPreparedStatement(this, "insert");
        // ix counts the dtos added to the batch, not the rows the driver reports as written; the
        // update counts from executeBatch are discarded.
        int ix = 0; try{
            // A null or empty list skips executeBatch and returns 0, though a statement was still
            // obtained and is closed.
            if( dtoList!=null && !dtoList.isEmpty() ) {
                for(BxtMethodLineDto dto : dtoList) {
                    logger.trace("[LINE_INFO:{}] {}",ix,dto);
                    ps.setString(1,dto.getMethodUid());
                    ps.setInt(2, dto.getSeq());
                    ps.setString(3, new String(dto.getLineData()));
                    ps.addBatch();
                    ix++;
                }
                // All added rows are sent in one round trip. A failure propagates as an
                // SQLException after the finally block closes the statement.
                ps.executeBatch();
            } else {
                logger.trace("list is empty. skip to insert.");
            }
        } finally { cnnt.tryClose(ps); }
        return ix;
    }

    @Override
    public int delete(String methodUid) throws SQLException {
        PreparedStatement ps = cnnt.getPreparedStatement(this, "delete");
        int result = 0;
        try{
            ps.setString(1, methodUid);
            result = ps.executeUpdate();
        } finally { cnnt.tryClose(ps); }
        return result;
    }

}
