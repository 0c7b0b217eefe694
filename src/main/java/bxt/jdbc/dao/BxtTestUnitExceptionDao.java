/*
 * Typed DAO for BxtTestUnitExceptionDto; its namespace id is this interface's qualified name.
 */
package bxt.jdbc.dao;

import bxt.jdbc.dto.BxtTestUnitExceptionDto;

public interface BxtTestUnitExceptionDao extends InterfaceDbio<BxtTestUnitExceptionDto> {

	public static final String NAME_SPACE_ID = BxtTestUnitExceptionDao.class.getName();
}
