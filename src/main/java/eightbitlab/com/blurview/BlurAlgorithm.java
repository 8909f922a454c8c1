package eightbitlab.com.blurview;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/** Blurs a bitmap; NoOpBlurAlgorithm is the no-op one. */
public interface BlurAlgorithm {
    Bitmap blur(Bitmap bitmap, float blurRadius);

    void destroy();

    boolean canModifyBitmap();

    @NonNull
    Bitmap.Config getSupportedBitmapConfig();

    float scaleFactor();
}
