/*
 * Holds one parsed #{...} placeholder: its map key, its position and its name, plus an optional
 * JDBC type.
 */
package bxt.jdbc.property;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class ParameterEntry {
	String mapKey;
	int idx;
	String name;
	String jdbcType;
	
	@Override
	public String toString(){
		return ReflectionToStringBuilder.toString(this, ToStringStyle.DEFAULT_STYLE);
	}
	
	public static ParameterEntry getEntry(String mapKey, int idx, String token){
		String name = null;
		String jdbcType = null;
		
		String[] tokens = null;
		// "y, jdbcType=VARCHAR" gives name "y" and jdbcType "VARCHAR", while "y" alone gives name
		// "y" and a null jdbcType.
		if(token.contains(",")){
			tokens = token.split(",", 2);
			name = tokens[0].trim();
			
			if(tokens.length > 1 && tokens[1].contains("jdbcType")){
				tokens = tokens[1].split("=");
				if(tokens.length > 1){
					jdbcType = tokens[1].trim();
				}
			}
		} else {
			name = token.trim();
		}
		
		return new ParameterEntry(mapKey, idx, name, jdbcType);
	}
}
