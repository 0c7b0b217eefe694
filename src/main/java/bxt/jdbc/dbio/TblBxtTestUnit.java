/*
 * Copies BxtTestUnitDto values into JDBC statement parameters, and back out of result-set columns,
 * by fixed position for the TBXT_TEST_UNIT table. One eagerly created object serves all callers
 * through instance(). assignInsert and assignUpdate each bind 43 parameters and return the
 * statement they were given. assignSelectOut fills a DTO from columns 1 to 43. These methods only
 * bind and read values; they run no SQL. The placeholder and column order of the statements they
 * are used with must match these indices exactly.
 */
package bxt.jdbc.dbio;

import bxt.jdbc.dao.BxtTestUnitDao;
import bxt.jdbc.dto.BxtTestUnitDto;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 
 * JDBC 데이터 접근 객체로 행위를 외부화 하기 위한 구현체이다.<br>
 * 
 * TBXT_TEST_UNIT 테이블.
 *
 */	
public class TblBxtTestUnit extends AbstractDbio<BxtTestUnitDto> implements BxtTestUnitDao{
	
	/**
	 * Created once during class initialization, which the JVM performs thread-safely, so every
	 * instance() call returns this same object.
	 */
	private static final TblBxtTestUnit instance = new TblBxtTestUnit();
	
	/**
	 * Private, so instance() is the only way to obtain one.
	 */
	private TblBxtTestUnit(){
	}
	
	public static TblBxtTestUnit instance(){
		return instance;
	}

	@Override
	public String getNameSpace(){
		return NAME_SPACE_ID; 
	}	

	/**
	 * Indices follow the insert's placeholder order: the UID at 1, strings through 16, mixed long
	 * and string columns from 17 to 40, and three ints at 41–43. Moving a line without changing
	 * the statement in step writes values into the wrong columns, or fails on a type mismatch.
	 */
	@Override
	public PreparedStatement assignInsert(BxtTestUnitDto dto, PreparedStatement pstmt) throws SQLException{
		pstmt.setString(1, dto.getTestUnitUid());
		pstmt.setString(2, dto.getCallerTestUnitUid());
		pstmt.setString(3, dto.getTestUnitNm());
		pstmt.setString(4, dto.getRootTestUnitUid());
		pstmt.setString(5, dto.getResultCd());
		pstmt.setString(6, dto.getObjectHashId());
		pstmt.setString(7, dto.getObjectRcdTrgYn());
		pstmt.setString(8, dto.getLineHashId());
		pstmt.setString(9, dto.getExceptionTestUnitUid());
		pstmt.setString(10, dto.getSysId());
		pstmt.setString(11, dto.getClassId());

		pstmt.setString(12, dto.getMethodId());
		pstmt.setString(13, dto.getMethodVerHashId());
		pstmt.setString(14, dto.getCallerClassId());
		pstmt.setString(15, dto.getCallerMethodId());
		pstmt.setString(16, dto.getCallerMethodVerHashId());

		// setLong and setInt take primitive values, so these columns are never bound as SQL NULL
		// from here.
		pstmt.setLong(17, dto.getCallerLineNo());
		pstmt.setLong(18, dto.getMethodCallCnt());
		pstmt.setString(19, dto.getCst01FieldVal());
		pstmt.setString(20, dto.getCst02FieldVal());
		pstmt.setString(21, dto.getCst03FieldVal());
		pstmt.setString(22, dto.getCst04FieldVal());
		pstmt.setString(23, dto.getBaseDate());
		pstmt.setString(24, dto.getBeginDttm());
		pstmt.setString(25, dto.getEndDttm());
		pstmt.setLong(26, dto.getElapsedSec());
		pstmt.setLong(27, dto.getUnitElapsedSec());
		pstmt.setLong(28, dto.getMinElapsedSec());
		pstmt.setLong(29, dto.getMaxElapsedSec());
		pstmt.setLong(30, dto.getNanoTime());
		pstmt.setString(31, dto.getStatsProcYn());
		pstmt.setString(32, dto.getAgentId());	
		pstmt.setString(33, dto.getProcId());
		pstmt.setString(34, dto.getThreadNm());
		pstmt.setString(35, dto.getAgentCd());
		
		pstmt.setLong(36, dto.getNrmProcCnt());
		pstmt.setLong(37, dto.getErrProcCnt());
		pstmt.setLong(38, dto.getRecursProcCnt());		
		pstmt.setLong(39, dto.getUnitSeq());	
		pstmt.setLong(40, dto.getCpuElapsedMillis());
		pstmt.setInt(41, dto.getMaxCallDepth());
		pstmt.setInt(42, dto.getTotUnitCnt());
		pstmt.setInt(43, dto.getTotCallCnt());
		
		return pstmt;
	}
	
