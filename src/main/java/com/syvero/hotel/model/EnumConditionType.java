/*
 * Ties each kind of search keyword to an int code from 1 to 6 and a Chinese label. getValue gives
 * the code, and valueOf(int) maps a code back to its constant.
 */
package com.syvero.hotel.model;

/** 搜索关键字的类型. */
public enum EnumConditionType {
    Destination(1, "目的地"),
    Unit(2, "房屋"),
    Shop(3, "门店"),
    KeySearch(4, "关键字"),
    BaiduLandmark(5, "百度地标"),
    DestinationOverseas(6, "海外目的地");

    private final int value;
    private final String name;

    EnumConditionType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    /** The constant with this value, or null. */
    public static EnumConditionType valueOf(int value) {
        // Linear scan over the six constants: valueOf(4) returns KeySearch, while 0 or 7 matches
        // nothing and yields null, which callers must check.
        for (EnumConditionType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}
