/*
 * Serializable public-field record of a unit's details in a second form: location, capacity,
 * booking flags, pictures, comment summary and price lists, with no logic of its own.
 */
package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.List;

public class unitDetailWW implements Serializable {
    public String mapUrl;
    public long unitID;
    public double longitude;
    public double latitude;
    public String unitName;
    public String address;
    public int recommendedGuests;
    public int sleeps;
    public String defaultPictureURL;
    public String cityName;
    public int unitSource;
    public int unitMode;
    public boolean isFastBooking;
    public int dateRangeAvailability;
    public int minStayDays;
    public HyperLinkViewMode promotionLink;
    public String unitTip;
    public HyperLinkViewMode promotionLinkOfProduct;
    public List<picture> pictureList;
    public String houseTypeLabel;
    public int bedroomCount;
    public int washroomCount;
    public boolean hasWifi;
    /**
     * An IntegerRange, unlike the single int sleeps above.
     */
    public IntegerRange hotelSleeps;
    public int commentCount;
    public float commentAverageRating;
    public commentSumary commentSummary;
    public String shareUrl;
    public boolean isAcceptChildren;
    public boolean isChildCountedAsAdult;
    /**
     * priceRangeList and productList share the element type UnitWWPriceRange but are separate
     * lists.
     */
    public List<UnitWWPriceRange> priceRangeList;
    public List<UnitWWPriceRange> productList;
    public String staticMapUrl;
    public String introduction;
    public boolean showRule;
    public boolean showCar;

}
