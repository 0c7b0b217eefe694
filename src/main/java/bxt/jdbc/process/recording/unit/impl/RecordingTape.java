/*
 * Turns a batch of finished recording units into database rows: one unit row per unit, plus
 * execution-line rows and exception rows. setUnitList must be called before rec. rec skips units
 * flagged noRootRecording and builds three DTO lists. Each unit and each sub-step is guarded, so
 * one failure does not stop the rest. It then inserts exec lines, units and exceptions in that
 * order, each batch in its own try. Elapsed times are capped at MAX_ALLOWED_INT_VALUE, and names
 * and custom fields are cut to column lengths.
 */
package bxt.jdbc.process.recording.unit.impl;

import bxt.core.dto.MethodInfoDto;
import bxt.core.manager.config.ConfigManager;
import bxt.core.recorder.RecordingUnit;
import bxt.core.utils.CustomFieldUtils;
import bxt.core.utils.HashUtils;
import bxt.core.utils.MethodLineUtils;
import bxt.jdbc.dao.BxtTestUnitDao;
import bxt.jdbc.dao.BxtTestUnitExceptionDao;
import bxt.jdbc.dao.BxtTestUnitExecLineDao;
import bxt.jdbc.dbio.DbioCentral;
import bxt.jdbc.dto.BxtTestUnitDto;
import bxt.jdbc.dto.BxtTestUnitExceptionDto;
import bxt.jdbc.dto.BxtTestUnitExecLineDto;
import bxt.jdbc.process.recording.unit.AbstractTape;
import bxt.snap.Snapper;
import bxt.snap.specification.ObjectSpec;
import bxt.utils.DateTimeUtils;
import bxt.utils.ExceptionUtils;
import bxt.utils.StringUtils;
import bxt.utils.SystemUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Recording Unit Tape class.
 */
public class RecordingTape extends AbstractTape {

	/**
	 * logger
	 */
	final Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * recording unit list
	 */
	private List<RecordingUnit> unitList;

	final BxtTestUnitDao bxtTestUnitDao;
	final BxtTestUnitExecLineDao bxtTestUnitExecLineDao;
	final BxtTestUnitExceptionDao bxtTestUnitExceptionDao;

	/**
	 * Create RecordingTape instance.
	 * @param guid guid
	 */
	public RecordingTape(String guid) {
		super(guid);
		bxtTestUnitDao = DbioCentral.bxtTestUnitDao;
		bxtTestUnitExecLineDao = DbioCentral.bxtTestUnitExecLineDao;
		bxtTestUnitExceptionDao = DbioCentral.bxtTestUnitExceptionDao;
	}

	/**
	 * The upper bound for both elapsed columns. A larger millisecond value is stored as the cap,
	 * so 12000000 becomes 9999999.
	 */
	final int MAX_ALLOWED_INT_VALUE = 9999999;

