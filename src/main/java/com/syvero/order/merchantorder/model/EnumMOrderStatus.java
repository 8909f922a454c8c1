package com.syvero.order.merchantorder.model;

import android.content.Context;

/**
 * The status tabs of the merchant order list; the value is the enumSearchOrderType sent with the list request
 * (the order status numbers of EnumOrderStatus, None = every status).
 */
public enum EnumMOrderStatus {
    None(0, "全部"),
    WaitConfirm(2, "待确认"),
    WaitCheckIn(3, "待入住"),
    HasCheckIn(4, "已入住"),
    Cancelled(5, "已取消"),
    HasCheckout(6, "已离店");

    private final int value;
    private final String name;

    EnumMOrderStatus(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName(Context context) {
        return name;
    }
}
