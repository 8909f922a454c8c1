/*
 * Holds one tag: an int display type, an enable flag, an icon string with an icon count, and text.
 */
package com.syvero.hotel.business.product.home.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class TagItemVo implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5484497512289522655L;
    public int displayType;
    public boolean enable;
    public String icon;
    public int iconCount;
    public String text;
}
