/*
 * Maps method records between the database and BxtMethodDto through statements the shared JDBC
 * handler looks up by this object and a statement name. Four lookups fetch one record, by uid or
 * by class name plus signature, each in a plain and a lock variant, and return null when no row
 * matches; selectByClassQn returns all matches. Insert and updateVersion write one record, while
 * three agent-scoped updates act on the rows for a process agent id and return the affected count.
 * Every method releases its statement through the handler in a finally block.
 */
package bxt.dbio;

import bxt.dao.BxtMethodDao;
import bxt.dto.BxtMethodDto;
import bxt.jdbc.IDBHandler;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TblBxtMethod implements BxtMethodDao {

    /**
     * Used only to report the row counts of the three agent-scoped updates.
     */
    final Logger logger = LoggerFactory.getLogger(getClass());
    final IDBHandler cnnt;
    public TblBxtMethod(IDBHandler cnnt) {
        this.cnnt = cnnt;
    }
    
    @Override
    public String getNameSpace() { return NAME_SPACE_ID; }
    
    @Override
    public BxtMethodDto select(String methodUid) throws SQLException {
        // Only the first row is read, and any further matches are ignored. The twelve columns are
        // read by position, so the select list must keep this order, and getInt turns a SQL NULL
        // into 0 for the version and the begin line.
        PreparedStatement ps = cnnt.getPreparedStatement(this,"select");
        ResultSet rs = null;try{
            ps.setString(1, methodUid);
            rs = ps.executeQuery();
            // Returning here still runs the finally block, so the result set and statement are
            // closed even when nothing is found.
            if(!rs.next()) return null;
            BxtMethodDto dto = new BxtMethodDto();
            dto.setMethodUid(rs.getString(1));
            dto.setClassQn(rs.getString(2));
            dto.setMethodSg(rs.getString(3));
            dto.setMethodNm(rs.getString(4));
            dto.setMethodVer(rs.getInt(5));
            dto.setMethodRetDc(rs.getString(6));
            dto.setMethodBeginLineNo(rs.getInt(7));
            dto.setLineHashId(rs.getString(8));
            dto.setDelYn(rs.getString(9));
            dto.setProcAgentId(rs.getString(10));
            dto.setUpdtDttm(rs.getString(11));
            dto.setRegDttm(rs.getString(12));
            return dto;
        } finally { cnnt.tryClose(rs,ps); }
    }

    @Override
    public BxtMethodDto select(String classQn, String methodSg) throws SQLException {
        // Uses the same mapping as the lookup by uid, but is keyed by class name bound first and
        // signature bound second, so the SQL must take them in that order.
        PreparedStatement ps = cnnt.getPreparedStatement(this,"selectWithClassQnAndMethodSg");
        ResultSet rs = null;try{
            ps.setString(1, classQn);
            ps.setString(2, methodSg);
            rs = ps.executeQuery();
            if(!rs.next()) return null;
            BxtMethodDto dto = new BxtMethodDto();
            dto.setMethodUid(rs.getString(1));
            dto.setClassQn(rs.getString(2));
            dto.setMethodSg(rs.getString(3));
            dto.setMethodNm(rs.getString(4));
            dto.setMethodVer(rs.getInt(5));
            dto.setMethodRetDc(rs.getString(6));
            dto.setMethodBeginLineNo(rs.getInt(7));
            dto.setLineHashId(rs.getString(8));
            dto.setDelYn(rs.getString(9));
            dto.setProcAgentId(rs.getString(10));
            dto.setUpdtDttm(rs.getString(11));
            dto.setRegDttm(rs.getString(12));
            return dto;
        } finally { cnnt.tryClose(rs,ps); }
    }
    
    @Override
    public BxtMethodDto selectLock(String methodUid) throws SQLException {
        // Uses its own statement key, so whatever locking the name implies lives in that SQL. The
        // row mapping is identical to select.
        PreparedStatement ps = cnnt.getPreparedStatement(this,"selectLock");
        ResultSet rs = null;try{
            ps.setString(1, methodUid);
            rs = ps.executeQuery();
            if(!rs.next()) return null;
            BxtMethodDto dto = new BxtMethodDto();
            dto.setMethodUid(rs.getString(1));
            dto.setClassQn(rs.getString(2));
            dto.setMethodSg(rs.getString(3));
            dto.setMethodNm(rs.getString(4));
            dto.setMethodVer(rs.getInt(5));
            dto.setMethodRetDc(rs.getString(6));
            dto.setMethodBeginLineNo(rs.getInt(7));
            dto.setLineHashId(rs.getString(8));
            dto.setDelYn(rs.getString(9));
            dto.setProcAgentId(rs.getString(10));
            dto.setUpdtDttm(rs.getString(11));
            dto.setRegDttm(rs.getString(12));
            return dto;
        } finally { cnnt.tryClose(rs,ps); }
    }
    
    @Override
    public BxtMethodDto selectLock(String classQn, String methodSg) throws SQLException {
        // Lock variant of the class-name and signature lookup, with the same parameter order and
        // mapping.
        PreparedStatement ps = cnnt.getPreparedStatement(this,"selectWithClassQnAndMethodSgLock");
        ResultSet rs = null;try{
            ps.setString(1, classQn);
            ps.setString(2, methodSg);
            rs = ps.executeQuery();
            if(!rs.next()) return null;
            BxtMethodDto dto = new BxtMethodDto();
            dto.setMethodUid(rs.getString(1));
            dto.setClassQn(rs.getString(2));
            dto.setMethodSg(rs.getString(3));
            dto.setMethodNm(rs.getString(4));
            dto.setMethodVer(rs.getInt(5));
            dto.setMethodRetDc(rs.getString(6));
            dto.setMethodBeginLineNo(rs.getInt(7));
            dto.setLineHashId(rs.getString(8));
            dto.setDelYn(rs.getString(9));
            dto.setProcAgentId(rs.getString(10));
            dto.setUpdtDttm(rs.getString(11));
            dto.setRegDttm(rs.getString(12));
            return dto;
        } finally { cnnt.tryClose(rs,ps); }
    }
    
    
    
    @Override
    public void insert(BxtMethodDto dto) throws SQLException {
        // Binds ten values by position. The delete flag at position nine is always the literal N,
        // whatever the dto holds, and the update and registration times are not bound here.
        PreparedStatement ps = cnnt.getPreparedStatement(this,"insert");
        try{
            ps.setString(1, dto.getMethodUid());
            ps.setString(2, dto.getClassQn());
            ps.setString(3, dto.getMethodSg());
            ps.setString(4, dto.getMethodNm());
            ps.setInt   (5, dto.getMethodVer());
            ps.setString(6, dto.getMethodRetDc());
            ps.setInt   (7, dto.getMethodBeginLineNo());
            ps.setString(8, dto.getLineHashId());
            ps.setString(9, "N");
            ps.setString(10, dto.getProcAgentId());
            ps.executeUpdate();
        } finally { cnnt.tryClose(ps); }
    }

    @Override
    public void updateVersion(BxtMethodDto dto) throws SQLException {
        // Rewrites the version-related values of one record. Six values are bound first and the
        // uid last, at position seven, so the SQL must place it after them. The delete flag is set
        // back to N, and a uid that matches nothing raises no error because the update count is
        // ignored.
        PreparedStatement ps = cnnt.getPreparedStatement(this,"updateVersion");
        try{
            ps.setInt(1, dto.getMethodVer());
            ps.setString(2, dto.getMethodRetDc());
            ps.setInt(3, dto.getMethodBeginLineNo());
            ps.setString(4, dto.getLineHashId());
            ps.setString(5, "N");
            ps.setString(6, dto.getProcAgentId());
            ps.setString(7, dto.getMethodUid());
            ps.executeUpdate();
        } finally { cnnt.tryClose(ps); }
    }
    
    @Override
    public int updateDelYn(String procAgentId, String delYn) throws SQLException {
        // Sets the given delete flag on the rows of one process agent. The flag is bound first and
        // the agent id second, and the count executeUpdate reports is logged and returned.
        PreparedStatement ps = cnnt.getPreparedStatement(this,"updateDelYn");
        int count = 0; try{
            ps.setString(1, delYn);
            ps.setString(2, procAgentId);
            count = ps.executeUpdate();
            logger.info("Deleted BXT_METHOD Row Count : {} ", count );
        } finally { cnnt.tryClose(ps); }
        return count;
    }
    
    @Override
    public int updatePrepared(String procAgentId) throws SQLException {
        // Runs the "updatePrepared" statement for one agent id and returns the affected row count,
        // which is also logged at info level.
        PreparedStatement ps = cnnt.getPreparedStatement(this,"updatePrepared");
        int count = 0; try{
            ps.setString(1, procAgentId);
            count = ps.executeUpdate();
            logger.info("Prepared BXT_METHOD Row Count : {} ", count );
        } finally { cnnt.tryClose(ps); }
        return count;
    }
    
    @Override
    public int deletePrepared(String procAgentId) throws SQLException {
        // Runs the "deletePrepared" statement for one agent id and returns the affected count;
        // zero means no row matched.
        PreparedStatement ps = cnnt.getPreparedStatement(this,"deletePrepared");
        int count = 0; try{
            ps.setString(1, procAgentId);
            count = ps.executeUpdate();
            logger.info("Deleted BXT_METHOD Row Count : {} ", count );
        } finally { cnnt.tryClose(ps); }
        return count;
    }


    @Override
    public List<BxtMethodDto> selectByClassQn(String classQn) throws SQLException {
        PreparedStatement ps = cnnt.getPreparedStatement(this,"selectByClassQn");
        ResultSet rs = null;
        // Unlike the single-row lookups, a class with no methods gives an empty list rather than
        // null. Each row uses the same twelve-column mapping.
        List<BxtMethodDto> list = new ArrayList<BxtMethodDto>();
        try{
            ps.setString(1, classQn);
            rs = ps.executeQuery();
            while( rs.next() ) {
                BxtMethodDto dto = new BxtMethodDto();
                dto.setMethodUid(rs.getString(1));
                dto.setClassQn(rs.getString(2));
                dto.setMethodSg(rs.getString(3));
                dto.setMethodNm(rs.getString(4));
                dto.setMethodVer(rs.getInt(5));
                dto.setMethodRetDc(rs.getString(6));
                dto.setMethodBeginLineNo(rs.getInt(7));
                dto.setLineHashId(rs.getString(8));
                dto.setDelYn(rs.getString(9));
                dto.setProcAgentId(rs.getString(10));
                dto.setUpdtDttm(rs.getString(11));
                dto.setRegDttm(rs.getString(12));
                list.add(dto);
            }
        } finally { cnnt.tryClose(rs,ps); }
        return list;
    }
}
