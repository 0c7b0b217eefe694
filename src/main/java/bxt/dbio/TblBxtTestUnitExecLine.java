/*
 * Records the lines executed by a test unit and reads them back by test unit uid. insert writes
 * one line per call with four positional values, and select maps each returned row to a DTO in the
 * order the query yields them. Both use statements from the shared JDBC handler and close them in
 * finally.
 */
package bxt.dbio;

import bxt.dao.BxtTestUnitExecLineDao;
import bxt.dto.BxtTestUnitExecLineDto;
import bxt.jdbc.IDBHandler;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TblBxtTestUnitExecLine implements BxtTestUnitExecLineDao {

    final Logger logger = LoggerFactory.getLogger(getClass());
    final IDBHandler cnnt;
    public TblBxtTestUnitExecLine(IDBHandler cnnt) {
        this.cnnt = cnnt;
    }
    
    @Override
    public String getNameSpace() { return NAME_SPACE_ID; }
    
    @Override
    public void insert(BxtTestUnitExecLineDto dto) throws SQLException {
        // Uid, sequence, line text and base date are bound in positions one to four, matching the
        // column order that select reads back.
        PreparedStatement ps = cnnt.getPreparedStatement(this,"insert");
        try{
            ps.setString(1, dto.getTestUnitUid());
            ps.setInt   (2, dto.getSeq());
            ps.setString(3, dto.getLineData());
            ps.setString(4, dto.getBaseDate());
            ps.executeUpdate();
        } finally { cnnt.tryClose(ps); }
    }

    @Override
    public List<BxtTestUnitExecLineDto> select(String testUnitUid) throws SQLException {
        PreparedStatement ps = cnnt.getPreparedStatement(this,"select");
        ResultSet rs = null;
        // An unknown uid gives an empty list, not null.
        List<BxtTestUnitExecLineDto> list = new ArrayList<BxtTestUnitExecLineDto>();
        try{
            ps.setString(1,testUnitUid);
            rs = ps.executeQuery();
            while(rs.next()) {
                BxtTestUnitExecLineDto execLineDto = new BxtTestUnitExecLineDto();
                execLineDto.setTestUnitUid(rs.getString(1));
                // getInt yields 0 for a SQL NULL sequence.
                execLineDto.setSeq(rs.getInt(2));
                execLineDto.setLineData(rs.getString(3));
                execLineDto.setBaseDate(rs.getString(4));
                list.add(execLineDto);
            }
        } finally { cnnt.tryClose(rs,ps); }
        return list;
    }
}
