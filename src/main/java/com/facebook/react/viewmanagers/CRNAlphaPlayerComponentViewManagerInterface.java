package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * Typed setters and command handlers that CRNAlphaPlayerComponentViewManagerDelegate routes to by name.
 * Prop setters may receive null when the prop is cleared; command parameters come from the
 * command's arguments in order.
 */
public interface CRNAlphaPlayerComponentViewManagerInterface<T extends View> {
  void setCrnParamData(T view, @Nullable String value);
  void play(T view, String param);
}
