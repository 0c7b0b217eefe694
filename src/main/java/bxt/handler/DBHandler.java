/*
 * Gives a single JDBC handler to the application. init builds the base handler from the configured
 * JDBC properties and mapper list, and rethrows any failure unchecked. loadDBConfig then copies
 * the config table into the shared configuration properties.
 */
package bxt.handler;

import bxt.core.handler.ConfigHandler;
import bxt.dbio.TblBxtConfig;
import bxt.dto.BxtConfigDto;
import bxt.jdbc.base.ADBHandler;

import java.sql.SQLException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DBHandler extends ADBHandler {

	final Logger logger = LoggerFactory.getLogger(getClass());

	//singleton
	private static final DBHandler instance = new DBHandler();
	private DBHandler() {}
	public static DBHandler instance() { return instance; }

	@Override
	public synchronized void init() {
		try {
			init(ConfigHandler.instance().getJdbcProperties(), ConfigHandler.instance().getMapperList());
		} catch(Exception e){
			throw new RuntimeException(e);
		}
	}

	@Override
	public void loadDBConfig() throws SQLException {
		TblBxtConfig tblBxtConfig = new TblBxtConfig(DBHandler.instance());
		List<BxtConfigDto> list = tblBxtConfig.selectAll();
		for (BxtConfigDto config : list) {
			// Each row overwrites any property with the same key, so database values win over
			// values loaded earlier, and a later duplicate key wins over an earlier one.
			ConfigHandler.instance().getProperties().put(config.getCfgKey(), config.getCfgVal());
		}
	}
}
