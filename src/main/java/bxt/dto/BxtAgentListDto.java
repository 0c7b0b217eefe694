/*
 * Mutable record of one agent's host address, port, group, status and processing fields, filled
 * through setters and read through getters with no checks or derived values. The fields are
 * package-private, so other classes in bxt.dto can also read and write them directly, bypassing
 * the accessors.
 */
package bxt.dto;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class BxtAgentListDto {
	String agentId;
	String hostIp;
	int hostPortNo;
	String apAgentGrpId;
	String agentStatusCd;
	String updtDttm;
	String procId;
	String rcdYn;

	/**
	 * Lists every non-static field by reflection, one per line, so a newly added field shows up
	 * here without editing this method.
	 */
	public String toString() {
		return ReflectionToStringBuilder.toString(this,
				ToStringStyle.MULTI_LINE_STYLE);
	}

	public String getAgentId() {
		return agentId;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

	public String getHostIp() {
		return hostIp;
	}

	public void setHostIp(String hostIp) {
		this.hostIp = hostIp;
	}

	/**
	 * Returns 0 until a value is set, since the field is a primitive int.
	 */
	public int getHostPortNo() {
		return hostPortNo;
	}

	/**
	 * There is no range check, so negative values and values above 65535 are stored as given.
	 */
	public void setHostPortNo(int hostPortNo) {
		this.hostPortNo = hostPortNo;
	}

	public String getApAgentGrpId() {
		return apAgentGrpId;
	}

	public void setApAgentGrpId(String apAgentGrpId) {
		this.apAgentGrpId = apAgentGrpId;
	}

	public String getAgentStatusCd() {
		return agentStatusCd;
	}

	public void setAgentStatusCd(String agentStatusCd) {
		this.agentStatusCd = agentStatusCd;
	}

	public String getUpdtDttm() {
		return updtDttm;
	}

	public void setUpdtDttm(String updtDttm) {
		this.updtDttm = updtDttm;
	}

	public String getProcId() {
		return procId;
	}

	public void setProcId(String procId) {
		this.procId = procId;
	}
	
	public String getRcdYn() {
		return rcdYn;
	}

	public void setRcdYn(String rcdYn) {
		this.rcdYn = rcdYn;
	}
}
