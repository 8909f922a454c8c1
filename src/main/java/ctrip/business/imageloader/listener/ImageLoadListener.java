package ctrip.business.imageloader.listener;

import android.graphics.Bitmap;
import android.widget.ImageView;

/** Told when an image starts loading, fails or has loaded as a bitmap. */
public interface ImageLoadListener {

    void onLoadingStarted(String imageUri, ImageView view);

    void onLoadingFailed(String imageUri, ImageView view, Throwable throwable);

    void onLoadingComplete(String imageUri, ImageView view, Bitmap loadedImage);
}
