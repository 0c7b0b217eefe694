package bxt.core.constants.enums;

/**
 * Stand-in for the agent core: what the recorder does with a tape when its queue is full.
 */
public enum MaxWaitOverflowAlgorithm {
	/** run the tape on the caller's thread */
	DIRECT,
	/** drop the tape */
	DROP
}
