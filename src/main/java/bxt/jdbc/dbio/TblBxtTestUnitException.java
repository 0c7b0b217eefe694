/*
 * Binds and reads BxtTestUnitExceptionDto values by position for the TBXT_TEST_UNIT_EXCEPTION
 * table through one eagerly created shared instance. The insert binds eight parameters, the update
 * binds seven, and a select reads seven columns.
 */
package bxt.jdbc.dbio;

import bxt.jdbc.dao.BxtTestUnitExceptionDao;
import bxt.jdbc.dto.BxtTestUnitExceptionDto;
import bxt.utils.DateTimeUtils;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 
 * JDBC 데이터 접근 객체로 행위를 외부화 하기 위한 구현체이다.<br>
 * 
 * TBXT_TEST_UNIT_EXCEPTION 테이블.
 *
 */	
public class TblBxtTestUnitException extends AbstractDbio<BxtTestUnitExceptionDto> implements BxtTestUnitExceptionDao{
	
	private static final TblBxtTestUnitException instance = new TblBxtTestUnitException();
	
	private TblBxtTestUnitException(){
	}
	
	public static TblBxtTestUnitException instance(){
		return instance;
	}

	@Override
	public String getNameSpace(){
		return NAME_SPACE_ID; 
	}	

	@Override
	public PreparedStatement assignInsert(BxtTestUnitExceptionDto dto, PreparedStatement pstmt) throws SQLException{
		pstmt.setString(1, dto.getTestUnitUid());
		pstmt.setString(2, dto.getSysId());
		pstmt.setString(3, dto.getExceptionQn());
		pstmt.setString(4, dto.getExceptionMsg());
		pstmt.setString(5, dto.getCatchYn());
		pstmt.setBytes(6, dto.getObjectData());
		pstmt.setString(7, dto.getBaseDate());
		
		// The eighth value does not come from the DTO. It is whatever DateTimeUtils returns at
		// bind time, so binding the same DTO twice can store different values. assignSelectOut
		// never reads this column back.
		pstmt.setString(8, DateTimeUtils.instance().getUIDateFormat());
		return pstmt;
	}
	
	@Override
	public PreparedStatement assignUpdate(BxtTestUnitExceptionDto dto, PreparedStatement pstmt) throws SQLException{
		pstmt.setString(1, dto.getExceptionQn());
		pstmt.setString(2, dto.getExceptionMsg());
		pstmt.setString(3, dto.getCatchYn());
		pstmt.setBytes(4, dto.getObjectData());
		pstmt.setString(5, dto.getBaseDate());
		// The two row keys, TestUnitUid and SysId, come last at 6 and 7, after the five changed
		// fields. The update binds no timestamp.
		pstmt.setString(6, dto.getTestUnitUid());
		
		pstmt.setString(7, dto.getSysId());
		return pstmt;
	}
	
	@Override
	public BxtTestUnitExceptionDto assignSelectOut(ResultSet rset, BxtTestUnitExceptionDto dto) throws SQLException{
		dto.setTestUnitUid(rset.getString(1));
		dto.setSysId(rset.getString(2));
		dto.setExceptionQn(rset.getString(3));
		dto.setExceptionMsg(rset.getString(4));
		dto.setCatchYn(rset.getString(5));
		// getBytes returns null for a SQL NULL, so an empty payload column leaves ObjectData null.
		dto.setObjectData(rset.getBytes(6));
		dto.setBaseDate(rset.getString(7));
		return dto;
	}
	
	@Override
	public BxtTestUnitExceptionDto newInstanceSelect(){
		return new BxtTestUnitExceptionDto();
	}
}
