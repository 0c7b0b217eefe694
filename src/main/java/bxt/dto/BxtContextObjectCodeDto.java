/*
 * Mutable holder that ties an int sequence and a class name to an object code, a description, two
 * API strings and a flag. Setters store values as given, with no validation and no computed state.
 */
package bxt.dto;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class BxtContextObjectCodeDto {
	/**
	 * Defaults to 0 when never set, so 0 cannot be told apart from an unset value.
	 */
	int objectSeq;
	String classQn;
	String objectCdNm;
	String objectCdDesc;
	String objectGetApi;
	String objectSetApi;
	String rcdYn;
	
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

	public String getClassQn() {
		return classQn;
	}

	public void setClassQn(String classQn) {
		this.classQn = classQn;
	}

	public String getObjectCdNm() {
		return objectCdNm;
	}

	public void setObjectCdNm(String objectCdNm) {
		this.objectCdNm = objectCdNm;
	}

	public String getObjectCdDesc() {
		return objectCdDesc;
	}

	public void setObjectCdDesc(String objectCdDesc) {
		this.objectCdDesc = objectCdDesc;
	}

	public String getObjectGetApi() {
		return objectGetApi;
	}

	/**
	 * Held as a plain String; nothing in this class parses, resolves or invokes it.
	 */
	public void setObjectGetApi(String objectGetApi) {
		this.objectGetApi = objectGetApi;
	}

	public String getObjectSetApi() {
		return objectSetApi;
	}

	public void setObjectSetApi(String objectSetApi) {
		this.objectSetApi = objectSetApi;
	}

	public String getRcdYn() {
		return rcdYn;
	}

	public void setRcdYn(String rcdYn) {
		this.rcdYn = rcdYn;
	}
	
}
