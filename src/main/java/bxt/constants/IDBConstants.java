/*
 * Holds the shared names the persistence layer looks up by string: property keys for connection
 * and pool settings, the two rule-type words, and attribute names for statement definitions. Plain
 * string constants sit beside an enum whose constant names are spelled the same way, so code can
 * switch between the string form and the typed form.
 */
package bxt.constants;

public interface IDBConstants {

  /**
   * A fixed maximum length kept as a constant; no code in these files reads it.
   */
  public static final int MAX_LEN_VARCHAR2 = 4000; 
  
  /**
   * Each value is the lookup key for a setting, not the setting itself, so renaming a value
   * changes which configuration entry is read.
   */
  public interface JDBC {

    public String JNDI = "jndi";
    public String DRIVER = "driverClassName";
    public String URL = "url";
    public String USERNAME = "username";
    public String PASSWORD = "password";
    public String INITIAL_SIZE = "initialSize";
    public String MAX_ACTIVE = "maxActive";
    public String MAX_WAIT = "maxWait";
    public String MAX_IDLE = "maxIdle";
    public String MIN_IDLE = "minIdle";
    public String TEST_ON_BORROW = "testOnBorrow";
    public String TEST_ON_RETURN = "testOnReturn";
    public String VALIDATION_QUERY = "validationQuery";
    public String TEST_WHILE_IDLE = "testWhileIdle";
    public String TIME_BETWEEN_EVICTION_RUNS_MILLIS = "timeBetweenEvictionRunsMillis";
    public String MIN_EVICTABLE_IDLE_TIME_MILLIS = "minEvictableIdleTimeMillis";
    public String NUM_TESTS_PER_EVICTION_RUN = "numTestsPerEvictionRun";
    public String REMOVE_ABANDONED_TIMEOUT = "removeAbandonedTimeout";
    public String REMOVE_ABANDONED = "removeAbandoned";
    public String LOG_ABANDONED = "logAbandoned";
    public String DEFAULT_AUTO_COMMIT = "defaultAutoCommit";
    public String DEFAULT_READ_ONLY = "defaultReadOnly";
    public String DEFAULT_TRANSACTION_ISOLATION = "defaultTransactionIsolation";
    public String CONNECTION_INIT_SQLS = "connectionInitSqls";
    public String POOL_PREPARED_STATEMENTS = "poolPreparedStatements";
    public String MAX_OPEN_PREPARED_STATEMENTS = "maxOpenPreparedStatements";
    public String ACCESS_TO_UNDERLYING_CONNECTION_ALLOWED = "accessToUnderlyingConnectionAllowed";

  }

  /**
   * These strings match the RULE_TYPE constant names exactly, so RULE_TYPE.valueOf(INCLUDE)
   * returns RULE_TYPE.include; changing either spelling breaks that lookup.
   */
  public interface RULE_TYPE_STRING {

    public String EXCLUDE = "exclude";
    public String INCLUDE = "include";
  }

  public enum RULE_TYPE {

    exclude, include
  }

  /**
   * The DAOs name statements by a namespace (their NAME_SPACE_ID) and an id string, which
   * correspond to the first two keys here.
   */
  public interface ATTRIBUTES {

    public String NAME_SPACE = "namespace";
    public String ID = "id";
    public String PARAMETER_TYPE = "parameterType";
    public String RESULT_TYPE = "resultType";
  }
}
