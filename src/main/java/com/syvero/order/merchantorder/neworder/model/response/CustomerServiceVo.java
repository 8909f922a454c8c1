/*
 * Serializable online customer-service entry holding an icon URL, display text and a target URL;
 * the order detail model carries one of these.
 */
package com.syvero.order.merchantorder.neworder.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

/**
 * 在线客服
 */
public class CustomerServiceVo implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2053379546213670330L;
    /**
     * 在线客服icon
     */
    public String pictureURL;

    /**
     * 在线客服文案
     */
    public String text;

    /**
     * 在线客服url
     */
    public String url;
}