	@Override
	public void rec() {

		// Read once per rec and passed to every unit DTO. createBxtTestUnitDto later sets the
		// agent id again with a fresh read.
		String agentId = ConfigManager.instance().getAgentId();

		List<BxtTestUnitDto> unitDtoList = new ArrayList<>();
		List<BxtTestUnitExecLineDto> execLineDtoList  = new ArrayList<>();
		List<BxtTestUnitExceptionDto> eList = new ArrayList<>();

		// unitList must be set before rec. If it is null, this line throws before anything is
		// recorded.
		logger.trace("<UnitTape> jdbc process. {}", unitList.size());
		for (RecordingUnit unit : unitList) {

			// Units flagged noRootRecording produce no rows of any kind.
			if (!unit.isNoRootRecording()) {

			try {
				// If building the unit row throws, the outer catch also skips this unit's exec
				// lines and exception row.
				createBxtTestUnitDto(unit, agentId, unitDtoList);

				/*
				 * create exec line set
				 */
				try {
					// The method returns the same list it was given, with this unit's lines
					// appended. A failure here leaves the unit row in place.
					execLineDtoList = createBxtTestUnitExecLineDto(unit, execLineDtoList);
				} catch (Throwable e) {
					logger.error("error occured on process exec line set. {}"
							, ExceptionUtils.instance().printException(e));
				}

				/*
				 * create exceptionSpec
				 */
				try {

					// An exception row is built only when the unit threw and its exception was
					// recorded.
					if (unit.isException()) {
						if(unit.isExceptionRecorded()) {
							addExceptionUnit(unit, unit.getExceptionSpec(), eList);
						}
					}

				} catch (Throwable e) {
					logger.error("error occured on process exceptionSpec. {}"
							, ExceptionUtils.instance().printException(e));
				}

			} catch (Throwable e) {
				logger.error("error occured on process unit set. {}"
						, ExceptionUtils.instance().printException(e));
			}
			}// end of if (!unit.isNoRootRecording())
		}

		/*
		 * Insert Exec Line sets.
		 */
		try {
			logger.trace("<UnitTape> try to insert execLine. {}", execLineDtoList.size());
			// Each of the three batches has its own try, so a failed exec-line insert does not
			// stop the unit or exception inserts.
			if (execLineDtoList.size() > 0) {
				bxtTestUnitExecLineDao.insert(execLineDtoList);
			}
		} catch (Throwable e) {
			logger.error("error occured on insert recording unit. {}"
					, ExceptionUtils.instance().printException(e));
		}

		/*
		 * Insert Unit sets.
		 */
		try {
			logger.trace("<UnitTape> try to insert unit. {}", unitDtoList.size());
			if (unitDtoList.size() > 0) {
				bxtTestUnitDao.insert(unitDtoList);
			}
		} catch (Throwable e) {
			logger.error("error occured on insert recording unit. {}"
					, ExceptionUtils.instance().printException(e));
		}

		/*
		 * Insert Exception objects.
		 */
		try {
			logger.trace("<IoTape> try to insert. e:{}", eList.size());
			if (eList.size() > 0) {
				bxtTestUnitExceptionDao.insert(eList);
			}
		} catch (Throwable e) {
			logger.error("error occured on insert exception object. {}"
					, ExceptionUtils.instance().printException(e));
		}
	}


