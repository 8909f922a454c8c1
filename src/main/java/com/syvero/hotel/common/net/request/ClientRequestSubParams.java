/*
 * Gathers device and app identity as they stand at the moment of the call: the ids, version and
 * channel come from the shared AppInsntance, the OAID from OaidHelper, the package name from the
 * given context, and the OS release, model and brand from android.os.Build.
 */
package com.syvero.hotel.common.net.request;

import android.content.Context;
import android.os.Build;

import com.syvero.project.modle.AppInsntance;
import com.syvero.tools.OaidHelper;

/**
 * The device data that client register and client login send, encoded, in parameter.data.
 */
public class ClientRequestSubParams {
    public String deviceId;
    public String oaid;
    public String packageName;
    public String versionName;
    public int versionCode;
    public String channelCode;
    public String osVersion;
    public String model;
    public String brand;

    public static ClientRequestSubParams getClientRequestSubParamsData(Context context) {
        ClientRequestSubParams data = new ClientRequestSubParams();
        data.deviceId = AppInsntance.getInstance().getDeviceID();
        data.oaid = OaidHelper.getOaid();
        // Throws a NullPointerException when context is null; nothing else is read from it.
        data.packageName = context.getPackageName();
        data.versionName = AppInsntance.getInstance().getVersionName();
        data.versionCode = AppInsntance.getInstance().getVersionCode();
        data.channelCode = AppInsntance.getInstance().getChannelCode();
        data.osVersion = Build.VERSION.RELEASE;
        data.model = Build.MODEL;
        data.brand = Build.BRAND;
        return data;
    }
}
