/*
 * Helpers for network logging. getLogCookieKeys turns a full cookie header into a short loggable
 * string. logUDLCookie reports a _udl cookie update, together with its URL and source, as a dev
 * trace event.
 */
package ctrip.android.httpv2;

import android.text.TextUtils;

import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;
import java.util.Map;

public class CTHttpUtils {

    /**
     * Keeps only the cticket (its value as MD5), DUID and _udl entries of a "; "-separated cookie
     * string, for logging. Example: "a=1; DUID=x; _udl=y" gives "DUID=x; _udl=y".
     */
    public static String getLogCookieKeys(String cookieApp) {
        if(TextUtils.isEmpty(cookieApp)) {
            return "";
        }
        String log = "";
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // Entries must be separated by exactly "; "; a bare ";" leaves neighbouring cookies
            // joined in one entry.
            String[] cookieParams = cookieApp.split("; ");
            for (int i = 0; i < cookieParams.length; ++i) {
                if (TextUtils.isEmpty(cookieParams[i])) {
                    continue;
                }
                // Matching is by prefix, so a name such as "DUID2" or "cticketX" is also kept.
                if (cookieParams[i].startsWith("cticket")) {
                    // The ticket value is logged as its MD5, never in full.
                    int eq = cookieParams[i].indexOf('=');
                    // With no '=' the entry is kept unchanged; otherwise the name and '=' stay and
                    // the value is hashed.
                    stringBuilder.append(eq < 0 ? cookieParams[i] : cookieParams[i].substring(0, eq + 1) + StringUtil.getMD5(cookieParams[i].substring(eq + 1).getBytes()));
                    stringBuilder.append("; ");
                } else if (cookieParams[i].startsWith("DUID")) {
                    stringBuilder.append(cookieParams[i]);
                    stringBuilder.append("; ");
                } else if (cookieParams[i].startsWith("_udl")) {
                    stringBuilder.append(cookieParams[i]);
                    stringBuilder.append("; ");
                }
            }
            log = stringBuilder.toString();
            if (log.endsWith("; "))
                log = log.substring(0, log.length() - 2);
        } catch (Throwable e) {
            // Any failure before the assignment above leaves log empty, so the method then returns
            // "".
            e.printStackTrace();
        }
        return log;

    }


    /**
     * All three values go into the event map as given; a HashMap accepts null values.
     */
    public static void logUDLCookie(String url,String udl,String from) {
        Map<String,String> extInfoBuilder = new HashMap<>();
        extInfoBuilder.put("url",url);
        extInfoBuilder.put("udl",udl);
        extInfoBuilder.put("from",from);

        UBTLogUtil.logDevTrace("o_network_udl_cookie_update", extInfoBuilder);
    }

}
