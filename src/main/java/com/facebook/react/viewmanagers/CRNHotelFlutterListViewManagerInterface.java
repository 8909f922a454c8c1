package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * Typed setters and command handlers that CRNHotelFlutterListViewManagerDelegate routes to by name.
 * Prop setters may receive null when the prop is cleared; command parameters come from the
 * command's arguments in order.
 */
public interface CRNHotelFlutterListViewManagerInterface<T extends View> {
  void setStyle(T view, @Nullable String value);
  void setDestinationParam(T view, String param);
  void selectHotelTab(T view, String param);
  void disposeView(T view);
}
