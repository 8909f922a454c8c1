/*
 * Translates JavaScript props and commands into typed calls on a manager implementing
 * CRNMapPopupViewManagerInterface. Boolean props default to false and numeric props to zero when
 * the value is null. Numbers arrive as Double and are narrowed to int or float, while other props
 * go to the React Native base delegate. Each of the three commands forwards its first argument as
 * a string.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.BaseViewManagerInterface;

public class CRNMapPopupViewManagerDelegate<T extends View, U extends BaseViewManagerInterface<T> & CRNMapPopupViewManagerInterface<T>> extends BaseViewManagerDelegate<T, U> {
  public CRNMapPopupViewManagerDelegate(U viewManager) {
    super(viewManager);
  }
  @Override
  public void setProperty(T view, String propertyName, @Nullable Object value) {
    switch (propertyName) {
      case "skipMid":
        mViewManager.setSkipMid(view, value == null ? false : (boolean) value);
        break;
      case "title":
        mViewManager.setTitle(view, value == null ? null : (String) value);
        break;
      case "gestureToFull":
        mViewManager.setGestureToFull(view, value == null ? false : (boolean) value);
        break;
      case "initialPostion":
        // Integer props truncate toward zero through intValue, so 120.9 becomes 120 and -3.7
        // becomes -3; a null value gives 0.
        mViewManager.setInitialPostion(view, value == null ? 0 : ((Double) value).intValue());
        break;
      case "bottomHeight":
        mViewManager.setBottomHeight(view, value == null ? 0 : ((Double) value).intValue());
        break;
      case "anchor":
        // anchor is narrowed from double to float, so 0.35 becomes the nearest float value, and
        // null gives 0.0f.
        mViewManager.setAnchor(view, value == null ? 0.0f : ((Double) value).floatValue());
        break;
      case "enableTopContainer":
        mViewManager.setEnableTopContainer(view, value == null ? false : (boolean) value);
        break;
      case "enableSafeArea":
        mViewManager.setEnableSafeArea(view, value == null ? false : (boolean) value);
        break;
      default:
        super.setProperty(view, propertyName, value);
    }
  }

  @Override
  public void receiveCommand(T view, String commandName, ReadableArray args) {
    // Command names that match no case fall through the switch, and nothing happens.
    switch (commandName) {
      case "setThreeHeight":
        mViewManager.setThreeHeight(view, args.getString(0));
        break;
      case "popToPosition":
        mViewManager.popToPosition(view, args.getString(0));
        break;
      case "popToPositionWithNoAnimation":
        mViewManager.popToPositionWithNoAnimation(view, args.getString(0));
        break;
    }
  }
}
