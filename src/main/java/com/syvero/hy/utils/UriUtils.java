package com.syvero.hy.utils;

import android.net.Uri;

import java.util.regex.Pattern;

/**
 * Checks HyAndroidWebView runs on page urls: plain http is allowed only for this machine, and
 * hosts given as bare IP addresses are reported.
 */
public class UriUtils {
    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
    private static final Pattern IPV6 = Pattern.compile("^\\[?[0-9a-fA-F:]*:[0-9a-fA-F:.]*\\]?$");

    public static boolean isHttpAllowed(Uri uri) {
        String host = uri == null ? null : uri.getHost();
        return "localhost".equalsIgnoreCase(host) || "127.0.0.1".equals(host);
    }

    public static boolean isIpv4Address(String host) {
        return host != null && IPV4.matcher(host).matches();
    }

    public static boolean isIpv6Address(String host) {
        return host != null && host.contains(":") && IPV6.matcher(host).matches();
    }
}
