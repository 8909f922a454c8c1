package ctrip.business.pic.edit.imagesedit.model;

import java.io.Serializable;

/** Where a photo was taken, in degrees: longitude first, as the EXIF reader builds it. */
public class Coordinate implements Serializable {
    private double longitude;
    private double latitude;

    public Coordinate() {
    }

    public Coordinate(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
