/*
 * Fixed set of three tag kinds, each carrying a numeric code from 1 to 3 and a lowercase
 * description string, both assigned once in the constructor.
 */
package ctrip.base.ui.videogoods.bean;

/**
 * 视频商品，标签类型
 */
public enum VideoGoodsTagType {
    VIDEO_GOODS_TAG_TYPE_STRENGTHENED(1, "strengthened"), // 强化
    VIDEO_GOODS_TAG_TYPE_DISCOUNT(2, "discount"),   // 优惠
    VIDEO_GOODS_TAG_TYPE_NORMAL(3, "normal");  // 普通

    public int type;
    public String description;

    VideoGoodsTagType(int type, String description){
        this.type = type;
        this.description = description;
    }
}
