/*
 * Mutable holder for one test-unit record. It carries String uids (testUnitUid, callerTestUnitUid,
 * rootTestUnitUid, exceptionTestUnitUid), class and method ids for itself and its caller, four
 * custom values, date-time strings, elapsed-time and count statistics, and agent, process and
 * thread strings. It extends AbstractDynamicDto, so it also carries the inherited dynamic value
 * and must implement the base-date accessors from InterfaceBaseDateDto itself. Callers fill it
 * through setters and read it back through getters; no method here validates, trims or derives any
 * value.
 */
package bxt.jdbc.dto;

public class BxtTestUnitDto extends AbstractDynamicDto {

	/**
	 * Length limits are published as compile-time constants, but the setters store strings as
	 * given. Callers that want these caps must cut values themselves: a 1200-character name passed
	 * to setTestUnitNm is still 1200 characters when read back.
	 */
	public static final int MAX_LEN_TEST_UNIT_NM=1000;
	/**
	 * This is a single limit named for custom fields; cst01FieldVal to cst04FieldVal are not
	 * checked against it in this class.
	 */
	public static final int MAX_LEN_CUSTOM_FIELD=50; 
	public static final int MAX_LEN_THREAD_NM=1000;

	/**
	 * Uid fields are plain Strings with no format check, and each is null until its setter runs.
	 */
	private String testUnitUid;
	private String callerTestUnitUid;
	private String testUnitNm;
	private String rootTestUnitUid;
	private String resultCd;
	private String objectHashId;
	private String objectRcdTrgYn;
	private String lineHashId;
	private String exceptionTestUnitUid;
	private String sysId;
	private String classId;
	private String methodId;
	private String methodVerHashId;
	private String callerClassId;
	private String callerMethodId;
	private String callerMethodVerHashId;
	/**
	 * Numeric fields are primitives, so an unset value reads as 0 rather than null. callerLineNo
	 * and the counters through cpuElapsedMillis are long, while the last three fields are int.
	 */
	private long callerLineNo;
	private long methodCallCnt;
	private String cst01FieldVal;
	private String cst02FieldVal;
	private String cst03FieldVal;
	private String cst04FieldVal;
	/**
	 * baseDate is declared here rather than in AbstractDynamicDto and backs the overridden
	 * InterfaceBaseDateDto accessors below.
	 */
	private String baseDate;
	/**
	 * Begin and end date-times are kept as Strings. Nothing here parses them, checks that endDttm
	 * follows beginDttm, or computes elapsedSec from them.
	 */
	private String beginDttm;
	private String endDttm;
	/**
	 * Elapsed values are stored as set. None is derived from nanoTime or the date-time strings in
	 * this class, and minElapsedSec is never compared with maxElapsedSec.
	 */
	private long elapsedSec;
	private long unitElapsedSec;
	private long minElapsedSec;
	private long maxElapsedSec;
	/**
	 * nanoTime is a raw long copied in and out; nothing here compares it with another value or
	 * converts it.
	 */
	private long nanoTime;
	private String statsProcYn;
	private String agentId;
	private String procId;
	private String threadNm;
	private String agentCd;
	/**
	 * The three process counters are set independently and no total is kept, so a caller needing
	 * nrmProcCnt plus errProcCnt must add them itself.
	 */
	private long nrmProcCnt;
	private long errProcCnt;
	private long recursProcCnt;
	private long unitSeq;
	private long cpuElapsedMillis;
	/**
	 * These three are int, so they hold at most 2147483647, while the long counters above can hold
	 * far larger values.
	 */
	private int maxCallDepth;
	private int totUnitCnt;
	private int totCallCnt;

