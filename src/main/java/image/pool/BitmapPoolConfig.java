/*
 * Holds an image engine, a Glide bitmap pool and a decode format, all fixed at construction,
 * together with a Handler bound to the main thread's looper.
 */
package image.pool;

import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.syvero.libs.imageEngine.ImageEngine;

public final class BitmapPoolConfig {

    private final ImageEngine engine;
    private final BitmapPool bitmapPool;
    private final DecodeFormat decodeFormat;
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread whichever
     * thread built this object.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BitmapPoolConfig(ImageEngine engine, BitmapPool bitmapPool,
                            DecodeFormat decodeFormat) {
        this.engine = engine;
        this.bitmapPool = bitmapPool;
        this.decodeFormat = decodeFormat;
    }
}
