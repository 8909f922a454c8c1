/*
 * Read-only holder for the larger order-creation payload passed from the page. It adds product,
 * strategy and unit names, an image URL, guest and extra-bed counts and several flags to the
 * channel, unit, product and date fields. Only getters are declared, so nothing in the class
 * assigns these values.
 */
package com.syvero.webbridge.jsHandler;

import java.io.Serializable;

/**
 * 旧版本js互调拿到旧的datamodel。
 */

public class JsOldCreateOrderModel implements Serializable {

    private String channelCode;
    private String productName;
    private String strategyName;
    private long unitID;
    private String unitName;
    private String defaultImageURL;
    private int recommendedGuests;
    private int extraBedLimit;
    private int productId;
    /**
     * These three flags are ints rather than booleans, so callers compare numbers, and an absent
     * value reads as 0.
     */
    private int isExpressBooking;
    private int supportFullPrepay;
    private int isLandlord;
    /**
     * The dates stay as raw strings; no parsing or format check happens here.
     */
    private String checkInDate;
    private String checkOutDate;

    public String getChannelCode() {
        return channelCode;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getStrategyName() {
        return strategyName;
    }

    public int getIsExpressBooking() {
        return isExpressBooking;
    }

    public long getUnitID() {
        return unitID;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getDefaultImageURL() {
        return defaultImageURL;
    }

    public int getRecommendedGuests() {
        return recommendedGuests;
    }

    public int getExtraBedLimit() {
        return extraBedLimit;
    }

    public int getSupportFullPrepay() {
        return supportFullPrepay;
    }

    public int getIsLandlord() {
        return isLandlord;
    }

    public String getCheckInDate() {
        return checkInDate;
    }

    public String getCheckOutDate() {
        return checkOutDate;
    }
}
