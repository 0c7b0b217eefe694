/*
 * Mutable holder for one object captured for a test unit: its code, sequence, qualified name,
 * in-memory and compressed sizes, an exceed flag, the payload and a base date.
 */
package bxt.dto;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

import java.io.Serializable;

public class BxtTestUnitObjectDto {
	String testUnitUid;
	String objectCd;
	int objectSeq;
	String objectQn;
	/**
	 * The two sizes and sizeExceedYn are set independently; nothing here compares the sizes or
	 * derives the flag from them.
	 */
	long objectMemSize;
	long objectCmprSize;
	String sizeExceedYn;
	Serializable objectData;
	String baseDate;

	/**
	 * objectData is printed through its own toString, so a large payload can make this output
	 * long.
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

	public String getObjectCd() {
		return objectCd;
	}

	public void setObjectCd(String objectCd) {
		this.objectCd = objectCd;
	}

	public int getObjectSeq() {
		return objectSeq;
	}

	public void setObjectSeq(int objectSeq) {
		this.objectSeq = objectSeq;
	}

	public String getObjectQn() {
		return objectQn;
	}

	public void setObjectQn(String objectQn) {
		this.objectQn = objectQn;
	}

	public long getObjectMemSize() {
		return objectMemSize;
	}

	public void setObjectMemSize(long objectMemSize) {
		this.objectMemSize = objectMemSize;
	}

	public long getObjectCmprSize() {
		return objectCmprSize;
	}

	public void setObjectCmprSize(long objectCmprSize) {
		this.objectCmprSize = objectCmprSize;
	}

	public String getSizeExceedYn() {
		return sizeExceedYn;
	}

	public void setSizeExceedYn(String sizeExceedYn) {
		this.sizeExceedYn = sizeExceedYn;
	}

	public Serializable getObjectData() {
		return objectData;
	}

	/**
	 * Keeps the caller's reference rather than a copy, so later changes to that object show
	 * through getObjectData.
	 */
	public void setObjectData(Serializable objectData) {
		this.objectData = objectData;
	}

	public String getBaseDate() {
		return baseDate;
	}

	public void setBaseDate(String baseDate) {
		this.baseDate = baseDate;
	}
}
