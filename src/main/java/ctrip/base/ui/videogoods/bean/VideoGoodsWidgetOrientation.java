/*
 * Card orientation with two constants, whose int values are 0 for horizontal and 1 for vertical.
 */
package ctrip.base.ui.videogoods.bean;

/**
 * 视频商品，商品卡片方向枚举
 */
public enum VideoGoodsWidgetOrientation {
    // 横向
    VIDEO_GOODS_WIDGET_ORIENTATION_HORIZONTAL(0),
    // 竖向
    VIDEO_GOODS_WIDGET_ORIENTATION_VERTICAL(1);

    public int value;

    VideoGoodsWidgetOrientation(int value){
        this.value = value;
    }
}
