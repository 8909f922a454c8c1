package com.syvero.hotel.business.product.home.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

/**
 * Landlord showcase module. overseas separates domestic from overseas cities for cityId.
 */
public class GreatLandlord {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -50752985719065823L;
    public String banner;
    public int cityId;
    public List<LandlordDetail> greatLandlords;
    public Link link;
    public boolean overseas;
    public String text;
    public String title;

    /**
     * This is a static nested class, so a Link instance is not tied to an enclosing
     * GreatLandlord.
     */
    public static class Link {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -4933376070564370796L;
        public boolean enabled;
        public String navigateUrl;
        public String text;
        public String title;
    }
}
