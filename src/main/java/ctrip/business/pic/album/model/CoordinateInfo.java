/*
 * Holds a photo's latitude and longitude as plain doubles, filled either through the two-argument
 * constructor or field by field through the setters.
 */
package ctrip.business.pic.album.model;

import java.io.Serializable;

/** Where a photo was taken (WGS-84 degrees). */
public class CoordinateInfo implements Serializable {

    /**
     * Both start at 0.0 with the no-argument constructor, so an unset place cannot be told from a
     * real point at 0,0.
     */
    private double latitude;
    private double longitude;

    public CoordinateInfo() {
    }

    public CoordinateInfo(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
