package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * Typed setters and command handlers that CRNLoadingViewManagerDelegate routes to by name.
 * Prop setters may receive null when the prop is cleared; command parameters come from the
 * command's arguments in order.
 */
public interface CRNLoadingViewManagerInterface<T extends View> {
  void setClearBgColor(T view, boolean value);
  void setLoadingText(T view, @Nullable String value);
  void setCenterText(T view, boolean value);
  void setNeedBack(T view, boolean value);
}
