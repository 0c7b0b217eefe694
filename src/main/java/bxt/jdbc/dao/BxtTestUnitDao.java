/*
 * Typed DAO for BxtTestUnitDto; its namespace id is this interface's qualified name.
 */
package bxt.jdbc.dao;

import bxt.jdbc.dto.BxtTestUnitDto;

public interface BxtTestUnitDao extends InterfaceDbio<BxtTestUnitDto> {

	public static final String NAME_SPACE_ID = BxtTestUnitDao.class.getName();
}
