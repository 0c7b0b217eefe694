/*
 * Loads SQL mapper XML resources into an in-memory table keyed by namespace and element id, and
 * serves queries and prepared statements from it on a per-thread connection. init parses each
 * listed mapper file, and the getQuery and getPreparedStatement methods look entries up by
 * namespace and id. getConnection lazily borrows one connection per thread from the shared data
 * source, and close or tryClose hands it back and unbinds it. Work on a thread should end with
 * close or tryClose on that same thread, or the connection stays bound to it.
 */
package bxt.jdbc.manager.db.impl;

import bxt.core.manager.db.DataSourceManager;
import bxt.jdbc.constants.InterfaceDaoInstance;
import bxt.jdbc.constants.MapperFiles;
import bxt.jdbc.manager.db.property.MapInfo;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.dbcp.BasicDataSource;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class DbConnectionManager {

	final Logger logger = LoggerFactory.getLogger(getClass());

	/** singleton **/
	private DbConnectionManager() {}

	private static final DbConnectionManager instance = new DbConnectionManager();

	public static DbConnectionManager instance() {
		return instance;
	}

	/**
	 * Each thread keeps at most one borrowed connection, reused until close is called on that
	 * thread.
	 */
	private final ThreadLocal<Connection> localConn = new ThreadLocal<Connection>();
	/**
	 * Namespace to (id to MapInfo); files that share a namespace merge into one map, and a later
	 * file's entry replaces an earlier one with the same id.
	 */
	private final Map<String, Map<String, MapInfo>> nameSpacePool = new HashMap<String, Map<String, MapInfo>>();
	/**
	 * File names in parse order, exposed for logging.
	 */
	private final List<String> mappers = new ArrayList<String>();

	private final DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();

	/**
	 * @name init
	 * @desc XML Parse
	 * 
	 * @throws Exception
	 */
	public void init() throws Exception {
		// Resources are looked up through this class's own loader, not the thread's context
		// loader.
		ClassLoader cl = getClass().getClassLoader();

		for (String mapperName : MapperFiles.FILE_NAMES) {
			// The name is recorded before parsing, so a file that fails to parse still appears in
			// the list.
			mappers.add(mapperName);
			parseMapper(mapperName, cl.getResourceAsStream(mapperName));
		}
	}

	/**
	 * @name getPreparedStatement
	 * @desc 네임스페이스의 쿼리로 현재 스레드 Connection의 PreparedStatement를 만든다.
	 * 
	 * @param daoInstance
	 * @param mapId
	 * @return
	 * 
	 * @throws SQLException
	 */
	public PreparedStatement getPreparedStatement(InterfaceDaoInstance daoInstance, String mapId) throws SQLException {
		// The statement runs on the thread's cached connection; closing the statement alone does
		// not return that connection to the pool.
		return getConnection().prepareStatement(getQuery(daoInstance.getNameSpace(), mapId));
	}

	public PreparedStatement getPreparedStatement(InterfaceDaoInstance daoInstance, String mapId, String dynamic) throws SQLException {
		return getConnection().prepareStatement(getQuery(daoInstance.getNameSpace(), mapId, dynamic));
	}

	public Connection getConnection() throws SQLException {
		Connection cnnt = localConn.get();
		// First call on a thread borrows from the pool; later calls return the same connection
		// until close.
		if (cnnt == null) {
			cnnt = DataSourceManager.instance().getDs().getConnection();
			localConn.set(cnnt);
		}
		return cnnt;
	}

	/**
	 * Closes each given object that is Closeable, ignoring errors, then always releases the
	 * thread's connection.
	 */
	public void tryClose(Object... objs) {
		for (Object obj : objs) {
			try {
				if (obj instanceof Closeable) {
					((Closeable) obj).close();
				} else if (obj instanceof PreparedStatement) {
					((PreparedStatement) obj).close();
				} else if (obj instanceof ResultSet) {
					((ResultSet) obj).close();
				}
			} catch (Exception e) {}
		}
		close();
	}
	
	public void close() {
		Connection conn = localConn.get();
		// Unbound before closing, so even if close fails the thread borrows a fresh connection
		// next time.
		localConn.remove();
		if (conn != null) {
			DataSource ds = DataSourceManager.instance().getDs();
			if (ds != null && ds instanceof BasicDataSource) {
				logger.trace("transaction close. idle:{}/active:{} [{}]", ((BasicDataSource) ds).getNumIdle(), ((BasicDataSource) ds).getNumActive(), conn);
			} else {
				logger.trace("transaction close.");
			}
			try {
				conn.close();
			} catch (SQLException e) {
			}
		}
	}

	public MapInfo getMapInfo(String nameSpaceId, String mapId) throws SQLException {
		Map<String, MapInfo> mapPool = nameSpacePool.get(nameSpaceId);
		MapInfo mapInfo = null;
		// An unknown namespace and an unknown id in a known namespace give distinct SQLException
		// messages.
		if (mapPool != null) {
			mapInfo = mapPool.get(mapId);
			if (mapInfo == null) {
				throw new SQLException("not found query map. mapId:[" + mapId + ']');
			}
		} else {
			throw new SQLException("not found namesapce. nameSpaceId:[" + nameSpaceId + ']');
		}

		return mapInfo;
	}

	/**
	 * @name getQuery
	 * @desc 네임스페이스와 mapId로 등록된 쿼리를 찾는다.
	 * 
	 * @param nameSpaceId
	 * @param mapId
	 * @return
	 * 
	 * @throws SQLException
	 */
	public String getQuery(String nameSpaceId, String mapId) throws SQLException {
		String query = getMapInfo(nameSpaceId, mapId).getQuery();
		if (query == null)
			throw new SQLException("query is null. nameSapceId:" + nameSpaceId + ", mapId:" + mapId);
		
		return query;
	}

	public String getQuery(String nameSpaceId, String mapId, String dynamic) throws SQLException {
		String query = getMapInfo(nameSpaceId, mapId).getQuery();
		if (query == null)
			throw new SQLException("query is null. nameSapceId:" + nameSpaceId + ", mapId:" + mapId);
		
		// Every %s is replaced with the given text as-is; for example SELECT * FROM %s with T1
		// becomes SELECT * FROM T1.
		query = query.replace("%s", dynamic);
		return query;
	}

	/**
	 * @name parseMapper
	 * @desc XML parse
	 * 
	 * @param fileName
	 * @param in
	 */
	private void parseMapper(String fileName, InputStream in) throws SAXException, IOException, ParserConfigurationException, SQLException {
		
		// A new builder is made for each file from the shared factory.
		DocumentBuilder builder = docFactory.newDocumentBuilder();
		// 외부 엔티티/DTD는 읽지 않는다.
		builder.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		// A missing resource gives a null stream, which parse rejects with an exception that fails
		// init(). The stream is closed once parsed, or when parsing fails.
		try (InputStream stream = in) {
			Document doc = builder.parse(stream);
			parseMapperDoc(fileName, doc);
		}
	}

	private void parseMapperDoc(String mapFileName, Document doc) throws SQLException {

		Node root = getConfiguration(doc);
		String nameSpace = getNameSpace(root);

		NodeList nodeList = root.getChildNodes();
		
		//NamespacePool Check 후 저장 - S
		Map<String, MapInfo> mapPool = nameSpacePool.get(nameSpace);
		// Creates the namespace map on first sight; later files with the same namespace add to it.
		if (mapPool == null) {
			mapPool = new HashMap<String, MapInfo>();
			nameSpacePool.put(nameSpace, mapPool);
		}
		//NamespacePool Check 후 저장 - E
		
		MapInfo mapInfo;

		for (int ix = 0; ix < nodeList.getLength(); ix++) {

			Node node = nodeList.item(ix);
			// Only element children of the mapper node become entries; text and comment nodes are
			// skipped, and each entry is keyed by the id MapInfo reads from the element.
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				mapInfo = new MapInfo();
				mapInfo.setInfo(mapFileName, nameSpace, node);

				mapPool.put(mapInfo.getId(), mapInfo);
			}
		}
	}

	/**
	 * @name getConfiguration
	 * @desc 첫 번째 mapper 노드를 찾는다.
	 * 
	 * @param doc
	 * @return
	 */
	private Node getConfiguration(Document doc) {
		// Only the first mapper element is used; any further mapper elements in the document are
		// ignored.
		NodeList nodeList = doc.getElementsByTagName("mapper");

		if (nodeList == null || nodeList.getLength() < 1) {
			return null;
		} else {
			return nodeList.item(0);
		}
	}

	/**
	 * @name getNameSpace
	 * @desc namespace 속성값을 찾는다. 없으면 빈 문자열.
	 * 
	 * @param root
	 * @return
	 */
	private String getNameSpace(Node root) {
		
		NamedNodeMap map = root.getAttributes();

		if (map != null) {

			int mapLength = map.getLength();

			// Attributes are scanned by name and the first one named namespace gives the value.
			for (int ix = 0; ix < mapLength; ix++) {

				if ("namespace".equals(map.item(ix).getNodeName())) {

					return map.item(ix).getNodeValue();
				}
			}
		}

		return "";
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<String> getMappers() {
		return mappers;
	}
}
