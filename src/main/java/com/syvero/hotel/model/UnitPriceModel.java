/*
 * Serializable price of one house: final and product prices, text for a missing price, fail type,
 * promotion picture and price tags.
 */
package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.List;

public class UnitPriceModel implements Serializable {
    public int houseId;
    public float finalPrice;
    public String priceMissingText;
    public float productPrice;
    public int failType;
    public String promotionPicUrl;
    public List<BadgeModel> priceTags;

}
