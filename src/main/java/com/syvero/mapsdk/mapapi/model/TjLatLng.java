package com.syvero.mapsdk.mapapi.model;

import java.io.Serializable;

/** A point on the map (latitude, longitude in degrees), independent of the map SDK underneath. */
public class TjLatLng implements Serializable {
    public final double latitude;
    public final double longitude;

    public TjLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
