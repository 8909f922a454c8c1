/*
 * A Glide BitmapTransformation that blurs by shrinking the bitmap by the integer radius and
 * scaling it back up with filtering. equals, hashCode and updateDiskCacheKey all depend on the
 * radius, so Glide caches each radius separately.
 */
package contexttransform;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Blurs the image: it is shrunk by the radius and scaled back up with filtering, so a larger
 * radius gives a softer picture. A radius of 1 or less leaves it as it is.
 */
public class ContextTransformation extends BitmapTransformation {
    private static final String ID = "contexttransform.ContextTransformation";
    private final Context context;
    private final int radius;

    public ContextTransformation(Context context, int radius) {
        // Holds the application context rather than the caller's.
        this.context = context.getApplicationContext();
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The input bitmap is returned unchanged.
        if (radius <= 1) {
            return toTransform;
        }
        // Each side is divided by the radius, with a floor of 1 px: 1080x720 at radius 4 gives
        // 270x180, which is then stretched back to 1080x720.
        int width = Math.max(1, toTransform.getWidth() / radius);
        int height = Math.max(1, toTransform.getHeight() / radius);
        Bitmap small = Bitmap.createScaledBitmap(toTransform, width, height, true);
        Bitmap blurred = Bitmap.createScaledBitmap(small, toTransform.getWidth(), toTransform.getHeight(), true);
        // createScaledBitmap can return its source when the sizes already match, so the small
        // bitmap goes to the pool only when it is a separate intermediate.
        if (small != toTransform && small != blurred) {
            pool.put(small);
        }
        return blurred;
    }

    @Override
    public boolean equals(Object o) {
        // Two instances are equal exactly when their radii match, whatever context they hold.
        return o instanceof ContextTransformation && ((ContextTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The cache key is the ID text followed by the radius, so radius 4 and radius 5 produce
        // different keys; it is encoded with Glide's CHARSET.
        messageDigest.update((ID + radius).getBytes(CHARSET));
    }
}
