package com.syvero.publishhouse.publishhouse.activity.valnotor.model;

import java.io.Serializable;

/**
 * One thing guests may do in the house (a permit row of the guest requirements): whether it is
 * allowed (enumValue 1), and, where the permit takes one, its description and, for an extra bed,
 * the bed count.
 */
public class IndoorPermitModel implements Serializable {
    public String enumLabel;
    public int enumValue;
    /** The permit's position in the server's permit list. */
    public int permitIndex;
    public boolean withDescription;
    public boolean extraBed;
    /** The field under which the description is sent (and its sensitive-word errors come back). */
    public String descriptionName;
    public String descriptionLabel;
    public String descriptionValue;
    public int descriptionEnumValue;

    public String getEnumLabel() {
        return enumLabel;
    }

    public boolean isSelect() {
        return enumValue == 1;
    }

    public void setEnumValue(int enumValue) {
        this.enumValue = enumValue;
    }

    public int getPermitIndex() {
        return permitIndex;
    }

    public boolean isWithDescription() {
        return withDescription;
    }

    public boolean isExtraBed() {
        return extraBed;
    }

    public String getDescriptionName() {
        return descriptionName;
    }

    public void setDescriptionName(String descriptionName) {
        this.descriptionName = descriptionName;
    }

    public String getDescriptionLabel() {
        return descriptionLabel;
    }

    public String getDescriptionValue() {
        return descriptionValue;
    }

    public void setDescriptionValue(String descriptionValue) {
        this.descriptionValue = descriptionValue;
    }

    public int getDescriptionEnumValue() {
        return descriptionEnumValue;
    }

    public void setDescriptionEnumValue(int descriptionEnumValue) {
        this.descriptionEnumValue = descriptionEnumValue;
    }
}
