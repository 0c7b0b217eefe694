/*
 * Typed DAO for BxtTestUnitObjectDto; its namespace id is this interface's qualified name.
 */
package bxt.jdbc.dao;

import bxt.jdbc.dto.BxtTestUnitObjectDto;

public interface BxtTestUnitObjectDao extends InterfaceDbio<BxtTestUnitObjectDto> {

	public static final String NAME_SPACE_ID = BxtTestUnitObjectDao.class.getName();
}
