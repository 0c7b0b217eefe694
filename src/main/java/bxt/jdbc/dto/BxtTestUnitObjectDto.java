/*
 * Mutable holder for one stored object keyed by testUnitUid, objectCd and an int objectSeq. It
 * carries the object's qualified-name string, a sizeExceedYn flag, raw bytes, sysId, baseDate and
 * regDttm. It extends AbstractDynamicDto and implements the base-date accessors itself; nothing
 * here serializes, sizes or validates the data.
 */
package bxt.jdbc.dto;

public class BxtTestUnitObjectDto extends AbstractDynamicDto {

	private String testUnitUid;
	private String objectCd;
	private int objectSeq;
	private String sysId;
	private String objectQn;
	/**
	 * sizeExceedYn is set independently of objectData, and nothing here compares the array length
	 * with any limit.
	 */
	private String sizeExceedYn;
	/**
	 * The byte array is kept by reference, with no copy made on set or get.
	 */
	private byte[] objectData;
	private String baseDate;
	private String regDttm;


	/**
	 * Prints objectQn before sysId, which differs from the field order, and shows objectData as an
	 * array type and identity hash rather than its bytes.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("BxtTestUnitObjectDto [testUnitUid=");
		builder.append(testUnitUid);
		builder.append(", objectCd=");
		builder.append(objectCd);
		builder.append(", objectSeq=");
		builder.append(objectSeq);
		builder.append(", objectQn=");
		builder.append(objectQn);
		builder.append(", sysId=");
		builder.append(sysId);
		builder.append(", sizeExceedYn=");
		builder.append(sizeExceedYn);
		builder.append(", objectData=");
		builder.append(objectData);
		builder.append(", baseDate=");
		builder.append(baseDate);
		builder.append(", regDttm=");
		builder.append(regDttm);
		builder.append("]");
		return builder.toString();
	}

	public String getTestUnitUid() {return testUnitUid;}
	public void setTestUnitUid(String testUnitUid) {this.testUnitUid = testUnitUid;}

	public String getObjectCd() {return objectCd;}
	public void setObjectCd(String objectCd) {this.objectCd = objectCd;}

	public int getObjectSeq() {return objectSeq;}
	public void setObjectSeq(int objectSeq) {this.objectSeq = objectSeq;}

	public String getObjectQn() {return objectQn;}
	public void setObjectQn(String objectQn) {this.objectQn = objectQn;}

	public String getSizeExceedYn() {return sizeExceedYn;}
	public void setSizeExceedYn(String sizeExceedYn) {this.sizeExceedYn = sizeExceedYn;}

	public byte[] getObjectData() {return objectData;}
	public void setObjectData(byte[] objectData) {this.objectData = objectData;}

	@Override
	public String getBaseDate() {return baseDate;}
	@Override
	public void setBaseDate(String baseDate) {this.baseDate = baseDate;}

	public String getRegDttm() {return regDttm;}
	public void setRegDttm(String regDttm) {this.regDttm = regDttm;}

	public String getSysId() {return sysId;}
	public void setSysId(String sysId) {this.sysId = sysId;}

}
