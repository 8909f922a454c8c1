/*
 * Serializable selectable menu entry: an integer code as the key, a description as the value, and
 * a selected flag that starts false.
 */
package com.syvero.order.merchantorder.neworder.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class ClassificationMenuModel implements Serializable {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 3414438002738772254L;
    /**
     * 是否选中
     */
    public boolean selected = false;
    /**
     * 键
     */
    public int code;
    /**
     * 值
     */
    public String desc;
}
