/*
 * Keeps a list of order-number strings in memory for JavaScript callers. saveOrderNums replaces
 * the list with the given array, and getOrderNums returns the current list. The list is a static
 * field, so all instances and callers share it, and it lasts only as long as the process. Both
 * methods reply through the callback with a success map, and each first forwards to a non-null
 * FlashChange and returns.
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.app.Activity;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.syvero.flash.core.runtime.FlashChange;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

import java.util.ArrayList;

/**
 * 本地缓存插件类 保存订单号列表
 */
public class SyveRoOrderPlugin implements CRNPlugin {

  public static final long serialVersionUID = -3150544849043565095L;

  public static transient volatile FlashChange $flashChange;

  /**
   * Starts empty, so getOrderNums before any save returns an empty array.
   */
  public static ArrayList<String> orderNumbers = new ArrayList<>();

  @CRNPluginMethod("getOrderNums")
  public void getOrderNumbers(Activity activity, String event, ReadableMap param, Callback callback) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("getOrderNumbers.(Landroid/app/Activity;Ljava/lang/String;Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V"
          , new Object[]{this, activity, event, param, callback});
      return;
    }
    WritableNativeMap result = new WritableNativeMap();
    // Converts the list into a bridge array under the key orderNums, which is the same key
    // saveOrderNums reads.
    result.putArray("orderNums", Arguments.fromList(orderNumbers));
    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(event), result);
  }

  @CRNPluginMethod("saveOrderNums")
  public void saveOrderNumbers(Activity activity, String event, ReadableMap param, Callback callback) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("saveOrderNumbers.(Landroid/app/Activity;Ljava/lang/String;Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V"
          , new Object[]{this, activity, event, param, callback});
      return;
    }
    // A missing orderNums key leaves the stored list unchanged but still reports success, while an
    // empty array clears it. For example, saving ["A1","B2"] over ["X"] leaves exactly
    // ["A1","B2"].
    ReadableArray data = param.hasKey("orderNums") ? param.getArray("orderNums") : null;
    if (data != null) {
      //原列表的订单全部清除
      orderNumbers.clear();
      for (int i = 0; i < data.size(); i++) {
        orderNumbers.add(data.getString(i));
      }
    }
    // The reply carries an empty result map; callers must call getOrderNums to read the list back.
    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(event), new WritableNativeMap());
  }

  @Override
  public String getPluginName() {
    FlashChange change = $flashChange;
    if (change != null) {
      return (String) change._access$dispatch("getPluginName.()Ljava/lang/String;", new Object[]{this});
    }
    // The bridge name differs from the class name: JavaScript calls reach this plugin as
    // LocalCache.
    return "LocalCache";
  }
}
