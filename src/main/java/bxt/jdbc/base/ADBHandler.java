/*
 * Builds a pooled JDBC data source from properties and holds named SQL statements parsed from XML
 * mapper files. The statements are grouped by each file's namespace attribute and keyed by each
 * child element's id. init must run first: it decrypts the password, loads the driver class,
 * parses the listed mappers, creates the pool and then calls the subclass's loadDBConfig. Each
 * thread gets its own DBConnection, held in a ThreadLocal and created on first use. commit,
 * rollback and close end that connection and clear the slot, so the thread's next call opens a
 * fresh one.
 */
package bxt.jdbc.base;

import bxt.jdbc.IDBHandler;
import bxt.jdbc.IDaoInstance;
import bxt.jdbc.connection.DBConnection;
import bxt.jdbc.property.MapInfo;
import bxt.utils.CryptoUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.dbcp.BasicDataSource;
import org.apache.commons.dbcp.BasicDataSourceFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public abstract class ADBHandler implements IDBHandler{
	final Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * Resource names passed to init, added whether or not each one parsed.
	 */
	final List<String> mappers = new ArrayList<String>();
	/**
	 * Maps namespace to a map of statement id to MapInfo. Files that share a namespace merge into
	 * one inner map.
	 */
	final Map<String, Map<String, MapInfo>> nameSpacePool = new HashMap<String, Map<String, MapInfo>>();

	/**
	 * Each thread's own connection, set by getDBConnection and cleared by close.
	 */
	final ThreadLocal<DBConnection> localConn = new ThreadLocal<DBConnection>();


    final DocumentBuilderFactory docFactory = newSecureDocFactory();

	public BasicDataSource ds = null;
	boolean isInitialized = false;

	String driver = null;
	String url = null;
	String username = null;
	String password = null;

	// mapper files are parsed without resolving external entities or DTDs
	private static DocumentBuilderFactory newSecureDocFactory() {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (ParserConfigurationException e) {
			// parser does not support the feature
		}
		factory.setXIncludeAware(false);
		factory.setExpandEntityReferences(false);
		return factory;
	}

	/**
	 * Runs only once per handler. Later calls log a warning and return, even if the first call
	 * threw partway.
	 */
	public synchronized void init(Properties prop,List<String> mappers) throws Exception{
		if(isInitialized) {
			logger.warn("handler already initialized.");
			return;
		}
		this.isInitialized = true;
		// Works on a copy so that the decrypted password written back below never reaches the
		// caller's Properties.
		Properties localProp = (Properties)prop.clone();

		driver = localProp.getProperty("driverClassName");
		url = localProp.getProperty("url");
		username = localProp.getProperty("username");
		String encrypted = localProp.getProperty("password");
		password = CryptoUtils.instance().decrypt(encrypted);

		// BasicDataSourceFactory builds the pool from these properties, so the plain password must
		// replace the encrypted one here.
		localProp.put("password",password);

		try {
			// Loads the driver class by name. If it is missing, init stops with a RuntimeException
			// before any mapper is read.
			Class.forName(driver);
		}catch(ClassNotFoundException e) {
			throw new RuntimeException("jdbc driver class not found.");
		}


		// A mapper that fails to parse only has its stack trace printed. The remaining mappers
		// still load and the pool is still created.
		for(String map:mappers) {
			this.mappers.add(map);
			try{
				addInternalMapper(map);
			}catch(Exception e){
				//skip
				e.printStackTrace();
			}
		}

		ds = (BasicDataSource) BasicDataSourceFactory.createDataSource(localProp);
	    // Runs after both the pool and the parsed statements exist.
	    loadDBConfig();
	}


	abstract public void loadDBConfig() throws SQLException;

	public synchronized void addInternalMapper(String map) throws SAXException, IOException, ParserConfigurationException, SQLException {
		// Reads the mapper as a classpath resource through the concrete handler class's class
		// loader.
		parseMapper(map, this.getClass().getClassLoader().getResourceAsStream(map));
	}

	public synchronized void addExternalMapper(String fileName) throws SAXException, IOException, ParserConfigurationException, SQLException {
		File file = new File(fileName);
		// The stream is closed by the try-with-resources in parseMapper.
		FileInputStream fis = new FileInputStream(file);
		parseMapper(fileName, fis);
	}

	@Override
	public PreparedStatement getPreparedStatement(IDaoInstance daoInstance,String mapId) throws SQLException{
		DBConnection cnnt = getDBConnection();
		// Uses the calling thread's connection, creating it if needed, with the namespace supplied
		// by the DAO.
		return cnnt.getPreparedStatement(daoInstance.getNameSpace(),mapId);
	}

	private void parseMapper(String fileName, InputStream in) throws SAXException, IOException, ParserConfigurationException, SQLException {
        // Closes the stream whether parsing succeeds or throws.
        try (InputStream stream = in) {
            Document doc = docFactory.newDocumentBuilder().parse(stream);
            parseMapperDoc(fileName, doc);
        }
    }



    /**
     * Each direct element child of the first mapper element becomes a MapInfo stored under its id.
     * Text and comment nodes are skipped. A repeated id in the same namespace replaces the earlier
     * entry, even across files.
     */
    private void parseMapperDoc(String mapFileName, Document doc) throws SQLException {
        // DOM nodes
        Node root = getConfiguration(doc);
        String nameSpace = getNameSpace(root);
        NodeList nodeList = root.getChildNodes();


        Map<String, MapInfo> mapPool = nameSpacePool.get(nameSpace);

        // The first file with this namespace creates the inner map, and later files add to it.
        if(mapPool==null) {
        	mapPool = new HashMap<String, MapInfo>();
        	nameSpacePool.put(nameSpace, mapPool);
        }

        Node node = null;
        MapInfo mapInfo = null;

        for (int ix = 0 ; ix < nodeList.getLength(); ix++) {
            node = nodeList.item(ix);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
            	mapInfo = new MapInfo();
            	mapInfo.setInfo(mapFileName,nameSpace,node);
            	mapPool.put(mapInfo.getId(), mapInfo);
            }
        }
    }

    private Node getConfiguration(Document doc) {
        // Only the first mapper element in the document is used. Returns null when there is none.
        NodeList nodeList = doc.getElementsByTagName("mapper");
        if (nodeList != null && nodeList.getLength() > 0) {
            return nodeList.item(0);
        }
        return null;
    }

    private String getNameSpace(Node root) {
        // Returns the namespace attribute's value, or an empty string when it is absent, so all
        // such files share one inner map.
        NamedNodeMap map = root.getAttributes();
        if (map != null) {
            int mapLength = map.getLength();
            for (int ix = 0; ix < mapLength; ix++) {
                if ("namespace".equals(map.item(ix).getNodeName())) {
                    return map.item(ix).getNodeValue();
                }
            }
        }
        
        return "";
    }

	/**
	 * Throws an SQLException naming the missing namespace or id instead of returning null, so
	 * callers can use the result directly.
	 */
	public MapInfo getMapInfo(String nameSpaceId,String mapId) throws SQLException {
		Map<String, MapInfo> mapPool = nameSpacePool.get(nameSpaceId);
        MapInfo mapInfo = null;
        if(mapPool!=null) {
        	mapInfo = mapPool.get(mapId);
            if(mapInfo==null) {
            	throw new SQLException(String.format("not found query map. mapId:[%s]", mapId));
            }
        }else {
        	throw new SQLException(String.format("not found namesapce. nameSpaceId:[%s]", nameSpaceId));
        }
		return mapInfo;
	}

	public String getQuery(String nameSpaceId,String mapId) throws SQLException {
        String query = getMapInfo(nameSpaceId,mapId).getQuery();
        // A statement that exists but has no query text also fails here.
        if(query == null) {
        	throw new SQLException(String.format("query is null. nameSapceId:%s, mapId:%s",nameSpaceId,mapId));
        }	
		return query;
	}

	/**
	 * Closes each argument it knows how to close. Nulls and other types are skipped, and any
	 * exception from close is swallowed, so cleanup never throws.
	 */
	public void tryClose(Object ... objs) {
		for(Object obj:objs) {
			try {
				if(obj instanceof Closeable) {
					((Closeable)obj).close();
				}else if(obj instanceof PreparedStatement) {
					((PreparedStatement)obj).close();
				}else if(obj instanceof ResultSet) {
					((ResultSet)obj).close();
				}
			}catch(Exception e) {

			}
		}
	}
	
	/**
	 * Commits the thread's connection. If commit throws, it rolls back instead. In every case the
	 * connection is then closed and the slot cleared; with no connection, only the slot is
	 * cleared.
	 */
	public void commit() {
		try {
			DBConnection conn = localConn.get();
			if (conn != null) {
				try {
					conn.commit();
				} catch (SQLException e) {
					e.printStackTrace();
					try {
						conn.rollback();
					} catch (SQLException e1) {
						e1.printStackTrace();
					}
				}
			}
		} finally {
			close();
		}
	}

	/**
	 * Rolls back and then closes, the same way commit does, printing any rollback error.
	 */
	public void rollback() {
		try {
			DBConnection conn = localConn.get();
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}finally {
			close();
		}
	}

	public void close() {
		DBConnection conn = localConn.get();
		// Clears the slot before closing, so the thread never keeps a closed connection and its
		// next getDBConnection builds a new one.
		localConn.remove();
		if (conn != null) {
			conn.close();
		}
	}

	public DBConnection getDBConnection() {
		DBConnection cnnt = localConn.get();
		if(cnnt==null) {
			// The new connection gets this handler, from which it can fetch statements by
			// namespace and id.
			cnnt = new DBConnection(this);
			localConn.set(cnnt);
		}
		return cnnt;
	}

	public BasicDataSource getDataSource() {
		return ds;
	}

	public abstract void init();

	/**
	 * Dumps the pool settings, or notes that init has not created the pool, followed by every
	 * loaded statement id.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("===DB CONFIG=====================================================\n");
		sb.append("---DATA_SOURCE-----------------------------------------------\n");
		if(ds!=null) {
			sb.append("defaultAutoCommit: ");
			sb.append(ds.getDefaultAutoCommit());
			sb.append("\n");
			sb.append("defaultCatalog: ");
			sb.append(ds.getDefaultCatalog());
			sb.append("\n");
			sb.append("defaultReadOnly: ");
			sb.append(ds.getDefaultReadOnly());
			sb.append("\n");
			sb.append("defaultTransactionIsolation: ");
			sb.append(ds.getDefaultTransactionIsolation());
			sb.append("\n");
			sb.append("driverClassName: ");
			sb.append(ds.getDriverClassName());
			sb.append("\n");
			sb.append("initialSize: ");
			sb.append(ds.getInitialSize());
			sb.append("\n");
			sb.append("logAbandoned: ");
			sb.append(ds.getLogAbandoned());
			sb.append("\n");
			sb.append("maxActive: ");
			sb.append(ds.getMaxActive());
			sb.append("\n");
			sb.append("maxIdle: ");
			sb.append(ds.getMaxIdle());
			sb.append("\n");
			sb.append("maxOpenPreparedStatements: ");
			sb.append(ds.getMaxOpenPreparedStatements());
			sb.append("\n");
			sb.append("maxWait: ");
			sb.append(ds.getMaxWait());
			sb.append("\n");
			sb.append("minEvictableIdleTimeMillis: ");
			sb.append(ds.getMinEvictableIdleTimeMillis());
			sb.append("\n");
			sb.append("minIdle: ");
			sb.append(ds.getMinIdle());
			sb.append("\n");
			sb.append("removeAbandoned: ");
			sb.append(ds.getRemoveAbandoned());
			sb.append("\n");
			sb.append("removeAbandonedTimeout: ");
			sb.append(ds.getRemoveAbandonedTimeout());
			sb.append("\n");
			sb.append("testOnBorrow: ");
			sb.append(ds.getTestOnBorrow());
			sb.append("\n");
			sb.append("testOnReturn: ");
			sb.append(ds.getTestOnReturn());
			sb.append("\n");
			sb.append("testWhileIdle: ");
			sb.append(ds.getTestWhileIdle());
			sb.append("\n");
			sb.append("timeBetweenEvictionRunsMillis: ");
			sb.append(ds.getTimeBetweenEvictionRunsMillis());
			sb.append("\n");
			sb.append("validationQuery: ");
			sb.append(ds.getValidationQuery());
			sb.append("\n");
			sb.append("validationQueryTimeout: ");
			sb.append(ds.getValidationQueryTimeout());
			sb.append("\n");
		}else {
			sb.append("datasource is null.\n");
		}

		sb.append("---MAP_INFOS-------------------------------------------------\n");
		
		Set<Map.Entry<String, Map<String, MapInfo>>> entries = nameSpacePool.entrySet();
		int ix = 0;
		String mapName = null;
		String nameSpaceName = null;
		// Each namespace prints one header with the map name taken from its first entry, then its
		// ids numbered from 0. For example, ids a and b print as [0] a and [1] b. HashMap
		// iteration means the order of namespaces and ids is not fixed.
		for(Map.Entry<String, Map<String, MapInfo>> entry:entries) {
			mapName = null;
			nameSpaceName = entry.getKey();
			Set<Map.Entry<String, MapInfo>> subEntries = entry.getValue().entrySet();
			ix = 0;
			for(Map.Entry<String, MapInfo> subEntry:subEntries) {
				if(mapName==null) {
					mapName = subEntry.getValue().getMapName();
					sb.append(String.format("> mapName:%s\n",mapName));
					sb.append(String.format("    - nameSpaceName:%s\n",nameSpaceName));
				}
				sb.append(String.format("      [%d] %s\n", ix++, subEntry.getValue().getId()));
			}
		}

		sb.append("===============================================================\n");
		return sb.toString();
	}

}
