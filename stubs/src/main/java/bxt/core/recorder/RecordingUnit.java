package bxt.core.recorder;

import bxt.core.dto.MethodInfoDto;
import bxt.snap.specification.ObjectSpec;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the agent core: one recorded call (a unit) of a recording context; a plain holder the
 * agent fills. Times are epoch milliseconds; execLineBit2Array holds the executed line numbers.
 */
public class RecordingUnit {
	private RecordingContext context;
	private String testUnitUid;
	private String callerTestUnitUid;
	private String testUnitNm;
	private String resultCd;
	private String inputObjectHashId;
	private String exceptionTestUnitUid;
	private MethodInfoDto methodInfo;
	private String methodVerHashId;
	private String callerClassId;
	private String callerMethodId;
	private String callerMethodVerHashId;
	private long callerLineNo;
	private boolean root;
	private boolean noRootRecording;
	private boolean noIoRecording;
	private long unitSeq;
	private long callCount;
	private long strtStamp;
	private long endStamp;
	private long elapsedMilliSec;
	private long calleeElapsedMilliSec;
	private long nanoTime;
	private long cpuElapsedMillis;
	private long normalCount;
	private long errorCount;
	private long maxRecursiveCount;
	private int maxCallDepth;
	private int totUnitCnt;
	private int totCallCnt;
	private Map<String, Object> customFieldValues = new HashMap<>();
	private int[] execLineBit2Array;
	private boolean contextRecorded;
	private boolean rootStackTraceRecorded;
	private ObjectSpec rootStackTraceSpec;
	private Throwable exception;
	private boolean catchedException;
	private boolean exceptionRecorded;
	private ObjectSpec exceptionSpec;

	/** the unit ended in an exception */
	public boolean isException() {return exception != null;}

	public RecordingContext getContext() {return context;}
	public void setContext(RecordingContext context) {this.context = context;}

	public String getTestUnitUid() {return testUnitUid;}
	public void setTestUnitUid(String testUnitUid) {this.testUnitUid = testUnitUid;}

	public String getCallerTestUnitUid() {return callerTestUnitUid;}
	public void setCallerTestUnitUid(String callerTestUnitUid) {this.callerTestUnitUid = callerTestUnitUid;}

	public String getTestUnitNm() {return testUnitNm;}
	public void setTestUnitNm(String testUnitNm) {this.testUnitNm = testUnitNm;}

	public String getResultCd() {return resultCd;}
	public void setResultCd(String resultCd) {this.resultCd = resultCd;}

	public String getInputObjectHashId() {return inputObjectHashId;}
	public void setInputObjectHashId(String inputObjectHashId) {this.inputObjectHashId = inputObjectHashId;}

	public String getExceptionTestUnitUid() {return exceptionTestUnitUid;}
	public void setExceptionTestUnitUid(String exceptionTestUnitUid) {this.exceptionTestUnitUid = exceptionTestUnitUid;}

	public MethodInfoDto getMethodInfo() {return methodInfo;}
	public void setMethodInfo(MethodInfoDto methodInfo) {this.methodInfo = methodInfo;}

	public String getMethodVerHashId() {return methodVerHashId;}
	public void setMethodVerHashId(String methodVerHashId) {this.methodVerHashId = methodVerHashId;}

	public String getCallerClassId() {return callerClassId;}
	public void setCallerClassId(String callerClassId) {this.callerClassId = callerClassId;}

	public String getCallerMethodId() {return callerMethodId;}
	public void setCallerMethodId(String callerMethodId) {this.callerMethodId = callerMethodId;}

	public String getCallerMethodVerHashId() {return callerMethodVerHashId;}
	public void setCallerMethodVerHashId(String callerMethodVerHashId) {this.callerMethodVerHashId = callerMethodVerHashId;}

	public long getCallerLineNo() {return callerLineNo;}
	public void setCallerLineNo(long callerLineNo) {this.callerLineNo = callerLineNo;}

	public boolean isRoot() {return root;}
	public void setRoot(boolean root) {this.root = root;}

	public boolean isNoRootRecording() {return noRootRecording;}
	public void setNoRootRecording(boolean noRootRecording) {this.noRootRecording = noRootRecording;}

