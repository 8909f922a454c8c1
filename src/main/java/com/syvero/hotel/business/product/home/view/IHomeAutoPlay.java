/*
 * Contract for a home widget that advances its carousel with toNext.
 */
package com.syvero.hotel.business.product.home.view;

/**
 * 需要轮播的控件实现
 *
 */
public interface IHomeAutoPlay {
    void toNext();
}
