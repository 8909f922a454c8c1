package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * Typed setters and command handlers that CRNEmptyStateViewManagerDelegate routes to by name.
 * Prop setters may receive null when the prop is cleared; command parameters come from the
 * command's arguments in order.
 */
public interface CRNEmptyStateViewManagerInterface<T extends View> {
  void setStateType(T view, @Nullable String value);
  void setBackgroundStyle(T view, @Nullable String value);
  void setBackgroundColor(T view, @Nullable Integer value);
  void setTipMessage(T view, @Nullable String value);
  void setButtonText(T view, @Nullable String value);
  void setClickText(T view, @Nullable String value);
}
