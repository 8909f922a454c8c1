/*
 * Serializable value object holding a house's name, picture and detail URLs, recommended guest
 * count and room summary text, all as public fields set directly.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class HouseForIMVo implements Serializable{

    public static transient volatile com.syvero.flash.core.runtime.FlashChange $flashChange;
    public static final long serialVersionUID = -2461306649920703782L;

    public String houseName;
    public String defaultPictureURL;
    public String unitDetailURL;
    public int recommendedGuests;
    public String roomCountSummary;

}
