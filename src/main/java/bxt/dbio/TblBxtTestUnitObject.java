/*
 * Inserts one captured object row for a test unit, binding nine positional values through a
 * statement supplied by the shared JDBC handler, which closes it afterwards.
 */
package bxt.dbio;

import bxt.dao.BxtTestUnitObjectDao;
import bxt.dto.BxtTestUnitObjectDto;
import bxt.jdbc.IDBHandler;
import bxt.util.SerializationUtils;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class TblBxtTestUnitObject implements BxtTestUnitObjectDao {

    final IDBHandler cnnt;
    public TblBxtTestUnitObject(IDBHandler cnnt) {
        this.cnnt = cnnt;
    }
    
    @Override
    public String getNameSpace() { return NAME_SPACE_ID; }

    @Override
    public void insert(BxtTestUnitObjectDto dto) throws SQLException {
        PreparedStatement ps = cnnt.getPreparedStatement( this,"insert");
        try{
            ps.setString(1, dto.getTestUnitUid());
            ps.setString(2, dto.getObjectCd());
            ps.setInt   (3, dto.getObjectSeq());
            ps.setString(4, dto.getObjectQn());
            ps.setLong  (5, dto.getObjectMemSize());
            ps.setString(6, dto.getSizeExceedYn());
            ps.setLong  (7, dto.getObjectCmprSize());
            // The object payload is stored as bytes produced by SerializationUtils. Any exception
            // it throws escapes before executeUpdate, and the finally block still closes the
            // statement.
            ps.setBytes (8, SerializationUtils.instance().serialize(dto.getObjectData()));
            ps.setString(9, dto.getBaseDate());
            ps.executeUpdate();
        } finally { cnnt.tryClose(ps); }
    }
}
