/*
 * Enum of cooperation modes, each with an int value and a display name. Only the int value has a
 * getter.
 */
package com.syvero.hotel.model;

/** 合作模式. */
public enum enumCooperationMode {
    Merchant(1, "商户");

    private final int value;
    private final String name;

    enumCooperationMode(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int GetValue() {
        return value;
    }
}
