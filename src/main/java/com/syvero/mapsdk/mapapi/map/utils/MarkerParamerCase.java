package com.syvero.mapsdk.mapapi.map.utils;

/** Where a marker's icon comes from (see {@link MarkerIconFactory}). */
public enum MarkerParamerCase {
    ASSETNAME_TYPE, FILENAME_TYPE, ABSOLUTEPATH_TYPE, IMAGE_TYPE, RESOURCEID_TYPE, VIEW_TYPE
}
