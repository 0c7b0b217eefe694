/*
 * Declares no fields or methods, so its instances carry no data.
 */
package bxt.dto;

public class BxtTestCustomFieldDto {
}
