package com.syvero.merchantcenter.widget.cityselectview.model;

import java.io.Serializable;

/** A province or city of the city picker; selected marks the row picked on its page. */
public class CityModel implements Serializable {
    private int id;
    private String name;
    private Boolean selected = Boolean.FALSE;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return Boolean.TRUE.equals(selected);
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }
}
