/*
 * Serializable bookable product: whether it can be booked and why not, its final and list prices,
 * dates, status, booking modes, tips, promotions and rules. Nested types hold the tip icons, the
 * order and cancel rules and a titled introduction. Most getters return a field as it is, but
 * getDefaultProductTip reads the title off the nested IconEntity instead.
 */
package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.List;

import com.syvero.hotel.business.product.model.HouseCancelTextModel;

public class ProductModel implements Serializable {
    public OrderRules orderRules;
    public boolean allowBooking;
    public String disallowBookingReason;
    public int productId;
    public String productName;
    public String productNumber;
    public float finalPrice;
    public float productPrice;
    /**
     * markLine is a plain flag stored beside the two prices. Nothing here derives it from them.
     */
    public boolean markLine;
    public String checkInDate;
    public String checkOutDate;
    public IconEntity defaultPromotionTip;
    public IconEntity defaultProductTip;
    public int defaultProductStatus;
    public boolean quickBooking;
    public boolean expressBooking;
    public String activityInfo;
    public int id;
    public int productPackageId;
    public String name;
    /**
     * isExpressBooking and expressBooking are separate fields. The method isExpressBooking()
     * returns expressBooking, while getIsExpressBooking() returns this field, so the two can
     * disagree.
     */
    public boolean isExpressBooking;
    public List<HyperLinkViewMode> promotion;

    public boolean isAllowBooking() {
        return allowBooking;
    }

    public String getDisallowBookingReason() {
        return disallowBookingReason;
    }

    public float getFinalPrice() {
        return finalPrice;
    }

    public float getProductPrice() {
        return productPrice;
    }

    public int getDefaultProductStatus() {
        return defaultProductStatus;
    }

    public boolean isQuickBooking() {
        return quickBooking;
    }

    public boolean isExpressBooking() {
        return expressBooking;
    }

    public String getActivityInfo() {
        return activityInfo;
    }

    public int getId() {
        return id;
    }

    public int getProductPackageId() {
        return productPackageId;
    }

    public String getName() {
        return name;
    }

    /** The tip's title, the text the booking bar shows. */
    public String getDefaultProductTip() {
        // With no tip object this returns null rather than throwing. A tip whose title is null
        // also gives null.
        return defaultProductTip != null ? defaultProductTip.title : null;
    }

    public boolean getIsExpressBooking() {
        return isExpressBooking;
    }

    public void setActivityInfo(String activityInfo) {
        this.activityInfo = activityInfo;
    }

    public void setAllowBooking(boolean allowBooking) {
        this.allowBooking = allowBooking;
    }

    /**
     * productPrice has no setter, so after setFinalPrice the two prices can differ. The booking
     * flag and activity text are the only other values that can be set.
     */
    public void setFinalPrice(float finalPrice) {
        this.finalPrice = finalPrice;
    }


    /**
     * Tip icon: title, text, icon name, a list of tip strings and an int time stamp.
     */
    public static class IconEntity implements Serializable {
        public String title;
        public int timeStamp;
        public java.util.ArrayList<String> tips;
        public String text;
        public String icon;
    }

    /** The booking rules of a product: its order rules, its cancel rules and the cancel summary. */
    public static class OrderRules implements Serializable {
        public List<HouseCancelTextModel> orderRules;
        public List<com.syvero.hotel.business.product.model.HouseCancelRulesModel> cancelRules;
        public TitleIntroductionVo cancelText;
    }

    public static class TitleIntroductionVo implements Serializable {
        public String title;
        public String introduction;
        public String color;
        public String tip;
    }
}
