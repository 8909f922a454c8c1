package com.syvero.merchantcenter.payment.model;

import java.io.Serializable;

/** One row of a pick list (bank, branch, plain text option): id and name, the letter group it sorts under, and whether it is the current choice. */
public class BaseListModel implements Serializable {

    private int id;
    private String name;
    public String group;
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
