/*
 * Serializable holder of a place's destination id, address and name.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class GeoInfo implements Serializable {
    public int desId;
    public String address;
    public String name;

}
