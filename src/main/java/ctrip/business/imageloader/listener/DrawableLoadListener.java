package ctrip.business.imageloader.listener;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** Told when an image starts loading, fails or has loaded as a drawable. */
public interface DrawableLoadListener {

    void onLoadingStarted(String imageUri, ImageView view);

    void onLoadingFailed(String imageUri, ImageView view, Throwable throwable);

    void onLoadingComplete(String imageUri, ImageView view, Drawable drawable);
}
