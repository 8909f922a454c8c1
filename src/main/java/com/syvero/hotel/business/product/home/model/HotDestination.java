/*
 * Adds a city id, a city name and an overseas flag to the fields inherited from HyperLinkViewMode.
 */
package com.syvero.hotel.business.product.home.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.HyperLinkViewMode;

public class HotDestination extends HyperLinkViewMode {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5012207709483886150L;
    public int cityId;
    public String cityName;
    public boolean overseas;
}
