/*
 * Groups a list of HotDestination entries with a title string and a text string.
 */
package com.syvero.hotel.business.product.home.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

public class HotDestinationVo {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2514699508323500267L;
    public List<HotDestination> destinations;
    public String text;
    public String title;
}
