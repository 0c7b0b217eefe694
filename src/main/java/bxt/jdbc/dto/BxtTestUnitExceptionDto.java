/*
 * Mutable holder for one exception record tied to a testUnitUid. It holds the exception's
 * qualified-name string, message, catchYn flag and a raw byte array, plus sysId, baseDate and
 * regDttm. It extends AbstractDynamicDto and supplies the base-date accessors itself.
 */
package bxt.jdbc.dto;

public class BxtTestUnitExceptionDto extends AbstractDynamicDto {

	private String testUnitUid;
	private String sysId;
	private String exceptionQn;
	private String exceptionMsg;
	private String catchYn;
	/**
	 * The array reference is stored and returned as is, so changes made through either reference
	 * show up in this object.
	 */
	private byte[] objectData;
	private String baseDate;
	private String regDttm;


	/**
	 * objectData is appended as an object, which prints the array's type and identity hash rather
	 * than its bytes; a null array prints null. Other fields follow declaration order.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("BxtTestUnitExceptionDto [testUnitUid=");
		builder.append(testUnitUid);
		builder.append(", sysId=");
		builder.append(sysId);
		builder.append(", exceptionQn=");
		builder.append(exceptionQn);
		builder.append(", exceptionMsg=");
		builder.append(exceptionMsg);
		builder.append(", catchYn=");
		builder.append(catchYn);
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

	public String getExceptionQn() {return exceptionQn;}
	public void setExceptionQn(String exceptionQn) {this.exceptionQn = exceptionQn;}

	public String getExceptionMsg() {return exceptionMsg;}
	public void setExceptionMsg(String exceptionMsg) {this.exceptionMsg = exceptionMsg;}

	public String getCatchYn() {return catchYn;}
	public void setCatchYn(String catchYn) {this.catchYn = catchYn;}

	public byte[] getObjectData() {return objectData;}
	public void setObjectData(byte[] objectData) {this.objectData = objectData;}

	@Override
	public String getBaseDate() {return baseDate;}
	@Override
	public void setBaseDate(String baseDate) {this.baseDate = baseDate;}

	public String getSysId() {return sysId;}
	public void setSysId(String sysId) {this.sysId = sysId;}

	public String getRegDttm() {return regDttm;}
	public void setRegDttm(String regDttm) {this.regDttm = regDttm;}

}
