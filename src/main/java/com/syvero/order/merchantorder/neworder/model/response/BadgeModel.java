/*
 * Serializable label badge: a numeric type, text colour and text, plus background and border
 * styles as nested Serializable models that are written along with it.
 */
package com.syvero.order.merchantorder.neworder.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

//标签
public class BadgeModel implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5463169435168574932L;
    public int type;
    public String color;
    /**
     * 文字
     */
    public String text;
    /**
     * 背景
     */
    public BackgroundModel background;
    public BorderModel border;
}
