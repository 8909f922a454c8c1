/*
 * Groups MinPriceModuleVo items with a title, a subtitle, a text string and a useNew flag.
 */
package com.syvero.hotel.business.product.home.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

public class PreferentialPriceModuleVo {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1531190276239417995L;
    public List<MinPriceModuleVo> items;
    public String subTitle;
    public String text;
    public String title;
    public boolean useNew;
}
