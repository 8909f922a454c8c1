/*
 * Serializable cancel-application entry on the detail page: button text, title and navigation URL,
 * with an enabled flag that is false unless it is set.
 */
package com.syvero.order.merchantorder.neworder.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

//取消申请
public class OrderCancelApplyVo implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8516205499212228623L;
    /**
     * 是否展示
     */
    public boolean enabled;
    /**
     * 按钮文案
     */
    public String text;
    /**
     * 按钮标题
     */
    public String title;

    /**
     *  跳转链接
     */
    public String navigateUrl;
}
