package bxt.core;

/**
 * Stand-in for the agent core: the agent's start times.
 */
public class Agent {

	/** set when the agent starts (this class loads) */
	public static long strtTimestamp = System.currentTimeMillis();

	/** set by the JDBC plug-in when it initializes */
	public static long jdbcTimestamp;
}
