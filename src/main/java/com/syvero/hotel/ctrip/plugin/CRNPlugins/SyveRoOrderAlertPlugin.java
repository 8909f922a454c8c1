/*
 * Opens a page through the URL router, carrying a JSON string from the JavaScript caller. It then
 * registers this plugin instance on the event bus. When a bus event with code 115 arrives, it
 * sends an OrderAlertClosed message through the event center and unregisters, so each registration
 * ends at the first such event. Both methods first forward to a non-null FlashChange and return.
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.router.UrlRouter;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

import unnamed.EventBusHelper;

public class SyveRoOrderAlertPlugin implements CRNPlugin {

  public static final long serialVersionUID = 5893439185678250194L;

  private Callback openAlertCallback;

  public static transient volatile FlashChange $flashChange;

  @CRNPluginMethod("OpenOrderAlert")
  public void openOrderAlert(Activity activity, String event, ReadableMap param, Callback callback) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("openOrderAlert.(Landroid/app/Activity;Ljava/lang/String;Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V"
                      , new Object[]{this, activity, event, param, callback});
      return;
    }
    // A missing key gives null. The emptiness check below treats null like an empty string, so
    // nothing is opened or registered.
    String jsonData = param.hasKey("jsonData") ? param.getString("jsonData") : null;

    Log.i("ORDER_LIST", "**********CRN Plugin--LocalCache--OpenOrderAlert data=" + jsonData);
    if (TextUtils.isEmpty(jsonData)) {
      return;
    }
    // Uri.encode percent-encodes the JSON so that characters such as & or = inside it cannot split
    // the query into extra parameters. The other parameters are fixed.
    String url = "https://app.homestay.example/go/tjflutter?"
        + "container=flutter/order_to_handle"
        + "&present=true"
        + "&animated=false"
        + "&opaque=false"
        + "&isCrn=" + 1
        + "&jsonData=" + Uri.encode(jsonData);
    UrlRouter.openUrl(activity, url);
    // Prevents a second registration when the page is opened again before a close event has
    // unregistered this instance.
    if (!EventBusHelper.getInstance().isRegistered(this)) {
      EventBusHelper.register(this);
    }
  }

  private static String mFunction;

  /**
   * Called by the event bus for events posted while this instance is registered. Only code 115 is
   * acted on; any other code is ignored and the instance stays registered.
   */
  public void onEvent(EventBusHelper.BusEvent msg) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("onEvent.(Lgs/a$a;)V", new Object[]{this, msg});
      return;
    }
    switch (msg.getCode()) {
      case 115:
        Log.i("ORDER_LIST", "**********CRN Plugin--LocalCache--OpenOrderAlert close=");
        /**
         * 弹窗关闭回传数据
         */
        CtripEventCenter.getInstance().sendMessage("OrderAlertClosed", null);
        // After this, a later openOrderAlert must register again, which its isRegistered check
        // does.
        EventBusHelper.unregister(this);
        break;
      default:
        break;
    }
  }

  @Override
  public String getPluginName() {
    FlashChange change = $flashChange;
    if (change != null) {
      return (String) change._access$dispatch("getPluginName.()Ljava/lang/String;", new Object[]{this});
    }
    return "OpenOrderAlert";
  }

}
