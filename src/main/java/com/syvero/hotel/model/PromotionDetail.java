package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

/**
 * Describes a promotion page: a title and banner, a titled gallery of items, and a list of
 * sections that each hold units.
 */
public class PromotionDetail {
    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = 4347206065168721427L;
    public String banner;
    public List<PromotionGalleryItem> galleryList;
    public String galleryTitle;
    public List<PromotionSectionItem> sectionList;
    public String title;
}