	/**
	 * Create BxtTestUnitDto
	 * @param unit RecordingUnit
	 * @param agentId Agent ID
	 * @param unitList BxtTestUnitDto List
	 */
	private void createBxtTestUnitDto(RecordingUnit unit, String agentId, List<BxtTestUnitDto> unitList) {

		// methodInfo must be non-null, because its class and method ids are read further down.
		MethodInfoDto methodInfo = unit.getMethodInfo();

		BxtTestUnitDto unitDto = bxtTestUnitDao.newInstanceSelect();
		unitDto.setTestUnitUid(unit.getTestUnitUid());
		unitDto.setCallerTestUnitUid(unit.getCallerTestUnitUid());
		// The name is cut to MAX_LEN_TEST_UNIT_NM by getStringByLength.
		unitDto.setTestUnitNm(StringUtils.instance().getStringByLength(unit.getTestUnitNm(), BxtTestUnitDto.MAX_LEN_TEST_UNIT_NM));
		unitDto.setRootTestUnitUid(getGuid());
		unitDto.setResultCd(unit.getResultCd());
		unitDto.setObjectHashId(unit.getInputObjectHashId());
		// Set to "Y" when the unit's I/O objects were recorded and "N" when I/O recording was off.
		unitDto.setObjectRcdTrgYn(unit.isNoIoRecording() ? "N" : "Y");
		// The line hash is computed only for root units. A hashing failure is logged and leaves
		// lineHashId null instead of dropping the unit.
		if (unit.isRoot()) { // Root 만 생성
			String lineHashId = null;
			try {
				lineHashId = HashUtils.instance().genExecLineHashId(unit.getExecLineBit2Array());
			} catch (Exception e) {
				logger.error("error occured while create lineHashId. e:{}", ExceptionUtils.instance().printException(e));
			}
			unitDto.setLineHashId(lineHashId);
		}
		unitDto.setExceptionTestUnitUid(unit.getExceptionTestUnitUid());
		unitDto.setSysId(unit.getContext().getSysId());
		unitDto.setAgentId(agentId);
		unitDto.setClassId(methodInfo.getClassId());
		unitDto.setMethodId(methodInfo.getMethodId());
		unitDto.setMethodVerHashId(unit.getMethodVerHashId());
		unitDto.setCallerClassId(unit.getCallerClassId());
		unitDto.setCallerMethodId(unit.getCallerMethodId());
		unitDto.setCallerMethodVerHashId(unit.getCallerMethodVerHashId());
		unitDto.setCallerLineNo(unit.getCallerLineNo());

		unitDto.setMethodCallCnt(unit.getCallCount());

		Map<String, Object> customFields = unit.getCustomFieldValues();
		// Custom fields 1 to 4 are taken from the unit's map by index, and each is cut to
		// MAX_LEN_CUSTOM_FIELD.
		String fieldVal = CustomFieldUtils.instance().getCustomField(customFields, 1);
		unitDto.setCst01FieldVal(StringUtils.instance().getStringByLength(fieldVal, BxtTestUnitDto.MAX_LEN_CUSTOM_FIELD));

		fieldVal = CustomFieldUtils.instance().getCustomField(customFields, 2);
		unitDto.setCst02FieldVal(StringUtils.instance().getStringByLength(fieldVal, BxtTestUnitDto.MAX_LEN_CUSTOM_FIELD));

		fieldVal = CustomFieldUtils.instance().getCustomField(customFields, 3);
		unitDto.setCst03FieldVal(StringUtils.instance().getStringByLength(fieldVal, BxtTestUnitDto.MAX_LEN_CUSTOM_FIELD));

		fieldVal = CustomFieldUtils.instance().getCustomField(customFields, 4);
		unitDto.setCst04FieldVal(StringUtils.instance().getStringByLength(fieldVal, BxtTestUnitDto.MAX_LEN_CUSTOM_FIELD));

		unitDto.setBeginDttm(DateTimeUtils.instance().getUIDateFormat(unit.getStrtStamp()));
		unitDto.setEndDttm(DateTimeUtils.instance().getUIDateFormat(unit.getEndStamp()));

		// Elapsed times are capped at MAX_ALLOWED_INT_VALUE
		long elapsed = unit.getElapsedMilliSec();

		// The stored value is the millisecond count from getElapsedMilliSec, capped. For example,
		// 12500000 is stored as 9999999.
		if (elapsed > MAX_ALLOWED_INT_VALUE) {
			unitDto.setElapsedSec(MAX_ALLOWED_INT_VALUE);
		} else {
			unitDto.setElapsedSec(elapsed);
		}

		// Self time is total time minus time spent in callees. For example, 800 total with 650 in
		// callees stores 150. Only the upper cap applies to this value.
		elapsed = unit.getElapsedMilliSec() - unit.getCalleeElapsedMilliSec();

		if (elapsed > MAX_ALLOWED_INT_VALUE) {
			unitDto.setUnitElapsedSec(MAX_ALLOWED_INT_VALUE);
		} else {
			unitDto.setUnitElapsedSec(elapsed);
		}

		unitDto.setNanoTime(unit.getNanoTime());
		unitDto.setStatsProcYn("N");

		String baseDate = unit.getContext().getBaseDate();
		unitDto.setBaseDate(baseDate);
		// substring(6, 8) takes the characters at indexes 6 and 7, so baseDate needs at least 8
		// characters. A shorter or null value throws, and the unit is left out.
		unitDto.setDynamic(baseDate.substring(6, 8));
		// This replaces the agentId set from the parameter above with a fresh read from
		// ConfigManager.
		unitDto.setAgentId(ConfigManager.instance().getAgentId());
		unitDto.setProcId(Long.toString(SystemUtils.instance().getPid()));
		String threadNm = unit.getContext().getThreadNm();
		// Thread name 이 길때 substring 해서 들어가도록 수정
		if (threadNm != null && threadNm.length() > BxtTestUnitDto.MAX_LEN_THREAD_NM) {
			threadNm = threadNm.substring(0, BxtTestUnitDto.MAX_LEN_THREAD_NM);
		}
		unitDto.setThreadNm(threadNm);
		// "B" in batch mode, otherwise "R".
		unitDto.setAgentCd(ConfigManager.instance().isBatch() ? "B" : "R");
		unitDto.setNrmProcCnt(unit.getNormalCount());
		unitDto.setErrProcCnt(unit.getErrorCount());
		unitDto.setRecursProcCnt(unit.getMaxRecursiveCount());
		unitDto.setUnitSeq(unit.getUnitSeq());
		// CPU time, call depth and the total counts are set only on the root unit's row.
		if (unit.isRoot()) {
			unitDto.setCpuElapsedMillis(unit.getCpuElapsedMillis());
			unitDto.setMaxCallDepth(unit.getMaxCallDepth());
			unitDto.setTotUnitCnt(unit.getTotUnitCnt());
			unitDto.setTotCallCnt(unit.getTotCallCnt());
		}
		// The DTO is appended last, so an exception anywhere earlier in this method keeps the unit
		// out of the batch.
		unitList.add(unitDto);
	}

