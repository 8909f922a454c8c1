package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * Typed setters and command handlers that ScrollableViewManagerDelegate routes to by name.
 * Prop setters may receive null when the prop is cleared; command parameters come from the
 * command's arguments in order.
 */
public interface ScrollableViewManagerInterface<T extends View> {
  void setStickyHeaderIndices(T view, @Nullable String value);
  void setContentInset(T view, @Nullable String value);
  void setScrollPosition(T view, @Nullable String value);
  void scrollTo(T view, String param);
}
