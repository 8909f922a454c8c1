// Stand-in for the card-payment SDK (com.dallanex.creditcard), which no registry serves here;
// this appends key=value pairs (url-encoded, joined by &) to a request body.
package com.dallanex.creditcard.android.util;

import java.net.URLEncoder;

public final class ParamUtil {
    private ParamUtil() {}

    public static void appendParam(StringBuffer sb, String key, String value) {
        if (sb.length() > 0) sb.append('&');
        try {
            sb.append(key).append('=').append(value == null ? "" : URLEncoder.encode(value, "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
