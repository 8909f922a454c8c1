// Stand-in for the NetEase NIM UIKit (not served by any registry; no IM server here): the notification-avatar cache (filled with put; nothing is downloaded here).
package com.netease.nim.uikit;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public final class ImageLoaderKit {
    private static final Map<String, Bitmap> CACHE = new HashMap<>();

    private ImageLoaderKit() {}

    public static synchronized void put(String url, Bitmap bitmap) { CACHE.put(url, bitmap); }

    public static synchronized Bitmap getNotificationBitmapFromCache(String url) { return url == null ? null : CACHE.get(url); }
}
