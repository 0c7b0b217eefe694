package bxt.core.manager.config;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the agent core: the agent settings, read once from the properties file named by the
 * system property "bxt.config", or else from the class path resource "bxt-agent.properties".
 */
public class ConfigManager {

	public static final String CONFIG_PROPERTY = "bxt.config";
	public static final String CONFIG_RESOURCE = "bxt-agent.properties";

	private static final ConfigManager instance = new ConfigManager();

	public static ConfigManager instance() {
		return instance;
	}

	private final Properties prop = new Properties();
	private final Properties jdbc = new Properties();
	private final RecorderConfig recorderConfig;

	private ConfigManager() {
		String file = System.getProperty(CONFIG_PROPERTY);
		try (InputStream in = file != null ? new FileInputStream(file)
				: ConfigManager.class.getClassLoader().getResourceAsStream(CONFIG_RESOURCE)) {
			if (in == null) {
				throw new IOException("no " + CONFIG_RESOURCE + " on the class path");
			}
			prop.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("cannot read the agent settings. " + e.getMessage(), e);
		}
		// the "jdbc." entries without the prefix
		for (Map.Entry<Object, Object> e : prop.entrySet()) {
			String key = (String) e.getKey();
			if (key.startsWith("jdbc.")) {
				jdbc.put(key.substring("jdbc.".length()), ((String) e.getValue()).trim());
			}
		}
		recorderConfig = new RecorderConfig(prop);
	}

	public String getSysId() {
		return prop.getProperty("sys.id");
	}

	public String getAgentId() {
		return prop.getProperty("agent.id");
	}

	public boolean isBatch() {
		return Boolean.parseBoolean(prop.getProperty("batch", "false"));
	}

	public Properties getJdbc() {
		return jdbc;
	}

	public RecorderConfig getRecorderConfig() {
		return recorderConfig;
	}
}
