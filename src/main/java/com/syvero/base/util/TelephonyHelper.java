package com.syvero.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.syvero.base.core.BaseApplication;

/**
 * The phone identifiers of the TelephonyManager, read in one place. Each read needs
 * READ_PHONE_STATE; a missing grant throws, and callers catch it.
 */
@SuppressLint({"MissingPermission", "HardwareIds", "NewApi"})
public class TelephonyHelper {

    /** The device id of the application's TelephonyManager, or "" when there is none. */
    public static String getPhoneId() {
        TelephonyManager manager = (TelephonyManager) BaseApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        return manager != null ? getDeviceId(manager) : "";
    }

    public static String getDeviceId(TelephonyManager manager) {
        return manager.getDeviceId();
    }

    /** From API 26 the IMEI has its own call; before it, it is the device id. */
    public static String getImei(TelephonyManager manager) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? manager.getImei() : manager.getDeviceId();
    }

    public static String getMeid(TelephonyManager manager) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? manager.getMeid() : null;
    }

    public static String getSimSerialNumber(TelephonyManager manager) {
        return manager.getSimSerialNumber();
    }
}
