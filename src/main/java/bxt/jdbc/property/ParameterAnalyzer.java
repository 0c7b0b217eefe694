/*
 * Extracts the #{...} placeholders from SQL text as ParameterEntry objects through one shared
 * instance. parse cuts the text at each "#{" and the following "}", in order.
 */
package bxt.jdbc.property;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ParameterAnalyzer {
	final Logger logger = LoggerFactory.getLogger(this.getClass());
	/** singleton 패턴 */
	private static final ParameterAnalyzer instance = new ParameterAnalyzer();
	private ParameterAnalyzer(){}
	public static ParameterAnalyzer instance(){
		return instance;
	}
	
	public List<ParameterEntry> parse(String mapKey, String query){
		List<ParameterEntry> parameters = new ArrayList<ParameterEntry>();
		String[] subQueries = null;
		int idx = 0;
		
		// For "a=#{x} and b=#{y, jdbcType=VARCHAR}" the loop yields x at index 0 and y at index 1.
		// It stops when no "#{" remains, and a "#{" with no closing "}" adds no entry.
		while(true){
			subQueries = query.split("\\#\\{", 2);
			if(subQueries.length != 2)
				break;
			
			query = subQueries[1];
			subQueries = query.split("\\}", 2);
			
			if(subQueries.length == 2){
				String targetString = subQueries[0];
				query = subQueries[1];
				
				ParameterEntry entry = ParameterEntry.getEntry(mapKey, idx++, targetString);
				parameters.add(entry);
			}
		}
		
		return parameters;
	}
}
