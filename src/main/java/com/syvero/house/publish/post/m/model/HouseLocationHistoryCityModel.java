package com.syvero.house.publish.post.m.model;

import java.io.Serializable;

/**
 * A city the landlord chose before on the location page, kept for the history list. Sorting puts
 * the most recently chosen first.
 */
public class HouseLocationHistoryCityModel implements Serializable, Comparable<HouseLocationHistoryCityModel> {
    public String label;
    public int value;
    public double latitude;
    public double longitude;
    /** When it was last chosen, in milliseconds. */
    public long searchTime;

    @Override
    public int compareTo(HouseLocationHistoryCityModel other) {
        return Long.compare(other.searchTime, searchTime);
    }
}
