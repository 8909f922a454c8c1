/*
 * Maps each validation way to an int code and a Chinese label. The codes 1 and 2 sit in separate
 * bits, so both together give 3.
 */
package com.syvero.hotel.model;

/** 账号已验证的方式（位标志）. */
public enum EnumAccountValidationFlag {
    Mobile(1, "手机"),
    Email(2, "邮箱");

    private final int value;
    private final String name;

    EnumAccountValidationFlag(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int GetValue() {
        return value;
    }
}
