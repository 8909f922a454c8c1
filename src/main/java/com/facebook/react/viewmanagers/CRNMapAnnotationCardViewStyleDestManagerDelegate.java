/*
 * Forwards the single annotationObject prop, as a nullable string, to a manager implementing
 * CRNMapAnnotationCardViewStyleDestManagerInterface and leaves all other props to the React Native
 * base delegate; it does not override receiveCommand.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.BaseViewManagerInterface;

public class CRNMapAnnotationCardViewStyleDestManagerDelegate<T extends View, U extends BaseViewManagerInterface<T> & CRNMapAnnotationCardViewStyleDestManagerInterface<T>> extends BaseViewManagerDelegate<T, U> {
  public CRNMapAnnotationCardViewStyleDestManagerDelegate(U viewManager) {
    super(viewManager);
  }
  @Override
  public void setProperty(T view, String propertyName, @Nullable Object value) {
    switch (propertyName) {
      case "annotationObject":
        // Null is forwarded as null, and any non-String value fails the cast with a
        // ClassCastException.
        mViewManager.setAnnotationObject(view, value == null ? null : (String) value);
        break;
      default:
        super.setProperty(view, propertyName, value);
    }
  }
}