	/**
	 * Lists fields in declaration order as name=value pairs, with null Strings printed as null and
	 * primitives as digits. A fresh instance therefore starts BxtTestUnitDto [testUnitUid=null,
	 * ...] and shows callerLineNo=0. The inherited dynamic value is private to AbstractDynamicDto
	 * and is not included.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("BxtTestUnitDto [testUnitUid=");
		builder.append(testUnitUid);
		builder.append(", callerTestUnitUid=");
		builder.append(callerTestUnitUid);
		builder.append(", testUnitNm=");
		builder.append(testUnitNm);
		builder.append(", rootTestUnitUid=");
		builder.append(rootTestUnitUid);
		builder.append(", resultCd=");
		builder.append(resultCd);
		builder.append(", objectHashId=");
		builder.append(objectHashId);
		builder.append(", objectRcdTrgYn=");
		builder.append(objectRcdTrgYn);
		builder.append(", lineHashId=");
		builder.append(lineHashId);
		builder.append(", exceptionTestUnitUid=");
		builder.append(exceptionTestUnitUid);
		builder.append(", sysId=");
		builder.append(sysId);
		builder.append(", classId=");
		builder.append(classId);
		builder.append(", methodId=");
		builder.append(methodId);
		builder.append(", methodVerHashId=");
		builder.append(methodVerHashId);
		builder.append(", callerClassId=");
		builder.append(callerClassId);
		builder.append(", callerMethodId=");
		builder.append(callerMethodId);
		builder.append(", callerMethodVerHashId=");
		builder.append(callerMethodVerHashId);
		builder.append(", callerLineNo=");
		builder.append(callerLineNo);
		builder.append(", methodCallCnt=");
		builder.append(methodCallCnt);
		builder.append(", cst01FieldVal=");
		builder.append(cst01FieldVal);
		builder.append(", cst02FieldVal=");
		builder.append(cst02FieldVal);
		builder.append(", cst03FieldVal=");
		builder.append(cst03FieldVal);
		builder.append(", cst04FieldVal=");
		builder.append(cst04FieldVal);
		builder.append(", baseDate=");
		builder.append(baseDate);
		builder.append(", beginDttm=");
		builder.append(beginDttm);
		builder.append(", endDttm=");
		builder.append(endDttm);
		builder.append(", elapsedSec=");
		builder.append(elapsedSec);
		builder.append(", unitElapsedSec=");
		builder.append(unitElapsedSec);
		builder.append(", minElapsedSec=");
		builder.append(minElapsedSec);
		builder.append(", maxElapsedSec=");
		builder.append(maxElapsedSec);
		builder.append(", nanoTime=");
		builder.append(nanoTime);
		builder.append(", statsProcYn=");
		builder.append(statsProcYn);
		builder.append(", agentId=");
		builder.append(agentId);
		builder.append(", procId=");
		builder.append(procId);
		builder.append(", threadNm=");
		builder.append(threadNm);
		builder.append(", agentCd=");
		builder.append(agentCd);
		builder.append(", nrmProcCnt=");
		builder.append(nrmProcCnt);
		builder.append(", errProcCnt=");
		builder.append(errProcCnt);
		builder.append(", recursProcCnt=");
		builder.append(recursProcCnt);
		builder.append(", unitSeq=");
		builder.append(unitSeq);
		builder.append(", cpuElapsedMillis=");
		builder.append(cpuElapsedMillis);
		builder.append(", maxCallDepth=");
		builder.append(maxCallDepth);
		builder.append(", totUnitCnt=");
		builder.append(totUnitCnt);
		builder.append(", totCallCnt=");
		builder.append(totCallCnt);
		builder.append("]");
		return builder.toString();
	}

	public String getTestUnitUid() {return testUnitUid;}
	public void setTestUnitUid(String testUnitUid) {this.testUnitUid = testUnitUid;}

	public String getCallerTestUnitUid() {return callerTestUnitUid;}
	public void setCallerTestUnitUid(String callerTestUnitUid) {this.callerTestUnitUid = callerTestUnitUid;}

	public String getTestUnitNm() {return testUnitNm;}
	public void setTestUnitNm(String testUnitNm) {this.testUnitNm = testUnitNm;}

	public String getRootTestUnitUid() {return rootTestUnitUid;}
	public void setRootTestUnitUid(String rootTestUnitUid) {this.rootTestUnitUid = rootTestUnitUid;}

	public String getResultCd() {return resultCd;}
	public void setResultCd(String resultCd) {this.resultCd = resultCd;}

	public String getObjectHashId() {return objectHashId;}
	public void setObjectHashId(String objectHashId) {this.objectHashId = objectHashId;}

	public String getObjectRcdTrgYn() {return objectRcdTrgYn;}
	public void setObjectRcdTrgYn(String objectRcdTrgYn) {this.objectRcdTrgYn = objectRcdTrgYn;}

	public String getLineHashId() {return lineHashId;}
	public void setLineHashId(String lineHashId) {this.lineHashId = lineHashId;}

	public String getExceptionTestUnitUid() {return exceptionTestUnitUid;}
	public void setExceptionTestUnitUid(String exceptionTestUnitUid) {this.exceptionTestUnitUid = exceptionTestUnitUid;}

	public String getSysId() {return sysId;}
	public void setSysId(String sysId) {this.sysId = sysId;}

	public String getClassId() {return classId;}
	public void setClassId(String classId) {this.classId = classId;}

	public String getMethodId() {return methodId;}
	public void setMethodId(String methodId) {this.methodId = methodId;}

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

	public long getMethodCallCnt() {return methodCallCnt;}
	public void setMethodCallCnt(long methodCallCnt) {this.methodCallCnt = methodCallCnt;}

	public String getCst01FieldVal() {return cst01FieldVal;}
	public void setCst01FieldVal(String cst01FieldVal) {this.cst01FieldVal = cst01FieldVal;}

	public String getCst02FieldVal() {return cst02FieldVal;}
	public void setCst02FieldVal(String cst02FieldVal) {this.cst02FieldVal = cst02FieldVal;}

	public String getCst03FieldVal() {return cst03FieldVal;}
	public void setCst03FieldVal(String cst03FieldVal) {this.cst03FieldVal = cst03FieldVal;}

	public String getCst04FieldVal() {return cst04FieldVal;}
	public void setCst04FieldVal(String cst04FieldVal) {this.cst04FieldVal = cst04FieldVal;}

	/**
	 * Implements the InterfaceBaseDateDto method that AbstractDynamicDto leaves abstract; without
	 * it, this class could not be concrete and would not compile.
	 */
	@Override
	public String getBaseDate() {return baseDate;}
	@Override
	public void setBaseDate(String baseDate) {this.baseDate = baseDate;}

