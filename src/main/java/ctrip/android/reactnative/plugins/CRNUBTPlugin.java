/*
 * Returns the current page info from UBTMobileAgent to JS. When getCurrentPage returns a map, it
 * is serialized with fastjson, parsed back into a JSON object, and sent as the callback's result.
 * When it returns null, no callback is made.
 */
package ctrip.android.reactnative.plugins;

import android.app.Activity;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

import ctrip.android.reactnative.manager.CRNPluginManager;

import java.util.Map;

import ctrip.crn.utils.ReactNativeJson;
import com.alibaba.fastjson.JSON;

public class CRNUBTPlugin implements CRNPlugin {
  @CRNPluginMethod("getCurrentPageInfo")
  public void gzip(Activity activity, String function, ReadableMap param, Callback callback) {
    // getCurrentPage returns a string-to-string map of the current page, or null.
    Map<String, String> currentPageInfo = UBTMobileAgent.getInstance().getCurrentPage();
    if (null != currentPageInfo) {
      // The page info goes through a JSON round-trip so ReactNativeJson can turn the parsed object
      // into a bridge value.
      String jsoncurrentPageInfo = JSON.toJSONString(currentPageInfo);
      CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(function), ReactNativeJson.convertJsonToMap(JSON.parseObject(jsoncurrentPageInfo)));
    }
  }

  @Override
  public String getPluginName() {
    return "UBT";
  }
}
