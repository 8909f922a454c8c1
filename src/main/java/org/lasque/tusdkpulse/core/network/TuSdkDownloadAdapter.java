package org.lasque.tusdkpulse.core.network;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import org.lasque.tusdkpulse.core.task.ImageViewTaskWare;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The base of the material adapters: the downloaded packages of one type (appended as they arrive) and
 * thumbnails loaded off the main thread into image views, cached by key.
 */
public abstract class TuSdkDownloadAdapter<T extends ImageViewTaskWare> {
    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();
    private static final List<TuSdkDownloadItem> DOWNLOADED = new ArrayList<>();
    private final LruCache<String, Bitmap> thumbs = new LruCache<>(32);
    private final Handler main = new Handler(Looper.getMainLooper());
    private TuSdkDownloadTask.DownloadTaskType downloadTaskType;

    public TuSdkDownloadTask.DownloadTaskType getDownloadTaskType() {
        return downloadTaskType;
    }

    public void setDownloadTaskType(TuSdkDownloadTask.DownloadTaskType type) {
        downloadTaskType = type;
    }

    /** Records a finished download; an adapter appends the packages of its type. */
    public static synchronized void addDownloaded(TuSdkDownloadItem item) {
        DOWNLOADED.add(item);
    }

    /** Appends the packages of this adapter's type that were downloaded before. */
    public void tryLoadTaskDataWithCache() {
        List<TuSdkDownloadItem> items;
        synchronized (TuSdkDownloadAdapter.class) {
            items = new ArrayList<>(DOWNLOADED);
        }
        for (TuSdkDownloadItem item : items) {
            if (item.type == downloadTaskType && !containsGroupId(item.id)) {
                appendDownload(item);
            }
        }
    }

    /** True when the package's file is there to read. */
    public boolean appendDownload(TuSdkDownloadItem item) {
        return item != null && item.localDownloadPath() != null && item.localDownloadPath().exists();
    }

    public abstract void removeDownloadData(long groupId);

    public abstract boolean containsGroupId(long groupId);

    public abstract Collection<?> getAllGroupID();

    protected abstract Bitmap asyncTaskLoadImage(T ware);

    /** Shows the ware's thumbnail in its view: from the cache, or loaded in the background. */
    public void loadImage(final T ware) {
        final ImageView view = ware.getImageView();
        if (view == null) {
            return;
        }
        final String key = ware.getCacheKey();
        Bitmap cached = key == null ? null : thumbs.get(key);
        if (cached != null) {
            view.setTag(key);
            view.setImageBitmap(cached);
            return;
        }
        view.setTag(key);
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap image = asyncTaskLoadImage(ware);
                if (image == null) {
                    return;
                }
                if (key != null) {
                    thumbs.put(key, image);
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        ImageView v = ware.getImageView();
                        if (v != null && (key == null || key.equals(v.getTag()))) {
                            v.setImageBitmap(image);
                        }
                    }
                });
            }
        });
    }
}
