package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * Typed setters and command handlers that CRNCalendarViewManagerDelegate routes to by name.
 * Prop setters may receive null when the prop is cleared; command parameters come from the
 * command's arguments in order.
 */
public interface CRNCalendarViewManagerInterface<T extends View> {
  void setCrnParamData(T view, @Nullable String value);
  void setCrnSomeConfigs(T view, @Nullable String value);
  void channelData(T view, String param);
  void refreshSomeConfigs(T view, String param);
}
