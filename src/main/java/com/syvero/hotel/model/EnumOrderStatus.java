/*
 * Order states with int codes 0 to 15 and Chinese labels, read through getValue() and getName().
 * valueOf(int) maps a code back to a constant and falls back to None. The constructor uses the
 * private setters, which, like the getters, defer to $flashChange when it is non-null.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

public enum EnumOrderStatus {
    /**
     * None has code 0 and an empty label, and the other codes follow declaration order, so
     * ordinal() equals the code here.
     */
    None(0, ""),
    WaitPay(1, "待支付"),
    WaitConfirm(2, "待确认 "),
    WaitCheckIn(3, "待入住"),
    CheckIn(4, "已入住"),
    Cancelled(5, "已取消"),
    CheckOut(6, "已离店"),
    PartialPay(7, "部分支付"),
    PayOnGoing(8, "支付中"),
    WaitRefund(9, "待退款"),
    Closed(10, "已完成"),
    PaySuccess(11, "支付成功"),
    ConfirmOnGoing(12, "确认中"),
    NoShow(13, "未入住"),
    ConfirmFailure(14, "管理公司拒绝"),
    WaitPayDeposit(15, "等待支付担保金");
    public static transient volatile FlashChange $flashChange;
    private int value;
    /**
     * Holds the Chinese label, not the constant's identifier. For example, getName() on Closed
     * returns "已完成", while name() returns "Closed".
     */
    private String name;

    EnumOrderStatus(int value, String name) {
        this.setValue(value);
        this.setName(name);
    }

    public int getValue() {
        FlashChange change = $flashChange;
        if ((change != null)) {
            return ((Number) change._access$dispatch("getValue.()I", this)).intValue();
        }

        return value;
    }

    private void setValue(int value) {
        FlashChange change = $flashChange;
        if ((change != null)) {
            change._access$dispatch("setValue.(I)V", this, value);
            return;
        }

        this.value = value;
    }

    public String getName() {
        FlashChange change = $flashChange;
        if ((change != null)) {
            return (String) change._access$dispatch("getName.()Ljava/lang/String;", this);
        }

        return name;
    }

    private void setName(String name) {
        FlashChange change = $flashChange;
        if ((change != null)) {
            change._access$dispatch("setName.(Ljava/lang/String;)V", this, name);
            return;
        }

        this.name = name;
    }

    /**
     * 取得指定的订单状态
     */
    public static EnumOrderStatus valueOf(int value) {
        FlashChange change = $flashChange;
        if ((change != null)) {
            return (EnumOrderStatus) change._access$dispatch("valueOf.(I)Lcom/syvero/hotel/model/EnumOrderStatus;", value);
        }

        // For example, 11 returns PaySuccess, while -1 or 16 returns None, so an unknown code
        // cannot be told apart from a real 0.
        for (EnumOrderStatus orderStatus : EnumOrderStatus.values()) {
            if (orderStatus.getValue() == value)
                return orderStatus;
        }

        return None;
    }
}