	public boolean isNoIoRecording() {return noIoRecording;}
	public void setNoIoRecording(boolean noIoRecording) {this.noIoRecording = noIoRecording;}

	public long getUnitSeq() {return unitSeq;}
	public void setUnitSeq(long unitSeq) {this.unitSeq = unitSeq;}

	public long getCallCount() {return callCount;}
	public void setCallCount(long callCount) {this.callCount = callCount;}

	public long getStrtStamp() {return strtStamp;}
	public void setStrtStamp(long strtStamp) {this.strtStamp = strtStamp;}

	public long getEndStamp() {return endStamp;}
	public void setEndStamp(long endStamp) {this.endStamp = endStamp;}

	public long getElapsedMilliSec() {return elapsedMilliSec;}
	public void setElapsedMilliSec(long elapsedMilliSec) {this.elapsedMilliSec = elapsedMilliSec;}

	public long getCalleeElapsedMilliSec() {return calleeElapsedMilliSec;}
	public void setCalleeElapsedMilliSec(long calleeElapsedMilliSec) {this.calleeElapsedMilliSec = calleeElapsedMilliSec;}

	public long getNanoTime() {return nanoTime;}
	public void setNanoTime(long nanoTime) {this.nanoTime = nanoTime;}

	public long getCpuElapsedMillis() {return cpuElapsedMillis;}
	public void setCpuElapsedMillis(long cpuElapsedMillis) {this.cpuElapsedMillis = cpuElapsedMillis;}

	public long getNormalCount() {return normalCount;}
	public void setNormalCount(long normalCount) {this.normalCount = normalCount;}

	public long getErrorCount() {return errorCount;}
	public void setErrorCount(long errorCount) {this.errorCount = errorCount;}

	public long getMaxRecursiveCount() {return maxRecursiveCount;}
	public void setMaxRecursiveCount(long maxRecursiveCount) {this.maxRecursiveCount = maxRecursiveCount;}

	public int getMaxCallDepth() {return maxCallDepth;}
	public void setMaxCallDepth(int maxCallDepth) {this.maxCallDepth = maxCallDepth;}

	public int getTotUnitCnt() {return totUnitCnt;}
	public void setTotUnitCnt(int totUnitCnt) {this.totUnitCnt = totUnitCnt;}

	public int getTotCallCnt() {return totCallCnt;}
	public void setTotCallCnt(int totCallCnt) {this.totCallCnt = totCallCnt;}

	public Map<String, Object> getCustomFieldValues() {return customFieldValues;}
	public void setCustomFieldValues(Map<String, Object> customFieldValues) {this.customFieldValues = customFieldValues;}

	public int[] getExecLineBit2Array() {return execLineBit2Array;}
	public void setExecLineBit2Array(int[] execLineBit2Array) {this.execLineBit2Array = execLineBit2Array;}

	public boolean isContextRecorded() {return contextRecorded;}
	public void setContextRecorded(boolean contextRecorded) {this.contextRecorded = contextRecorded;}

	public boolean isRootStackTraceRecorded() {return rootStackTraceRecorded;}
	public void setRootStackTraceRecorded(boolean rootStackTraceRecorded) {this.rootStackTraceRecorded = rootStackTraceRecorded;}

	public ObjectSpec getRootStackTraceSpec() {return rootStackTraceSpec;}
	public void setRootStackTraceSpec(ObjectSpec rootStackTraceSpec) {this.rootStackTraceSpec = rootStackTraceSpec;}

	public Throwable getException() {return exception;}
	public void setException(Throwable exception) {this.exception = exception;}

	public boolean isCatchedException() {return catchedException;}
	public void setCatchedException(boolean catchedException) {this.catchedException = catchedException;}

	public boolean isExceptionRecorded() {return exceptionRecorded;}
	public void setExceptionRecorded(boolean exceptionRecorded) {this.exceptionRecorded = exceptionRecorded;}

	public ObjectSpec getExceptionSpec() {return exceptionSpec;}
	public void setExceptionSpec(ObjectSpec exceptionSpec) {this.exceptionSpec = exceptionSpec;}
}
