package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * Typed setters and command handlers that CRNBlurViewManagerDelegate routes to by name.
 * Prop setters may receive null when the prop is cleared; command parameters come from the
 * command's arguments in order.
 */
public interface CRNBlurViewManagerInterface<T extends View> {
  void setBlurAmount(T view, double value);
  void setBlurType(T view, @Nullable String value);
  void setBlurRadius(T view, double value);
  void setDownsampleFactor(T view, double value);
  void setOverlayColor(T view, @Nullable Integer value);
  void setReducedTransparencyFallbackColor(T view, @Nullable Integer value);
  void setViewRef(T view, int value);
}
