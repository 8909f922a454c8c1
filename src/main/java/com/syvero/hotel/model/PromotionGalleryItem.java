package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

/**
 * One gallery entry with a picture, a title, a float price and the long id of the unit it refers
 * to.
 */
public class PromotionGalleryItem {
    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = -867526873245643543L;
    public String pic;
    public float price;
    public String title;
    public long unitID;
}
