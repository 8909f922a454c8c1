/*
 * Glide circle crop that uses the pool passed at construction and falls back to Glide's own pool
 * when that is null. All instances are equal and share one cache key whatever pool they hold, so
 * Glide treats them as the same transformation.
 */
package pooltransform;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/** Crops the image to a circle, taking its bitmaps from the given pool. */
public class PoolTransformation extends BitmapTransformation {
    private static final String ID = "pooltransform.PoolTransformation";
    private final BitmapPool pool;

    public PoolTransformation(BitmapPool pool) {
        this.pool = pool;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool glidePool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool != null ? pool : glidePool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PoolTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The disk cache key is the ID's bytes in Glide's CHARSET, matching the single hashCode.
        messageDigest.update(ID.getBytes(CHARSET));
    }
}
