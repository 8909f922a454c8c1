package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * Typed setters and command handlers that CRNMapPopupViewManagerDelegate routes to by name.
 * Prop setters may receive null when the prop is cleared; command parameters come from the
 * command's arguments in order.
 */
public interface CRNMapPopupViewManagerInterface<T extends View> {
  void setSkipMid(T view, boolean value);
  void setTitle(T view, @Nullable String value);
  void setGestureToFull(T view, boolean value);
  void setInitialPostion(T view, int value);
  void setBottomHeight(T view, int value);
  void setAnchor(T view, float value);
  void setEnableTopContainer(T view, boolean value);
  void setEnableSafeArea(T view, boolean value);
  void setThreeHeight(T view, String param);
  void popToPosition(T view, String param);
  void popToPositionWithNoAnimation(T view, String param);
}
