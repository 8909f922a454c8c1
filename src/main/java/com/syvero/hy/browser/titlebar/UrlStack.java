package com.syvero.hy.browser.titlebar;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Stack;

/**
 * The page urls a HyView has shown, newest on top. Lookups by host and path ignore the query.
 */
public class UrlStack extends Stack<String> {

    /**
     * Pops everything above the newest entry equal to url and returns that entry (left on the
     * stack); null when url is not on the stack.
     */
    public String popUrl(String url) {
        int index = lastIndexOf(url);
        if (index < 0) return null;
        subList(index + 1, size()).clear();
        return get(index);
    }

    public boolean containsHostPath(String url) {
        return indexOfHostPath(url) >= 0;
    }

    /** Same as popUrl, matching on host and path. */
    public String popUrlPath(String url) {
        int index = indexOfHostPath(url);
        if (index < 0) return null;
        subList(index + 1, size()).clear();
        return get(index);
    }

    private int indexOfHostPath(String url) {
        String key = hostPath(url);
        if (TextUtils.isEmpty(key)) return -1;
        for (int i = size() - 1; i >= 0; i--) {
            if (key.equals(hostPath(get(i)))) return i;
        }
        return -1;
    }

    private static String hostPath(String url) {
        if (TextUtils.isEmpty(url)) return null;
        Uri uri = Uri.parse(url);
        return uri.getHost() + uri.getPath();
    }
}
