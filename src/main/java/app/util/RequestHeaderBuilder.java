package app.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.project.network.NetworkUtils;

import java.util.HashMap;

/** The headers that the screens' JSON calls carry, and the check of a URL built from a host and a path. */
public class RequestHeaderBuilder {

    /** Client, login token, store, process id and user agent, as {@link NetworkUtils#getMainHeaders} gives them. */
    public static HashMap<String, String> build(Context context) {
        return NetworkUtils.getMainHeaders(context);
    }

    /** An http(s) URL with a host. */
    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && !TextUtils.isEmpty(uri.getHost());
    }

    /** Whether a URL with a scheme is on the scheme and host of the page at pageUrl; false with no page. */
    public static boolean isSameHost(String url, String pageUrl) {
        if (pageUrl == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri page = Uri.parse(pageUrl);
        return target.getHost() != null && target.getHost().equalsIgnoreCase(page.getHost())
                && target.getScheme().equalsIgnoreCase(page.getScheme());
    }
}
