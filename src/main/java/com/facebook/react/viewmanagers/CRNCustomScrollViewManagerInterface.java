package com.facebook.react.viewmanagers;

import android.view.View;

/**
 * Typed setters and command handlers that CRNCustomScrollViewManagerDelegate routes to by name.
 * Prop setters may receive null when the prop is cleared; command parameters come from the
 * command's arguments in order.
 */
public interface CRNCustomScrollViewManagerInterface<T extends View> {
  void setRefreshDone(T view);
  void setLoadDone(T view);
}
