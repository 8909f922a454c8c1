/*
 * Serializable cancellation-rule text button for the order detail: a title, introduction text and
 * a URL, all plain strings.
 */
package com.syvero.order.merchantorder.neworder.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class OrderCancelInfoVo implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3555141455262049261L;
    /**
     * 取消规则  文本按钮
     */
    public String title;
    /**
     * 文案
     */
    public String introduction;
    /**
     * 跳转链接
     */
    public String url;

}
