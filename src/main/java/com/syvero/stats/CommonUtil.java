/*
 * Collects the device and app facts the stats rows carry, each read again on every call from
 * Android system services, the package manager or the network interfaces. Every string getter
 * falls back to an empty string instead of null when its source is missing, so callers can store
 * the result directly.
 */
package com.syvero.stats;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Locale;

/**
 * Device and app facts for the stats rows. The app id and channel come from the application's
 * meta-data "TJSTATS_APPID" and "TJSTATS_CHANNEL" (0 and "" when absent).
 */
class CommonUtil {

    /**
     * True for null and for a zero-length string; whitespace counts as content.
     */
    static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * Returns null both when the package lookup fails and when the manifest declares no meta-data,
     * so each reader below checks for null first.
     */
    private static Bundle metaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    static int getAppId(Context context) {
        Bundle meta = metaData(context);
        return meta == null ? 0 : meta.getInt("TJSTATS_APPID", 0);
    }

    static String getChannel(Context context) {
        Bundle meta = metaData(context);
        // Bundle.get returns an Object, so a channel the manifest stores as a number, such as
        // 1001, still comes back as the string "1001".
        Object channel = meta == null ? null : meta.get("TJSTATS_CHANNEL");
        return channel == null ? "" : String.valueOf(channel);
    }

    static String getDeviceID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The device's first IPv4 address that is not loopback, "" when it has none. */
    static String getIPAddress(Context context) {
        try {
            // Walks every interface and its addresses in enumeration order and returns the first
            // match, so on a device with several active networks the result follows that order.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            // no interfaces to read
        }
        // A SocketException or NullPointerException while listing, or no qualifying address, ends
        // here with the empty string.
        return "";
    }

    static String getLocale() {
        return Locale.getDefault().toString();
    }

    /** The SIM's carrier name. */
    static String getProvider(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getSimOperatorName();
    }

    static String getScreenResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width and height in pixels joined by an asterisk, for example "1080*2340".
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
