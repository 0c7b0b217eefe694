/*
 * Buffers input objects as DTOs with object code "I" and writes them as one batch when rec runs.
 * Callers add inputs through addInputUnit before rec. If the batch insert raises
 * BatchUpdateException, rec retries the same batch as an update. The buffer is emptied after every
 * rec, whether the write succeeded or not.
 */
package bxt.jdbc.process.recording.unit.impl;

import bxt.core.recorder.RecordingUnit;
import bxt.jdbc.dao.BxtTestUnitObjectDao;
import bxt.jdbc.dbio.DbioCentral;
import bxt.jdbc.dto.BxtTestUnitObjectDto;
import bxt.jdbc.process.recording.unit.AbstractTape;
import bxt.jdbc.process.recording.unit.utils.DtoConversionUtils;
import bxt.snap.specification.ObjectSpec;
import bxt.utils.ExceptionUtils;

import java.sql.BatchUpdateException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Critical IO Tape class.
 */
public class RecordingCriticalIoTape extends AbstractTape {

	/**
	 * logger
	 */
	final Logger logger = LoggerFactory.getLogger(getClass());

	final BxtTestUnitObjectDao bxtTestUnitObjectDao;

	/**
	 * Filled by addInputUnit and cleared at the end of each rec.
	 */
	final List<BxtTestUnitObjectDto> inputList = new ArrayList<>();

	/**
	 * Used only in trace logs. It is never reset, so it keeps growing across rec calls.
	 */
	private int inputCnt = 0;

	/**
	 * Create RecordingCriticalIoTape instance.
	 * @param guid guid
	 */
	public RecordingCriticalIoTape(String guid) {
		super(guid);
		bxtTestUnitObjectDao = DbioCentral.bxtTestUnitObjectDao;
	}

	@Override
	public void rec() throws Throwable {

		/*
		 * Insert input Objects.
		 */
		try {
			// An empty buffer makes rec a no-op apart from clearing.
			if (inputList.size() > 0) {
				try {
					logger.trace("<CriticalIoTape> {} try to insert Inputs : {}", getGuid(), inputCnt);
					bxtTestUnitObjectDao.insert(inputList);
				} catch (BatchUpdateException e) {
					// A batch insert failure is handled by writing the same rows as an update. Any
					// other failure, including a failed update, reaches the outer catch and is
					// only logged.
					logger.trace("<CriticalIoTape> {} try to update again Inputs :{}", getGuid(), inputCnt);
					bxtTestUnitObjectDao.update(inputList);
				}
			}
		} catch (Throwable e) {
			logger.error("error occured on insert io object. {}, {}"
					, getGuid(), ExceptionUtils.instance().printException(e));
		} finally {
			// Because clearing happens in finally, rows whose write failed are dropped and are not
			// retried by a later rec.
			inputList.clear();
		}
	}

	/**
	 * @param unit RecordingUnit
	 * @param os List&lt;ObjectSpec&gt;
	 */
	public void addInputUnit(RecordingUnit unit, List<ObjectSpec> os) {
		// The count grows by the number of specs passed in, and the specs are converted straight
		// into inputList.
		inputCnt += os.size();
		DtoConversionUtils.instance().writeTestUnitObjectDto(os, unit, "I", inputList);
	}

	/* (non-Javadoc)
	 * @see bxt.jdbc.process.recording.unit.Tape#getType()
	 */
	@Override
	public String getType() {
		return "CRITICAL_IO";
	}

}
