/*
 * Connects the crnParamData prop and the play and stop commands to a manager implementing
 * CRNLivePlayerComponentViewManagerInterface. The prop is forwarded as a nullable string and other
 * props fall back to the React Native base delegate. Each command passes its first argument as a
 * string.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.BaseViewManagerInterface;

public class CRNLivePlayerComponentViewManagerDelegate<T extends View, U extends BaseViewManagerInterface<T> & CRNLivePlayerComponentViewManagerInterface<T>> extends BaseViewManagerDelegate<T, U> {
  public CRNLivePlayerComponentViewManagerDelegate(U viewManager) {
    super(viewManager);
  }
  @Override
  public void setProperty(T view, String propertyName, @Nullable Object value) {
    switch (propertyName) {
      case "crnParamData":
        mViewManager.setCrnParamData(view, value == null ? null : (String) value);
        break;
      default:
        super.setProperty(view, propertyName, value);
    }
  }

  @Override
  public void receiveCommand(T view, String commandName, ReadableArray args) {
    // Command names other than play and stop match no case and are ignored without error.
    switch (commandName) {
      case "play":
        mViewManager.play(view, args.getString(0));
        break;
      case "stop":
        mViewManager.stop(view, args.getString(0));
        break;
    }
  }
}
