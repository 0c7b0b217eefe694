/*
 * Implements the DAO write paths once for every table class. Each path fetches a PreparedStatement
 * from the shared DbConnectionManager by this DAO and a default statement id, passing the dto's
 * getDynamic() value too when the dto is an AbstractDynamicDto. It then lets the subclass's assign
 * method bind parameters, executes, and closes the statement in a finally block. Subclasses supply
 * the column binding, the row mapping and the namespace.
 */
package bxt.jdbc.dbio;

import bxt.jdbc.dao.InterfaceDbio;
import bxt.jdbc.dto.AbstractDynamicDto;
import bxt.jdbc.manager.db.impl.DbConnectionManager;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractDbio<T> implements InterfaceDbio<T> {

	/**
	 * One connection manager singleton is shared by every DAO subclass; every statement and result
	 * set here is obtained from it and closed through it.
	 */
	protected final DbConnectionManager cnnt = DbConnectionManager.instance();

	/**
	 * Rows sent per executeBatch in the list methods. It must be nonzero, because the list methods
	 * take the running count modulo this value.
	 */
	private int batchCount = 1000;

	@Override
	public void setBatchCount(int b) {
		this.batchCount = b;
	}

	@Override
	public int getBatchCount() {
		return batchCount;
	}

	@Override
	public int insert(T dto) throws SQLException {

		PreparedStatement ps;

		// A dynamic dto passes its getDynamic() value with the statement id, so the statement
		// fetched can depend on that dto.
		if (dto instanceof AbstractDynamicDto) {
			ps = cnnt.getPreparedStatement(this, getDefaultInsertMapId(), ((AbstractDynamicDto) dto).getDynamic());
		} else {
			ps = cnnt.getPreparedStatement(this, getDefaultInsertMapId());
		}

		// The statement is closed in finally even when binding or executeUpdate throws; the
		// returned int is the JDBC update count.
		try {
			return assignInsert(dto, ps).executeUpdate();
		} finally {
			cnnt.tryClose(ps);
		}
	}

	@Override
	public int update(T dto) throws SQLException {

		PreparedStatement ps;

		if (dto instanceof AbstractDynamicDto) {
			ps = cnnt.getPreparedStatement(this, getDefaultUpdateMapId(), ((AbstractDynamicDto) dto).getDynamic());
		} else {
			ps = cnnt.getPreparedStatement(this, getDefaultUpdateMapId());
		}

		try {
			return assignUpdate(dto, ps).executeUpdate();
		} finally {
			cnnt.tryClose(ps);
		}
	}

	@Override
	public int insert(List<T> dtoList) throws SQLException {

		PreparedStatement ps = null;
		int insertCnt = 0;
		int remainCnt = 0;
		// With the default of 1000 and 2500 dtos, executeBatch runs after the 1000th and 2000th
		// addBatch, and once more after the loop for the remaining 500.
		int batchCnt = getBatchCount();
		try {
			if (dtoList.size() > 0) {

				for (T dto : dtoList) {

					// The statement is prepared once, from the first dto, and reused for the whole
					// list, so a later dynamic dto's getDynamic() value is never consulted.
					if (ps == null) {
						if (dto instanceof AbstractDynamicDto) {
							ps = cnnt.getPreparedStatement(this, getDefaultInsertMapId(),
									((AbstractDynamicDto) dto).getDynamic());
						} else {
							ps = cnnt.getPreparedStatement(this, getDefaultInsertMapId());
						}
					}

					assignInsert(dto, ps).addBatch();
					insertCnt++;
					remainCnt++;

					// After a flush remainCnt goes back to 0, so the final executeBatch after the
					// loop runs only when rows were added since the last flush.
					if (insertCnt % batchCnt == 0) {
						ps.executeBatch();
						remainCnt = 0;
					}
				}

				if (remainCnt > 0) {
					ps.executeBatch();
				}
			}
		} finally {
			cnnt.tryClose(ps);
		}
		// Returns how many dtos were added to batches, not the counts reported by executeBatch; an
		// empty list returns 0 without preparing any statement.
		return insertCnt;
	}

	@Override
	public int update(List<T> dtoList) throws SQLException {

		// Same batching as the list insert, using the update statement id and assignUpdate.
		PreparedStatement ps = null;
		int updateCnt = 0;
		int remainCnt = 0;
		int batchCnt = getBatchCount();
		try {
			if (dtoList.size() > 0) {

				for (T dto : dtoList) {

					if (ps == null) {
						if (dto instanceof AbstractDynamicDto) {
							ps = cnnt.getPreparedStatement(this, getDefaultUpdateMapId(),
									((AbstractDynamicDto) dto).getDynamic());
						} else {
							ps = cnnt.getPreparedStatement(this, getDefaultUpdateMapId());
						}
					}

					assignUpdate(dto, ps).addBatch();
					updateCnt++;
					remainCnt++;

					if (updateCnt % batchCnt == 0) {
						ps.executeBatch();
						remainCnt = 0;
					}
				}

				if (remainCnt > 0) {
					ps.executeBatch();
				}

			}
		} finally {
			cnnt.tryClose(ps);
		}
		return updateCnt;
	}

	/**
	 * Runs an already bound statement and maps only its first row; it returns null when the query
	 * returns no rows. Only the result set is closed here, so the statement stays with the caller.
	 */
	public T select(PreparedStatement ps) throws SQLException {

		ResultSet rs = null;

		try {
			rs = ps.executeQuery();

			if (!rs.next()) {
				return null;
			}
			return assignSelectOut(rs, newInstanceSelect());
		} finally {
			cnnt.tryClose(rs);
		}
	}

	/**
	 * Maps every row in order into a new instance each; a query with no rows gives an empty list,
	 * never null. As in select, the caller keeps and closes the statement.
	 */
	public List<T> selectList(PreparedStatement ps) throws SQLException {

		ResultSet rs = null;
		List<T> dtoList = new ArrayList<T>();

		try {
			rs = ps.executeQuery();

			while (rs.next()) {
				dtoList.add(assignSelectOut(rs, newInstanceSelect()));
			}
			return dtoList;

		} finally {
			cnnt.tryClose(rs);
		}
	}

	/**
	 * Single-row merge in the same pattern as insert; the shown subclass binds the parameters for
	 * it in assignMerge.
	 */
	@Override
	public int merge(T dto) throws SQLException {

		PreparedStatement ps;

		if (dto instanceof AbstractDynamicDto) {
			ps = cnnt.getPreparedStatement(this, getDefaultMergeMapId(), ((AbstractDynamicDto) dto).getDynamic());
		} else {
			ps = cnnt.getPreparedStatement(this, getDefaultMergeMapId());
		}

		try {
			return assignMerge(dto, ps).executeUpdate();
		} finally {
			cnnt.tryClose(ps);
		}
	}

	/**
	 * The select and merge binders bind nothing by default and hand the statement back, so a
	 * subclass whose statement has parameters must override them.
	 */
	@Override
	public PreparedStatement assignSelect(T dto, PreparedStatement ps) throws SQLException {
		return ps;
	}

	@Override
	public PreparedStatement assignMerge(T dto, PreparedStatement ps) throws SQLException {
		return ps;
	}

	/**
	 * These ids are passed to getPreparedStatement together with this DAO, and a subclass can
	 * override them to pick other statements.
	 */
	@Override
	public String getDefaultInsertMapId() {
		return "insert";
	}

	@Override
	public String getDefaultSelectMapId() {
		return "select";
	}

	@Override
	public String getDefaultUpdateMapId() {
		return "update";
	}

	@Override
	public String getDefaultMergeMapId() {
		return "merge";
	}

}
