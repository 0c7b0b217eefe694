/*
 * Reads every row returned by the "selectAll" statement into custom field DTOs. The constructor
 * stores a JDBC handler that supplies prepared statements, keyed by this object and a statement
 * name, and closes them afterwards. getNameSpace exposes the namespace constant the handler can
 * use to find the statement.
 */
package bxt.dbio;

import bxt.dao.BxtCustomFieldDao;
import bxt.dto.BxtCustomFieldDto;
import bxt.jdbc.IDBHandler;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TblBxtCustomField implements BxtCustomFieldDao {

    final IDBHandler cnnt;
    public TblBxtCustomField(IDBHandler cnnt) {
        this.cnnt = cnnt;
    }
    
    @Override
    public String getNameSpace() { return NAME_SPACE_ID; }
    
    @Override
    public List<BxtCustomFieldDto> selectAll() throws SQLException {
        // Columns are read by position, one through eight, so the statement's select list must
        // keep this order. An empty result gives an empty list, never null.
        List<BxtCustomFieldDto> dtoList = new ArrayList<BxtCustomFieldDto>();
        PreparedStatement ps = cnnt.getPreparedStatement(this,"selectAll");
        ResultSet rs = null;try {
            rs = ps.executeQuery();
            while(rs.next()) {
                BxtCustomFieldDto dto = new BxtCustomFieldDto();
                dto.setObjectSeq(rs.getInt(1));
                dto.setFieldNm(rs.getString(2));
                dto.setRcdYn(rs.getString(3));
                dto.setSearchUseYn(rs.getString(4));
                dto.setDbFieldNm(rs.getString(5));
                dto.setUiFieldKorNm(rs.getString(6));
                dto.setUiFieldExprCd(rs.getString(7));
                dto.setDataFormat(rs.getString(8));
                dtoList.add(dto);
            }
        } finally { cnnt.tryClose(rs,ps); }
        return dtoList;
    }

}
