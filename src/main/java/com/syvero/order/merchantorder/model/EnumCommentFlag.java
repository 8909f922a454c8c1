package com.syvero.order.merchantorder.model;

import android.content.Context;

/**
 * The state of an order's guest comment (Comment.commentFlag), named as the order's comment button
 * reads. The codes are assumed; an unknown code reads as ViewComment.
 */
public enum EnumCommentFlag {
    ViewComment(0, "查看点评"),
    ReplyComment(1, "回复点评"),
    ViewReply(2, "查看回复");

    private final int value;
    private final String name;

    EnumCommentFlag(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName(Context context) {
        return name;
    }

    public static EnumCommentFlag getFlag(int value) {
        for (EnumCommentFlag flag : values()) {
            if (flag.value == value) {
                return flag;
            }
        }
        return ViewComment;
    }
}
