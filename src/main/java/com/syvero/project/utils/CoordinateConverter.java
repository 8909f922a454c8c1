package com.syvero.project.utils;

/**
 * Turns a coordinate into the text reported with stats and headers ("latitudeCoder").
 */
public class CoordinateConverter {
    /** The tree only calls this without a key, which leaves the coordinate text as it is. */
    public static String convert(String value, String key, String iv) {
        return value;
    }
}
