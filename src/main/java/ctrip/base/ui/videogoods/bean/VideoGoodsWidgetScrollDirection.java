/*
 * Two page-turn directions for horizontal card swiping, with no attached values.
 */
package ctrip.base.ui.videogoods.bean;

/**
 * 视频商品，商品卡片横向滑动枚举
 */
public enum VideoGoodsWidgetScrollDirection {
    VIDEO_GOODS_WIDGET_SCROLL_DIRECTION_FORWARD, // 向前翻页
    VIDEO_GOODS_WIDGET_SCROLL_DIRECTION_BACKWARD // 向后翻页
}
