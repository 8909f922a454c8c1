package org.lasque.tusdkpulse.core.utils.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Bitmap helpers.
 */
public final class BitmapHelper {
    private BitmapHelper() {
    }

    /** A width x height bitmap with an oval of color filling it, transparent around. */
    public static Bitmap createOvalImage(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        new Canvas(bitmap).drawOval(0, 0, width, height, paint);
        return bitmap;
    }

    /** The bitmap in ARGB_8888 (a copy when it is in another config); null stays null. */
    public static Bitmap checkImageConfig(Bitmap bitmap) {
        if (bitmap == null || bitmap.getConfig() == Bitmap.Config.ARGB_8888) {
            return bitmap;
        }
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
