/*
 * Holds display settings for the user-location layer: follow mode, whether direction is shown, a
 * marker descriptor, and fill and stroke colours.
 */
package com.syvero.mapsdk.mapapi.map.utils;

import android.graphics.Color;

import com.syvero.mapsdk.mapapi.map.entity.BitmapDescriptor2;

/**
 * 用户位置跟随模式配置类
 */
public class TjMyLocationConfiguration {

  public enum LocationType {
    // 指南针
    COMPASS,
    // 跟随
    FOLLOWING,
    // 默认
    NORMAL
  }

  public final LocationType locationType;
  public final boolean enableDirection;
  public final BitmapDescriptor2 markerConfig;

  public int fillColor = 0x450000;
  public int strokeColor = 0x470000;

  public TjMyLocationConfiguration(final LocationType locationType, final boolean enableDirection,
                                   BitmapDescriptor2 markerConfig) {
    // A null locationType falls back to NORMAL.
    this.locationType = locationType == null ? LocationType.NORMAL : locationType;
    this.enableDirection = enableDirection;
    this.markerConfig = markerConfig;
    // Field initializers run before this body, so these re-pack the defaults; with 0x450000 the
    // top byte is 0, so alpha comes out as 0.
    this.fillColor = toArgbColor(fillColor);
    this.strokeColor = toArgbColor(strokeColor);
  }

  private int toArgbColor(final int intColor) {
    final int
        red =
        (intColor & 0x00FF0000) >> 16,
        green = (intColor & 0x0000FF00) >> 8,
        blue = intColor & 0x000000FF,
        alpha = (intColor & 0xFF000000) >> 24;
    return Color.argb(alpha, blue, green, red);
  }
}
