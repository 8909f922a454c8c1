/*
 * Routes prop updates and commands arriving from JavaScript to the typed methods of a manager that
 * implements CRNFlowViewManagerInterface. The props configNew and updateConfig are passed through
 * as nullable strings, and any other prop goes to the React Native base delegate. Each of the
 * seven commands hands its first argument to the manager method of the same name.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.BaseViewManagerInterface;

public class CRNFlowViewManagerDelegate<T extends View, U extends BaseViewManagerInterface<T> & CRNFlowViewManagerInterface<T>> extends BaseViewManagerDelegate<T, U> {
  public CRNFlowViewManagerDelegate(U viewManager) {
    super(viewManager);
  }
  @Override
  public void setProperty(T view, String propertyName, @Nullable Object value) {
    switch (propertyName) {
      case "configNew":
        // A null value is passed on as null, so the manager must accept null here; a non-String
        // value fails the cast with a ClassCastException.
        mViewManager.setConfigNew(view, value == null ? null : (String) value);
        break;
      case "updateConfig":
        mViewManager.setUpdateConfig(view, value == null ? null : (String) value);
        break;
      default:
        super.setProperty(view, propertyName, value);
    }
  }

  @Override
  public void receiveCommand(T view, String commandName, ReadableArray args) {
    // There is no default branch, so an unrecognised command name does nothing and raises no
    // error.
    switch (commandName) {
      case "trySetParentScrollHolderRef":
        mViewManager.trySetParentScrollHolderRef(view, args.getString(0));
        break;
      case "updateFlowStickToTopStatus":
        mViewManager.updateFlowStickToTopStatus(view, args.getString(0));
        break;
      case "updateSyncScrollConfig":
        mViewManager.updateSyncScrollConfig(view, args.getString(0));
        break;
      case "updateSpecificConfig":
        mViewManager.updateSpecificConfig(view, args.getString(0));
        break;
      case "contentScrollToTop":
        mViewManager.contentScrollToTop(view, args.getString(0));
        break;
      case "stopScroll":
        mViewManager.stopScroll(view, args.getString(0));
        break;
      case "setFlowViewWidth":
        mViewManager.setFlowViewWidth(view, args.getString(0));
        break;
    }
  }
}
