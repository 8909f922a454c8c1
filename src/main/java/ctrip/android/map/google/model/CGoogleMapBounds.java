package ctrip.android.map.google.model;

import ctrip.android.map.CtripMapLatLngBounds;
import ctrip.foundation.ProguardKeep;

import java.io.Serializable;

/** Visible bounds reported by the Google web map as edge latitudes/longitudes (Google coordinates). */
@ProguardKeep
public class CGoogleMapBounds implements Serializable {
    public double south;
    public double west;
    public double north;
    public double east;

    public CtripMapLatLngBounds toCMapLatLngBounds() {
        return new CtripMapLatLngBounds(CGoogleSimpleCoordinate.toCtripMapLatLngByGoogleCoordinate(north, east),
                CGoogleSimpleCoordinate.toCtripMapLatLngByGoogleCoordinate(south, west));
    }
}
