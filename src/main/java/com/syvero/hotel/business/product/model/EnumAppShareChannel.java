/*
 * Share channels, each pairing an int code returned by getValue with a Chinese label; None is code
 * 0 with an empty label.
 */
package com.syvero.hotel.business.product.model;

/** 分享渠道. */
public enum EnumAppShareChannel {
    None(0, ""),
    Weixin(1, "微信"),
    WeixinFriends(2, "朋友圈"),
    SinaWeibo(3, "微博"),
    Msg(4, "短信");

    private final int value;
    private final String name;

    EnumAppShareChannel(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }
}
