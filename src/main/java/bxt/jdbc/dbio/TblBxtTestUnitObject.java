/*
 * Binds and reads BxtTestUnitObjectDto values by position for the TBXT_TEST_UNIT_OBJECT table
 * through one eagerly created shared instance. The update addresses a row by four values: SysId,
 * TestUnitUid, ObjectCd and the int ObjectSeq. The object payload is bound and read as raw bytes.
 */
package bxt.jdbc.dbio;

import bxt.jdbc.dao.BxtTestUnitObjectDao;
import bxt.jdbc.dto.BxtTestUnitObjectDto;
import bxt.utils.DateTimeUtils;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 
 * JDBC 데이터 접근 객체로 행위를 외부화 하기 위한 구현체이다.<br>
 * 
 * TBXT_TEST_UNIT_OBJECT 테이블.
 *
 */	
public class TblBxtTestUnitObject extends AbstractDbio<BxtTestUnitObjectDto> implements BxtTestUnitObjectDao{
	
	private static final TblBxtTestUnitObject instance = new TblBxtTestUnitObject();
	
	private TblBxtTestUnitObject(){
	}
	
	public static TblBxtTestUnitObject instance(){
		return instance;
	}

	@Override
	public String getNameSpace(){
		return NAME_SPACE_ID; 
	}	

	@Override
	public PreparedStatement assignInsert(BxtTestUnitObjectDto dto, PreparedStatement pstmt) throws SQLException{
		pstmt.setString(1, dto.getTestUnitUid());
		pstmt.setString(2, dto.getObjectCd());
		pstmt.setInt(3, dto.getObjectSeq());
		pstmt.setString(4, dto.getSysId());
		pstmt.setString(5, dto.getObjectQn());
		pstmt.setString(6, dto.getSizeExceedYn());
		pstmt.setBytes(7, dto.getObjectData());
		pstmt.setString(8, dto.getBaseDate());
		
		// The ninth value comes from DateTimeUtils at bind time, not from the DTO.
		pstmt.setString(9, DateTimeUtils.instance().getUIDateFormat());
		return pstmt;
	}
	
	@Override
	public PreparedStatement assignUpdate(BxtTestUnitObjectDto dto, PreparedStatement pstmt) throws SQLException{
		pstmt.setString(1, dto.getObjectQn());
		pstmt.setString(2, dto.getSizeExceedYn());
		pstmt.setBytes(3, dto.getObjectData());
		pstmt.setString(4, dto.getBaseDate());
		
		// Unlike the other update methods in this package, this one also rebinds a timestamp, at
		// position 5, between the changed fields and the keys.
		pstmt.setString(5, DateTimeUtils.instance().getUIDateFormat());
		
		// The four key values follow with SysId first, whereas the insert puts TestUnitUid first.
		// The update statement's last four placeholders must use this same order.
		pstmt.setString(6, dto.getSysId());
		pstmt.setString(7, dto.getTestUnitUid());
		pstmt.setString(8, dto.getObjectCd());
		pstmt.setInt(9, dto.getObjectSeq());
		return pstmt;
	}
	
	@Override
	public BxtTestUnitObjectDto assignSelectOut(ResultSet rset, BxtTestUnitObjectDto dto) throws SQLException{
		dto.setTestUnitUid(rset.getString(1));
		dto.setObjectCd(rset.getString(2));
		dto.setObjectSeq(rset.getInt(3));
		dto.setSysId(rset.getString(4));
		dto.setObjectQn(rset.getString(5));
		dto.setSizeExceedYn(rset.getString(6));
		dto.setObjectData(rset.getBytes(7));
		dto.setBaseDate(rset.getString(8));
		// Column 9 goes into RegDttm. getBytes yields null, and getInt yields 0, for SQL NULL.
		dto.setRegDttm(rset.getString(9));
		return dto;
	}
	
	@Override
	public BxtTestUnitObjectDto newInstanceSelect(){
		return new BxtTestUnitObjectDto();
	}
}
