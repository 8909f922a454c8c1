package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * Typed setters and command handlers that CRNMapNavBarTitleViewManagerDelegate routes to by name.
 * Prop setters may receive null when the prop is cleared; command parameters come from the
 * command's arguments in order.
 */
public interface CRNMapNavBarTitleViewManagerInterface<T extends View> {
  void setDrawRouteViewConfig(T view, @Nullable String value);
  void setTitleMessage(T view, @Nullable String value);
}
