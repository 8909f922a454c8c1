/*
 * Serializable unit facility: its name, icon and a deleted flag, each read through a getter that
 * returns the field as it is.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class UnitFacility implements Serializable {
    public String name;
    public boolean deleted;
    public String icon;

    public String getName() {
        return name;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public String getIcon() {
        return icon;
    }

}
