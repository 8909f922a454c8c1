package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * Typed setters and command handlers that AdapterMapMarkerManagerDelegate routes to by name.
 * Prop setters may receive null when the prop is cleared; command parameters come from the
 * command's arguments in order.
 */
public interface AdapterMapMarkerManagerInterface<T extends View> {
  void setIdentify(T view, @Nullable String value);
  void setZIndexNew(T view, int value);
  void setOffset(T view, @Nullable String value);
  void setDirections(T view, int value);
  void setCoordinatePoint(T view, @Nullable String value);
  void setPoiCollided(T view, boolean value);
  void setAnimation(T view, int value);
}
