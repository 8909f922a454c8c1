/*
 * Serializable data holder with no behaviour: label and labelDesc text, float latitude and
 * longitude, integer conditionType and gType, two boolean flags, pingYin, and a list of
 * SearchUnitSelection sub-items in subFilterItems.
 */
package com.syvero.hotel.business.product.search.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class HomePeopleCountFilterVo implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 439130575210688891L;
    public int conditionType;
    public boolean expressBooking;
    public int gType;
    public boolean hotRecommend;
    public String label;
    public String labelDesc;
    public float latitude;
    public float longitude;
    public String pingYin;
    public List<SearchUnitSelection> subFilterItems;
}
