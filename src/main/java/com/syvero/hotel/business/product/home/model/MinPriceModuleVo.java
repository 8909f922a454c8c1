/*
 * Extends GreatHouse with background and title image URLs, a banner flag and price background
 * color strings, so each item also carries every GreatHouse field.
 */
package com.syvero.hotel.business.product.home.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

public class MinPriceModuleVo extends GreatHouse {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2060067694594975118L;
    public String backgroundImageUrl;
    public boolean bannerModule;
    public List<String> priceBackgroundColor;
    public String titleImageUrl;
}
