/*
 * Snapshot of a map camera state: rotation, overlook, zoom, centre target, visible bounds and
 * target screen point, in this SDK's own coordinate types. It is copied from a Baidu MapStatus or
 * assembled through the field constructor, which Builder calls. Only the field constructor also
 * derives Mercator coordinates of the target.
 */
package com.syvero.mapsdk.mapapi.map.entity;

import android.graphics.Point;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.CoordUtil;
import com.baidu.mapapi.model.LatLng;
import com.syvero.mapsdk.location.entity.TjLocation;
import com.syvero.mapsdk.mapapi.model.TjLatLng;
import com.syvero.mapsdk.mapapi.model.TjLatLngBounds;

public class TjMapStatus {

  public float rotate;
  public TjLatLng target;
  public float overlook;
  public float zoom;
  public TjLatLngBounds bounds;
  public Point targetScreen;

  private double mercatorX;
  private double mercatorY;

  /**
   * A null status leaves every field at its default, zero or null, instead of throwing.
   */
  public TjMapStatus(MapStatus mapStatus) {
    if (mapStatus == null) {
      return;
    }
    this.rotate = mapStatus.rotate;
    this.target = new TjLatLng(mapStatus.target.latitude, mapStatus.target.longitude);
    this.overlook = mapStatus.overlook;
    this.zoom = mapStatus.zoom;
    this.bounds = new TjLatLngBounds(new TjLocation(mapStatus.bound.southwest.latitude, mapStatus.bound.southwest.longitude),new TjLocation(mapStatus.bound.northeast.latitude, mapStatus.bound.northeast.longitude));
    this.targetScreen = mapStatus.targetScreen;

  }

  public TjMapStatus(float rotate, TjLatLng target, float overlook, float zoom, Point targetScreen,
              TjLatLngBounds bounds) {
    this.rotate = rotate;
    this.target = target;
    this.overlook = overlook;
    this.zoom = zoom;
    this.targetScreen = targetScreen;
    // Mercator values come from CoordUtil.ll2mc and stay 0 when target is null; the MapStatus
    // constructor never sets them.
    if (this.target != null) {
      LatLng latLngTemp = new LatLng(this.target.latitude, this.target.longitude);
      this.mercatorX = CoordUtil.ll2mc(latLngTemp).getLongitudeE6();
      this.mercatorY = CoordUtil.ll2mc(latLngTemp).getLatitudeE6();
    }
    this.bounds = bounds;
  }

  public static final class Builder {

    /**
     * Integer.MIN_VALUE stored as a float marks an unset value, and build passes it through
     * unchanged for any field that was not set.
     */
    private float rotate = -2147483648;
    private TjLatLng target = null;
    private float overlook = -2147483648;
    private float zoom = -2147483648;

    private double mercatorX;

    private double mercatorY;

    private TjLatLngBounds bounds = null;

    private Point targetScreen = null;

    private final float defaultZoom = 15f;

    public Builder() {

    }

    public Builder zoom(float zoom) {
      this.zoom = clampZoom(zoom);
      return this;
    }

    // 恰好等于默认级别时上调半级
    private float clampZoom(float zoom) {
      // Worked example: zoom(15f) stores 15.5, while zoom(14f) or zoom(15.2f) is kept as given.
      if (defaultZoom == zoom) {
        return zoom + 0.5f;
      }
      return zoom;
    }

    /**
     * @return 新的地图状态
     */
    public TjMapStatus build() {
      return new TjMapStatus(rotate, target, overlook, zoom, targetScreen, bounds);
    }
  }
}
