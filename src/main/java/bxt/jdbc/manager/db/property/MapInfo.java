/*
 * Holds one mapped SQL statement read from an XML element. setInfo records the element name as the
 * statement type, copies the id, parameterType and resultType attributes, keeps the raw text, and
 * derives from it both the JDBC query and its ordered parameter list. ParameterAnalyzer turns each
 * #{...} placeholder into a ParameterEntry keyed by nameSpace and id. REGX replaces the same
 * placeholders with ? marks, so each entry's list position matches its ? in query. The setters
 * overwrite single fields and do not recompute query or parameters.
 */
package bxt.jdbc.manager.db.property;

import java.sql.SQLException;
import java.util.List;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class MapInfo {
	/**
	 * Matches placeholders such as #{name}, #{name, jdbcType=VARCHAR} or #{user.name}: each "#{" up
	 * to its first closing brace, as ParameterAnalyzer reads them.
	 */
	private final String REGX = "\\#\\{[^}]*\\}";

	private String mapName = null;
	
	private String nameSpace = null;
	private String type = null;
	private String id = null;
	private String parameterType = null;
	private String resultType = null;
	private String query = null;
	private String originQuery = null;
	private List<ParameterEntry> parameters = null;
	
	public String toString() {
		StringBuilder buf = new StringBuilder();
		buf.append("MapInfo [\n")
		.append("REGX=").append(REGX).append("\n")
		.append(", mapName=").append(mapName).append("\n")
		.append(", nameSpace=").append(nameSpace).append("\n")
		.append(", type=").append(type).append("\n")
		.append(", id=").append(id).append("\n")
		.append(", parameterType=").append(parameterType).append("\n")
		.append(", resultType=").append(resultType).append("\n")
		.append(", query=").append(query).append("\n")
		.append(", originQuery=").append(originQuery).append("\n")
		.append(", parameters=").append(parameters)
		.append("]");
		
		return buf.toString();
	}
	
	/**
	 * Attributes are read before the text because the parameter key built below uses id.
	 */
	public void setInfo(String mapName, String nameSpace, Node node) throws SQLException {
		this.mapName = mapName;
		this.nameSpace = nameSpace;
		this.type = node.getNodeName();
		
		NamedNodeMap map = node.getAttributes();
		
		// getAttributes is null for nodes that are not elements, in which case id, parameterType
		// and resultType stay null.
		if ( map != null ) {
			int mapLength = map.getLength();
			
			for ( int ix=0; ix < mapLength; ix++ ) {
				if ( "id".equals(map.item(ix).getNodeName()) ) {
					this.id = map.item(ix).getNodeValue();
				}
				
				if ( "parameterType".equals(map.item(ix).getNodeName()) ) {
					this.parameterType = map.item(ix).getNodeValue();
				}
				
				if ( "resultType".equals(map.item(ix).getNodeName()) ) {
					this.resultType = map.item(ix).getNodeValue();
				}
			}
		}
		
		// getTextContent joins the text of all descendants without markup and is null only for
		// node kinds such as documents; an empty element gives an empty query and no parameters.
		this.originQuery = node.getTextContent();
		if ( this.originQuery != null ) {
			this.parameters = ParameterAnalyzer.instance().parse(nameSpace + '.' + id, this.originQuery);
			// Example: "select * from t where a = #{a} and b = #{b, jdbcType=VARCHAR}" becomes
			// "select * from t where a = ? and b = ?", with entry a at index 0 and entry b at
			// index 1 with jdbcType VARCHAR.
			this.query = originQuery.replaceAll(REGX, "?");
			
		} else {
			throw new SQLException("query text is null.");
		}
	}

	public String getNameSpace() {
		return nameSpace;
	}

	public void setNameSpace(String nameSpace) {
		this.nameSpace = nameSpace;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParameterType() {
		return parameterType;
	}

	public void setParameterType(String parameterType) {
		this.parameterType = parameterType;
	}

	public String getResultType() {
		return resultType;
	}

	public void setResultType(String resultType) {
		this.resultType = resultType;
	}

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public String getREGX() {
		return REGX;
	}

	public String getOriginQuery() {
		return originQuery;
	}

	public void setOriginQuery(String originQuery) {
		this.originQuery = originQuery;
	}

	public List<ParameterEntry> getParameters() {
		return parameters;
	}

	public void setParameters(List<ParameterEntry> parameters) {
		this.parameters = parameters;
	}

	public String getMapName() {
		return mapName;
	}

	public void setMapName(String mapName) {
		this.mapName = mapName;
	}
}
