/*
 * Mutable holder of seven String values that link an exceptionQn to a parentExceptionQn, alongside
 * sysId, a type code, updtAgentId and two date-time strings. It exposes JavaBean accessors and a
 * toString that lists every field. Unlike the other DTOs here, it neither extends
 * AbstractDynamicDto nor implements InterfaceBaseDateDto, so it has no baseDate or dynamic value.
 */
package bxt.jdbc.dto;

public class BxtExceptionTreeDto {

	/**
	 * These fields are package-private, so same-package code can read or write them without going
	 * through the setters. Nothing validates, trims or defaults the values, so each stays null
	 * until set.
	 */
	String sysId;
	String exceptionQn;
	String parentExceptionQn;
	String exceptionTypeCd;
	String updtAgentId;
	String updtDttm;
	String regDttm;

	/**
	 * Pairs are emitted in field order and unset fields print as null; a fresh instance gives
	 * BxtExceptionTreeDto [sysId=null, exceptionQn=null, ...].
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("BxtExceptionTreeDto [sysId=");
		builder.append(sysId);
		builder.append(", exceptionQn=");
		builder.append(exceptionQn);
		builder.append(", parentExceptionQn=");
		builder.append(parentExceptionQn);
		builder.append(", exceptionTypeCd=");
		builder.append(exceptionTypeCd);
		builder.append(", updtAgentId=");
		builder.append(updtAgentId);
		builder.append(", updtDttm=");
		builder.append(updtDttm);
		builder.append(", regDttm=");
		builder.append(regDttm);
		builder.append("]");
		return builder.toString();
	}

	public String getSysId() {return sysId;}
	public void setSysId(String sysId) {this.sysId = sysId;}

	public String getExceptionQn() {return exceptionQn;}
	public void setExceptionQn(String exceptionQn) {this.exceptionQn = exceptionQn;}

	public String getParentExceptionQn() {return parentExceptionQn;}
	public void setParentExceptionQn(String parentExceptionQn) {this.parentExceptionQn = parentExceptionQn;}

	public String getExceptionTypeCd() {return exceptionTypeCd;}
	public void setExceptionTypeCd(String exceptionTypeCd) {this.exceptionTypeCd = exceptionTypeCd;}

	public String getUpdtAgentId() {return updtAgentId;}
	public void setUpdtAgentId(String updtAgentId) {this.updtAgentId = updtAgentId;}

	public String getUpdtDttm() {return updtDttm;}
	public void setUpdtDttm(String updtDttm) {this.updtDttm = updtDttm;}

	public String getRegDttm() {return regDttm;}
	public void setRegDttm(String regDttm) {this.regDttm = regDttm;}


}
