package com.syvero.hotel.find.m.model;

import java.io.Serializable;

/**
 * One row of the house / location picker: what the row shows (title, description, type, picture)
 * and the section marks the list puts on it (the header above the first row, the more text and
 * the last-row flag of a section).
 */
public abstract class BaseHouseLocationModel implements Serializable {
    private String itemShowHeader;
    private String itemShowMoreText;
    private boolean lastHouseOrderItem;

    public abstract String getShowTitle();

    public abstract String getShowDesc();

    public abstract String getShowType();

    public abstract String getShowPictureUrl();

    public String getShowHeader() {
        return itemShowHeader;
    }

    public BaseHouseLocationModel setItemShowHeader(String header) {
        this.itemShowHeader = header;
        return this;
    }

    public String getShowMoreText() {
        return itemShowMoreText;
    }

    public BaseHouseLocationModel setItemShowMoreText(String moreText) {
        this.itemShowMoreText = moreText;
        return this;
    }

    public boolean isLastHouseOrderItem() {
        return lastHouseOrderItem;
    }

    public BaseHouseLocationModel setLastHouseOrderItem(boolean last) {
        this.lastHouseOrderItem = last;
        return this;
    }
}
