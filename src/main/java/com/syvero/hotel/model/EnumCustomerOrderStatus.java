package com.syvero.hotel.model;

/** 订单在用户侧的状态. */
public enum EnumCustomerOrderStatus {
    None(0, "全部"),
    NotPay(1, "待支付"),
    WaitCheckIn(2, "待入住"),
    WaitComment(3, "待点评");

    private final int value;
    private final String name;

    EnumCustomerOrderStatus(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int GetValue() {
        return value;
    }

    /** The status as the user sees it, such as "待支付". */
    public String getName() {
        return name;
    }

    /** The constant with this value, or null. */
    public static EnumCustomerOrderStatus valueOf(int value) {
        for (EnumCustomerOrderStatus t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}
