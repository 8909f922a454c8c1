/*
 * Builds TjMapStatusUpdate objects for four kinds of camera change, each setting a different
 * subset of fields. Invalid input yields null instead of an update, so callers must check the
 * result.
 */
package com.syvero.mapsdk.mapapi.map.entity;

import com.syvero.mapsdk.mapapi.model.TjLatLng;
import com.syvero.mapsdk.mapapi.model.TjLatLngBounds;

public class TjMapStatusUpdateFactory {

  public static TjMapStatusUpdate newMapStatus(TjMapStatus mapStatus) {
    if (mapStatus == null) {
      return null;
    }
    TjMapStatusUpdate update = new TjMapStatusUpdate();
    update.mapStatus = mapStatus;
    return update;
  }

  public static TjMapStatusUpdate newLatLng(TjLatLng tjLatLng) {
    if (tjLatLng == null) {
      return null;
    }
    // Zoom is left at 0.0f, the same value newLatLngZoom stores for an explicit zoom of 0.
    TjMapStatusUpdate tjMapStatusUpdate = new TjMapStatusUpdate();
    tjMapStatusUpdate.latLng = tjLatLng;
    return tjMapStatusUpdate;
  }

  public static TjMapStatusUpdate newLatLngBounds(TjLatLngBounds bounds, int width, int height) {
    // Zero or negative sizes are rejected; for example width 0 with height 400 returns null.
    if (bounds == null || width <= 0 || height <= 0) {
      return null;
    }
    TjMapStatusUpdate tjMapStatusUpdate = new TjMapStatusUpdate();
    tjMapStatusUpdate.bounds = bounds;
    tjMapStatusUpdate.width = width;
    tjMapStatusUpdate.height = height;
    return tjMapStatusUpdate;
  }

  public static TjMapStatusUpdate newLatLngZoom(TjLatLng tjLatLng, float zoom) {
    if (tjLatLng == null) {
      return null;
    }
    TjMapStatusUpdate tjMapStatusUpdate = new TjMapStatusUpdate();
    tjMapStatusUpdate.latLng = tjLatLng;
    tjMapStatusUpdate.zoom = zoom;
    return tjMapStatusUpdate;
  }
}
