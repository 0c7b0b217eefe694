package bxt.core.manager.db;

import javax.sql.DataSource;

/**
 * Stand-in for the agent core: holds the data source a storage plug-in sets.
 */
public class DataSourceManager {

	private static final DataSourceManager instance = new DataSourceManager();

	public static DataSourceManager instance() {
		return instance;
	}

	private volatile DataSource ds;

	public DataSource getDs() {
		return ds;
	}

	public void setDs(DataSource ds) {
		this.ds = ds;
	}

	/** forgets the data source */
	public void finalize_() {
		ds = null;
	}
}
