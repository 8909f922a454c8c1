/*
 * Converts four untyped JavaScript prop values into a boolean or a string and calls the matching
 * setter on a manager implementing CRNLoadingViewManagerInterface. Unknown props go to the React
 * Native base delegate.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.BaseViewManagerInterface;

public class CRNLoadingViewManagerDelegate<T extends View, U extends BaseViewManagerInterface<T> & CRNLoadingViewManagerInterface<T>> extends BaseViewManagerDelegate<T, U> {
  public CRNLoadingViewManagerDelegate(U viewManager) {
    super(viewManager);
  }
  @Override
  public void setProperty(T view, String propertyName, @Nullable Object value) {
    switch (propertyName) {
      case "clearBgColor":
        // A null boolean prop becomes false, so clearing clearBgColor, centerText or needBack is
        // the same as setting it to false; a non-Boolean value fails the cast.
        mViewManager.setClearBgColor(view, value == null ? false : (boolean) value);
        break;
      case "loadingText":
        mViewManager.setLoadingText(view, value == null ? null : (String) value);
        break;
      case "centerText":
        mViewManager.setCenterText(view, value == null ? false : (boolean) value);
        break;
      case "needBack":
        mViewManager.setNeedBack(view, value == null ? false : (boolean) value);
        break;
      default:
        super.setProperty(view, propertyName, value);
    }
  }
}
