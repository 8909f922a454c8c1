package com.library.share;

/**
 * Share channels of the share dialogs. Each value is one bit, so a ShareInfo's channel field can
 * hold a set of channels (the picture share dialog tests them with a mask).
 */
public enum EnumShareChannel {
    Weixin(1),
    WeixinFriends(2),
    SinaWeibo(4),
    Msg(8),
    QQ(16),
    Copy(32);

    private final int value;

    EnumShareChannel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
