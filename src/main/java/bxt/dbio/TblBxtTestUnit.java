/*
 * Writes one test unit record per insert call, binding twenty-one positional values from the dto
 * through a statement supplied by the shared JDBC handler, which also closes it.
 */
package bxt.dbio;

import bxt.dao.BxtTestUnitDao;
import bxt.dto.BxtTestUnitDto;
import bxt.jdbc.IDBHandler;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class TblBxtTestUnit implements BxtTestUnitDao {

    final IDBHandler cnnt;
    public TblBxtTestUnit(IDBHandler cnnt) {
        this.cnnt = cnnt;
    }
    
    @Override
    public String getNameSpace() { return NAME_SPACE_ID; }
    
    @Override
    public void insert(BxtTestUnitDto dto) throws SQLException {
        PreparedStatement ps = cnnt.getPreparedStatement(this,"insert");
        try{
            // Parameter order must match the insert statement's column list. Positions four and
            // six are bound as long, eleven as int and the rest as strings.
            ps.setString (1,    dto.getTestUnitUid());
            ps.setString (2,    dto.getParentTestUnitUid());
            ps.setString (3,    dto.getTestUnitNm());
            ps.setLong   (4,    dto.getNanoTime());
            ps.setString (5,    dto.getExceptionYn());
            ps.setLong   (6,    dto.getElapsedSec());
            ps.setString (7,    dto.getAgentId());
            ps.setString (8,    dto.getTestRcdUid());
            ps.setString (9,    dto.getExecCd());
            ps.setString (10,   dto.getMethodUid());
            ps.setInt    (11,   dto.getMethodVer());
            ps.setString (12,   dto.getExecUserId());
            ps.setString (13,   dto.getCst01FieldVal());
            ps.setString (14,   dto.getCst02FieldVal());
            ps.setString (15,   dto.getCst03FieldVal());
            ps.setString (16,   dto.getCst04FieldVal());
            ps.setString (17,   dto.getBaseDate());
            ps.setString (18,   dto.getLineHashId());
            ps.setString (19,   dto.getObjectHashId());
            // Position twenty is always the literal N rather than a dto value, so each new record
            // starts with that flag at N.
            ps.setString (20,   "N");
            ps.setString (21,   dto.getObjectRcdTrgYn());
            
            // No row count is returned; a failing insert surfaces as an SQLException.
            ps.executeUpdate();
        } finally { cnnt.tryClose(ps); }
    }
}
