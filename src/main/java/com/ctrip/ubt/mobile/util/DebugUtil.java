package com.ctrip.ubt.mobile.util;

import android.text.TextUtils;

import com.ctrip.ubt.mobile.UBTInitiator;

/**
 * UBT debug mode: on while a debug server (ip:port) is set or a test environment is chosen.
 * With a debug server set, uploads go to it instead of the dispatch URLs.
 */
public class DebugUtil {

    private static volatile boolean sDebugStatus = false;

    public static void setUBTDebugStatus(boolean debug) {
        sDebugStatus = debug;
    }

    public static boolean isDebugMode() {
        return sDebugStatus;
    }

    /** The GET upload URL on the debug server; "" when none is set. */
    public static String getHTTPDebugUrl() {
        String ipPort = UBTInitiator.getInstance().getDebugServerIPPort();
        return TextUtils.isEmpty(ipPort) ? "" : "http://" + ipPort + "/bf.gif";
    }

    /** The POST upload URL on the debug server; "" when none is set. */
    public static String getHTTP_POST_DebugUrl() {
        String ipPort = UBTInitiator.getInstance().getDebugServerIPPort();
        return TextUtils.isEmpty(ipPort) ? "" : "http://" + ipPort + "/bee/collect";
    }

    /** Whether the debug server is an IPv6 address, so uploads must use a bracketed IPv6 host. */
    public static boolean isCtripIpV6Wifi() {
        String ipPort = UBTInitiator.getInstance().getDebugServerIPPort();
        return !TextUtils.isEmpty(ipPort) && ipPort.startsWith("[");
    }
}
