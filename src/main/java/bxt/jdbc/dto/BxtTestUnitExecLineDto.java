/*
 * Mutable holder for one line of data keyed by testUnitUid and an int seq, with sysId, baseDate
 * and regDttm strings; it extends AbstractDynamicDto and implements the base-date accessors
 * itself.
 */
package bxt.jdbc.dto;

public class BxtTestUnitExecLineDto extends AbstractDynamicDto{

	private String testUnitUid;
	/**
	 * seq is a primitive int, so an unset value reads as 0 and cannot be told apart from an
	 * explicit 0.
	 */
	private int seq;
	private String sysId;
	private String lineData;
	private String baseDate;
	private String regDttm;

	/**
	 * A fresh instance renders as BxtTestUnitExecLineDto [testUnitUid=null, seq=0, sysId=null,
	 * lineData=null, baseDate=null, regDttm=null].
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("BxtTestUnitExecLineDto [testUnitUid=");
		builder.append(testUnitUid);
		builder.append(", seq=");
		builder.append(seq);
		builder.append(", sysId=");
		builder.append(sysId);
		builder.append(", lineData=");
		builder.append(lineData);
		builder.append(", baseDate=");
		builder.append(baseDate);
		builder.append(", regDttm=");
		builder.append(regDttm);
		builder.append("]");
		return builder.toString();
	}

	public String getTestUnitUid() {return testUnitUid;}
	public void setTestUnitUid(String testUnitUid) {this.testUnitUid = testUnitUid;}

	public int getSeq() {return seq;}
	public void setSeq(int seq) {this.seq = seq;}

	public String getLineData() {return lineData;}
	public void setLineData(String lineData) {this.lineData = lineData;}

	@Override
	public String getBaseDate() {return baseDate;}
	@Override
	public void setBaseDate(String baseDate) {this.baseDate = baseDate;}

	public String getRegDttm() {return regDttm;}
	public void setRegDttm(String regDttm) {this.regDttm = regDttm;}

	public String getSysId() {return sysId;}
	public void setSysId(String sysId) {this.sysId = sysId;}

}
