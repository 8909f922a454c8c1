/*
 * Routes markerParams and annotationObject, both as nullable strings, to a manager implementing
 * CRNMapAnnotationIconViewManagerInterface; any other prop name reaches the setProperty of the
 * React Native base delegate.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.BaseViewManagerInterface;

public class CRNMapAnnotationIconViewManagerDelegate<T extends View, U extends BaseViewManagerInterface<T> & CRNMapAnnotationIconViewManagerInterface<T>> extends BaseViewManagerDelegate<T, U> {
  public CRNMapAnnotationIconViewManagerDelegate(U viewManager) {
    super(viewManager);
  }
  @Override
  public void setProperty(T view, String propertyName, @Nullable Object value) {
    switch (propertyName) {
      case "markerParams":
        mViewManager.setMarkerParams(view, value == null ? null : (String) value);
        break;
      case "annotationObject":
        mViewManager.setAnnotationObject(view, value == null ? null : (String) value);
        break;
      // The base delegate's setProperty applies the shared view props, so dropping this branch
      // would stop those props from being applied.
      default:
        super.setProperty(view, propertyName, value);
    }
  }
}
