/*
 * Twelve operation kinds the widget can report, each pairing a numeric value from 1 to 12 with an
 * uppercase label string.
 */
package ctrip.base.ui.videogoods.bean;

/**
 * 视频商品看点，组件操作类型
 */
public enum  VideoGoodsViewOperationType {
    // 关闭按钮
    VIDEO_GOODS_WIDGET_OPERATION_TYPE_CLOSE(1, "CLOSE"),
    // 分享按钮
    VIDEO_GOODS_WIDGET_OPERATION_TYPE_SHARE(2, "SHARE"),
    // 收藏按钮
    VIDEO_GOODS_WIDGET_OPERATION_TYPE_COLLECT(3, "COLLECT"),
    // 点赞按钮
    VIDEO_GOODS_WIDGET_OPERATION_TYPE_LIKE(4, "LIKE"),
    // 关注按钮
    VIDEO_GOODS_WIDGET_OPERATION_TYPE_HOST_FOLLOW(5, "FOLLOW"),
    // 评论发送按钮
    VIDEO_GOODS_WIDGET_OPERATION_TYPE_COMMENT_SEND(6, "COMMENT_SEND"),
    // 评论点赞按钮
    VIDEO_GOODS_WIDGET_OPERATION_TYPE_COMMENT_LIKE(7, "COMMENT_LIKE"),
    // 跳转更多推荐的点赞商品按钮
    VIDEO_GOODS_WIDGET_OPERATION_TYPE_MORE_RECOMMEND_LIKE(8, "RECOMMEND_GOODS_LIKE"),
    // 看点主播区域
    VIDEO_GOODS_WIDGET_OPERATION_TYPE_HOST_DATA_LAYOUT(9, "HOST_DATA_LAYOUT"),
    // 看点定位区域
    VIDEO_GOODS_WIDGET_OPERATION_TYPE_POSITION_LAYOUT(10, "POSITION_LAYOUT"),
    // 看点商品列表项
    VIDEO_GOODS_WIDGET_OPERATION_TYPE_GOODS_ITEM(11, "GOODS_ITEM"),
    // 看点跳转更多商品推荐的商品列表项
    VIDEO_GOODS_WIDGET_OPERATION_TYPE_MORE_RECOMMEND_ITEM(12, "MORE_RECOMMEND_ITEM");

    /**
     * Both fields are assigned only in the constructor. Most labels repeat the tail of the
     * constant name, but value 5 is labelled FOLLOW and value 8 is labelled RECOMMEND_GOODS_LIKE,
     * so the label cannot be derived from the name.
     */
    public int typeValue;
    public String description;
    VideoGoodsViewOperationType(int typeValue, String description){
        this.typeValue = typeValue;
        this.description = description;
    }
}
