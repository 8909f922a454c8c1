package unnamed;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Result of an image load: a decoded bitmap ({@code onLoad*}, from {@link ImageLoader#loadImage}) or
 * the downloaded file ({@code onStart}/{@code onSuccess}/{@code onError}, from a builder's setListener).
 * Every method defaults to doing nothing, so a listener overrides the ones it needs.
 */
public interface ImageLoadListener {

    default void onLoadStarted(Object passback, long startTime) {
    }

    default void onLoadComplete(Object passback, Bitmap bitmap, long startTime) {
    }

    default void onLoadFailed(Object passback, long startTime) {
    }

    default void onStart() {
    }

    default void onSuccess(File imageFile) {
    }

    default void onError(Throwable e) {
    }
}
