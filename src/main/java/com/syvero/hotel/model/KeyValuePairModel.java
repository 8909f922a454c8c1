/*
 * Serializable pair of a string key and value, each with a getter. Without an equals override, two
 * pairs compare by identity.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class KeyValuePairModel implements Serializable {
    public String key;
    public String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

}
