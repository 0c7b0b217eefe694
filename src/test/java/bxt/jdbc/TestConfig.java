package bxt.jdbc;

import bxt.jdbc.dbio.AbstractDbio;
import bxt.jdbc.manager.db.impl.DbConnectionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.List;
import java.util.Properties;

/**
 * Test helper: the agent settings of a test JVM, and rows read back through a DAO's select statement.
 */
public final class TestConfig {

	private TestConfig() {
	}

	/** Points the agent at the shipped settings with these key/value pairs changed; call before the settings are read. */
	public static void use(String... keyValues) throws IOException {
		Properties prop = new Properties();
		try (InputStream in = TestConfig.class.getClassLoader().getResourceAsStream("bxt-agent.properties")) {
			prop.load(in);
		}
		for (int ix = 0; ix < keyValues.length; ix += 2) {
			prop.setProperty(keyValues[ix], keyValues[ix + 1]);
		}
		File file = File.createTempFile("bxt-agent", ".properties");
		file.deleteOnExit();
		try (OutputStream out = new FileOutputStream(file)) {
			prop.store(out, null);
		}
		System.setProperty("bxt.config", file.getPath());
	}

	public static <T> List<T> selectAll(AbstractDbio<T> dao) throws SQLException {
		return dao.selectList(DbConnectionManager.instance().getPreparedStatement(dao, dao.getDefaultSelectMapId()));
	}
}
