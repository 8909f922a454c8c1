package com.syvero.publishhouse.publishhouse.activity.houseprice.model;

import java.io.Serializable;

/**
 * One choice of the cancellation deadline: the days before check-in and the text shown for it.
 */
public class CancelRuleDayModel implements Serializable {
    private String display;
    private int value;

    public String getDisplay() {
        return display;
    }

    public int getValue() {
        return value;
    }
}
