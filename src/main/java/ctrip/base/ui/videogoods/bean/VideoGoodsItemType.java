/*
 * Goods item kinds, each pairing a string value with an int code. fromValue maps a string back to
 * a constant.
 */
package ctrip.base.ui.videogoods.bean;

public enum VideoGoodsItemType {
    VIDEO_GOODS_TYPE_FOCUS("FOCUS", 1),
    VIDEO_GOODS_TYPE_NORMAL("NORMAL", 2);

    private String value;
    private int type;

    public String getValue() {
        return this.value;
    }

    public int getType() {
        return this.type;
    }

    VideoGoodsItemType(String value, int type) {
        this.value = value;
        this.type = type;
    }

    /**
     * Matches case-insensitively in declaration order, so "focus" gives VIDEO_GOODS_TYPE_FOCUS.
     * Any unmatched string, including null, throws IllegalArgumentException.
     */
    public static VideoGoodsItemType fromValue(String value) {
        for (VideoGoodsItemType item : values()) {
            if (item.value.equalsIgnoreCase(value)) {
                return item;
            }
        }
        throw new IllegalArgumentException("VideoGoodsItemType fromValue() Error: value == " + value);
    }
}
