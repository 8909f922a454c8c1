/*
 * Lists the order sub-tab filters by stay state, each with a numeric code and a fixed label, with
 * None at code 0.
 */
package com.syvero.order.merchantorder.neworder.model;

import android.content.Context;

public enum  EnumOrderSecondTabType {
        None(0, "全部"),
        WaitPay(1, "待支付"),
        WaitConfirm(2, "待确认"),
        CheckIn(3,"待入住"),
        HasCheckIn(4,"已入住"),
        CheckOut(5,"已离店"),
        /**
         * Cancel jumps to code 9, leaving 6 to 8 unassigned, so its code no longer matches its
         * ordinal, which is 6.
         */
        Cancel(9, "已取消"),

        ;
        private  int value;
        private String name;

    public int getValue(){
        return value;
    }

    public String getName(Context context) {
        return name;
    }

        EnumOrderSecondTabType(int value, String name) {
            this.value = value;
            this.name=name;
        }
}
