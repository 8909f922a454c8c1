/*
 * Forwards the style prop and three commands to a manager implementing
 * CRNHotelFlutterListViewManagerInterface. Every other prop goes to the React Native base
 * delegate.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.BaseViewManagerInterface;

public class CRNHotelFlutterListViewManagerDelegate<T extends View, U extends BaseViewManagerInterface<T> & CRNHotelFlutterListViewManagerInterface<T>> extends BaseViewManagerDelegate<T, U> {
  public CRNHotelFlutterListViewManagerDelegate(U viewManager) {
    super(viewManager);
  }
  @Override
  public void setProperty(T view, String propertyName, @Nullable Object value) {
    switch (propertyName) {
      case "style":
        // The style prop is cast to String, so a non-String value such as a map fails with a
        // ClassCastException; null is passed on as null.
        mViewManager.setStyle(view, value == null ? null : (String) value);
        break;
      default:
        super.setProperty(view, propertyName, value);
    }
  }

  @Override
  public void receiveCommand(T view, String commandName, ReadableArray args) {
    switch (commandName) {
      case "setDestinationParam":
        mViewManager.setDestinationParam(view, args.getString(0));
        break;
      case "selectHotelTab":
        mViewManager.selectHotelTab(view, args.getString(0));
        break;
      // disposeView takes no argument, so any entries in args are ignored for this command.
      case "disposeView":
        mViewManager.disposeView(view);
        break;
    }
  }
}
