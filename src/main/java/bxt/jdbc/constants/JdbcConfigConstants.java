/*
 * Names the configuration keys for database connections: a "jdbc." key prefix, the url, username
 * and password keys, the pool setting names for relational databases with default values for some
 * of them, and MongoDB client option names.
 */
package bxt.jdbc.constants;

public interface JdbcConfigConstants {

	public static final String JDBC_PROPERTY_DOMAIN = "jdbc.";

	interface JDBC_COMMON_PROPERTY {

		String url = "url";
		String username = "username";
		String password = "password";
	}

	/**
	 * Lists 22 pool setting names. DEFAULT_RDB_PROPERTY_VALUES covers only 16 of them, so
	 * validationQuery, defaultTransactionIsolation, connectionInitSqls, poolPreparedStatements,
	 * maxOpenPreparedStatements and accessToUnderlyingConnectionAllowed get no default here.
	 */
	public static final String[] RDB_COMMON_PROPERTIES = new String[] { "initialSize", "maxActive", "maxWait",
			"maxIdle", "minIdle", "testOnBorrow", "testOnReturn", "validationQuery", "testWhileIdle",
			"timeBetweenEvictionRunsMillis", "minEvictableIdleTimeMillis", "numTestsPerEvictionRun",
			"removeAbandonedTimeout", "removeAbandoned", "logAbandoned", "defaultAutoCommit", "defaultReadOnly",
			"defaultTransactionIsolation", "connectionInitSqls", "poolPreparedStatements", "maxOpenPreparedStatements",
			"accessToUnderlyingConnectionAllowed" };

	/**
	 * Each row is a {name, value} pair, and the value is kept as text even for numbers and
	 * booleans, for example {"maxWait", "10000"}.
	 */
	public static final String[][] DEFAULT_RDB_PROPERTY_VALUES = new String[][] { { "initialSize", "3" },
			{ "maxActive", "10" }, { "maxWait", "10000" }, { "maxIdle", "10" }, { "minIdle", "3" },
			{ "testOnBorrow", "false" }, { "testOnReturn", "false" }, { "testWhileIdle", "true" },
			{ "timeBetweenEvictionRunsMillis", "60000" }, { "minEvictableIdleTimeMillis", "10000" },
			{ "numTestsPerEvictionRun", "10" }, { "removeAbandonedTimeout", "30" }, { "removeAbandoned", "true" },
			{ "logAbandoned", "true" }, { "defaultAutoCommit", "true" }, { "defaultReadOnly", "false" }
	};

	/**
	 * Fourteen MongoDB option names; unlike the relational settings, none of them has a default in
	 * this interface.
	 */
	public static final String[] NOSQL_MONGODB_PROPERTIES = new String[] { "connectionPerHost", "connectionTimeout",
			"heartbeatConnectTimeout", "heartbeatSocketTimeout", "localThreshold", "maxConnectionIdleTime",
			"maxConnectionLifeTime", "maxWaitTime", "minConnectionsPerHost", "serverSelectionTimeout",
			"threadsAllowedToBlockForConnectionMultiplier", "isSocketKeepAlive", "isSslEnabled",
			"isSslInvalidHostNameAllowed" };
}
