/*
 * Posts one of two fixed event-bus codes when the JavaScript side calls showBottomBar or
 * hideBottomBar: 10010 for show and 10086 for hide. Whatever listens for those codes does the real
 * work. Each method first reads the static FlashChange field, and when it is set the method passes
 * its signature string and arguments to that object and returns without running its own body.
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.syvero.flash.core.runtime.FlashChange;

import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

import unnamed.EventBusHelper;

public class SyveRoMerchantBottomBarPlugin implements CRNPlugin {

  public static final long serialVersionUID = -6940279002426360633L;

  /**
   * Each method copies this into a local first, so the null check and the dispatch use the same
   * value even if another thread swaps it. Volatile makes a new value visible to every thread.
   */
  public static transient volatile FlashChange $flashChange;

  @CRNPluginMethod("showBottomBar")
  public void showBottomBar(Activity activity, String event, ReadableMap param, Callback callback) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("showBottomBar.(Landroid/app/Activity;Ljava/lang/String;Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V"
          , new Object[]{this, activity, event, param, callback});
      return;
    }
    // The activity, event, param and callback are not used here, and the callback is not invoked.
    EventBusHelper.postEvent(10010);
  }

  @CRNPluginMethod("hideBottomBar")
  public void hideBottomBar(Activity activity, String event, ReadableMap param, Callback callback) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("hideBottomBar.(Landroid/app/Activity;Ljava/lang/String;Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V"
          , new Object[]{this, activity, event, param, callback});
      return;
    }
    EventBusHelper.postEvent(10086);
  }

  @Override
  public String getPluginName() {
    FlashChange change = $flashChange;
    if (change != null) {
      return (String) change._access$dispatch("getPluginName.()Ljava/lang/String;", new Object[]{this});
    }
    // Returned to the plugin host as this plugin's name.
    return "SyveRoMerchantBottomBar";
  }

}
