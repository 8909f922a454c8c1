/*
 * Each constant except None holds one distinct bit, so several operations can be combined into one
 * int mask with OR.
 */
package com.syvero.hotel.model;

/**
 * 订单操作位控制标志
 * 标记此订单是否拥有对应的操作：评论、查看我的评论、是否显示支付按钮
 */
@SuppressWarnings("JavaDoc")
public enum EnumOrderOperationFlag {
    None(0x00000000),                            //0 无
    NeedPay(0x00000001),
    CreateComment(0x00000002),
    SeeComment(0x00000004),
    Cancel(0x00000008),
    Navigation(0x00000010),
    BookingAgain(0x00000020),
    DeleteOrder(0x00000040),
    ShowC2CMobile(0x00000080),
    PayToHotel(0x00000100),
    ShowChat(0X00000200),
    CREATE_INVOICE(0X00000400),
    CONTACT(0X00000800),
    REFUND(0X00001000),
    QUICKHOUSE(0X00002000),
    AIRPORT(0X00004000),
    UNLOCK(0X00008000),
    SHARE(0X00010000),
    RENEW(0X00020000),
    BARGAINING_CASH_BACK(0X00100000),
    SPECIAL_MATCH(0X00400000),
    ;
    private int value;

    EnumOrderOperationFlag(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }


    /**
     * This int overload sits beside the built-in valueOf(String). It matches only an exact value,
     * so a combined mask such as 0x03 (NeedPay plus CreateComment) finds no constant. That mask
     * returns None, as does any unknown value.
     */
    public static EnumOrderOperationFlag valueOf(int value) {
        EnumOrderOperationFlag[] values = EnumOrderOperationFlag.values();
        for (EnumOrderOperationFlag v : values) {
            if (v.getValue() == value) {
                return v;
            }
        }
        return EnumOrderOperationFlag.None;
    }

}
