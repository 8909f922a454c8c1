/*
 * Names the actions an order can offer as buttons, each pairing a numeric code with a fixed label,
 * with ALL at code 0.
 */
package com.syvero.order.merchantorder.neworder.model;

import android.content.Context;

/**
 * 订单按钮类型
 *
 */
public enum  EnumOrderButtonType {
    ALL(0, "全部订单"),
    ConfirmOrderAgree(1, "确认订单"),
    ConfirmOrderRefuse(2, "拒绝订单"),
    HandleApply(3, "处理申请"),
    CommentReply(4, "评价/回复"),
    HandleDeposit(5, "操作押金"),
    ContactCustomer(6, "联系房客"),
    ChangePrice(7, "修改价格"),
    HandleCheckIn(8, "操作入住"),
    HandleCheckOut(9, "操作离店"),
    SendGuide(10, "发送指引"),
    HourseInsuance(11, "查看保单"),
    HourseInsuanceFree(12, "免费投保"),
    HotelCheckIn(13, "入住登记"),
    /**
     * Codes are not contiguous, since 14, 15, 18, 22 and 24 are skipped; RushToPay has code 16 but
     * ordinal 14, so a code cannot index values().
     */
    RushToPay(16, "催支付"),
    ReceiveTheDeposit(17, "收押金"),
    CommentDetail(19, "查看点评"),
    WaitOwnerSubmit(20, "点评TA"),
    WaitUserSubmit(21, "邀TA评"),
    ReplySubmit(23, "去回复"),
    /**
     * CommentDetail and CommentDetailArrow share a label but carry codes 19 and 25, so a label
     * alone does not identify a button.
     */
    CommentDetailArrow(25, "查看点评");
    private int value;
    private String name;

    public int getValue() {
        return value;
    }

    public String getName(Context context) {
        return name;
    }

    EnumOrderButtonType(int value, String name) {
        this.value = value;
        this.name = name;
    }
}
