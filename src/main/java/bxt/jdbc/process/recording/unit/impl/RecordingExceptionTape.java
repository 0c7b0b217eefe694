/*
 * Records one exception class name and its parent's class name into an exception-tree table
 * through a DAO merge. Callers set exceptionInfo, sysId and agentId before rec runs. rec does
 * nothing if the info is already marked checked. It marks the info checked only after a successful
 * merge, so after a failed merge the same info is attempted again on a later rec.
 */
package bxt.jdbc.process.recording.unit.impl;

import bxt.core.dto.ExceptionInfoDto;
import bxt.jdbc.dao.BxtExceptionTreeDao;
import bxt.jdbc.dbio.DbioCentral;
import bxt.jdbc.dto.BxtExceptionTreeDto;
import bxt.jdbc.process.recording.unit.AbstractTape;
import bxt.utils.ExceptionUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The ExceptionTree Tape class.
 */
public class RecordingExceptionTape extends AbstractTape {

	/**
	 * logger
	 */
	final Logger logger = LoggerFactory.getLogger(getClass());

	final BxtExceptionTreeDao bxtExceptionTreeDao = DbioCentral.bxtExceptionTreeDao;

	private ExceptionInfoDto exceptionInfo;

	private String sysId;

	private String agentId;

	/**
	 * Create RecordingExceptionTape instance.
	 * @param guid guid
	 */
	public RecordingExceptionTape(String guid) {
		super(guid);
	}

	@Override
	public void rec() throws Throwable {
		// exceptionInfo must be set before rec. A null value throws here, and the exception is
		// logged by run in AbstractTape.
		if (!exceptionInfo.isChecked()) {
			BxtExceptionTreeDto dto = new BxtExceptionTreeDto();

			dto.setSysId(sysId);
			dto.setExceptionQn(exceptionInfo.getClassQn());
			ExceptionInfoDto parent = exceptionInfo.getParent();
			// An exception without a parent leaves the parent name unset in the row.
			if (parent != null) {
				dto.setParentExceptionQn(parent.getClassQn());
			}
			dto.setUpdtAgentId(agentId);

			try {
				logger.debug("<ExceptionTreeTape> {} try to insert. {}, parent:{}", getGuid(), dto.getExceptionQn(), dto.getParentExceptionQn());
				// The merge inserts or updates a single row. The checked flag on the next line is
				// set only if the merge returns normally.
				bxtExceptionTreeDao.merge(dto);
				exceptionInfo.setChecked(true);
			} catch (Throwable e) {
				logger.debug("Exception Tree Upsert Fail. [{}], e:{}", dto, ExceptionUtils.instance().printException(e));
			}
		}
	}

	/* (non-Javadoc)
	 * @see bxt.jdbc.process.recording.unit.Tape#getType()
	 */
	@Override
	public String getType() {
		return "EXCEPTION_TREE";
	}

	public ExceptionInfoDto getExceptionInfo() {
		return exceptionInfo;
	}

	public void setExceptionInfo(ExceptionInfoDto exceptionInfo) {
		this.exceptionInfo = exceptionInfo;
	}

	public String getSysId() {
		return sysId;
	}

	public void setSysId(String sysId) {
		this.sysId = sysId;
	}

	public String getAgentId() {
		return agentId;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

}
