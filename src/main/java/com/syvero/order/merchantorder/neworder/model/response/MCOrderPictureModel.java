/*
 * Serializable picture link with an integer id, title, image URL and navigation URL; the order
 * state header uses it for both the order source image and the title link.
 */
package com.syvero.order.merchantorder.neworder.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

/**
 * 首页订单图片信息
 */
public class MCOrderPictureModel implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1137972362186904702L;
    /**
     * 图片id
     */
    public int id;
    /**
     * 名称
     */
    public String title;
    /**
     * url
     */
    public String pictureUrl;
    /**
     * 跳转url
     */
    public String navigateUrl;

}
