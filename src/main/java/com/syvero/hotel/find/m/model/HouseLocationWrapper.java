package com.syvero.hotel.find.m.model;

import java.io.Serializable;
import java.util.List;

/** One section of the location picker as the server sends it: title, more text and its rows. */
public class HouseLocationWrapper<T extends BaseHouseLocationModel> implements Serializable {
    private String title;
    private String moreText;
    private List<T> items;

    public String getTitle() {
        return title;
    }

    public String getMoreText() {
        return moreText;
    }

    public List<T> getItems() {
        return items;
    }
}
