/*
 * Enum of list levels from NONE through the two gray levels to BLACK and WHITE, each holding an
 * int code 0–4, plus a lookup from a code back to its constant.
 */
package com.syvero.hotel.business.order.model;

public enum EnumBlackType {
    NONE(0),
    GRAY_LEVEL1(1),
    GRAY_LEVEL2(2),
    BLACK(3),
    WHITE(4);
    private final int value;

    private EnumBlackType(int value) {
        this.value = value;
    }

    private int getValue() {
        return value;
    }

    /**
     * Maps codes 0–4 to their constants; any other code, such as 7 or -1, returns NONE instead of
     * throwing, so callers can't tell an unknown code from a real NONE.
     */
    public static EnumBlackType valueOf(int value) {
        switch (value) {
            case 0:
                return NONE;
            case 1:
                return GRAY_LEVEL1;
            case 2:
                return GRAY_LEVEL2;
            case 3:
                return BLACK;
            case 4:
                return WHITE;
            default:
                return NONE;
        }
    }
}
