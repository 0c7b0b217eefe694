/*
 * Typed DAO for BxtExceptionTreeDto; its namespace id is this interface's qualified name.
 */
package bxt.jdbc.dao;

import bxt.jdbc.dto.BxtExceptionTreeDto;

public interface BxtExceptionTreeDao extends InterfaceDbio<BxtExceptionTreeDto> {

	public static final String NAME_SPACE_ID = BxtExceptionTreeDao.class.getName();
}
