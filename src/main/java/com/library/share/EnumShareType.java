package com.library.share;

/**
 * What a ShareInfo shares (its enumShareType): a link, a picture, a poster or a WeChat
 * mini-program card. The share dialogs map it to the WeChat message type.
 */
public enum EnumShareType {
    LINK(1),
    IMAGE(2),
    POSTER(3),
    WXSMALL(4);

    private final int code;

    EnumShareType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
