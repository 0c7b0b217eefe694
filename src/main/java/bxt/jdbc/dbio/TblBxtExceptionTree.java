/*
 * Binds and reads rows of exception-tree records for the generic paths in AbstractDbio, as one
 * eagerly created singleton. Each record is keyed by system id plus exception qualified name and
 * carries a parent exception name, the updating agent and timestamps. Parameter positions in the
 * assign methods must match the order of placeholders in the statements fetched for the insert,
 * update and merge ids.
 */
package bxt.jdbc.dbio;

import bxt.jdbc.dao.BxtExceptionTreeDao;
import bxt.jdbc.dto.BxtExceptionTreeDto;
import bxt.utils.DateTimeUtils;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class TblBxtExceptionTree extends AbstractDbio<BxtExceptionTreeDto> implements BxtExceptionTreeDao {

	/**
	 * Created when the class loads; the private constructor keeps this the only instance.
	 */
	private static final TblBxtExceptionTree instance = new TblBxtExceptionTree();

	private TblBxtExceptionTree() {
	}

	public static TblBxtExceptionTree instance() {
		return instance;
	}

	@Override
	public String getNameSpace() {

		// Resolves to the BxtExceptionTreeDao interface's qualified name, the namespace that
		// getPreparedStatement receives with this DAO.
		return NAME_SPACE_ID;
	}

	@Override
	public PreparedStatement assignMerge(BxtExceptionTreeDto dto, PreparedStatement ps) throws SQLException {

		// One timestamp is taken and reused, so every date placeholder in a merge gets the same
		// value.
		String dttm = DateTimeUtils.instance().getUIDateFormat();
		// Positions 1 to 5 carry the full record with the update time.
		ps.setString(1, dto.getSysId());
		ps.setString(2, dto.getExceptionQn());
		ps.setString(3, dto.getParentExceptionQn());
		ps.setString(4, dto.getUpdtAgentId());
		ps.setString(5, dttm);

		// Positions 6 and 7 repeat the key, system id and exception name.
		ps.setString(6, dto.getSysId());
		ps.setString(7, dto.getExceptionQn());

		// Positions 8 to 13 repeat the full record, with the same timestamp in both the update and
		// registration slots.
		ps.setString(8, dto.getSysId());
		ps.setString(9, dto.getExceptionQn());
		ps.setString(10, dto.getParentExceptionQn());
		ps.setString(11, dto.getUpdtAgentId());
		ps.setString(12, dttm);
		ps.setString(13, dttm);

		return ps;
	}

	@Override
	public PreparedStatement assignInsert(BxtExceptionTreeDto dto, PreparedStatement ps) throws SQLException {

		// An insert gives the same timestamp to both date placeholders, at positions 5 and 6.
		String dttm = DateTimeUtils.instance().getUIDateFormat();

		ps.setString(1, dto.getSysId());
		ps.setString(2, dto.getExceptionQn());
		ps.setString(3, dto.getParentExceptionQn());
		ps.setString(4, dto.getUpdtAgentId());
		ps.setString(5, dttm);
		ps.setString(6, dttm);

		return ps;
	}

	@Override
	public PreparedStatement assignUpdate(BxtExceptionTreeDto dto, PreparedStatement ps) throws SQLException {

		// The new values come first at positions 1 to 3 and the key last at positions 4 and 5.
		ps.setString(1, dto.getParentExceptionQn());
		ps.setString(2, dto.getUpdtAgentId());
		ps.setString(3, DateTimeUtils.instance().getUIDateFormat());
		ps.setString(4, dto.getSysId());
		ps.setString(5, dto.getExceptionQn());

		return ps;
	}

	@Override
	public BxtExceptionTreeDto assignSelectOut(ResultSet rs, BxtExceptionTreeDto dto) throws SQLException {

		// Reads seven columns by position, including an exception type code that none of the
		// assign methods bind.
		dto.setSysId(rs.getString(1));
		dto.setExceptionQn(rs.getString(2));
		dto.setParentExceptionQn(rs.getString(3));
		dto.setExceptionTypeCd(rs.getString(4));
		dto.setUpdtAgentId(rs.getString(5));
		dto.setUpdtDttm(rs.getString(6));
		dto.setRegDttm(rs.getString(7));
		return dto;
	}

	@Override
	public BxtExceptionTreeDto newInstanceSelect() {
		return new BxtExceptionTreeDto();
	}

}
