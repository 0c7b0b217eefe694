/*
 * Holds a type name and an initially empty, mutable map from string keys to method DTOs.
 */
package bxt.handler.model;

import bxt.dto.BxtMethodDto;

import java.util.HashMap;

public class TypeUid {
    public final String typeName;
    public final HashMap<String, BxtMethodDto> methodUids = new HashMap<>();

    public TypeUid(String typeName) {
        this.typeName = typeName;
    }
}
