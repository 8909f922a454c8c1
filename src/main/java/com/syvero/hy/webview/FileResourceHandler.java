/*
 * Serves web view requests from local files. interceptRequest asks LocalResourceMapper for a local
 * path, and opens a file only when that path differs from the url. The stream is wrapped in a
 * ResponseData with a MIME type taken from the url and utf-8 encoding. A null result leaves the
 * request to the web view, and url loading itself is never intercepted.
 */
package com.syvero.hy.webview;

import webview.intercept.UrlInterceptor;
import com.syvero.hy.utils.HyLog;
import com.syvero.hy.utils.LocalResourceMapper;
import com.syvero.hy.utils.MimeTypeUtils;
import com.syvero.hy.utils.ResponseData;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLDecoder;

public class FileResourceHandler implements UrlInterceptor {

    @Override
    public boolean interceptUrl(HyAndroidWebView webView, String url) {
        return false;
    }

    @Override
    public ResponseData interceptRequest(HyWebView2 webView, String url, String method) {
        String localPath = LocalResourceMapper.toLocalPath(url);
        // An unchanged result is treated as having no local mapping, so the method falls through
        // to null.
        if (!url.equals(localPath)) {
            InputStream input = openLocalFile(localPath);
            if (null != input) {
                return new ResponseData(MimeTypeUtils.getMimeType(url), "utf-8", input);
            }
        }
        return null;
    }

    private InputStream openLocalFile(String path) {
        try {
            // Decoding runs before the parent-segment check, so an encoded "%2E%2E" is seen as
            // ".." and rejected.
            path = URLDecoder.decode(path, "UTF-8");
            HyLog.logInfo("TEST", "File path = " + path);
            if (hasParentSegment(path)) {
                return null;
            }
            return new FileInputStream(new File(path));
        } catch (Exception e) {
            e.printStackTrace();
            HyLog.logThrowable(e);
            return null;
        }
    }

    private static boolean hasParentSegment(String path) {
        // Splits on both slash and backslash, so "a\..\b" gives ["a", "..", "b"] and returns true.
        for (String segment : path.split("[/\\\\]")) {
            if ("..".equals(segment)) {
                return true;
            }
        }
        return false;
    }

}
