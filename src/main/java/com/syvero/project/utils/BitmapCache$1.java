/*
 * An LRU cache from string keys to bitmaps whose limit is counted in bytes, not entries, because
 * sizeOf charges each bitmap its row stride times its height. It also keeps a reference to the
 * BitmapCache passed to its constructor.
 */
package com.syvero.project.utils;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

import com.syvero.flash.core.runtime.FlashChange;

public class BitmapCache$1 extends LruCache<String, Bitmap> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3748602851447293770L;
    public final BitmapCache owner;

    public BitmapCache$1(BitmapCache bitmapCache, int maxSize) {
        super(maxSize);
        this.owner = bitmapCache;
    }

    @Override
    public int sizeOf(String key, Bitmap bitmap) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("sizeOf.(Ljava/lang/String;Landroid/graphics/Bitmap;)I", new Object[]{this, key, bitmap})).intValue();
        }
        int rowBytes = bitmap.getRowBytes();
        int height = bitmap.getHeight();
        // For example, a bitmap 100 rows high with 400-byte rows counts as 40,000 toward maxSize.
        return rowBytes * height;
    }
}
