/*
 * Builds one SQL mapping entry from an XML element. setInfo takes the element name as the
 * statement type and the id, parameterType and resultType attributes. It keeps the raw text and
 * asks ParameterAnalyzer for the ordered #{...} parameters under the key "namespace.id". It also
 * stores a JDBC-ready copy of the text in which each #{...} becomes "?".
 */
package bxt.jdbc.property;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

import java.sql.SQLException;
import java.util.List;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * XML 매핑 노드 하나의 SQL 설정 정보
 */
public class MapInfo {
	/** #{...} 형태의 파라미터 치환 패턴 */
	private final String REGX = "\\#\\{[^}]*\\}";
	
	/**
	 * Copied from the setInfo argument and not otherwise used in this class.
	 */
	private String mapName = null;
	
	String nameSpace 	= null;
	String type 		= null;
	String id 			= null;
	String parameterType= null;
	String resultType 	= null;
	
	/**
	 * JDBC form of originQuery; for "select * from t where a=#{a}" it holds "select * from t where
	 * a=?".
	 */
	String query = null;
	String originQuery = null;
	/**
	 * One entry per #{...} token, in text order, numbered from 0.
	 */
	List<ParameterEntry> parameters = null;
	
	public void setInfo(String mapName, String nameSpace, Node node) throws SQLException{
		this.mapName = mapName;
		this.nameSpace = nameSpace;
		
		// The element name, for example "select" for a select element, becomes the statement type.
		type = node.getNodeName();
		
		NamedNodeMap map = node.getAttributes();
		if(map != null){
			int mapLength = map.getLength();
			for(int ix=0; ix<mapLength; ix++){
				// Attributes other than these three are ignored; a missing id leaves id null.
				if("id".equals(map.item(ix).getNodeName()))				id = map.item(ix).getNodeValue();
				if("parameterType".equals(map.item(ix).getNodeName()))	parameterType = map.item(ix).getNodeValue();
				if("resultType".equals(map.item(ix).getNodeName()))		resultType = map.item(ix).getNodeValue();
			}
		}
		
		originQuery = node.getTextContent();
		if(originQuery != null){
			// The key is built after the attribute loop so it includes the parsed id; without an
			// id it reads "namespace.null".
			parameters = ParameterAnalyzer.instance().parse(String.format("%s.%s", nameSpace, id), originQuery);
			query = originQuery.replaceAll(REGX, "?");
		} else {
			// An element with no text content is rejected instead of producing an empty query.
			throw new SQLException("query text is null.");
		}
	}
	
	@Override
	public String toString(){
		return ReflectionToStringBuilder.toString(this, ToStringStyle.MULTI_LINE_STYLE);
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
