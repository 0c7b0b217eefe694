/*
 * Mutable description of one method: identifiers, signature, name, return description, start line,
 * a line hash, a version counter and status fields. addMethodVer raises the version under the
 * instance lock and returns the new value. Every other member is a plain field read or write.
 */
package bxt.dto;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class BxtMethodDto {
	private String methodUid;
	private String classQn;
	private String methodSg;
	private String methodNm;
	private int methodVer;
	private String methodRetDc;
	private int methodBeginLineNo;
	private String lineHashId;
	private String delYn;
	private String procAgentId;
	/**
	 * Unlike its neighbours this field is package-private, so classes in bxt.dto can set it
	 * without going through the setter.
	 */
	String updtDttm;
	private String regDttm;
	
	public String toString() {
		return ReflectionToStringBuilder.toString(this,
                      ToStringStyle.MULTI_LINE_STYLE);
	}
	
	public String getMethodRetDc() {
		return methodRetDc;
	}

	public void setMethodRetDc(String methodRetDc) {
		this.methodRetDc = methodRetDc;
	}

	public int getMethodBeginLineNo() {
		return methodBeginLineNo;
	}

	public void setMethodBeginLineNo(int methodBeginLineNo) {
		this.methodBeginLineNo = methodBeginLineNo;
	}

	public String getLineHashId() {
		return lineHashId;
	}

	public void setLineHashId(String lineHashId) {
		this.lineHashId = lineHashId;
	}

	public String getUpdtDttm() {
		return updtDttm;
	}

	public void setUpdtDttm(String updtDttm) {
		this.updtDttm = updtDttm;
	}

	/**
	 * The increment and the read happen under one monitor, so two threads calling this on the same
	 * instance each get a distinct value: starting at 3, the two calls return 4 and 5. At
	 * Integer.MAX_VALUE the int wraps to Integer.MIN_VALUE.
	 */
	public synchronized int addMethodVer() {
		++this.methodVer;
		
		return this.methodVer;
	}
	
	public String getMethodUid() {
		return methodUid;
	}
	public void setMethodUid(String methodUid) {
		this.methodUid = methodUid;
	}
	public String getClassQn() {
		return classQn;
	}
	public void setClassQn(String classQn) {
		this.classQn = classQn;
	}
	public String getMethodSg() {
		return methodSg;
	}
	public void setMethodSg(String methodSg) {
		this.methodSg = methodSg;
	}
	public String getMethodNm() {
		return methodNm;
	}
	public void setMethodNm(String methodNm) {
		this.methodNm = methodNm;
	}
	public int getMethodVer() {
		return methodVer;
	}
	/**
	 * Replaces the counter outright, and the next addMethodVer continues from this value: setting
	 * 7 makes it return 8.
	 */
	public void setMethodVer(int methodVer) {
		this.methodVer = methodVer;
	}
	public String getDelYn() {
		return delYn;
	}
	public void setDelYn(String delYn) {
		this.delYn = delYn;
	}
	public String getProcAgentId() {
		return procAgentId;
	}
	public void setProcAgentId(String procAgentId) {
		this.procAgentId = procAgentId;
	}
	public String getRegDttm() {
		return regDttm;
	}
	public void setRegDttm(String regDttm) {
		this.regDttm = regDttm;
	}
}
