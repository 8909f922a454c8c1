/*
 * Contract for loading an ImageRequest2 into a view, to a download listener or to a progress
 * listener, and for pausing loads grouped by a tag.
 */
package app.imageload;

import android.widget.ImageView;

import com.syvero.libs.imageEngine.ImageRequest2;

public interface ImageLoader {
    void load(ImageView imageView, ImageRequest2 imageRequest2);

    void loadWithListener(ImageRequest2 imageRequest2, DownloadListener2 downloadListener2);

    void loadWithProgress(ImageRequest2 imageRequest2, ProgressListener progressListener);

    void setPaused(Object tag, boolean paused);
}
