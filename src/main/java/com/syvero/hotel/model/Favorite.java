/*
 * Holds a favourite's identity, city and district, pictures, room and bed data, price and discount
 * figures, review score and count, and promotion flags as public fields. Each field is also read
 * through a plain getter that returns it unchanged, and nothing is computed or checked. unitID is
 * a long, while cityID and the other numbers are ints.
 */
package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.Date;

/**
 * A house the user keeps among the favourites on the server: what the local cache stores of it
 * (see CacheUnit.constructByFavorite) and when it was added.
 */
public class Favorite implements Serializable {
    public long unitID;
    public String unitName;
    public int cityID;
    public String cityName;
    public String pictureURL;
    /**
     * roomCount is kept as a String and is not parsed to a number here, unlike the int bedCount.
     */
    public String roomCount;
    public String houseTypeLabel;
    public int bedCount;
    public String district;
    public String subDistrict;
    public boolean worldwide;
    /**
     * A java.util.Date is mutable, and getAddTime returns this same object, so a caller that
     * changes it changes this record too.
     */
    public Date addTime;
    /**
     * Prices, reductions and cashback are whole-number ints. The class does not derive
     * displayPrice from productPrice or the reductions; each value stays as it was set.
     */
    public int productPrice;
    public int reduce;
    public int memberReduce;
    public int memberCashback;
    public int displayPrice;
    /**
     * commentScore is a float, unlike the int commentCount beside it.
     */
    public float commentScore;
    public int cashback;
    public int commentCount;
    public String bigPictureURL;
    public boolean hasPromotion;
    public int returnType;
    public int recommendedGuests;
    public int returnAmount;
    public int unitAdditionalFeature;

    public long getUnitID() {
        return unitID;
    }

    public String getUnitName() {
        return unitName;
    }

    public int getCityID() {
        return cityID;
    }

    public String getCityName() {
        return cityName;
    }

    public String getPictureURL() {
        return pictureURL;
    }

    public String getRoomCount() {
        return roomCount;
    }

    public String getHouseTypeLabel() {
        return houseTypeLabel;
    }

    public int getBedCount() {
        return bedCount;
    }

    public String getDistrict() {
        return district;
    }

    public String getSubDistrict() {
        return subDistrict;
    }

    public boolean isWorldwide() {
        return worldwide;
    }

    public Date getAddTime() {
        return addTime;
    }

    public int getProductPrice() {
        return productPrice;
    }

    public int getReduce() {
        return reduce;
    }

    public int getMemberReduce() {
        return memberReduce;
    }

    public int getMemberCashback() {
        return memberCashback;
    }

    public int getDisplayPrice() {
        return displayPrice;
    }

    public float getCommentScore() {
        return commentScore;
    }

    public int getCashback() {
        return cashback;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getBigPictureURL() {
        return bigPictureURL;
    }

    /**
     * Named getHasPromotion rather than isHasPromotion, unlike isWorldwide above. Tools that
     * derive property names from getters will see the property as hasPromotion.
     */
    public boolean getHasPromotion() {
        return hasPromotion;
    }

    public int getReturnType() {
        return returnType;
    }

    public int getRecommendedGuests() {
        return recommendedGuests;
    }

    public int getReturnAmount() {
        return returnAmount;
    }

    public int getUnitAdditionalFeature() {
        return unitAdditionalFeature;
    }
}
