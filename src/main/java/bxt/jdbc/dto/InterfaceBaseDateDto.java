/*
 * Requires a String base-date getter and setter on implementing DTOs.
 */
package bxt.jdbc.dto;

public interface InterfaceBaseDateDto {

	String getBaseDate();

	void setBaseDate(String baseDate);
}
