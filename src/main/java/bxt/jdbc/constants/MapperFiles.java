/*
 * Lists the resource paths of five XML mapper files, all under bxt/jdbc/dao/xml.
 */
package bxt.jdbc.constants;

public interface MapperFiles {

	public static final String[] FILE_NAMES = new String[] { "bxt/jdbc/dao/xml/BxtExceptionTreeDao.xml",
			"bxt/jdbc/dao/xml/BxtTestUnitDao.xml", "bxt/jdbc/dao/xml/BxtTestUnitException.xml",
			"bxt/jdbc/dao/xml/BxtTestUnitExecLineDao.xml", "bxt/jdbc/dao/xml/BxtTestUnitObjectDao.xml" };
}
