/*
 * A serializable pair of double coordinates, latitude and longitude.
 */
package com.syvero.hotel.business.intention.model;

import java.io.Serializable;

public class GeoPoint implements Serializable{

    public double latitude;
    public double longitude;
}
