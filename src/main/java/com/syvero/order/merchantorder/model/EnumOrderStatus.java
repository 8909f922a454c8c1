package com.syvero.order.merchantorder.model;

/**
 * An order's status code (enumOrderStatus). The codes are those EnumMOrderStatus sends for its
 * tabs (2 waiting for confirmation, 3 booked, 4 checked in); WaitPay = 1 is assumed.
 */
public enum EnumOrderStatus {
    WaitPay(1), WaitConfirm(2), Booked(3), CheckIn(4);

    private final int value;

    EnumOrderStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
