package bxt.jdbc;

import bxt.jdbc.connection.DBConnection;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * DB Connection Handling Interface
 */
public interface IDBHandler {

    /**
     * Get current thread connection
     */
    DBConnection getDBConnection();

    /**
     * try close closable instance
     */
    void tryClose(Object ... objs);
    
	/**
	 * Returns a statement for the query stored under the DAO's namespace and the given map id, on
	 * the current thread's connection.
	 */
	PreparedStatement getPreparedStatement(IDaoInstance daoInstance,String mapId) throws SQLException;
}