	/**
	 * Create BxtTestUnitExecLineDto
	 * @param unit RecordingUnit
	 * @param execLineList BxtTestUnitExecLineDto List
	 * @return BxtTestUnitExecLineDto List
	 * @throws IOException IOException
	 */
	private List<BxtTestUnitExecLineDto> createBxtTestUnitExecLineDto(RecordingUnit unit, List<BxtTestUnitExecLineDto> execLineList) throws IOException {
		// Each string from getExecLineData4DB becomes one row, and seq numbers the rows from 0 in
		// list order.
		List<String> execLineDataList = MethodLineUtils.instance().getExecLineData4DB( unit.getExecLineBit2Array());

		int ix = 0;
		for (String execLineData : execLineDataList) {

			BxtTestUnitExecLineDto execLineDto = bxtTestUnitExecLineDao.newInstanceSelect();
			execLineDto.setTestUnitUid(unit.getTestUnitUid());
			execLineDto.setSeq(ix);
			execLineDto.setSysId(unit.getContext().getSysId());
			execLineDto.setLineData(execLineData);

			String baseDate = unit.getContext().getBaseDate();
			execLineDto.setBaseDate(baseDate);
			// This has the same 8-character requirement on baseDate as the unit row. A throw here
			// aborts the remaining lines of this unit.
			execLineDto.setDynamic(baseDate.substring(6, 8));

			execLineList.add(execLineDto);
			ix++;
		}
		return execLineList;
	}

	/**
	 * @return unitList
	 */
	public List<RecordingUnit> getUnitList() {
		return unitList;
	}

	/**
	 * @param unitList recording unit list
	 */
	public void setUnitList(List<RecordingUnit> unitList) {
		this.unitList = unitList;
	}

	/**
	 * @param unit RecordingUnit
	 * @param os ObjectSpec
	 * @param eList BxtTestUnitExceptionDto list
	 */
	public void addExceptionUnit(RecordingUnit unit, ObjectSpec os, List<BxtTestUnitExceptionDto> eList) {
		// Builds one exception row. The message is read from getException, so the unit must carry
		// a Throwable when this is called.
		BxtTestUnitExceptionDto dto = bxtTestUnitExceptionDao.newInstanceSelect();
		dto.setTestUnitUid(unit.getTestUnitUid());
		Throwable t = unit.getException();
		dto.setExceptionMsg(t.getMessage());
		dto.setCatchYn(unit.isCatchedException() ? "Y" : "N");
		dto.setSysId(unit.getContext().getSysId());
		String baseDate = unit.getContext().getBaseDate();
		dto.setBaseDate(baseDate);
		dto.setDynamic(baseDate.substring(6, 8));
		// Without a spec, the row keeps only the message, the catch flag and the date fields, with
		// no class name or object data.
		if (os != null) {
			dto.setExceptionQn(os.getRoot().getObjectType().getClassQn());
			try {
				// If serialization fails, the error is logged and the row is still added without
				// object data.
				dto.setObjectData(Snapper.instance().objectSpec2bytes(os));
			} catch (Exception e) {
				logger.error("error occured. {}", ExceptionUtils.instance().printException(e));
			}
		}
		eList.add(dto);
	}


	/* (non-Javadoc)
	 * @see bxt.jdbc.process.recording.unit.Tape#getType()
	 */
	@Override
	public String getType() {
		return "UNIT";
	}

}
