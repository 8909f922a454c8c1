/*
 * Groups a list of GreatHouse entries with title and text strings and a useNew boolean.
 */
package com.syvero.hotel.business.product.home.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

public class MinPriceHouseVo {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3105559574228943642L;
    public List<GreatHouse> items;
    public String text;
    public String title;
    public boolean useNew;
}
