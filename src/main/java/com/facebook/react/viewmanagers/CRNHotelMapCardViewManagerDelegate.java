/*
 * Forwards the style prop and the initMapCardParam, changeMapCardParam and disposeView commands to
 * a manager implementing CRNHotelMapCardViewManagerInterface. Every other prop goes to the React
 * Native base delegate, and unknown commands are dropped.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.BaseViewManagerInterface;

public class CRNHotelMapCardViewManagerDelegate<T extends View, U extends BaseViewManagerInterface<T> & CRNHotelMapCardViewManagerInterface<T>> extends BaseViewManagerDelegate<T, U> {
  public CRNHotelMapCardViewManagerDelegate(U viewManager) {
    super(viewManager);
  }
  @Override
  public void setProperty(T view, String propertyName, @Nullable Object value) {
    switch (propertyName) {
      case "style":
        mViewManager.setStyle(view, value == null ? null : (String) value);
        break;
      default:
        super.setProperty(view, propertyName, value);
    }
  }

  @Override
  public void receiveCommand(T view, String commandName, ReadableArray args) {
    switch (commandName) {
      case "initMapCardParam":
        // Only the first command argument is read, as a string, and any further arguments are
        // ignored.
        mViewManager.initMapCardParam(view, args.getString(0));
        break;
      case "changeMapCardParam":
        mViewManager.changeMapCardParam(view, args.getString(0));
        break;
      // Unlike the other two commands, disposeView receives only the view.
      case "disposeView":
        mViewManager.disposeView(view);
        break;
    }
  }
}
