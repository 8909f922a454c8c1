package com.syvero.hy.utils;

/**
 * Turns the local-image urls the image plugins hand to pages ("hylocalresource:/path" or
 * "..//imghy/path") back into file paths; any other url comes back unchanged.
 */
public class LocalResourceMapper {
    private static final String[] PREFIXES = {"hylocalresource:", "//imghy"};

    public static String toLocalPath(String url) {
        if (url == null) return null;
        for (String prefix : PREFIXES) {
            int index = url.indexOf(prefix);
            if (index >= 0) {
                return url.substring(index + prefix.length());
            }
        }
        return url;
    }
}
