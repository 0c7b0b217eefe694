/*
 * Loads custom-data definitions from two tables into one in-memory map. Context object codes come
 * first, each becoming a CustomInfo keyed by its object sequence. Custom field rows are then
 * attached to the matching CustomInfo's field list. init has to run before getCustomDataMap
 * returns anything useful, and the getter hands out the same map instance the loader fills.
 */
package bxt.handler;

import bxt.dbio.TblBxtContextObjectCode;
import bxt.dbio.TblBxtCustomField;
import bxt.dto.BxtContextObjectCodeDto;
import bxt.dto.BxtCustomFieldDto;
import bxt.handler.custom.info.CustomInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 커스텀데이터 객체 관련 핸들러
 * 커스텀데이터 정보를 메모리에 동기화 하는 처리를 담당한다
 */
public class JdbcCustomFieldHandler {

	final Logger logger = LoggerFactory.getLogger(getClass());

	//singleton
	private static final JdbcCustomFieldHandler instance = new JdbcCustomFieldHandler();
	private JdbcCustomFieldHandler() {}
	public static JdbcCustomFieldHandler instance() { return instance; }

	/**
	 * Sorted ascending by object sequence; filled only by buildCustomInfoMap.
	 */
	private final SortedMap<Integer, CustomInfo> customDataMap = new TreeMap<>();

	final TblBxtContextObjectCode tblContextObjectCode; 
	final TblBxtCustomField tblBxtCustomField;

	{
		tblContextObjectCode = new TblBxtContextObjectCode(DBHandler.instance());
		tblBxtCustomField = new TblBxtCustomField(DBHandler.instance());
	}

	/**
	 * An SQLException is logged and swallowed. If the second select fails, the map keeps the
	 * object codes without their fields.
	 */
	public void init() {
		try {
			buildCustomInfoMap();
		} catch (SQLException e) {
			logger.error("exception occured. e={}", e.getMessage());
			e.printStackTrace();
		}
	}

	private SortedMap<Integer, CustomInfo> buildCustomInfoMap() throws SQLException {
		/*
		 * 커스텀 데이터 초기화
		 * 1. CONTEXT_OBJECT_CODE
		 * 2. CUSTOM_FIELD
		 */
		// 1. CONTEXT_OBJECT_CODE
		List<BxtContextObjectCodeDto> ctxDtoList = tblContextObjectCode.selectAll();
		// When two rows share an object sequence, the later one replaces the earlier entry.
		for (BxtContextObjectCodeDto dto : ctxDtoList) {
			customDataMap.put(dto.getObjectSeq(), new CustomInfo(dto));
		}
		logger.info("LOAD-CUSTOM_CONTEXT_OBJECT_CODE: {}", customDataMap);

		// 2. CUSTOM_FIELD
		List<BxtCustomFieldDto> fieldDtoList = tblBxtCustomField.selectAll();
		logger.info("LOAD-CUSTOM_FIELD: {}", fieldDtoList);
		for (BxtCustomFieldDto dto : fieldDtoList) {
			CustomInfo customInfo = customDataMap.get(dto.getObjectSeq());
			// Fields whose object sequence has no loaded object code are logged and skipped, never
			// added.
			if (customInfo == null) {
				logger.warn("context object code is not exist. seq[{}]", dto.getObjectSeq());
				continue;
			}
			List<BxtCustomFieldDto> fieldList = customInfo.getFieldList();
			// The list is created on the first field for an object. Later fields append in the
			// order the select returned them.
			if (fieldList == null) {
				fieldList = new ArrayList<>();
				customInfo.setFieldList(fieldList);
			}
			fieldList.add(dto);
		}
		return customDataMap;
	}

	public SortedMap<Integer, CustomInfo> getCustomDataMap() {
		return customDataMap;
	}

}
