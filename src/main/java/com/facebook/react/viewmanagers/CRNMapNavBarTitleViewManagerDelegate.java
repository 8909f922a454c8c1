/*
 * Feeds the drawRouteViewConfig and titleMessage props, as nullable strings, to a manager
 * implementing CRNMapNavBarTitleViewManagerInterface, with all remaining props going to the React
 * Native base delegate.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.BaseViewManagerInterface;

public class CRNMapNavBarTitleViewManagerDelegate<T extends View, U extends BaseViewManagerInterface<T> & CRNMapNavBarTitleViewManagerInterface<T>> extends BaseViewManagerDelegate<T, U> {
  public CRNMapNavBarTitleViewManagerDelegate(U viewManager) {
    super(viewManager);
  }
  @Override
  public void setProperty(T view, String propertyName, @Nullable Object value) {
    switch (propertyName) {
      case "drawRouteViewConfig":
        // Each case ends in break; without it the value would fall through and also be applied as
        // titleMessage.
        mViewManager.setDrawRouteViewConfig(view, value == null ? null : (String) value);
        break;
      case "titleMessage":
        mViewManager.setTitleMessage(view, value == null ? null : (String) value);
        break;
      default:
        super.setProperty(view, propertyName, value);
    }
  }
}
