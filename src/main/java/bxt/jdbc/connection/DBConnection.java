/*
 * Keeps one JDBC connection per instance, opened lazily from the handler's data source and reused
 * by getPreparedStatement, commit and rollback until close drops it. Callers are expected to open
 * through getConnection or getPreparedStatement first, then commit or roll back, then close.
 */
package bxt.jdbc.connection;

import bxt.jdbc.base.ADBHandler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 데이터소스에서 connection 을 한 번 얻어 close 전까지 재사용함
 */
public class DBConnection {
	final Logger logger = LoggerFactory.getLogger(this.getClass());
	final ADBHandler handler;
	Connection conn = null;
	
	public DBConnection(ADBHandler handler){
		this.handler = handler;
	}
	
	/**
	 * Only the first call, or the first after close, asks the data source for a connection, so
	 * every later statement shares one transaction.
	 */
	public Connection getConnection() throws SQLException{
		if(conn == null)
			conn = handler.getDataSource().getConnection();
		
		return conn;
	}
	
	/**
	 * The SQL text is looked up by namespace and map id through the handler.
	 */
	public PreparedStatement getPreparedStatement(String nameSpaceId, String mapId) throws SQLException{
		return getConnection().prepareStatement(handler.getQuery(nameSpaceId, mapId));
	}
	
	/**
	 * Any failure is swallowed, including calling close before a connection was opened, and conn
	 * is cleared so the next getConnection opens a fresh one.
	 */
	public void close(){
		try {
			conn.close();
		} catch (Throwable th) {
		} finally {
			conn = null;
		}
	}
	
	/**
	 * Fails rather than opening a connection, since there is nothing to commit; the log records
	 * pool active and idle counts.
	 */
	public void commit() throws SQLException{
		if(conn != null){
			logger.info("[COMMIT] {}, active:{}, idle:{}", new Object[]{conn, handler.getDataSource().getNumActive(), handler.getDataSource().getNumIdle()});
			conn.commit();
		} else{
			throw new SQLException("connection is null.");
		}
	}
	
	public void rollback() throws SQLException{
		if(conn != null){
			logger.info("[ROLLBACK] {}, active:{}, idle:{}", new Object[]{conn, handler.getDataSource().getNumActive(), handler.getDataSource().getNumIdle()});
			conn.rollback();
		} else{
			throw new SQLException("connection is null.");
		}
	}
}
