package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.List;

public class GetUnitPriceRangeWWContent implements Serializable {
    public String unitDetail;
    public String unitShareTemplate;
    public String list;
    public int maxSleeps;
    public int minStayDays;
    public String hotelSleeps;
    public int dateRangeAvailability;
    public List priceRangeList;
    public List productList;
    public int limitChildAge;

    public String getUnitShareTemplate() {
        return unitShareTemplate;
    }

}
