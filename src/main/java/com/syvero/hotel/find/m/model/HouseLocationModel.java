package com.syvero.hotel.find.m.model;

/**
 * A place (landmark, area, keyword result) picked as an article's location: its label, the kind
 * of place and a description.
 */
public class HouseLocationModel extends BaseHouseLocationModel {
    private String label;
    private String labelDesc;
    private String itemTypeName;
    private double lat;
    private double lon;

    public String getLabel() {
        return label;
    }

    public String getLabelDesc() {
        return labelDesc;
    }

    public String getItemTypeName() {
        return itemTypeName;
    }

    @Override
    public String getShowTitle() {
        return label;
    }

    @Override
    public String getShowDesc() {
        return labelDesc;
    }

    @Override
    public String getShowType() {
        return itemTypeName;
    }

    @Override
    public String getShowPictureUrl() {
        return null;
    }
}
