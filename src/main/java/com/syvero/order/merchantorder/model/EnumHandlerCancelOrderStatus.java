/*
 * Maps cancel-order handling states to an int type and a fixed Chinese label: None (0) means not
 * shown, WaitHandler (1) awaiting handling, CompleteHandler (2) cancelled by mutual agreement.
 */
package com.syvero.order.merchantorder.model;

import com.syvero.flash.core.runtime.FlashChange;

public enum EnumHandlerCancelOrderStatus {
    None(0, "不展示"), WaitHandler(1, "待处理"), CompleteHandler(2, "已协商一致取消");

    public static transient volatile FlashChange $flashChange;
    private String name;

    private int type;

    private EnumHandlerCancelOrderStatus(int value, String name) {
        this.type = value;
        this.name = name;
    }

    /**
     * Boxes the int field into an Integer on return, unless the $flashChange hook is set and
     * answers instead.
     */
    public Integer getType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Integer) change._access$dispatch("getType.()Ljava/lang/Integer;", this);
        }
        return this.type;
    }

    public String getName() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getName.()Ljava/lang/String;", this);
        }
        return this.name;
    }
}
