/*
 * Annotation that carries one required string value.
 */
package bxt.jdbc.manager.db.property;

public @interface Param {

	String value();
}
