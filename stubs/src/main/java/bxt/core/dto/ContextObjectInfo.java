package bxt.core.dto;

import java.util.List;

/**
 * Stand-in for the agent core: a context object: its class, the static no-argument method that
 * returns it, and its custom fields.
 */
public class ContextObjectInfo {

	private final int objectSeq;
	private final String classQn;
	private final String objectGetApi;
	private final List<CustomFieldInfo> fieldList;

	public ContextObjectInfo(int objectSeq, String classQn, String objectGetApi, List<CustomFieldInfo> fieldList) {
		this.objectSeq = objectSeq;
		this.classQn = classQn;
		this.objectGetApi = objectGetApi;
		this.fieldList = fieldList;
	}

	public int getObjectSeq() {return objectSeq;}
	public String getClassQn() {return classQn;}
	public String getObjectGetApi() {return objectGetApi;}
	public List<CustomFieldInfo> getFieldList() {return fieldList;}
}
