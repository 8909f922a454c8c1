package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * A whole-number range as the server sends it, e.g. how many guests a house sleeps (either end
 * may be missing).
 */
public class IntegerRange implements Serializable {
    public Integer MinValue;
    public Integer MaxValue;
}
