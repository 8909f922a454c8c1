package ctrip.android.map.adapter.model;

import ctrip.android.map.adapter.type.CAdapterMapCoordinateType;
import ctrip.foundation.ProguardKeep;
import ctrip.geo.convert.GeoType;

/**
 * A point as pages and adapter maps exchange it: latitude, longitude and the name of its
 * coordinate system (a CAdapterMapCoordinateType value). Filled from JSON too, hence the
 * no-arg constructor and setters.
 */
@ProguardKeep
public class CAdapterMapCoordinate {
    private String coordinateType;
    private double lat;
    private double lng;

    public CAdapterMapCoordinate() {
    }

    public CAdapterMapCoordinate(String coordinateType, double lat, double lng) {
        this.coordinateType = coordinateType;
        this.lat = lat;
        this.lng = lng;
    }

    public String getCoordinateType() {
        return coordinateType;
    }

    public void setCoordinateType(String coordinateType) {
        this.coordinateType = coordinateType;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    /** The coordinate system named by coordinateType (case-insensitive); UNKNOWN for any other name. */
    public GeoType currentCoordinateType() {
        if (CAdapterMapCoordinateType.BD09.equalsIgnoreCase(coordinateType)) {
            return GeoType.BD09;
        } else if (CAdapterMapCoordinateType.GCJ02.equalsIgnoreCase(coordinateType)) {
            return GeoType.GCJ02;
        } else if (CAdapterMapCoordinateType.WGS84.equalsIgnoreCase(coordinateType)) {
            return GeoType.WGS84;
        }
        return GeoType.UNKNOWN;
    }
}
