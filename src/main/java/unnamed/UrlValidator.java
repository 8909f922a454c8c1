package unnamed;

import android.net.Uri;

/** Checks that a web page's address can be loaded: a web address with a host, or a local file. */
public class UrlValidator {

    public static boolean isVelid(String url) {
        if (url == null || url.trim().length() == 0) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url.trim());
            String scheme = uri.getScheme();
            if ("file".equalsIgnoreCase(scheme)) {
                return true;
            }
            return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                    && uri.getHost() != null && uri.getHost().length() > 0;
        } catch (Exception e) {
            return false;
        }
    }
}
