/*
 * Callbacks for one download, identified by its URL; each event carries a long time value.
 */
package app.imageload;

import android.graphics.Bitmap;

public interface DownloadListener2 {
    void onDownloadComplete(String url, Bitmap bitmap, long time);

    void onDownloadFailure(String url, long time);

    void onDownloadStart(String url, long time);
}