	/**
	 * Binds the same 43 values as assignInsert, but insert positions 2–39 move down by one to
	 * 1–38, the UID takes 39, and 40–43 keep the insert's indices. For example, ResultCd is 4 here
	 * and 5 on insert, while CpuElapsedMillis is 40 in both.
	 */
	@Override
	public PreparedStatement assignUpdate(BxtTestUnitDto dto, PreparedStatement pstmt) throws SQLException{
		pstmt.setString(1, dto.getCallerTestUnitUid());
		pstmt.setString(2, dto.getTestUnitNm());
		pstmt.setString(3, dto.getRootTestUnitUid());
		pstmt.setString(4, dto.getResultCd());
		pstmt.setString(5, dto.getObjectHashId());
		pstmt.setString(6, dto.getObjectRcdTrgYn());
		pstmt.setString(7, dto.getLineHashId());
		pstmt.setString(8, dto.getExceptionTestUnitUid());
		pstmt.setString(9, dto.getSysId());
		pstmt.setString(10, dto.getClassId());

		pstmt.setString(11, dto.getMethodId());
		pstmt.setString(12, dto.getMethodVerHashId());
		pstmt.setString(13, dto.getCallerClassId());
		pstmt.setString(14, dto.getCallerMethodId());
		pstmt.setString(15, dto.getCallerMethodVerHashId());

		pstmt.setLong(16, dto.getCallerLineNo());
		pstmt.setLong(17, dto.getMethodCallCnt());
		pstmt.setString(18, dto.getCst01FieldVal());
		pstmt.setString(19, dto.getCst02FieldVal());
		pstmt.setString(20, dto.getCst03FieldVal());
		pstmt.setString(21, dto.getCst04FieldVal());
		pstmt.setString(22, dto.getBaseDate());
		pstmt.setString(23, dto.getBeginDttm());
		pstmt.setString(24, dto.getEndDttm());
		pstmt.setLong(25, dto.getElapsedSec());
		pstmt.setLong(26, dto.getUnitElapsedSec());
		pstmt.setLong(27, dto.getMinElapsedSec());
		pstmt.setLong(28, dto.getMaxElapsedSec());
		pstmt.setLong(29, dto.getNanoTime());
		pstmt.setString(30, dto.getStatsProcYn());
		pstmt.setString(31, dto.getAgentId());	
		pstmt.setString(32, dto.getProcId());
		pstmt.setString(33, dto.getThreadNm());
		pstmt.setString(34, dto.getAgentCd());
		
		pstmt.setLong(35, dto.getNrmProcCnt());
		pstmt.setLong(36, dto.getErrProcCnt());
		pstmt.setLong(37, dto.getRecursProcCnt());		
		pstmt.setLong(38, dto.getUnitSeq());		
		// The UID sits between UnitSeq and CpuElapsedMillis. The update statement's placeholder at
		// this index must be the UID.
		pstmt.setString(39, dto.getTestUnitUid());
		pstmt.setLong(40, dto.getCpuElapsedMillis());
		pstmt.setInt(41, dto.getMaxCallDepth());
		pstmt.setInt(42, dto.getTotUnitCnt());
		pstmt.setInt(43, dto.getTotCallCnt());
		return pstmt;
	}
	
	/**
	 * Reads columns in the insert's order into the given DTO and returns that same DTO, so the
	 * query's select list must follow that order.
	 */
	@Override
	public BxtTestUnitDto assignSelectOut(ResultSet rset, BxtTestUnitDto dto) throws SQLException{
		dto.setTestUnitUid(rset.getString(1));
		dto.setCallerTestUnitUid(rset.getString(2));
		dto.setTestUnitNm(rset.getString(3));
		dto.setRootTestUnitUid(rset.getString(4));
		dto.setResultCd(rset.getString(5));
		dto.setObjectHashId(rset.getString(6));
		dto.setObjectRcdTrgYn(rset.getString(7));
		dto.setLineHashId(rset.getString(8));
		dto.setExceptionTestUnitUid(rset.getString(9));
		dto.setSysId(rset.getString(10));	
		dto.setClassId(rset.getString(11));
		dto.setMethodId(rset.getString(12));
		dto.setMethodVerHashId(rset.getString(13));
		dto.setCallerClassId(rset.getString(14));
		dto.setCallerMethodId(rset.getString(15));
		dto.setCallerMethodVerHashId(rset.getString(16));
		
		// Per JDBC, getLong and getInt return 0 for SQL NULL, so an empty numeric column becomes 0
		// in the DTO. String columns come back as null.
		dto.setCallerLineNo(rset.getLong(17));
		dto.setMethodCallCnt(rset.getLong(18));
		dto.setCst01FieldVal(rset.getString(19));
		dto.setCst02FieldVal(rset.getString(20));
		dto.setCst03FieldVal(rset.getString(21));
		dto.setCst04FieldVal(rset.getString(22));
		dto.setBaseDate(rset.getString(23));
		dto.setBeginDttm(rset.getString(24));
		dto.setEndDttm(rset.getString(25));
		dto.setElapsedSec(rset.getLong(26));
		dto.setUnitElapsedSec(rset.getLong(27));
		dto.setMinElapsedSec(rset.getLong(28));
		dto.setMaxElapsedSec(rset.getLong(29));
		dto.setNanoTime(rset.getLong(30));
		dto.setStatsProcYn(rset.getString(31));
		dto.setAgentId(rset.getString(32));
		dto.setProcId(rset.getString(33));
		
		dto.setThreadNm(rset.getString(34));
		dto.setAgentCd(rset.getString(35));
		
		
		dto.setNrmProcCnt(rset.getLong(36));
		dto.setErrProcCnt(rset.getLong(37));
		dto.setRecursProcCnt(rset.getLong(38));
		dto.setUnitSeq(rset.getLong(39));
		
		dto.setCpuElapsedMillis(rset.getLong(40));
		dto.setMaxCallDepth(rset.getInt(41));
		dto.setTotUnitCnt(rset.getInt(42));
		dto.setTotCallCnt(rset.getInt(43));
		
		return dto;
	}
	
	/**
	 * Returns a new empty DTO on each call, unlike instance(), which always returns the shared
	 * object.
	 */
	@Override
	public BxtTestUnitDto newInstanceSelect(){
		return new BxtTestUnitDto();
	}
}
