/*
 * Groups string constants: a handler class name, the keys of a JDBC connection property set, and
 * the attribute names namespace, id, parameterType and resultType.
 */
package bxt.jdbc.constants;

public interface DbConstants {

	String CONTEXT_OBJECT_HANDLER_CLASS_NAME = "bxt.jdbc.handler.impl.DbCustomFieldHandler";

	interface JDBC_PROPERTY {

		String jdbcTypeName = "jdbcTypeName";
		String driverClassName = "driverClassName";
		String url = "url";
		String username = "username";
		String password = "password";
		String validationQuery = "validationQuery";
	}

	interface ATTRIBUTES {
		String NAME_SPACE = "namespace";
		String ID = "id";
		String PARAMETER_TYPE = "parameterType";
		String RESULT_TYPE = "resultType";
	}
}
