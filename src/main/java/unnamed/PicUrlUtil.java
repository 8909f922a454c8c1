package unnamed;

import android.text.TextUtils;

/**
 * Addresses of an uploaded house photo's thumbnails. The photo upload asks the image server for a
 * small ("s", 210x210) and a medium ("m", 500x500) cut; each is stored beside the original with its
 * name before the extension, as in "a/b.jpg" -> "a/b_s.jpg".
 */
public class PicUrlUtil {

    public static String getLargeUrl(String url) {
        return withSuffix(url, "_m");
    }

    public static String getSmallUrl(String url) {
        return withSuffix(url, "_s");
    }

    private static String withSuffix(String url, String suffix) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        int dot = url.lastIndexOf('.');
        if (dot <= url.lastIndexOf('/')) {
            return url + suffix;
        }
        return url.substring(0, dot) + suffix + url.substring(dot);
    }
}
