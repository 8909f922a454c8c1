package com.library.share;

/**
 * How a WeChat share is sent: a web page, a mini-program card ("app") or a picture. Values are above 0,
 * because ShareInfo treats a shareType of 0 as "not set".
 */
public enum EnumWxType {
    web(1), app(2), pic(3);

    public final int value;

    EnumWxType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
