/*
 * Holds one house section: city and geo position ids, a start and end time span as longs,
 * unitBrief items with their totalCount, title texts, a TextLink and product filters;
 * MinPriceModuleVo inherits all of it.
 */
package com.syvero.hotel.business.product.home.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.search.model.TextLink;
import com.syvero.hotel.business.product.model.UnitProductFilterModel;
import com.syvero.hotel.model.unitBrief;

import java.io.Serializable;
import java.util.List;

public class GreatHouse implements Serializable {
    public static transient volatile FlashChange $flashChange;
    /**
     * Changing this value stops previously serialized GreatHouse data from deserializing.
     */
    public static final long serialVersionUID = -5732375022992323672L;
    public int cityId;
    public long endTimeSpan;
    public int geoPositionId;
    public List<unitBrief> items;
    public TextLink link;
    public long startTimeSpan;
    public String subTitle;
    public String text;
    public String title;
    public int totalCount;
    public List<UnitProductFilterModel> unitProductFilters;
}
