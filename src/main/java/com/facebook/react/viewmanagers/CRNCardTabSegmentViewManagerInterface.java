package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

/**
 * Typed setters and command handlers that CRNCardTabSegmentViewManagerDelegate routes to by name.
 * Prop setters may receive null when the prop is cleared; command parameters come from the
 * command's arguments in order.
 */
public interface CRNCardTabSegmentViewManagerInterface<T extends View> {
  void setCurrentIndex(T view, int value);
  void setContents(T view, @Nullable ReadableArray value);
  void setShouldSelectedBottomCorner(T view, boolean value);
  void setTabBluredView(T view, int value);
  void setDummy(T view, @Nullable ReadableMap value);
}
