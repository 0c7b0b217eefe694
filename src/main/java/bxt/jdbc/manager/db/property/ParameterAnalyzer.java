/*
 * Extracts the placeholders of a mapped query in order of appearance; one stateless shared
 * instance serves all callers.
 */
package bxt.jdbc.manager.db.property;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ParameterAnalyzer {
	@SuppressWarnings("unused")
	final Logger logger = LoggerFactory.getLogger(getClass());
	
	private static final ParameterAnalyzer instance = new ParameterAnalyzer();
	
	private ParameterAnalyzer() {
		
	}
	
	public static ParameterAnalyzer instance() {
		return instance;
	}
	
	/**
	 * Each pass cuts the text at the next "#{" and then at the following "}", turning the text
	 * between into an entry with the next index. A "#{" with no closing brace yields nothing, and
	 * the loop ends when no "#{" remains.
	 */
	public List<ParameterEntry> parse(String mapKey, String query) {
		List<ParameterEntry> parameters = new ArrayList<ParameterEntry>();
		//#{.*}
		String targetString;
		int idx=0;
		
		while(true) {
			String[] subQueries = query.split("\\#\\{", 2);
			
			if ( subQueries.length == 2 ) {
				query = subQueries[1];
				
				subQueries = query.split("\\}", 2);
				
				if ( subQueries.length == 2) {
					targetString = subQueries[0];
					query = subQueries[1];
					
					ParameterEntry entry = ParameterEntry.getEntry(mapKey, idx++, targetString);
					
					parameters.add(entry);
				}
				
			} else {
				break;
			}
		}
		
		return parameters;
	}
}
