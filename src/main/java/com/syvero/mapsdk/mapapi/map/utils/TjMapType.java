package com.syvero.mapsdk.mapapi.map.utils;

/** The map SDK under the project's map wrapper. */
public enum TjMapType {
    BAIDU
}
