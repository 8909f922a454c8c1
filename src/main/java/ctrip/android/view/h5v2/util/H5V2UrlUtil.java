package ctrip.android.view.h5v2.util;

import android.net.Uri;
import android.text.TextUtils;

/** Query flags of hybrid page URLs; names are matched without regard to case. */
public class H5V2UrlUtil {

    /** The value of query parameter key in url (name compared ignoring case), or "" when absent. */
    public static String getQueryIgnoreCase(String key, String url) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            Uri uri = Uri.parse(url);
            if (uri.isOpaque()) {
                return "";
            }
            for (String name : uri.getQueryParameterNames()) {
                if (key.equalsIgnoreCase(name)) {
                    String value = uri.getQueryParameter(name);
                    return value == null ? "" : value;
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /** Whether the page asks to be shown in landscape (orientation=landscape). */
    public static boolean needScreenLandscape(String url) {
        return "landscape".equalsIgnoreCase(getQueryIgnoreCase("orientation", url));
    }
}
