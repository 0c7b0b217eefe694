/*
 * Exposes one shared DAO per table as a public static field, each taken from its class's
 * instance() singleton when DbioCentral is first initialized. Callers reach every table through
 * these fields; they are not final, so code can reassign them.
 */
package bxt.jdbc.dbio;

import bxt.jdbc.dao.BxtExceptionTreeDao;
import bxt.jdbc.dao.BxtTestUnitDao;
import bxt.jdbc.dao.BxtTestUnitExceptionDao;
import bxt.jdbc.dao.BxtTestUnitExecLineDao;
import bxt.jdbc.dao.BxtTestUnitObjectDao;

public class DbioCentral {

	public static BxtTestUnitDao bxtTestUnitDao = TblBxtTestUnit.instance();

	public static BxtTestUnitExceptionDao bxtTestUnitExceptionDao = TblBxtTestUnitException.instance();

	public static BxtTestUnitExecLineDao bxtTestUnitExecLineDao = TblBxtTestUnitExecLine.instance();

	public static BxtTestUnitObjectDao bxtTestUnitObjectDao = TblBxtTestUnitObject.instance();

	public static BxtExceptionTreeDao bxtExceptionTreeDao = TblBxtExceptionTree.instance();

}
