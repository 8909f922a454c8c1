/*
 * Props arrive through single-value setters, while commands such as getZoom, getCenter and
 * getBounds take two string arguments and return void, so any result must reach JS by a path other
 * than the return value. An implementation has to supply every method, even ones its map does not
 * support.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * Typed setters and command handlers that AdapterMapManagerDelegate routes to by name.
 * Prop setters may receive null when the prop is cleared; command parameters come from the
 * command's arguments in order.
 */
public interface AdapterMapManagerInterface<T extends View> {
  void setInitialProps(T view, @Nullable String value);
  void setZoom(T view, float param);
  /**
   * Declared void like the other two-string commands, so a zoom read cannot come back from this
   * call.
   */
  void getZoom(T view, String param1, String param2);
  void setCenter2(T view, String param);
  void setZoomAndCenter(T view, String param);
  void setMinZoom(T view, float param);
  void setMaxZoom(T view, float param);
  void enableRotate(T view, boolean param);
  void enableTilt(T view, boolean param);
  void setClickablePoi(T view, boolean param);
  void getCenter(T view, String param1, String param2);
  void getBounds(T view, String param1, String param2);
  void setMapStyle(T view, String param);
  void removeMarkers(T view, String param1, String param2);
  void addOverlays(T view, String param1, String param2);
  void removeOverlays(T view, String param1, String param2);
  void clearOverlays(T view, String param1, String param2);
  void pixelsToPoints(T view, String param1, String param2);
  void pointsToPixels(T view, String param1, String param2);
  void showLocationMarker(T view, String param1, String param2);
  void fitBoundsWithPadding(T view, String param1, String param2);
  void routeSearch(T view, String param1, String param2);
  void setScaleControlEnabled(T view, boolean param);
  void setScaleControlPosition(T view, String param);
  void setScaleControl(T view, String param);
  void setPOI(T view, String param);
  void setMapTypeId(T view, String param);
  void districtSearch(T view, String param1, String param2);
}
