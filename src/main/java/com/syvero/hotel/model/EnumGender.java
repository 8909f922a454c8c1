/*
 * Pairs each gender with an int code (0 unknown, 1 male, 2 female) and a Chinese label, and
 * getValue returns the code.
 */
package com.syvero.hotel.model;

/** 性别. */
public enum EnumGender {
    NONE(0, "未知"),
    MALE(1, "男"),
    FEMALE(2, "女");

    private final int value;
    private final String name;

    EnumGender(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }
}
