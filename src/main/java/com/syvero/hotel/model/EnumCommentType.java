/*
 * Pairs each review source with an int code from 0 to 3 and a Chinese label. GetValue returns the
 * code, and there is no lookup by code.
 */
package com.syvero.hotel.model;

/** 点评来源. */
public enum EnumCommentType {
    Tourist(0, "游客"),
    Sweetome(1, "本站"),
    Weibo(2, "微博"),
    Weixin(3, "微信");

    private final int value;
    private final String name;

    EnumCommentType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int GetValue() {
        return value;
    }
}
