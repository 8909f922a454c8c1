package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

/**
 * Typed setters and command handlers that BVLinearGradientManagerDelegate routes to by name.
 * Prop setters may receive null when the prop is cleared; command parameters come from the
 * command's arguments in order.
 */
public interface BVLinearGradientManagerInterface<T extends View> {
  void setStartPoint(T view, @Nullable ReadableMap value);
  void setEndPoint(T view, @Nullable ReadableMap value);
  void setColors(T view, @Nullable ReadableArray value);
  void setLocations(T view, @Nullable ReadableArray value);
  void setUseAngle(T view, boolean value);
  void setAngleCenter(T view, @Nullable ReadableMap value);
  void setAngle(T view, float value);
  void setBorderRadii(T view, @Nullable ReadableArray value);
}
