package com.syvero.mapsdk.mapapi.model;

import com.syvero.mapsdk.location.entity.TjLocation;

import java.io.Serializable;

/** A rectangle on the map given by its south-west and north-east corners. */
public class TjLatLngBounds implements Serializable {
    public final TjLocation southwest;
    public final TjLocation northeast;

    public TjLatLngBounds(TjLocation southwest, TjLocation northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }
}
