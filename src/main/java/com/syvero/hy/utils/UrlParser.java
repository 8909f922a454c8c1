package com.syvero.hy.utils;

import android.net.Uri;

/**
 * Reads the hybrid options a target url carries in its own query.
 */
public class UrlParser {
    private final Uri uri;

    public UrlParser(Uri uri) {
        this.uri = uri;
    }

    /** The "rmenu" value, or null when the url has none. */
    public String getRightMenu() {
        if (uri == null || uri.isOpaque()) return null;
        return uri.getQueryParameter("rmenu");
    }
}
