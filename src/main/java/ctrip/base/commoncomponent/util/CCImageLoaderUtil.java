package ctrip.base.commoncomponent.util;

import android.text.TextUtils;

/** Image URLs for the image loader: a local path becomes a file:// URL, anything with a scheme stays. */
public class CCImageLoaderUtil {

    public static String getLocalImgUrl(String path) {
        if (TextUtils.isEmpty(path) || path.contains("://")) {
            return path;
        }
        return "file://" + path;
    }

    public static String getDestImgUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return url.startsWith("/") ? getLocalImgUrl(url) : url;
    }
}
