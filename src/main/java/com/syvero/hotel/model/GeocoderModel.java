/*
 * Serializable holder of an address together with its city id and city name.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class GeocoderModel implements Serializable {
    public String address;
    public int cityId;
    public String cityName;

}
