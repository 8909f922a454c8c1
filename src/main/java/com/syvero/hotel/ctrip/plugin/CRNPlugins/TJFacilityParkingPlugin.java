/*
 * Receives parking info from a CRN page and passes it on in two ways. When isH5 is 1, the text is
 * stored in the static ParkingInfoPlugin.parkingInfo. Any non-empty value is also posted on
 * EventBusHelper as event 119, under the key "parkingInfo".
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import unnamed.StringUtils2;
import com.syvero.hotel.h5.plugins.ParkingInfoPlugin;

import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

import unnamed.EventBusHelper;

public class TJFacilityParkingPlugin implements CRNPlugin {

  public static final long serialVersionUID = 628605090505850942L;

  @Override
  public String getPluginName() {
    return "TJFacility";
  }

  @CRNPluginMethod(value = "saveParkingInfo")
  public void saveParkingInfo(Activity activity, String businessCallbackId, ReadableMap params, Callback callback) {
    String parkingInfo = params.getString("parkingInfo");
    try {
      //拿到参数进入哪个流程，如果是H5，应将parkingInfo保存到H5插件
      int isH5 = params.getInt("isH5");
      if (isH5 == 1) {
        ParkingInfoPlugin.parkingInfo = parkingInfo;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (StringUtils2.isNotEmpty(parkingInfo)) {
      Bundle bundle = new Bundle();
      bundle.putString("parkingInfo", parkingInfo);
      EventBusHelper.post(119, bundle);
    }
  }
}
