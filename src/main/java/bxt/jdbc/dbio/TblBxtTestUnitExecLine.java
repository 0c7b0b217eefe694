/*
 * Binds and reads BxtTestUnitExecLineDto values by position for the TBXT_TEST_UNIT_EXEC_LINE table
 * through one eagerly created shared instance. The update addresses a row by TestUnitUid plus the
 * int Seq.
 */
package bxt.jdbc.dbio;

import bxt.jdbc.dao.BxtTestUnitExecLineDao;
import bxt.jdbc.dto.BxtTestUnitExecLineDto;
import bxt.utils.DateTimeUtils;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 
 * JDBC 데이터 접근 객체로 행위를 외부화 하기 위한 구현체이다.<br>
 * 
 * TBXT_TEST_UNIT_EXEC_LINE 테이블.
 *
 */
public class TblBxtTestUnitExecLine extends AbstractDbio<BxtTestUnitExecLineDto> implements BxtTestUnitExecLineDao{
	
	private static final TblBxtTestUnitExecLine instance = new TblBxtTestUnitExecLine();
	
	private TblBxtTestUnitExecLine(){
	}
	
	public static TblBxtTestUnitExecLine instance(){
		return instance;
	}

	@Override
	public String getNameSpace(){
		return NAME_SPACE_ID;
	}

	@Override
	public PreparedStatement assignInsert(BxtTestUnitExecLineDto dto, PreparedStatement pstmt) throws SQLException{
		pstmt.setString(1, dto.getTestUnitUid());
		pstmt.setInt(2, dto.getSeq());
		pstmt.setString(3, dto.getSysId());
		pstmt.setString(4, dto.getLineData());
		pstmt.setString(5, dto.getBaseDate());
		
		// Position 6 is filled from DateTimeUtils when the insert is bound, never from the DTO's
		// RegDttm.
		pstmt.setString(6, DateTimeUtils.instance().getUIDateFormat());
		return pstmt;
	}
	
	@Override
	public PreparedStatement assignUpdate(BxtTestUnitExecLineDto dto, PreparedStatement pstmt) throws SQLException{
		pstmt.setString(1, dto.getSysId());
		pstmt.setString(2, dto.getLineData());
		pstmt.setString(3, dto.getBaseDate());
		// TestUnitUid and Seq go last, at 4 and 5, after the three changed values. The update sets
		// no timestamp.
		pstmt.setString(4, dto.getTestUnitUid());
		pstmt.setInt(5, dto.getSeq());
		return pstmt;
	}
	
	@Override
	public BxtTestUnitExecLineDto assignSelectOut(ResultSet rset, BxtTestUnitExecLineDto dto) throws SQLException{
		dto.setTestUnitUid(rset.getString(1));
		dto.setSeq(rset.getInt(2));
		dto.setSysId(rset.getString(3));
		dto.setLineData(rset.getString(4));
		dto.setBaseDate(rset.getString(5));
		// Column 6 is read into RegDttm, a field the insert never takes from the DTO. getInt gives
		// Seq as 0 if column 2 is SQL NULL.
		dto.setRegDttm(rset.getString(6));
		return dto;
	}
	
	@Override
	public BxtTestUnitExecLineDto newInstanceSelect(){
		return new BxtTestUnitExecLineDto();
	}
}
