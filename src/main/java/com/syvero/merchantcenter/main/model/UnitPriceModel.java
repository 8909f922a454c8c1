package com.syvero.merchantcenter.main.model;

import com.syvero.hotel.business.sale.model.SalesBadge;

import java.io.Serializable;
import java.util.List;

/** The current price of a house in the merchant's house search, with its price badges. */
public class UnitPriceModel implements Serializable {
    public int houseId;
    public float finalPrice;
    public String priceMissingText;
    public float productPrice;
    public int failType;
    public String promotionPicUrl;
    public List<SalesBadge> priceTags;
}
