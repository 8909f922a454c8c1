package com.syvero.publishhouse.publishhouse.activity.valnotor.model;

import java.io.Serializable;

/**
 * One cleaning-frequency setting of the check-in rules: its field name (the key of its options in
 * the base data under "houseExplanation"), its label and the chosen option value.
 */
public class CleanEnumModel implements Serializable {
    public String enumName;
    public String enumLabel;
    public int enumValue;

    public String getEnumName() {
        return enumName;
    }

    public String getEnumLabel() {
        return enumLabel;
    }

    public int getEnumValue() {
        return enumValue;
    }

    public void setEnumValue(int enumValue) {
        this.enumValue = enumValue;
    }
}
