/*
 * enqueue hands each request to one worker thread, which runs download and then posts the outcome
 * to the main looper, where a null path means failure. download names the cached file from the
 * URL's hash and length, streams the body into a ".part" file and renames it into place only once
 * the whole body has been read. That is why an existing non-empty file under the final name is
 * taken as complete and returned without touching the network.
 */
package ctrip.base.ui.videoplayer.preload.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ctrip.foundation.FoundationContextHolder;

/**
 * Fetches videos into the app's cache folder one at a time; a video already there is not fetched
 * again. The callback is told on the main thread with the cached file's path, or of the failure.
 */
public class CTVideoCacheDownloadManager {

    public interface OnVideoCacheDownloadCallback {
        void onSuccess(String videoPath);

        void onError();
    }

    private static final CTVideoCacheDownloadManager INSTANCE = new CTVideoCacheDownloadManager();
    /**
     * With one thread, downloads run in the order they were enqueued and never write files at the
     * same time.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static CTVideoCacheDownloadManager getInstance() {
        return INSTANCE;
    }

    public void enqueue(final CTVideoCacheDownloadConfig config, final OnVideoCacheDownloadCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final String path = download(config == null ? null : config.videoUrl);
                // With no callback the video is still fetched into the cache; only the report is
                // skipped.
                if (callback == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (path != null) {
                            callback.onSuccess(path);
                        } else {
                            callback.onError();
                        }
                    }
                });
            }
        });
    }

    private static String download(String videoUrl) {
        if (videoUrl == null || videoUrl.isEmpty() || FoundationContextHolder.getContext() == null) {
            return null;
        }
        File dir = new File(FoundationContextHolder.getContext().getCacheDir(), "video_cache");
        // The name is the URL's hashCode in hex, an underscore and the URL's length, e.g. hashCode
        // 255 and length 40 give "ff_40".
        File file = new File(dir, Integer.toHexString(videoUrl.hashCode()) + "_" + videoUrl.length());
        // An empty file counts as missing and is fetched again.
        if (file.exists() && file.length() > 0) {
            return file.getAbsolutePath();
        }
        File part = new File(dir, file.getName() + ".part");
        HttpURLConnection connection = null;
        try {
            // The folder is created only when absent; if it cannot be made, no path is returned.
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return null;
            }
            connection = (HttpURLConnection) new URL(videoUrl).openConnection();
            // Integer division keeps any status from 200 to 299 (e.g. 206 / 100 = 2); anything
            // else, such as 404 or 302, fails before the body is read.
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            // Writing under ".part" first keeps the final name from ever holding a half-read body.
            return part.renameTo(file) ? file.getAbsolutePath() : null;
        } catch (Exception e) {
            // Any exception, from the network or the disk, deletes the partial file so the next
            // attempt starts from nothing.
            part.delete();
            return null;
        } finally {
            // Runs after the early returns too, so every opened connection is closed.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
