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
    public String promotionLink;
    public String unitTip;
    public String promotionLinkOfProduct;
    public List<picture> pictureList;
    public String houseTypeLabel;
    public int bedroomCount;
    public int washroomCount;
    public boolean hasWifi;
    public String hotelSleeps;
    public int commentCount;
    public float commentAverageRating;
    public String commentSummary;
    public String shareUrl;
    public boolean isAcceptChildren;
    public boolean isChildCountedAsAdult;
    public String priceRangeList;
    public String productList;
    public String staticMapUrl;
    public String introduction;
    public boolean showRule;
    public boolean showCar;

}
