package com.syvero.webbridge.handler;

/** A map point passed between the scheme bridge and its pages (serialised to the page as latitude/longitude). */
public class TJLatLng {
    public double latitude;
    public double longitude;

    public TJLatLng(double lat, double lng) {
        this.latitude = lat;
        this.longitude = lng;
    }
}
