package com.syvero.hy.utils;

import android.webkit.MimeTypeMap;

/**
 * MIME type of a url from its file extension; "application/octet-stream" when unknown.
 */
public class MimeTypeUtils {
    public static String getMimeType(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String type = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return type != null ? type : "application/octet-stream";
    }
}
