/*
 * Kinds of load request. Each list has an INIT value for its first page and an APPEND value for
 * later pages, while the video view load has one value.
 */
package ctrip.base.ui.videogoods.bean;

public enum LoadDataType {
    // 加载视频详情数据
    LOAD_DATA_TYPE_VIDEO_GOODS_VIEW,
    // 加载全部商品数据
    LOAD_DATA_TYPE_ALL_GOODS_INIT,
    LOAD_DATA_TYPE_ALL_GOODS_APPEND,
    // 加载全部评论数据
    LOAD_DATA_TYPE_VIDEO_ALL_COMMENTS_INIT,
    LOAD_DATA_TYPE_VIDEO_ALL_COMMENTS_APPEND,
    // 加载更多推荐数据
    LOAD_DATA_TYPE_MORE_RECOMMEND_INIT,
    LOAD_DATA_TYPE_MORE_RECOMMEND_APPEND
}
