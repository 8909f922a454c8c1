/*
 * Serializable photo wall payload grouping a banner, a category name, filter conditions and unit
 * briefs as public fields.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.MobileNavigationModuleModel;
import com.syvero.hotel.model.unitBrief;

import java.io.Serializable;
import java.util.List;

public class PhotoWallModel implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1232834549428317742L;
    public MobileNavigationModuleModel banner;
    public String categoryName;
    /**
     * Reuses the ConditionItem type nested in PhotoWallListItem, so both classes share one
     * condition shape.
     */
    public List<PhotoWallListItem.ConditionItem> conditions;
    public List<unitBrief> units;
}
