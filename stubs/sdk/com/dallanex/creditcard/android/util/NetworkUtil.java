// Stand-in for the card-payment SDK (com.dallanex.creditcard), which no registry serves here;
// this tells whether the carrier proxy is to be skipped (on Wi-Fi or with no mobile network).
package com.dallanex.creditcard.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtil {
    private NetworkUtil() {}

    public static boolean shouldSkipProxy(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || info.getType() != ConnectivityManager.TYPE_MOBILE;
    }
}
