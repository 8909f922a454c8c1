/*
 * Passes the iconConfig prop, as a nullable string, to a manager implementing
 * CRNLiveIconViewManagerInterface and hands every other prop to the React Native base delegate; it
 * does not override receiveCommand.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.BaseViewManagerInterface;

public class CRNLiveIconViewManagerDelegate<T extends View, U extends BaseViewManagerInterface<T> & CRNLiveIconViewManagerInterface<T>> extends BaseViewManagerDelegate<T, U> {
  public CRNLiveIconViewManagerDelegate(U viewManager) {
    super(viewManager);
  }
  @Override
  public void setProperty(T view, String propertyName, @Nullable Object value) {
    switch (propertyName) {
      case "iconConfig":
        // Null is forwarded unchanged, and a non-String value fails the cast.
        mViewManager.setIconConfig(view, value == null ? null : (String) value);
        break;
      default:
        super.setProperty(view, propertyName, value);
    }
  }
}
