package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/** Bitmap of a builder load from {@link ImageLoader}: started, loaded with its URL, or failed. */
public interface BitmapCallback {

    void onBitmapStarted();

    void onBitmapLoaded(String url, Bitmap bitmap);

    void onBitmapFailed(Drawable errorDrawable);
}
