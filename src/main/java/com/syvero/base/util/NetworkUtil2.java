package com.syvero.base.util;

import android.net.Uri;

/** Network helpers. */
public class NetworkUtil2 {

    /** Whether the URL, or its path, starts with the pattern (a trailing '*' is a wildcard). */
    public static boolean matchesPattern(String url, String pattern) {
        if (url == null || pattern == null || pattern.isEmpty()) {
            return false;
        }
        String prefix = pattern.endsWith("*") ? pattern.substring(0, pattern.length() - 1) : pattern;
        String path = Uri.parse(url).getPath();
        return url.startsWith(prefix) || (path != null && path.startsWith(prefix));
    }

    /** Whether a network is connected. */
    public static boolean isNetworkAvailable(android.content.Context context) {
        return com.syvero.tools.NetworkUtil2.isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(android.content.Context context) {
        return isNetworkAvailable(context);
    }

    /** The active network's type as the app reports it ("wifi", the mobile APN, or "unknown"). */
    public static String getNetType(android.content.Context context) {
        return app.util.SystemInfoUtils.getActiveNetworkType(context);
    }
}
