/*
 * Shows a toast with text sent from JS. The param map is converted to a ToastBean; if conversion
 * gives null, a "params error" failure callback is sent. Otherwise CommonUtil.showToast is posted
 * to the UI thread.
 */
package ctrip.android.reactnative.plugins;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import ctrip.crn.utils.ReactNativeJson;

public class CRNToastPlugin implements CRNPlugin {
  @CRNPluginMethod("show")
  public void show(final Activity activity, final String function, final ReadableMap param, final Callback callback) {
    ToastBean toastBean = ReactNativeJson.convertToPOJO(param, ToastBean.class);
    if (toastBean == null) {
      CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(function, "params error"));
      return;
    }
    // The toast is posted to the UI thread because show may be called from a bridge thread.
    ThreadUtils.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        CommonUtil.showToast(toastBean.text);
      }
    });
  }

  @Override
  public String getPluginName() {
    return "Toast";
  }
  /**
   * Filled from the JS param map by ReactNativeJson.convertToPOJO; the field names match the param
   * keys.
   */
  static class ToastBean {
    public String text;
    public int duration;
    private ToastBean(){}
  }
}
