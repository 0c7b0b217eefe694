/*
 * Mutable holder describing one field: an int sequence, the field name, a column name, a display
 * name, an expression code, a data format and two flag strings. Every accessor is a direct read or
 * write with no checks.
 */
package bxt.dto;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class BxtCustomFieldDto {
	/**
	 * Has the same name and int type as objectSeq in BxtContextObjectCodeDto, and reads as 0 when
	 * unset.
	 */
	int objectSeq;
	String fieldNm;
	String rcdYn;
	String searchUseYn;
	String dbFieldNm;
	String uiFieldKorNm;
	String uiFieldExprCd;
	String dataFormat;
	
	public String toString() {
		return ReflectionToStringBuilder.toString(this,
                      ToStringStyle.MULTI_LINE_STYLE);
	}
	
	public int getObjectSeq() {
		return objectSeq;
	}

	public void setObjectSeq(int objectSeq) {
		this.objectSeq = objectSeq;
	}

	public String getFieldNm() {
		return fieldNm;
	}

	public void setFieldNm(String fieldNm) {
		this.fieldNm = fieldNm;
	}

	public String getRcdYn() {
		return rcdYn;
	}

	public void setRcdYn(String rcdYn) {
		this.rcdYn = rcdYn;
	}

	public String getSearchUseYn() {
		return searchUseYn;
	}

	public void setSearchUseYn(String searchUseYn) {
		this.searchUseYn = searchUseYn;
	}

	public String getDbFieldNm() {
		return dbFieldNm;
	}

	public void setDbFieldNm(String dbFieldNm) {
		this.dbFieldNm = dbFieldNm;
	}

	public String getUiFieldKorNm() {
		return uiFieldKorNm;
	}

	public void setUiFieldKorNm(String uiFieldKorNm) {
		this.uiFieldKorNm = uiFieldKorNm;
	}

	public String getUiFieldExprCd() {
		return uiFieldExprCd;
	}

	public void setUiFieldExprCd(String uiFieldExprCd) {
		this.uiFieldExprCd = uiFieldExprCd;
	}

	public String getDataFormat() {
		return dataFormat;
	}

	/**
	 * Stored verbatim; this class neither parses nor applies the format, so a malformed value is
	 * not detected here.
	 */
	public void setDataFormat(String dataFormat) {
		this.dataFormat = dataFormat;
	}
}
