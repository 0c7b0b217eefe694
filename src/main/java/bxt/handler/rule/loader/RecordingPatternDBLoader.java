/*
 * Reads recording settings from the config and agent-list tables through the given DB handler. It
 * turns rule rows into regex patterns through the inherited loader. It reads the recording level
 * and the IO size limit from fixed config keys, with defaults when a row is missing. It also
 * decides whether this agent's recording is switched off.
 */
package bxt.handler.rule.loader;

import bxt.core.constants.RecordingLevel;
import bxt.core.handler.ConfigHandler;
import bxt.core.handler.rule.IPatternLoader;
import bxt.core.handler.rule.loader.ARecordingPatternLoader;
import bxt.dbio.TblBxtAgentList;
import bxt.dbio.TblBxtConfig;
import bxt.dto.BxtAgentListDto;
import bxt.dto.BxtConfigDto;
import bxt.jdbc.IDBHandler;

import java.sql.SQLException;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RecordingPatternDBLoader extends ARecordingPatternLoader implements IPatternLoader {
	final Logger logger = LoggerFactory.getLogger(this.getClass());
	final IDBHandler cnnt;
	final TblBxtConfig tblBxtConfig;
	final TblBxtAgentList tblBxtAgentList;
	
	public RecordingPatternDBLoader (IDBHandler cnnt) {
		this.cnnt = cnnt;
		tblBxtConfig = new TblBxtConfig(cnnt);
		tblBxtAgentList = new TblBxtAgentList(cnnt);
	}
	
	@Override
	public List<Pattern> loadPattern(String prefix) throws SQLException {
		// Rows are sorted by config key in a TreeMap before the inherited loader compiles them. If
		// a key repeats, the later row's value wins.
		List<BxtConfigDto> dtoList = tblBxtConfig.selectRecordingRule(prefix);
		SortedMap<String, String> ruleMap = new TreeMap<String, String>();

		for (BxtConfigDto dto : dtoList) {
			ruleMap.put(dto.getCfgKey(), dto.getCfgVal());
		}
		return loadPattern(ruleMap);
	}
	
	@Override
	public RecordingLevel getRecordingLevel() throws SQLException {
		BxtConfigDto dto = tblBxtConfig.selectConfigValue("rec.io");

        // With no "rec.io" row, the level falls back to MIN instead of failing.
        if(dto==null) {
        	return RecordingLevel.MIN;
        }
		return super.getRecordingLevel(dto.getCfgVal());
	}

	@Override
    public long getRecordingIoLimitSize() throws Exception {
        BxtConfigDto dto = tblBxtConfig.selectConfigValue("rec.io.limit.size");
        if (dto == null) {
            return 10*1024*1024;
        }
        String value =  dto.getCfgVal();

        // The default is 10*1024*1024 = 10485760. It is used when the row is missing, and also
        // when the value fails to parse, such as "20M" or a null value, after the error is logged.
        long size = 10*1024*1024;

        try {
            size = Long.parseLong(value);
        }catch (Exception e){
            logger.error("recording io limit size config value parsing error.",e);
        }
        return size;
    }
	
	@Override
	public boolean isDisableRecording() throws Exception {
        // Only an exact "N" in the agent's row disables recording. A missing row, a null value,
        // "n" or "Y" all return false.
        BxtAgentListDto dto = tblBxtAgentList.select(ConfigHandler.getAgentId());
        if(dto!=null) {
        	String recordingYn =  dto.getRcdYn();
            if("N".equals(recordingYn)) {
            	return true;
            }
        } 			
		return false;
	}
}
