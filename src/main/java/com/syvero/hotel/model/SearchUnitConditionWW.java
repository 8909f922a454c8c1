package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.List;

public class SearchUnitConditionWW implements Serializable {
    public String sleeps;
    public int searchMode;
    public int cityID;
    public String checkInDate;
    public String checkOutDate;
    public int sortType;
    public List filters;
    public List<Integer> landmarkIDList;
    public String keywordSearchItem;

    public String getCheckInDate() {
        return checkInDate;
    }

    public String getCheckOutDate() {
        return checkOutDate;
    }

}
