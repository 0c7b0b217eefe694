/*
 * Writes this agent's row in the agent list table. A locking select reads the row, and a new DTO
 * is made when none exists. The DTO is filled with agent id, group id, status code, host address,
 * configured port and process id, then inserted or updated. The connection is committed in every
 * case, including after a logged SQL failure.
 */
package bxt.handler;

import bxt.core.handler.ConfigHandler;
import bxt.core.net.process.IHeartBeatProcess;
import bxt.dbio.TblBxtAgentList;
import bxt.dto.BxtAgentListDto;
import bxt.util.SystemUtils;

import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AgentStatusUpdator implements IHeartBeatProcess {

	final Logger logger = LoggerFactory.getLogger(getClass());

	//singleton
	private static final AgentStatusUpdator instance = new AgentStatusUpdator();
	private AgentStatusUpdator() {}
	public static AgentStatusUpdator instance() { return instance; }

	private final TblBxtAgentList tblBxtAgentList = new TblBxtAgentList(DBHandler.instance());

	public void updateStatus() {
		// The no-argument form always writes status code S.
		updateStatus("S");// agent_status_cd : S
	}
	public void updateStatus(String statusCd) {
		String agentId = ConfigHandler.getAgentId();
		String agentGrpId = ConfigHandler.getAgentGrpId();
		try {
			boolean isInsert = false;
			// A null result means no row exists yet for this agent id, so the row is inserted
			// below rather than updated.
			BxtAgentListDto dto = tblBxtAgentList.selectLock(agentId);
			if (dto == null) {
				dto = new BxtAgentListDto();
				isInsert = true;
			}

			dto.setAgentId(agentId);
			dto.setApAgentGrpId(agentGrpId);
			dto.setAgentStatusCd(statusCd);
			try {
				// If the host address lookup fails, "unknown" is stored so the status row is still
				// written.
				dto.setHostIp(SystemUtils.instance().getHostAddress());
			} catch (Exception e) {
				dto.setHostIp("unknown");
			}

			int portNo;
			try {
				// A missing or non-numeric agent.server.port value falls through to port 0.
				portNo = Integer.parseInt(ConfigHandler.instance().getProperty("agent.server.port"));
			} catch (Exception e) {
				portNo = 0;
			}
			dto.setHostPortNo(portNo);
			dto.setProcId(Long.toString(SystemUtils.instance().getPid()));

			if (isInsert) {
				logger.trace("INSERT STATUS: {}", dto);
				tblBxtAgentList.insert(dto);
			} else {
				logger.trace("UPDATE STATUS: {}", dto);
				tblBxtAgentList.update(dto);
			}

		} catch (SQLException e) {
			logger.error("agent status update failed. e:{}", e.getMessage());
		} finally {
			// This commit runs after success and after a logged SQLException. Any other exception
			// still propagates once the commit has run.
			DBHandler.instance().commit();
		}
	}
}
