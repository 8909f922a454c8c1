/*
 * Serializable long-rent agreement block holding a title and one action button.
 */
package com.syvero.order.merchantorder.neworder.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

//长租协议
public class OrderLongRentVo implements Serializable {
    public static transient volatile FlashChange $flashChange;
    /**
     * 标题
     */
    public String title;

    /**
     * 按钮
     */
    public ButtonsModel button;
    /**
     * This field's place after the instance fields has no effect on how serialization reads it.
     */
    public static final long serialVersionUID = -2120002566332272159L;
}
