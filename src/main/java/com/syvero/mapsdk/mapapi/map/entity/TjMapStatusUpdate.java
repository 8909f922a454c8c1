/*
 * Carrier for one requested camera change; the factory fills only the fields of that kind and
 * leaves the rest null or zero.
 */
package com.syvero.mapsdk.mapapi.map.entity;

import com.syvero.mapsdk.mapapi.model.TjLatLng;
import com.syvero.mapsdk.mapapi.model.TjLatLngBounds;

/**
 * 更新地图状态将要发生的变化
 */
public class TjMapStatusUpdate {
    public TjMapStatus mapStatus;
    public TjLatLng latLng;
    public TjLatLngBounds bounds;
    public int width;
    public int height;
    public float zoom;

}
