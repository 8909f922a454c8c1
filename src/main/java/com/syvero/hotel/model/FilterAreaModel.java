package com.syvero.hotel.model;

import com.syvero.hotel.business.product.model.KeywordSearchItem;

import java.util.ArrayList;

/** An area or landmark of the location filter (a keyword the search can use), with its sub-areas. */
public class FilterAreaModel extends KeywordSearchItem {
    public ArrayList<FilterAreaModel> list;
    public ArrayList<FilterAreaModel> itemList;
    public String param;
    public String parentLabel;

    public FilterAreaModel() {
    }

    public FilterAreaModel(String label) {
        this.label = label;
    }

    public FilterAreaModel(KeywordSearchItem item) {
        super(item);
        if (item instanceof FilterAreaModel) {
            FilterAreaModel area = (FilterAreaModel) item;
            list = area.list;
            itemList = area.itemList;
            param = area.param;
            parentLabel = area.parentLabel;
        }
    }
}
