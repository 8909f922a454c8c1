/*
 * Serializable reply content with detail and share-template text, guest and stay limits, an
 * availability int, and two lists of price ranges. Only the share template has a getter.
 */
package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.List;

public class GetUnitPriceRangeWWContent implements Serializable {
    public String unitDetail;
    public String unitShareTemplate;
    public String list;
    public int maxSleeps;
    public int minStayDays;
    /**
     * An IntegerRange's ends are Integer, so either may be null.
     */
    public IntegerRange hotelSleeps;
    public int dateRangeAvailability;
    public List<UnitWWPriceRange> priceRangeList;
    public List<UnitWWPriceRange> productList;
    public int limitChildAge;

    public String getUnitShareTemplate() {
        return unitShareTemplate;
    }

}
