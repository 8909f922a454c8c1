/*
 * Sends the annotationObject prop to a manager implementing
 * CRNMapAnnotationCardViewStyleGatherManagerInterface and lets the React Native base delegate
 * handle every other prop name; it does not override receiveCommand.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.BaseViewManagerInterface;

public class CRNMapAnnotationCardViewStyleGatherManagerDelegate<T extends View, U extends BaseViewManagerInterface<T> & CRNMapAnnotationCardViewStyleGatherManagerInterface<T>> extends BaseViewManagerDelegate<T, U> {
  public CRNMapAnnotationCardViewStyleGatherManagerDelegate(U viewManager) {
    super(viewManager);
  }
  @Override
  public void setProperty(T view, String propertyName, @Nullable Object value) {
    switch (propertyName) {
      case "annotationObject":
        // A String value is passed unchanged, null stays null, and any other type throws a
        // ClassCastException at the cast.
        mViewManager.setAnnotationObject(view, value == null ? null : (String) value);
        break;
      default:
        super.setProperty(view, propertyName, value);
    }
  }
}
