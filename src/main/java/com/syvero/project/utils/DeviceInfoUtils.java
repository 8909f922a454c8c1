package com.syvero.project.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import ctrip.foundation.FoundationContextHolder;

/** Device identifiers for the debug page. */
public class DeviceInfoUtils {

    /** "mac & imei", each "" when the device does not give it out. */
    public static String getMacAndImei() {
        String mac = DeviceNetworkUtils.getMacAddress();
        return (mac == null ? "" : mac) + " & " + getImei();
    }

    @SuppressWarnings("deprecation")
    private static String getImei() {
        try {
            TelephonyManager telephony = (TelephonyManager) FoundationContextHolder.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String imei = telephony == null ? null : telephony.getDeviceId();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            // no permission to read it (SecurityException) on this device
            return "";
        }
    }
}
