package com.syvero.hotel.business.product.model;

import java.io.Serializable;

public class UnitListMapModel implements Serializable {
    public boolean isMaxZoomMode;
    public String finalPriceTxt;
    public int itemCount;
    public int count;
    public float finalPrice;
    public boolean isAllAlow;
    public boolean isSyveroBest;

}
