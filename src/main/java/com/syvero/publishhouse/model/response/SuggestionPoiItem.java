package com.syvero.publishhouse.model.response;

import java.io.Serializable;

/**
 * One place of the suggestion search: its id, name, address line and position (lat/lng as text,
 * with the coordinate system).
 */
public class SuggestionPoiItem implements Serializable {
    public String id;
    public String name;
    public Address address;
    public Location location;

    public static class Address implements Serializable {
        public String addressStr;
    }

    public static class Location implements Serializable {
        public String lat;
        public String lng;
        public String coordType;
    }
}
