/*
 * Reports connectivity from the active network: whether one is connected, whether its type is 1
 * (reported as wifi), and a short label for the mobile generation. getNetworkType2 builds on
 * isNetworkConnected and isWifiConnected. Each of these queries getActiveNetworkInfo2 again, so
 * the reads can reflect slightly different moments.
 */
package com.syvero.hy.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.syvero.flash.core.runtime.FlashChange;

public class NetworkUtils2 {
    public static final long serialVersionUID = 2668702459947157788L;

    public static transient volatile FlashChange $flashChange;

    public static NetworkInfo getActiveNetworkInfo2(Context context) {
        FlashChange instantFix = $flashChange;
        if (instantFix != null) {
            return (NetworkInfo) instantFix._access$dispatch("a.(Landroid/content/Context;)Landroid/net/NetworkInfo;", context);
        }
        // getActiveNetworkInfo returns null when no network is active, which is why each caller
        // checks for null first.
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        FlashChange instantFix = $flashChange;
        if (instantFix != null) {
            return ((Boolean) instantFix._access$dispatch("b.(Landroid/content/Context;)Z", context)).booleanValue();
        }
        NetworkInfo networkInfo = getActiveNetworkInfo2(context);
        // Connected means an active network exists and reports isConnected; a network that is
        // still connecting counts as false.
        if (networkInfo == null || !networkInfo.isConnected()) {
            return false;
        }
        return true;
    }

    public static boolean isWifiConnected(Context context) {
        FlashChange instantFix = $flashChange;
        if (instantFix != null) {
            return ((Boolean) instantFix._access$dispatch("c.(Landroid/content/Context;)Z", context)).booleanValue();
        }
        NetworkInfo networkInfo = getActiveNetworkInfo2(context);
        // Requires a connected active network whose getType() is exactly 1; any other type returns
        // false.
        if (networkInfo == null || !networkInfo.isConnected() || networkInfo.getType() != 1) {
            return false;
        }
        return true;
    }

    public static String getNetworkType2(Context context) {
        FlashChange instantFix = $flashChange;
        if (instantFix != null) {
            return (String) instantFix._access$dispatch("d.(Landroid/content/Context;)Ljava/lang/String;", context);
        }
        // Results in order: no connection when nothing is connected, wifi for type 1, otherwise a
        // label from the telephony network type. For example, NETWORK_TYPE_HSPA gives 3G and
        // NETWORK_TYPE_LTE gives 4G. NETWORK_TYPE_UNKNOWN falls through to the subtype check and
        // then to Unknown.
        if (isNetworkConnected(context)) {
            if (isWifiConnected(context)) {
                return "wifi";
            } else {
                int networkType = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
                switch (networkType) {
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        return "2G";
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        return "3G";
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return "4G";
                    default:
                        // fall back to the subtype name of the active network
                        NetworkInfo info = getActiveNetworkInfo2(context);
                        if (info != null) {
                            // Appending an empty string turns a null subtype name into the text
                            // null, which matches none of the three names, so the method reaches
                            // Unknown instead of throwing.
                            String netType = info.getSubtypeName() + "";
                            if (netType.equalsIgnoreCase("TD-SCDMA") || netType.equalsIgnoreCase("WCDMA") || netType.equalsIgnoreCase("CDMA2000")) {
                                return "3G";
                            }
                        }
                }

            }
            return "Unknown";
        }

        return "no connection";
    }

    public static String getOperatorName(Context context) {
        FlashChange instantFix = $flashChange;
        if (instantFix != null) {
            return (String) instantFix._access$dispatch("e.(Landroid/content/Context;)Ljava/lang/String;", context);
        }
        // Returns an empty string unless the dispatcher answers instead.
        return "";
    }
}
