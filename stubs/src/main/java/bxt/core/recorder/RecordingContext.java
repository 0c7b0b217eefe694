package bxt.core.recorder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the agent core: one root call the agent recorded, with its units; a plain holder the
 * agent fills.
 */
public class RecordingContext {

	private String guid;
	private boolean noRootRecording;
	private final List<RecordingUnit> unitList = new ArrayList<>();
	private String sysId;
	/** yyyyMMdd */
	private String baseDate;
	private String threadNm;

	public String getGuid() {return guid;}
	public void setGuid(String guid) {this.guid = guid;}

	public boolean isNoRootRecording() {return noRootRecording;}
	public void setNoRootRecording(boolean noRootRecording) {this.noRootRecording = noRootRecording;}

	public List<RecordingUnit> getUnitList() {return unitList;}

	public String getSysId() {return sysId;}
	public void setSysId(String sysId) {this.sysId = sysId;}

	public String getBaseDate() {return baseDate;}
	public void setBaseDate(String baseDate) {this.baseDate = baseDate;}

	public String getThreadNm() {return threadNm;}
	public void setThreadNm(String threadNm) {this.threadNm = threadNm;}
}
