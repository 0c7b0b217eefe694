/*
 * Mutable record of one test-unit run. It holds identifiers, a name, begin and end stamps, elapsed
 * seconds, a method reference and version, agent and user, four custom value slots, hash ids, a
 * nano time and flags. Every setter stores its argument as given and no field is computed from
 * another, so whoever fills the record must keep the values consistent.
 */
package bxt.dto;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class BxtTestUnitDto {
	String testUnitUid;
	String parentTestUnitUid;
	String testUnitNm;
	String exceptionYn;
	String beginDttm;
	String endDttm;
	/**
	 * Not derived from beginDttm and endDttm and not checked against them. A zero means either
	 * that no time elapsed or that the field was never set, since a long defaults to 0.
	 */
	long elapsedSec;
	String testRcdUid;
	String execCd;
	String methodUid;
	/**
	 * Holds its own primitive copy, so a version taken from BxtMethodDto.addMethodVer stays fixed
	 * here even after that counter moves on.
	 */
	int methodVer;
	String agentId;
	String execUserId;
	/**
	 * The four cstNN slots are independent Strings with identical accessors; nothing here gives
	 * them any meaning or order.
	 */
	String cst01FieldVal;
	String cst02FieldVal;
	String cst03FieldVal;
	String cst04FieldVal;
	String baseDate;
	String lineHashId;
	String objectHashId;
	/**
	 * Stored as given with no unit conversion; like the other primitives, it reads as 0 until set.
	 */
	long nanoTime;
	String objectRcdTrgYn;  //ObjectRecord TriggerYn
	
	/**
	 * Prints all 22 fields by reflection, one per line and nulls included, which makes slots left
	 * unset easy to spot.
	 */
	public String toString() {
		return ReflectionToStringBuilder.toString(this,
                      ToStringStyle.MULTI_LINE_STYLE);
	}

	public String getTestUnitUid() {
		return testUnitUid;
	}

	public void setTestUnitUid(String testUnitUid) {
		this.testUnitUid = testUnitUid;
	}

	public String getParentTestUnitUid() {
		return parentTestUnitUid;
	}

	public void setParentTestUnitUid(String parentTestUnitUid) {
		this.parentTestUnitUid = parentTestUnitUid;
	}

	public String getTestUnitNm() {
		return testUnitNm;
	}

	public void setTestUnitNm(String testUnitNm) {
		this.testUnitNm = testUnitNm;
	}

	public String getExceptionYn() {
		return exceptionYn;
	}

	public void setExceptionYn(String exceptionYn) {
		this.exceptionYn = exceptionYn;
	}

	public String getBeginDttm() {
		return beginDttm;
	}

	public void setBeginDttm(String beginDttm) {
		this.beginDttm = beginDttm;
	}

	public String getEndDttm() {
		return endDttm;
	}

	public void setEndDttm(String endDttm) {
		this.endDttm = endDttm;
	}

	public long getElapsedSec() {
		return elapsedSec;
	}

	public void setElapsedSec(long elapsedSec) {
		this.elapsedSec = elapsedSec;
	}

	public String getTestRcdUid() {
		return testRcdUid;
	}

	public void setTestRcdUid(String testRcdUid) {
		this.testRcdUid = testRcdUid;
	}

	public String getExecCd() {
		return execCd;
	}

	public void setExecCd(String execCd) {
		this.execCd = execCd;
	}

	public String getMethodUid() {
		return methodUid;
	}

	public void setMethodUid(String methodUid) {
		this.methodUid = methodUid;
	}

	public int getMethodVer() {
		return methodVer;
	}

	public void setMethodVer(int methodVer) {
		this.methodVer = methodVer;
	}

	public String getAgentId() {
		return agentId;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

	public String getExecUserId() {
		return execUserId;
	}

	public void setExecUserId(String execUserId) {
		this.execUserId = execUserId;
	}

	public String getCst01FieldVal() {
		return cst01FieldVal;
	}

	public void setCst01FieldVal(String cst01FieldVal) {
		this.cst01FieldVal = cst01FieldVal;
	}

	public String getCst02FieldVal() {
		return cst02FieldVal;
	}

	public void setCst02FieldVal(String cst02FieldVal) {
		this.cst02FieldVal = cst02FieldVal;
	}

	public String getCst03FieldVal() {
		return cst03FieldVal;
	}

	public void setCst03FieldVal(String cst03FieldVal) {
		this.cst03FieldVal = cst03FieldVal;
	}

	public String getCst04FieldVal() {
		return cst04FieldVal;
	}

	public void setCst04FieldVal(String cst04FieldVal) {
		this.cst04FieldVal = cst04FieldVal;
	}

	public String getBaseDate() {
		return baseDate;
	}

	public void setBaseDate(String baseDate) {
		this.baseDate = baseDate;
	}

	public String getLineHashId() {
		return lineHashId;
	}

	public void setLineHashId(String lineHashId) {
		this.lineHashId = lineHashId;
	}

	public String getObjectHashId() {
		return objectHashId;
	}

	public void setObjectHashId(String objectHashId) {
		this.objectHashId = objectHashId;
	}

	public long getNanoTime() {
		return nanoTime;
	}

	public void setNanoTime(long nanoTime) {
		this.nanoTime = nanoTime;
	}

	public String getObjectRcdTrgYn() {
		return objectRcdTrgYn;
	}

	/**
	 * Accepts any String; this class enforces no set of allowed values for the flag.
	 */
	public void setObjectRcdTrgYn(String objectRcdTrgYn) {
		this.objectRcdTrgYn = objectRcdTrgYn;
	}
	
}
