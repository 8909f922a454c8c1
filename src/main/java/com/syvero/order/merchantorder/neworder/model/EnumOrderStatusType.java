/*
 * Models the lifecycle states of an order, each with a numeric code, a state label, an action
 * label and a boolean flag. The flag is true for CANCELLED, REJECTED, NO_SHOW and DELETE and false
 * for the other seven; only the code and the state label have getters.
 */
package com.syvero.order.merchantorder.neworder.model;

import android.content.Context;

/**
 * 订单状态
 *
 */
public enum EnumOrderStatusType {
    START(0, "待提交", "新建", false),
    NEW_ORDER(1, "成单", "", false),
    CONFIRMING(2, "待确认", "", false),
    CONFIRMED(3, "已确认", "确认", false),
    CANCELLED(4, "取消单", "取消", true),
    REJECTED(5, "拒单", "拒绝", true),
    CHECKED_IN(6, "已入住", "", false),
    CHECKED_OUT(7, "已离店", "", false),
    NO_SHOW(8, "未入住", "", true),
    DELETE(9, "删除", "", true),
    /**
     * AMENDING uses code 1000, far outside the 0 to 9 run of the other states, so codes cannot
     * serve as indexes.
     */
    AMENDING(1000, "订单变更", "变更", false),
    ;
    private int value;
    private String name;
    /**
     * Empty for states with no action label, such as NEW_ORDER and CHECKED_IN.
     */
    private String actionName;
    private boolean status;

    public int getValue() {
        return value;
    }

    public String getName(Context context) {
        return name;
    }

    EnumOrderStatusType(int value, String name, String actionName, boolean status) {
        this.value = value;
        this.name = name;
        this.actionName = actionName;
        this.status = status;
    }

}
