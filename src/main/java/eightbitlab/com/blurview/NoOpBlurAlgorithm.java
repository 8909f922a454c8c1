/*
 * A blur algorithm that leaves pixels untouched. blur hands back the same bitmap, destroy does
 * nothing, and it reports ARGB_8888 as its config and a scale factor of 1.
 */
package eightbitlab.com.blurview;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * No op blur algorithm, returns the bitmap unchanged.
 */
class NoOpBlurAlgorithm implements BlurAlgorithm {
    @Override
    public Bitmap blur(Bitmap bitmap, float blurRadius) {
        return bitmap;
    }

    @Override
    public void destroy() {
    }

    @Override
    public boolean canModifyBitmap() {
        // Reporting true costs nothing here, since blur never writes to the bitmap it receives.
        return true;
    }

    @NonNull
    @Override
    public Bitmap.Config getSupportedBitmapConfig() {
        return Bitmap.Config.ARGB_8888;
    }

    @Override
    public float scaleFactor() {
        return 1;
    }
}
