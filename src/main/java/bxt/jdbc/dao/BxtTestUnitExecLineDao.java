/*
 * Typed DAO for BxtTestUnitExecLineDto; its namespace id is this interface's qualified name.
 */
package bxt.jdbc.dao;

import bxt.jdbc.dto.BxtTestUnitExecLineDto;

public interface BxtTestUnitExecLineDao extends InterfaceDbio<BxtTestUnitExecLineDto> {

	public static final String NAME_SPACE_ID = BxtTestUnitExecLineDao.class.getName();
}
