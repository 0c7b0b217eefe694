package bxt.core.handler;

/**
 * Stand-in for the agent core: one part of the agent's status.
 */
public abstract class AbstractStatusHandler {

	public abstract String checkStatus0();
}
