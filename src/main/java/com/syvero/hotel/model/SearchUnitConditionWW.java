package com.syvero.hotel.model;

import com.syvero.hotel.business.product.model.KeywordSearchItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The conditions of an overseas house search: city, dates, guests, sorting, filter values and the keyword. */
public class SearchUnitConditionWW implements Serializable {
    public valueRange<Integer> sleeps;
    public int searchMode;
    public int cityID;
    public String checkInDate;
    public String checkOutDate;
    public int sortType;
    public List<String> filters = new ArrayList<>();
    public List<Integer> landmarkIDList;
    public KeywordSearchItem keywordSearchItem;

    public String getCheckInDate() {
        return checkInDate;
    }

    public String getCheckOutDate() {
        return checkOutDate;
    }

    /**
     * Drops the keyword, the filters, the sorting and the guests; with {@code clearDate} the dates
     * too. The search moves to {@code cityId}.
     */
    public void clearAllConditions(boolean clearDate, int cityId) {
        cityID = cityId;
        clearKeyword();
        filters = new ArrayList<>();
        sortType = 0;
        sleeps = null;
        if (clearDate) {
            checkInDate = null;
            checkOutDate = null;
        }
    }

    public void clearKeyword() {
        keywordSearchItem = null;
        landmarkIDList = null;
    }

    /** Turns the keyword into conditions: a landmark keyword becomes the landmark id searched around. */
    public void convertKeywordSearch() {
        landmarkIDList = null;
        if (keywordSearchItem != null && KeywordSearchItem.isKeyWordLandMark(keywordSearchItem.conditionType)) {
            try {
                List<Integer> ids = new ArrayList<>();
                ids.add(Integer.parseInt(keywordSearchItem.value));
                landmarkIDList = ids;
            } catch (NumberFormatException e) {
                landmarkIDList = null;
            }
        }
    }
}
