/*
 * Mutable holder for one class entry. It keeps the qualified name, the package and class names,
 * repository and user references, flags, a processing agent and two time stamps, all as Strings.
 * Each setter stores its argument as given, including null, and no field is validated or derived
 * from another.
 */
package bxt.dto;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class BxtClassDto {
	String classQn;
	String packageNm;
	String classNm;
	String classKorNm;
	String repoUid;
	String userId;
	String delYn;
	String chooseResYn;
	String procAgentId;
	String updtDttm;
	String regDttm;

	/**
	 * Prints all non-static fields by reflection, so it stays in step with the field list without
	 * edits.
	 */
	public String toString() {
		return ReflectionToStringBuilder.toString(this,
                      ToStringStyle.MULTI_LINE_STYLE);
	}

	public String getUpdtDttm() {
		return updtDttm;
	}

	public void setUpdtDttm(String updtDttm) {
		this.updtDttm = updtDttm;
	}

	public String getRegDttm() {
		return regDttm;
	}

	public void setRegDttm(String regDttm) {
		this.regDttm = regDttm;
	}

	public String getClassQn() {
		return classQn;
	}

	/**
	 * classQn is stored separately from packageNm and classNm, and nothing here builds it from
	 * them, so callers must keep the three consistent.
	 */
	public void setClassQn(String classQn) {
		this.classQn = classQn;
	}

	public String getPackageNm() {
		return packageNm;
	}

	public void setPackageNm(String packageNm) {
		this.packageNm = packageNm;
	}

	public String getClassNm() {
		return classNm;
	}

	public void setClassNm(String classNm) {
		this.classNm = classNm;
	}

	public String getClassKorNm() {
		return classKorNm;
	}

	public void setClassKorNm(String classKorNm) {
		this.classKorNm = classKorNm;
	}

	public String getRepoUid() {
		return repoUid;
	}

	public void setRepoUid(String repoUid) {
		this.repoUid = repoUid;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getDelYn() {
		return delYn;
	}

	public void setDelYn(String delYn) {
		this.delYn = delYn;
	}

	public String getChooseResYn() {
		return chooseResYn;
	}

	public void setChooseResYn(String chooseResYn) {
		this.chooseResYn = chooseResYn;
	}

	public String getProcAgentId() {
		return procAgentId;
	}

	public void setProcAgentId(String procAgentId) {
		this.procAgentId = procAgentId;
	}
}
