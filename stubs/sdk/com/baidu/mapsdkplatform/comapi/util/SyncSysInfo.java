// Stand-in for the Baidu map SDK's device id helper: the device's ANDROID_ID (empty before the
// SDK has a context).
package com.baidu.mapsdkplatform.comapi.util;

import android.content.Context;
import android.provider.Settings;

import com.baidu.mapapi.SDKInitializer;

public class SyncSysInfo {
    public static String getCid() {
        Context context = SDKInitializer.getContext();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
