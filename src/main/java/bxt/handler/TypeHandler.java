package bxt.handler;

import bxt.context.JdbcDataContext;
import bxt.core.handler.ConfigHandler;
import bxt.core.instrument.transformer.lineset.MethodLineUnit;
import bxt.core.instrument.utils.MethodLineUtils;
import bxt.core.snap.cache.TestClass;
import bxt.core.snap.cache.TestMethod;
import bxt.core.util.KeyUtils;
import bxt.dbio.TblBxtMethod;
import bxt.dbio.TblBxtMethodLine;
import bxt.dto.BxtMethodDto;
import bxt.dto.BxtMethodLineDto;
import bxt.handler.model.TypeUid;
import bxt.util.DateTimeUtils;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TypeHandler {

	final Logger logger = LoggerFactory.getLogger(getClass());

	//singleton
	private static final TypeHandler instance = new TypeHandler();
	private TypeHandler() {}
	public static TypeHandler instance() { return instance; }

	private final TblBxtMethod tblBxtMethod = new TblBxtMethod(DBHandler.instance());
	private final TblBxtMethodLine tblBxtMethodLine = new TblBxtMethodLine(DBHandler.instance());

	/**
	 * Each method is committed on its own in the finally block, so a failure on one method does
	 * not undo earlier ones.
	 */
	public void handleUsedTypes(Map<String, TestClass> usedTypes) throws SQLException, IOException, NoSuchAlgorithmException {

		for (String typeKey : usedTypes.keySet()) {
			TestClass testClass = usedTypes.get(typeKey);
			TypeUid typeUid = getTypeUid(typeKey);
			
			for (String methodKey : testClass.getMethods().keySet()) {
				TestMethod tMethod = testClass.getMethod(methodKey);
				try {
					// 신규 버전을 만들어야 하는지 점검하고 리턴
					BxtMethodDto methodDto = getBxtMethod(typeUid, tMethod);

					// The cached DTO is shared by every thread that handles this type, so it is
					// checked and changed under the same lock as in getBxtMethod.
					synchronized (typeUid) {
						String newLineHashId = MethodLineUtils.instance().genHashIdLineAndType(tMethod.getLineInfo().getLineSet());
						boolean lineChanged = !newLineHashId.equals(methodDto.getLineHashId());
						// A different line hash raises the version by one and replaces the stored
						// lines, for example version 3 becomes 4.
						if (lineChanged) {
							int bfMethodVer = methodDto.getMethodVer();
							int methodVer = methodDto.getMethodVer() + 1;
							logger.info("change version({}->{}) by lineHashId. classQn:{}, methodSg:{}, bfLineHashId:{}, afLineHashId:{}"
									, bfMethodVer, methodVer, typeUid.typeName, methodDto.getMethodSg(), methodDto.getLineHashId(), newLineHashId);

							methodDto.setMethodVer(methodVer);
							methodDto.setLineHashId(newLineHashId);
							reinsertMethodLine(methodDto.getMethodUid(), tMethod.getLineInfo().getLineSet());
						}

						// 변경이 있는 경우, 버전 업데이트(run-time 정보 이용) 
						// A new line hash alone also updates the stored version and hash.
						if (lineChanged || !tMethod.getMethodRetDc().equals(methodDto.getMethodRetDc())
								|| tMethod.getLineInfo().getBeginLineNo() != methodDto.getMethodBeginLineNo()) {
							methodDto.setMethodRetDc(tMethod.getMethodRetDc());
							methodDto.setMethodBeginLineNo(tMethod.getLineInfo().getBeginLineNo());
							tblBxtMethod.updateVersion(methodDto);
						}
					}
				} finally {
					DBHandler.instance().commit();
				}
			}
		}

	}

	/**
	 * Returns the cached DTO for this method signature or loads it with a lock; when neither
	 * exists it inserts version 1 with its lines.
	 */
	private BxtMethodDto getBxtMethod(TypeUid typeUid, TestMethod tMethod) throws SQLException, NoSuchAlgorithmException, IOException { // TODO set 호출이 오히려... 멀티스레드 환경에서 문제를 유발할 수도 있다.
		BxtMethodDto methodDto = null;

		// TypeUid에 동기화를 걸어 offer(offerLock) 환경을 만들자.
		// 이 메소드에서 get을 사용하므로 여러 스레드가 동시에 get 할 수 있다.
		// 이렇게 되면 methodDto를 as-is 상태로 가지고 있을 수 있다. methodDto 버전업이 발생하는 경우, PK충돌이 발생.
		synchronized (typeUid) {
			methodDto = typeUid.methodUids.get(tMethod.getMethodSg());
			if (methodDto == null) {
				methodDto = tblBxtMethod.selectLock(typeUid.typeName, tMethod.getMethodSg());
				if (methodDto == null) {
					// insert new
					methodDto = newBxtMethodDto(typeUid, tMethod);
					logger.info("insert new version. classQn:{}, methodSg:{}, lineHashId:{}"
							, typeUid.typeName, methodDto.getMethodSg(), methodDto.getLineHashId());
					tblBxtMethod.insert(methodDto);
					reinsertMethodLine(methodDto.getMethodUid(), tMethod.getLineInfo().getLineSet());
				}
			} 
			// Puts the DTO back in the cache each time, so later calls skip the database read.
			typeUid.methodUids.put(methodDto.getMethodSg(), methodDto);
		}

		return methodDto;
	}

	/**
	 * Deletes and then inserts all lines for the method; on an error the delete is rolled back and
	 * the error thrown, so the stored lines stay as they were.
	 */
	private void reinsertMethodLine(String methodUid, SortedSet<MethodLineUnit> lineSet) throws SQLException {
		try {
			// delete all old
			tblBxtMethodLine.delete(methodUid);

			// insert new
			List<BxtMethodLineDto> dtoList = getMethodLineDtoList(methodUid, lineSet);
			tblBxtMethodLine.insert(dtoList);

		} catch (Exception e) {
			logger.error("exception occured when reinsert method line info.", e);
			DBHandler.instance().rollback();
			throw new SQLException(e);
		}
	}

	private List<BxtMethodLineDto> getMethodLineDtoList(String methodUid, SortedSet<MethodLineUnit> lineSet) throws IOException {
		List<BxtMethodLineDto> methodLineDtoList = new ArrayList<>();
		List<String> lineDataList = MethodLineUtils.instance().getLineData4DB(lineSet);

		int seq = 0;
		for (String lineData : lineDataList) {
			BxtMethodLineDto methodLineDto = new BxtMethodLineDto();
			methodLineDto.setMethodUid(methodUid);
			// Sequence numbers start at 0 and follow the order of the line data list.
			methodLineDto.setSeq(seq++);
			methodLineDto.setLineData(lineData);
			methodLineDtoList.add(methodLineDto);
		}

		return methodLineDtoList;
	}

	/**
	 * Synchronized so that each type key gets exactly one shared TypeUid, which is the object the
	 * per-type lock depends on.
	 */
	public synchronized TypeUid getTypeUid(String typeKey) {

		TypeUid typeUid = JdbcDataContext.instance().typeUidCache.get(typeKey);
		if (typeUid == null) {
			typeUid = new TypeUid(typeKey);
			JdbcDataContext.instance().typeUidCache.put(typeKey, typeUid);
		}
		return typeUid;
	}

	private BxtMethodDto newBxtMethodDto(TypeUid typeUid, TestMethod tMethod) throws NoSuchAlgorithmException, IOException {
		BxtMethodDto methodDto = new BxtMethodDto();
		methodDto.setMethodUid(KeyUtils.generateGUID(methodDto));
		methodDto.setClassQn(typeUid.typeName);
		methodDto.setMethodSg(tMethod.getMethodSg());
		methodDto.setMethodNm(tMethod.getMethodNm());
		methodDto.setMethodVer(1);// start version 1, 
		methodDto.setMethodRetDc(tMethod.getMethodRetDc());
		methodDto.setMethodBeginLineNo(tMethod.getLineInfo().getBeginLineNo());
		methodDto.setLineHashId(MethodLineUtils.instance().genHashIdLineAndType(tMethod.getLineInfo().getLineSet()));
		methodDto.setDelYn("N");
		methodDto.setProcAgentId(ConfigHandler.getAgentId());

		// Registration and update time use one shared timestamp, so both are equal when the row is
		// created.
		String dttm = DateTimeUtils.instance().getUIDateFormat();
		methodDto.setRegDttm(dttm);
		methodDto.setUpdtDttm(dttm);

		return methodDto;
	}

}
