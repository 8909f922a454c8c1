package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * Serializable price option: name, product, guest count, meal details, short cancel policy, a
 * float total and a BigDecimal daily price.
 */
public class PriceRange implements Serializable {
    public String name;
    public float amountCNY;
    public String tip;
    public String productName;
    public int sleeps;
    public boolean hasMeal;
    public String mealDesc;
    public String shortCancelPolicy;
    public java.math.BigDecimal dailyPriceCNY;

}
