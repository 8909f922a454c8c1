package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * Typed setters and command handlers that CRNLiveIconViewManagerDelegate routes to by name.
 * Prop setters may receive null when the prop is cleared; command parameters come from the
 * command's arguments in order.
 */
public interface CRNLiveIconViewManagerInterface<T extends View> {
  void setIconConfig(T view, @Nullable String value);
}
