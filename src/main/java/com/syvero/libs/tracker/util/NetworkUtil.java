/*
 * Reports whether an active network is connected, answering false when the context, the
 * connectivity service or the active network info is missing.
 */
package com.syvero.libs.tracker.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Whether the device is online, so uploads wait for a network. */
public class NetworkUtil {
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that is still connecting counts as offline.
        return info != null && info.isConnected();
    }
}
