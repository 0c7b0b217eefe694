/*
 * Describes one query placeholder: the statement key it belongs to, its zero-based position, its
 * name, and an optional JDBC type that stays null when not given.
 */
package bxt.jdbc.manager.db.property;

public class ParameterEntry {
	private String mapKey;
	private int idx;
	private String name;
	private String jdbcType;

	public ParameterEntry(String mapKey, int idx, String name, String jdbcType) {
		this.mapKey = mapKey;
		this.idx = idx;
		this.name = name;
		this.jdbcType = jdbcType;
	}
	
	public String toString() {
		StringBuilder buf = new StringBuilder();
		buf.append("ParameterEntry [\n")
		.append("mapKey=").append(mapKey).append("\n")
		.append(", idx=").append(idx).append("\n")
		.append(", name=").append(name).append("\n")
		.append(", jdbcType=").append(jdbcType)
		.append("]");
		
		return buf.toString();
	}
	
	/**
	 * Text before the first comma is the name. If the rest mentions jdbcType, the type is the
	 * trimmed text between the first "=" and any next one, so " id , jdbcType = VARCHAR " gives
	 * name "id" and type "VARCHAR", while "id, mode=IN" gives a null type.
	 */
	public static ParameterEntry getEntry(String mapKey, int idx, String token) {
		String name = null;
		String jdbcType = null;
		
		if ( token.contains(",") ) {
			String[] tokens = token.split(",", 2);
			
			name = tokens[0].trim();
			
			if ( tokens.length > 1 ) {
				if ( tokens[1].contains("jdbcType") ) {
					tokens = tokens[1].split("=");
					
					if ( tokens.length > 1 ) {
						jdbcType = tokens[1].trim();
					}
				}
			}
				
		} else {
			name = token.trim();
		}
			
		return new ParameterEntry(mapKey,idx,name,jdbcType);
	}
}
