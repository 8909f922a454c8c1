/*
 * Replacement entry points for device-identity reads. Each one checks the volatile isPrivacyReady
 * flag first and, until it is set, returns null without reading TelephonyManager or
 * Settings.Secure. Once the flag is set, the telephony getters fetch the service from the
 * application context and turn a SecurityException into null, so callers must handle null in every
 * state.
 */
package com.syvero.hotel.hooker;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.syvero.base.core.BaseApplication;

/**
 * The gate in front of the device-identity calls: until the user agrees to the privacy policy
 * (isPrivacyReady) they answer null and read nothing; reportPrivacyError logs a sensitive system
 * call that was made before the consent.
 */
public class PrivacyHook {
    private static final String TAG = "PrivacyHook";

    /**
     * volatile makes a flag set on one thread visible to reads on other threads.
     */
    public static volatile boolean isPrivacyReady = false;

    public static void reportPrivacyError(String caller, String owner, String method, String descriptor) {
        // Only calls made before consent are logged; later calls log nothing.
        if (!isPrivacyReady) {
            Log.w(TAG, caller + " called " + owner + "." + method + descriptor + " before privacy consent");
        }
    }

    private static TelephonyManager telephony() {
        Context context = BaseApplication.getContext();
        // With no application context, the getters return null.
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(int slot) {
        // The flag is checked before the service is fetched, so nothing is read before consent.
        TelephonyManager tm = isPrivacyReady ? telephony() : null;
        try {
            return tm == null ? null : tm.getImei(slot);
        } catch (SecurityException e) {
            return null;
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(int slot) {
        TelephonyManager tm = isPrivacyReady ? telephony() : null;
        try {
            return tm == null ? null : tm.getDeviceId(slot);
        } catch (SecurityException e) {
            return null;
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId() {
        TelephonyManager tm = isPrivacyReady ? telephony() : null;
        try {
            return tm == null ? null : tm.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static String getString(ContentResolver resolver, String name) {
        // Unlike the telephony getters, this read catches no exception.
        return isPrivacyReady ? Settings.Secure.getString(resolver, name) : null;
    }
}
