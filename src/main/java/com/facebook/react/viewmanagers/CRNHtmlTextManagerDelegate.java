/*
 * Maps the configNew and html props onto the setters of a manager implementing
 * CRNHtmlTextManagerInterface and defers all other props to the React Native base delegate; it
 * does not override receiveCommand.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.BaseViewManagerInterface;

public class CRNHtmlTextManagerDelegate<T extends View, U extends BaseViewManagerInterface<T> & CRNHtmlTextManagerInterface<T>> extends BaseViewManagerDelegate<T, U> {
  public CRNHtmlTextManagerDelegate(U viewManager) {
    super(viewManager);
  }
  @Override
  public void setProperty(T view, String propertyName, @Nullable Object value) {
    switch (propertyName) {
      case "configNew":
        mViewManager.setConfigNew(view, value == null ? null : (String) value);
        break;
      case "html":
        // A null html value reaches the manager as null rather than as an empty string.
        mViewManager.setHtml(view, value == null ? null : (String) value);
        break;
      default:
        super.setProperty(view, propertyName, value);
    }
  }
}
