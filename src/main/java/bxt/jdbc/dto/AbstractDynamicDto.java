/*
 * Adds a dynamic string property to base-date DTOs; subclasses supply getBaseDate.
 */
package bxt.jdbc.dto;

public abstract class AbstractDynamicDto implements InterfaceBaseDateDto {

	private String dynamic;

	public String getDynamic() {return dynamic;}
	public void setDynamic(String dynamic) {this.dynamic = dynamic;}

}
