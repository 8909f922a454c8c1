/*
 * Serializable record of one listed unit: ids, coordinates, prices, labels, a picture URL and
 * flags such as isFavorite and isHidePrice; it has no methods.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class ThemeUnit implements Serializable {
    public static final long serialVersionUID = 7779079986650610299L;
    public long unitID;
    public int ScenicSpotID;
    public String ScenicSpotName;
    /**
     * Coordinates are doubles and read 0.0 when never set, the same as a real point at zero.
     */
    public double latitude;
    public double longitude;
    public String priceUnitLabel;
    public float lowestPrice;
    public String summary;
    public String roomCountSummary;
    public String houseTypeLabel;
    public int cityID;
    public String cityName;
    public String pictureURL;
    public float finalPrice;
    public float highestPrice;
    public boolean isFavorite;
    public String extension400;
    public String unitName;
    public int enumCooperationMode;
    public boolean isWorldwide;
    public int unitInstanceCount;
    public int seoScenicSpotId;
    public boolean isHidePrice;
    public int recommendPeopleCount;
    public static transient volatile FlashChange $flashChange;
}
