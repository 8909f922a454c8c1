/*
 * Pairs each query kind with an int code (1 available, 2 unavailable) and a Chinese label, and
 * getValue returns the code.
 */
package com.syvero.hotel.model;

/** 卡券列表的查询类型. */
public enum EnumSearchType {
    AVAILABLE(1, "可用"),
    UNAVAILABLE(2, "不可用");

    private final int value;
    private final String name;

    EnumSearchType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }
}
