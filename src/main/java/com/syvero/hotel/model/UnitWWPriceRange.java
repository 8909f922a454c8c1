package com.syvero.hotel.model;

import java.io.Serializable;

public class UnitWWPriceRange implements Serializable {
    public int externalId;
    public String productName;
    public String name;
    public String amountCNY;
    public String tip;
    public String sleeps;
    public boolean hasMeal;
    public String mealDesc;
    public String shortCancelPolicy;
    public String dailyPriceCNY;

}
