package com.syvero.mapsdk.mapapi.map.utils;

/** Coordinate systems a location can be given in. */
public enum TjCoordType {
    BD0911, GCJ02, WGS84
}
