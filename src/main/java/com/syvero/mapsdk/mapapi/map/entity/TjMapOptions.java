package com.syvero.mapsdk.mapapi.map.entity;

import com.syvero.mapsdk.mapapi.map.utils.TjMapType;

/** Settings a map view is created with (gestures and controls on or off, the SDK to use). */
public class TjMapOptions {
    public TjMapType mapType = TjMapType.BAIDU;
    public boolean compassEnabled = true;
    public boolean overlookingGesturesEnabled = true;
    public boolean rotateGesturesEnabled = true;
    public boolean scaleControlEnabled = true;
    public boolean zoomControlsEnabled = true;
    public boolean zoomGesturesEnabled = true;
    public boolean scrollGesturesEnabled = true;
}
