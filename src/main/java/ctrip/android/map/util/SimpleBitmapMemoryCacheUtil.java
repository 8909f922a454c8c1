package ctrip.android.map.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/** A memory cache of marker bitmaps by name or URL, limited to an eighth of the heap. */
public enum SimpleBitmapMemoryCacheUtil {
    INSTANCE;

    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount() / 1024;
        }
    };

    public Bitmap getBitmapFromCache(String key) {
        return key == null ? null : cache.get(key);
    }

    public void addBitmapToCache(String key, Bitmap bitmap) {
        if (key != null && bitmap != null && cache.get(key) == null) {
            cache.put(key, bitmap);
        }
    }
}
