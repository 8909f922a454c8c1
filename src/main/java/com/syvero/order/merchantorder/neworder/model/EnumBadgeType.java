/*
 * Lists the badge kinds an order can carry, each with a numeric code and a fixed label; NONE has
 * code 0 and an empty label.
 */
package com.syvero.order.merchantorder.neworder.model;

import android.content.Context;

/**
 * 标签
 */
public enum  EnumBadgeType {
        NONE(0,""),
        PullNewOrder(1,"新客免佣"),
        FastBooking(2,"闪订"),
        DepositFree(3,"免押金"),
        ChangeOrder(4,"订单变更"),
        ChangePrice(5,"改价")
        ;
        /**
         * The codes run 0 to 5 in declaration order, so here each code equals its constant's
         * ordinal.
         */
        private  int value;
        private String name;

    public int getValue(){
        return value;
    }
    public String getName(Context context) {
        return name;
    }
    EnumBadgeType(int value, String name) {
            this.value = value;
            this.name=name;
        }
}
