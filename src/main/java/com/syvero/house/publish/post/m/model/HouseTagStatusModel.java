package com.syvero.house.publish.post.m.model;

import java.io.Serializable;

/** The house list's header row: express booking and optimization entries, and the store's sold-out note. */
public class HouseTagStatusModel implements Serializable {
    public TagStatusModel expressBookingStatus;
    public TagStatusModel optimizationStatus;
    /** Why the store's houses are off sale; empty when they are not. */
    public String hotelActiveDesc;

    public static class TagStatusModel implements Serializable {
        public String title;
        /** Text colour, e.g. "#FF6600". */
        public String color;
        public String url;
    }
}
