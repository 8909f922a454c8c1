package org.lasque.tusdkpulse.core.task;

import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * A thumbnail load into an ImageView: the view (held weakly), the cache key and the compression.
 */
public class ImageViewTaskWare {
    private WeakReference<ImageView> imageView;
    private String cacheKey;
    private int imageCompress = 90;

    public ImageView getImageView() {
        return imageView == null ? null : imageView.get();
    }

    public void setImageView(ImageView view) {
        imageView = new WeakReference<>(view);
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String key) {
        cacheKey = key;
    }

    public int getImageCompress() {
        return imageCompress;
    }

    /** JPEG quality of the cached copy; 0 keeps it uncompressed. */
    public void setImageCompress(int compress) {
        imageCompress = compress;
    }
}
