package com.syvero.hotel.business.product.home.view;

/**
 * 需要实现监听滚动的控件的实现
 *
 */
public interface IHomeScrollWatcher {
    /**
     * 是否启动动画效果
     */
    void setEnableAnimation(boolean enableAnimation);

    /**
     * 滑动的距离
     */
    void onHomeScroll(int y);
}