	public String getBeginDttm() {return beginDttm;}
	public void setBeginDttm(String beginDttm) {this.beginDttm = beginDttm;}

	public String getEndDttm() {return endDttm;}
	public void setEndDttm(String endDttm) {this.endDttm = endDttm;}

	public long getElapsedSec() {return elapsedSec;}
	public void setElapsedSec(long elapsedSec) {this.elapsedSec = elapsedSec;}

	public long getUnitElapsedSec() {return unitElapsedSec;}
	public void setUnitElapsedSec(long unitElapsedSec) {this.unitElapsedSec = unitElapsedSec;}

	public long getMinElapsedSec() {return minElapsedSec;}
	public void setMinElapsedSec(long minElapsedSec) {this.minElapsedSec = minElapsedSec;}

	public long getMaxElapsedSec() {return maxElapsedSec;}
	public void setMaxElapsedSec(long maxElapsedSec) {this.maxElapsedSec = maxElapsedSec;}

	public long getNanoTime() {return nanoTime;}
	public void setNanoTime(long nanoTime) {this.nanoTime = nanoTime;}

	public String getStatsProcYn() {return statsProcYn;}
	public void setStatsProcYn(String statsProcYn) {this.statsProcYn = statsProcYn;}

	public String getAgentId() {return agentId;}
	public void setAgentId(String agentId) {this.agentId = agentId;}

	public String getProcId() {return procId;}
	public void setProcId(String procId) {this.procId = procId;}

	public String getThreadNm() {return threadNm;}
	/**
	 * Stores the name unchanged; MAX_LEN_THREAD_NM is not applied here.
	 */
	public void setThreadNm(String threadNm) {this.threadNm = threadNm;}

	public String getAgentCd() {return agentCd;}
	public void setAgentCd(String agentCd) {this.agentCd = agentCd;}

	public long getNrmProcCnt() {return nrmProcCnt;}
	public void setNrmProcCnt(long nrmProcCnt) {this.nrmProcCnt = nrmProcCnt;}

	public long getErrProcCnt() {return errProcCnt;}
	public void setErrProcCnt(long errProcCnt) {this.errProcCnt = errProcCnt;}

	public long getRecursProcCnt() {return recursProcCnt;}
	public void setRecursProcCnt(long recursProcCnt) {this.recursProcCnt = recursProcCnt;}

	public long getUnitSeq() {return unitSeq;}
	public void setUnitSeq(long unitSeq) {this.unitSeq = unitSeq;}

	public long getCpuElapsedMillis() {return cpuElapsedMillis;}
	public void setCpuElapsedMillis(long cpuElapsedMillis) {this.cpuElapsedMillis = cpuElapsedMillis;}

	public int getMaxCallDepth() {return maxCallDepth;}
	public void setMaxCallDepth(int maxCallDepth) {this.maxCallDepth = maxCallDepth;}

	public int getTotUnitCnt() {return totUnitCnt;}
	public void setTotUnitCnt(int totUnitCnt) {this.totUnitCnt = totUnitCnt;}

	public int getTotCallCnt() {return totCallCnt;}
	public void setTotCallCnt(int totCallCnt) {this.totCallCnt = totCallCnt;}
	
	/**
	 * These static getters return the constants at run time. A caller that reads
	 * MAX_LEN_TEST_UNIT_NM directly has the value inlined at compile time, so a changed limit
	 * reaches that caller only after it is recompiled.
	 */
	public static int getMaxLenTestUnitNm() { return MAX_LEN_TEST_UNIT_NM;}
	public static int getMaxLenCustomField() { return MAX_LEN_CUSTOM_FIELD;}
	public static int getMaxLenThreadNm() { return MAX_LEN_THREAD_NM;}
}
