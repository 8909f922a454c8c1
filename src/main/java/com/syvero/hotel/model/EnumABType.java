/*
 * Maps A/B test integer codes to variants. valueOf(int) returns null for any code other than 0 or
 * 2, so callers must null-check the result.
 */
package com.syvero.hotel.model;

/**
 * 维护ABTest相关的type
 *
 */
public enum EnumABType {

    NONE(0),//空值 原先样式
    BIGMAP(2);//大地图

    private EnumABType(int value) {
        this.value = value;
    }

    private int value;

    public static EnumABType valueOf(int value) {
        for (EnumABType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}
