/*
 * Mutable holder for one numbered line of text belonging to a test unit, plus a base date, with
 * accessors only.
 */
package bxt.dto;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class BxtTestUnitExecLineDto {
	String testUnitUid;
	int seq;
	String lineData;
	String baseDate;

	/**
	 * Unlike BxtMethodLineDto, this prints lineData as plain text through reflection, so a null
	 * line is shown rather than causing a failure.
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

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public String getLineData() {
		return lineData;
	}

	public void setLineData(String lineData) {
		this.lineData = lineData;
	}

	public String getBaseDate() {
		return baseDate;
	}

	public void setBaseDate(String baseDate) {
		this.baseDate = baseDate;
	}
}
