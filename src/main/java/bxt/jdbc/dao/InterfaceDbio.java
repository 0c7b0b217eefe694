/*
 * Declares a generic DAO contract for a row type T. It holds a batch size and default statement
 * ids. Its assign methods bind a dto's values onto a PreparedStatement and return that statement
 * so a call such as executeUpdate can follow. It also covers single and list insert and update, a
 * single merge, and turning a ResultSet row back into a T.
 */
package bxt.jdbc.dao;

import bxt.jdbc.constants.InterfaceDaoInstance;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public interface InterfaceDbio<T> extends InterfaceDaoInstance {

	public void setBatchCount(int b);

	public int getBatchCount();

	public String getDefaultInsertMapId();

	public String getDefaultSelectMapId();

	public String getDefaultUpdateMapId();

	public String getDefaultMergeMapId();

	public PreparedStatement assignInsert(T dto, PreparedStatement ps) throws SQLException;

	public PreparedStatement assignSelect(T dto, PreparedStatement ps) throws SQLException;

	public PreparedStatement assignUpdate(T dto, PreparedStatement ps) throws SQLException;

	public PreparedStatement assignMerge(T dto, PreparedStatement ps) throws SQLException;

	public int insert(T dto) throws SQLException;

	public int update(T dto) throws SQLException;

	public int merge(T dto) throws SQLException;

	public int insert(List<T> dtoList) throws SQLException;

	public int update(List<T> dtoList) throws SQLException;

	/**
	 * Fills the given instance o from the current row of rs and returns it; newInstanceSelect
	 * supplies that empty instance.
	 */
	public T assignSelectOut(ResultSet rs, T o) throws SQLException;

	public T newInstanceSelect();
}
