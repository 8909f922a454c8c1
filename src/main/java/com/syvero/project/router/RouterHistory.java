package com.syvero.project.router;

import android.net.Uri;

/**
 * The last route opened through {@link UrlRouter}, so statistics can read where the user came from (its
 * atm_medium / atm_source parameters).
 */
public class RouterHistory {
    private static Uri lastUri;

    public static synchronized void record(Uri uri) {
        if (uri != null) {
            lastUri = uri;
        }
    }

    /** A query parameter of the last route opened, or null. */
    public static synchronized String getParam(String name) {
        if (lastUri == null || lastUri.isOpaque()) {
            return null;
        }
        return lastUri.getQueryParameter(name);
    }
}
