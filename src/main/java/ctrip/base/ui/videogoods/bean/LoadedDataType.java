/*
 * Kinds of delivered result. List data is split into INIT and APPEND like LoadDataType, but the
 * video view has only an APPEND value. Six more values cover operation buttons: follow, collect,
 * comment send, like, comment like and recommendation like.
 */
package ctrip.base.ui.videogoods.bean;

public enum LoadedDataType {
    // 视频详情列表添加数据
    LOADED_DATA_TYPE_VIDEO_GOODS_VIEW_APPEND,
    // 视频详情列表: 商品列表
    LOADED_DATA_TYPE_GOODS_LIST_INIT,
    LOADED_DATA_TYPE_GOODS_LIST_APPEND,
    // 视频详情列表: 评论列表
    LOADED_DATA_TYPE_COMMENT_LIST_INIT,
    LOADED_DATA_TYPE_COMMENT_LIST_APPEND,
    // 视频详情列表: 更多推荐
    LOADED_DATA_TYPE_MORE_RECOMMEND_INIT,
    LOADED_DATA_TYPE_MORE_RECOMMEND_APPEND,

    // 主机头布局关注按钮
    LOADED_DATA_TYPE_HOST_LAYOUT_BUTTON,

    // 收藏按钮
    LOADED_DATA_TYPE_COLLECT_BUTTON,

    // 评论发布按钮
    LOADED_DATA_TYPE_COMMENT_SEND_BUTTON,

    // 点赞按钮
    LOADED_DATA_TYPE_LIKE_BUTTON,

    // 评论点赞按钮
    LOADED_DATA_TYPE_COMMENT_LIKE_BUTTON,

    // 更多推荐点赞按钮
    LOADED_DATA_TYPE_MORE_RECOMMEND_LIKE_BUTTON
}
