package com.syvero.novasdk.model;

/** IM user types sent in message headers and bind requests. */
public enum EnumUserType {
    SYVERO_CUSTOMER_TOB(1),
    SYVERO_SPECIAL_B_C(2),
    SYVERO_CUSTOMER_TOC(3);

    private final int value;

    EnumUserType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
