package bxt.core.dto;

/**
 * Stand-in for the agent core: a custom field of a context object: its Java name, its type
 * descriptor ("Z" for boolean) and the DB field that stores it (CST01_FIELD_VAL to CST04_FIELD_VAL).
 */
public class CustomFieldInfo {

	private final String fieldNm;
	private final String fieldType;
	private final String dbFieldNm;

	public CustomFieldInfo(String fieldNm, String fieldType, String dbFieldNm) {
		this.fieldNm = fieldNm;
		this.fieldType = fieldType;
		this.dbFieldNm = dbFieldNm;
	}

	public String getFieldNm() {return fieldNm;}
	public String getFieldType() {return fieldType;}
	public String getDbFieldNm() {return dbFieldNm;}
}
