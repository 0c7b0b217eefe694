package bxt.core.init;

/**
 * Stand-in for the agent core: a plug-in's start and stop, called by the agent.
 */
public abstract class AbstractInitializer {

	public abstract void init();

	public abstract void destroy();
}
