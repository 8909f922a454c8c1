/*
 * Serializable front office: name, address, and latitude and longitude as doubles.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class frontOffice implements Serializable {
    public String name;
    public String address;

    public double latitude;
    public double longitude;

}
