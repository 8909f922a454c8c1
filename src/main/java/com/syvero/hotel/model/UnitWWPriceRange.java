/*
 * Serializable price option with an external id: product and name, guest count, meal details,
 * short cancel policy, a float total and a BigDecimal daily price.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class UnitWWPriceRange implements Serializable {
    public int externalId;
    public String productName;
    public String name;
    public float amountCNY;
    public String tip;
    public int sleeps;
    public boolean hasMeal;
    public String mealDesc;
    public String shortCancelPolicy;
    public java.math.BigDecimal dailyPriceCNY;

}
