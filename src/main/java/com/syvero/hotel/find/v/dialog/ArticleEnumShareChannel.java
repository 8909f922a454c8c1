package com.syvero.hotel.find.v.dialog;

/**
 * The entries of the article share sheet. Each value is one bit of a ShareInfo's channel mask; the
 * WeChat and Weibo bits are those of {@link com.library.share.EnumShareChannel}. The sheet's callers set 15
 * (tag pages: with the poster) and 23 (the poster: with saving it).
 */
public enum ArticleEnumShareChannel {
    Weixin(1),
    WeixinFriends(2),
    SinaWeibo(4),
    Picture(8),
    SaveLocal(16);

    private final int value;

    ArticleEnumShareChannel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
