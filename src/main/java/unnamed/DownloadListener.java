package unnamed;

import android.graphics.Bitmap;

/** Progress of one image download: start time, then the bitmap and the elapsed milliseconds, or the failure. */
public interface DownloadListener {

    void onDownloadStart(String url, long startTime);

    void onDownloadComplete(String url, Bitmap bitmap, long elapsed);

    void onDownloadFailure(String url, long elapsed);
}
