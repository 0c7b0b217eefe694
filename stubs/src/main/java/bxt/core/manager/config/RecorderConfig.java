package bxt.core.manager.config;

import bxt.core.constants.enums.MaxWaitOverflowAlgorithm;

import java.util.Properties;

/**
 * Stand-in for the agent core: the recorder's part of the agent settings (keys "recorder.*").
 */
public class RecorderConfig {

	private final boolean bciContextHandler;
	private final boolean directExceptionTree;
	private final boolean asyncRec;
	private final MaxWaitOverflowAlgorithm maxWaitOverFlowAlgorithm;
	private final int asyncMaxWait;
	private final int asyncRecThreadCnt;

	RecorderConfig(Properties prop) {
		bciContextHandler = Boolean.parseBoolean(prop.getProperty("recorder.bciContextHandler", "false"));
		directExceptionTree = Boolean.parseBoolean(prop.getProperty("recorder.directExceptionTree", "false"));
		asyncRec = Boolean.parseBoolean(prop.getProperty("recorder.asyncRec", "false"));
		maxWaitOverFlowAlgorithm = MaxWaitOverflowAlgorithm.valueOf(prop.getProperty("recorder.maxWaitOverflowAlgorithm", "DIRECT").trim());
		asyncMaxWait = Integer.parseInt(prop.getProperty("recorder.asyncMaxWait", "1000").trim());
		asyncRecThreadCnt = Integer.parseInt(prop.getProperty("recorder.asyncRecThreadCnt", "1").trim());
	}

	public boolean isBciContextHandler() {return bciContextHandler;}
	public boolean isDirectExceptionTree() {return directExceptionTree;}
	public boolean isAsyncRec() {return asyncRec;}
	public MaxWaitOverflowAlgorithm getMaxWaitOverFlowAlgorithm() {return maxWaitOverFlowAlgorithm;}
	public int getAsyncMaxWait() {return asyncMaxWait;}
	public int getAsyncRecThreadCnt() {return asyncRecThreadCnt;}
}
