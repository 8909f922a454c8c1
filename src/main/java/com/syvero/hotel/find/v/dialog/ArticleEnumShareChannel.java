package com.syvero.hotel.find.v.dialog;

/**
 * The entries of the article share sheet. Each value is one bit of a ShareInfo's channel mask; the
 * WeChat and Weibo bits are those of {@link com.library.share.EnumShareChannel}.
 */
public enum ArticleEnumShareChannel {
    Weixin(1),
    WeixinFriends(2),
    SinaWeibo(4),
    Picture(64),
    SaveLocal(128);

    private final int value;

    ArticleEnumShareChannel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
