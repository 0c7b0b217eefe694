/*
 * Reads and writes agent rows over JDBC for BxtAgentListDao. Each method asks the shared
 * IDBHandler for a prepared statement by this DAO's namespace and a statement id, binds parameters
 * by position, executes it, and copies columns by index into a BxtAgentListDto. The statement and
 * any result set are handed back to tryClose in a finally block, so they are released even when
 * binding or execution throws. Column and parameter positions here must match the statement text
 * the handler supplies for each id.
 */
package bxt.dbio;

import bxt.dao.BxtAgentListDao;
import bxt.dto.BxtAgentListDto;
import bxt.jdbc.IDBHandler;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TblBxtAgentList implements BxtAgentListDao {

	final Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * Source of the prepared statements and the place they are closed; it is set once and shared
	 * by every call on this instance.
	 */
	final IDBHandler cnnt;

	public TblBxtAgentList(IDBHandler cnnt) {

		this.cnnt = cnnt;
	}

	@Override
	public String getNameSpace() {

		return NAME_SPACE_ID;
	}

	@Override
	public BxtAgentListDto select(String agentId) throws SQLException {

		// Reads the first matching row only and maps eight columns, the last being the recording
		// flag.
		PreparedStatement ps = cnnt.getPreparedStatement(this, "select");
		ResultSet rs = null;
		try {
			ps.setString(1, agentId);
			rs = ps.executeQuery();
			// A missing agent gives null rather than an exception, so callers must check for null.
			if (!rs.next())
				return null;

			BxtAgentListDto dto = new BxtAgentListDto();

			dto.setAgentId(rs.getString(1));
			dto.setHostIp(rs.getString(2));
			dto.setHostPortNo(rs.getInt(3));
			dto.setApAgentGrpId(rs.getString(4));
			dto.setAgentStatusCd(rs.getString(5));
			dto.setUpdtDttm(rs.getString(6));
			dto.setProcId(rs.getString(7));
			dto.setRcdYn(rs.getString(8));

			return dto;
		} finally {

			// Runs even on an early return or an exception; if executeQuery threw, rs is still
			// null when passed here.
			cnnt.tryClose(rs, ps);
		}
	}

	@Override
	public BxtAgentListDto selectLock(String agentId) throws SQLException {

		// Uses its own statement id but fills only the first seven columns, so rcdYn stays at the
		// DTO's default.
		PreparedStatement ps = cnnt.getPreparedStatement(this, "selectLock");
		ResultSet rs = null;
		try {
			ps.setString(1, agentId);
			rs = ps.executeQuery();
			if (!rs.next())
				return null;

			BxtAgentListDto dto = new BxtAgentListDto();

			dto.setAgentId(rs.getString(1));
			dto.setHostIp(rs.getString(2));
			dto.setHostPortNo(rs.getInt(3));
			dto.setApAgentGrpId(rs.getString(4));
			dto.setAgentStatusCd(rs.getString(5));
			dto.setUpdtDttm(rs.getString(6));
			dto.setProcId(rs.getString(7));

			return dto;
		} finally {

			cnnt.tryClose(rs, ps);
		}
	}

	@Override
	public List<BxtAgentListDto> selectAll() throws SQLException {

		PreparedStatement ps = cnnt.getPreparedStatement(this, "selectAll");
		ResultSet rs = null;
		// Created before the query runs, so a table with no rows yields an empty list, never null.
		List<BxtAgentListDto> dtoList = new ArrayList<BxtAgentListDto>();
		try {
			rs = ps.executeQuery();
			while (rs.next()) {

				BxtAgentListDto dto = new BxtAgentListDto();

				dto.setAgentId(rs.getString(1));
				dto.setHostIp(rs.getString(2));
				dto.setHostPortNo(rs.getInt(3));
				dto.setApAgentGrpId(rs.getString(4));
				dto.setAgentStatusCd(rs.getString(5));
				dto.setUpdtDttm(rs.getString(6));
				dto.setProcId(rs.getString(7));

				dtoList.add(dto);
			}
		} finally {

			cnnt.tryClose(rs, ps);
		}
		return dtoList;
	}

	@Override
	public void insert(BxtAgentListDto dto) throws SQLException {

		PreparedStatement ps = cnnt.getPreparedStatement(this, "insert");
		try {
			// Binds six values in order; the update timestamp is not passed as a parameter.
			ps.setString(1, dto.getAgentId());
			ps.setString(2, dto.getHostIp());
			ps.setInt(3, dto.getHostPortNo());
			ps.setString(4, dto.getApAgentGrpId());
			ps.setString(5, dto.getAgentStatusCd());
			ps.setString(6, dto.getProcId());

			ps.executeUpdate();

		} finally {
			cnnt.tryClose(ps);
		}
	}

	@Override
	public void update(BxtAgentListDto dto) throws SQLException {

		PreparedStatement ps = cnnt.getPreparedStatement(this, "update");
		try {
			// Positions 1 to 5 are the new values and position 6 is the agent key, so the order
			// here must follow the placeholders in the update statement.
			ps.setString(1, dto.getHostIp());
			ps.setInt(2, dto.getHostPortNo());
			ps.setString(3, dto.getApAgentGrpId());
			ps.setString(4, dto.getAgentStatusCd());
			ps.setString(5, dto.getProcId());
			// where
			ps.setString(6, dto.getAgentId());

			ps.executeUpdate();

		} finally {
			cnnt.tryClose(ps);
		}
	}

}
