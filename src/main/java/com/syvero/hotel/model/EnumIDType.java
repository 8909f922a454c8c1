/*
 * Pairs each identity document type with an int code from 1 to 3 and a Chinese label. getValue and
 * getName expose the code and label, and valueOf(int) maps a code back.
 */
package com.syvero.hotel.model;

/** 证件类型. */
public enum EnumIDType {
    ID(1, "身份证"),
    Passport(2, "护照"),
    OfficerID(3, "军官证");

    private final int value;
    private final String name;

    EnumIDType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    /** The constant with this value, or null. */
    public static EnumIDType valueOf(int value) {
        // Scans all three constants: valueOf(2) gives Passport, and any code outside 1 to 3 gives
        // null.
        for (EnumIDType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}
