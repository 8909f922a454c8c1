package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * Typed setters and command handlers that CRNHtmlTextManagerDelegate routes to by name.
 * Prop setters may receive null when the prop is cleared; command parameters come from the
 * command's arguments in order.
 */
public interface CRNHtmlTextManagerInterface<T extends View> {
  void setConfigNew(T view, @Nullable String value);
  void setHtml(T view, @Nullable String value);
}
