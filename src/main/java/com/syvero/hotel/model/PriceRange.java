package com.syvero.hotel.model;

import java.io.Serializable;

public class PriceRange implements Serializable {
    public String name;
    public String amountCNY;
    public String tip;
    public String productName;
    public String sleeps;
    public boolean hasMeal;
    public String mealDesc;
    public String shortCancelPolicy;
    public String dailyPriceCNY;

}
