/*
 * Callbacks for one load, keyed by an Object tag instead of a URL.
 */
package app.imageload;

import android.graphics.Bitmap;

public interface ProgressListener {
    void onFailure(Object tag, long time);

    void onStart(Object tag, long time);

    void onSuccess(Object tag, Bitmap bitmap, long time);
}
