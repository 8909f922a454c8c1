/*
 * Forwards the markerParams and annotationObject props, each as a nullable string, to a manager
 * implementing CRNMapAnnotationCardViewManagerInterface, and passes any other prop to the React
 * Native base delegate.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.BaseViewManagerInterface;

public class CRNMapAnnotationCardViewManagerDelegate<T extends View, U extends BaseViewManagerInterface<T> & CRNMapAnnotationCardViewManagerInterface<T>> extends BaseViewManagerDelegate<T, U> {
  public CRNMapAnnotationCardViewManagerDelegate(U viewManager) {
    super(viewManager);
  }
  @Override
  public void setProperty(T view, String propertyName, @Nullable Object value) {
    switch (propertyName) {
      case "markerParams":
        // The delegate imposes no order between markerParams and annotationObject, and each call
        // sets only the one prop it names.
        mViewManager.setMarkerParams(view, value == null ? null : (String) value);
        break;
      case "annotationObject":
        mViewManager.setAnnotationObject(view, value == null ? null : (String) value);
        break;
      default:
        super.setProperty(view, propertyName, value);
    }
  }
}
