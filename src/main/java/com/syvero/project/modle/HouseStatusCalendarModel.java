/*
 * Carries what the house status calendar opens with as one Serializable value, so it can be passed
 * in an Intent or Bundle. The fields are public and also have plain getters.
 */
package com.syvero.project.modle;

import java.io.Serializable;
import java.util.Date;

/**
 * What the house status calendar opens with: the house, the stay already chosen, whether it was
 * opened from a promotion, the activity info and product whose prices it shows, and the guest count.
 */
public class HouseStatusCalendarModel implements Serializable {

    public long houseId;
    public Date checkInDate;
    public Date checkOutDate;
    public boolean fromPromotion;
    public String activityInfo;
    public long productId;
    public String peopleCount;

    public HouseStatusCalendarModel(long houseId, Date checkInDate, Date checkOutDate, boolean fromPromotion, String activityInfo,
                                    long productId) {
        // Callers without a guest count use this constructor, which leaves peopleCount null.
        this(houseId, checkInDate, checkOutDate, fromPromotion, activityInfo, productId, null);
    }

    /**
     * Stores every argument as given, with no checks, so null dates or a null count pass through
     * unchanged.
     */
    public HouseStatusCalendarModel(long houseId, Date checkInDate, Date checkOutDate, boolean fromPromotion, String activityInfo,
                                    long productId, String peopleCount) {
        this.houseId = houseId;
        this.checkInDate = checkInDate;
        this.checkOutDate = checkOutDate;
        this.fromPromotion = fromPromotion;
        this.activityInfo = activityInfo;
        this.productId = productId;
        this.peopleCount = peopleCount;
    }

    public long getHouseId() {
        return houseId;
    }

    public Date getCheckInDate() {
        return checkInDate;
    }

    public Date getCheckOutDate() {
        return checkOutDate;
    }

    public boolean isFromPromotion() {
        return fromPromotion;
    }

    public String getActivityInfo() {
        return activityInfo;
    }

    public long getProductId() {
        return productId;
    }

    /**
     * Returns the count as a String, so it is null whenever the shorter constructor built this
     * model.
     */
    public String getPeopleCount() {
        return peopleCount;
    }
}
