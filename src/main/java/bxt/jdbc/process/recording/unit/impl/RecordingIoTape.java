/*
 * Collects context, input, output and stack-trace objects of recording units as DTOs in one shared
 * list, tagged with object codes C, I, O and R. The add methods fill the list before rec is
 * called. rec writes the whole list as one batch insert. If that insert raises
 * BatchUpdateException, rec removes every input row and inserts what remains. The list is cleared
 * after every rec, and the per-kind counters only feed the trace logs.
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
 * The IO Tape class.
 */
public class RecordingIoTape extends AbstractTape {

	/**
	 * logger
	 */
	final Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * Create RecordingIoTape instance.
	 * @param guid guid
	 */
	public RecordingIoTape(String guid) {
		super(guid);
		// The DAO is taken from DbioCentral once per tape and used both for inserts and for
		// creating new DTOs.
		bxtTestUnitObjectDao = DbioCentral.bxtTestUnitObjectDao;
	}

	/**
	 * The shared buffer for all four kinds of object. It is emptied at the end of each rec.
	 */
	final List<BxtTestUnitObjectDto> ioList = new ArrayList<>();

	final BxtTestUnitObjectDao bxtTestUnitObjectDao;

	/*
	 * Process Statistics
	 */
	private int contextCnt = 0;
	/**
	 * The counters accumulate across rec calls and are never reset here. Only inputCnt is
	 * decremented, and only when input rows are dropped.
	 */
	private int inputCnt = 0;
	private int outputCnt = 0;
	private int stackTraceCnt = 0;

	@Override
	public void rec() {

		/*
		 * Insert Context & Input & Output & StackTrace Objects.
		 */
		try {

			// With an empty list, no insert is attempted.
			if (ioList.size() > 0) {
				try {
					logger.trace("<IoTape> try to insert. c:{}, i:{}, o:{}"
							, contextCnt, inputCnt, outputCnt);
					bxtTestUnitObjectDao.insert(ioList);
				} catch (BatchUpdateException e) {
					// A batch failure is treated as coming from input rows that were already
					// stored, per the duplication message below. Only rows with code "I" are
					// removed before the retry.
					logger.trace("<IoTape> occured insert error. c:{}, i:{}, o:{}"
									, contextCnt, inputCnt, outputCnt);
					for (int i = ioList.size() - 1; i >= 0; i--) {
						BxtTestUnitObjectDto dto = ioList.get(i);
						if ("I".equals(dto.getObjectCd())) {
							ioList.remove(i);
							inputCnt--;
							logger.trace("<IoTape> [Because Of Duplication] remove input Object : {}. ", dto.getObjectQn());
						}
					}
					// If the list held only inputs, nothing is left and the second insert is
					// skipped. A failure of the second insert reaches the outer catch.
					if (ioList.size() > 0) {
						logger.trace("<IoTape> try to insert again. c:{}, i:{}, o:{}"
								, contextCnt, inputCnt, outputCnt);
						bxtTestUnitObjectDao.insert(ioList);
					}
				}
			}

		} catch (Throwable e) {
			logger.error("error occured on insert io object. {}, {}"
					, getGuid(), ExceptionUtils.instance().printException(e));
		} finally {
			// Clearing happens in finally, so the buffer is discarded even when both inserts
			// failed.
			ioList.clear();
		}
	}

	/**
	 * Add context unit.
	 * @param unit RecordingUnit
	 * @param os List&lt;ObjectSpec&gt;
	 */
	public void addContextUnit(RecordingUnit unit, List<ObjectSpec> os) {
		contextCnt += os.size();
		// A whole list of specs is converted by the list overload, which receives ioList directly.
		DtoConversionUtils.instance().writeTestUnitObjectDto(os, unit, "C", ioList);
	}

	/**
	 * Add input unit.
	 * @param unit RecordingUnit
	 * @param os List&lt;ObjectSpec&gt;
	 */
	public void addInputUnit(RecordingUnit unit, List<ObjectSpec> os) {
		inputCnt += os.size();
		DtoConversionUtils.instance().writeTestUnitObjectDto(os, unit, "I", ioList);
	}

	/**
	 * Add output unit.
	 * @param unit RecordingUnit
	 * @param os ObjectSpec
	 */
	public void addOutputUnit(RecordingUnit unit, ObjectSpec os) {
		outputCnt++;
		// A single spec gets a fresh DTO from the DAO. The DTO is filled by the per-DTO overload
		// with 0 as its third argument, then appended by hand.
		BxtTestUnitObjectDto dto = bxtTestUnitObjectDao.newInstanceSelect();
		DtoConversionUtils.instance().writeTestUnitObjectDto(unit, "O", 0, os, dto);
		ioList.add(dto);
	}

	/**
	 * Add stack trace unit.
	 * @param unit RecordingUnit
	 * @param os ObjectSpec
	 */
	public void addStackTraceUnit(RecordingUnit unit, ObjectSpec os) {
		stackTraceCnt++;
		BxtTestUnitObjectDto dto = bxtTestUnitObjectDao.newInstanceSelect();
		// Same path as addOutputUnit, but with object code "R" and its own counter.
		DtoConversionUtils.instance().writeTestUnitObjectDto(unit, "R", 0, os, dto);
		ioList.add(dto);
	}

	/* (non-Javadoc)
	 * @see bxt.jdbc.process.recording.unit.Tape#getType()
	 */
	@Override
	public String getType() {
		return "IO";
	}

	/**
	 * @return stackTraceCnt
	 */
	public int getStackTraceCnt() {
		return stackTraceCnt;
	}

	/**
	 * @param stackTraceCnt stack trace count
	 */
	public void setStackTraceCnt(int stackTraceCnt) {
		this.stackTraceCnt = stackTraceCnt;
	}

}
