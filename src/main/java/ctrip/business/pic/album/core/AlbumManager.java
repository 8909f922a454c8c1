/*
 * Loads the gallery for the picker: pages of images, pages of videos and the album list, each
 * queued on one shared background thread. loadMedia and loadVideo hand their query to a new
 * ImageTask or VideoTask, which reports to the callback itself. loadAlbum runs queryAlbums and
 * posts the list to the main thread through AlbumExecutor. Each entry point keeps only the
 * application context, so queued work does not hold on to the calling Activity, and a null context
 * or callback drops the request silently.
 */
package ctrip.business.pic.album.core;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ctrip.business.pic.album.model.AlbumInfo;
import ctrip.business.pic.album.model.ImageInfo;
import ctrip.business.pic.album.task.IAlbumTaskCallback;
import ctrip.business.pic.album.task.IImageTaskCallback;
import ctrip.business.pic.album.task.IVideoTaskCallback;
import ctrip.business.pic.album.task.ImageTask;
import ctrip.business.pic.album.task.VideoTask;

/**
 * Runs the picker's gallery queries on one background thread (so pages arrive in the order asked)
 * and hands the results to the callbacks on the main thread.
 */
public class AlbumManager {

    /**
     * The single shared instance is created eagerly, when the class is loaded.
     */
    private static final AlbumManager INSTANCE = new AlbumManager();

    /**
     * With one thread, requests run in the order they were sent and never at the same time, so a
     * slow query delays every later one.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static AlbumManager getInstance() {
        return INSTANCE;
    }

    /** A page (50 a page, from 0) of the pictures of an album; album 0 is all pictures. */
    public void loadMedia(final AlbumConfig config, final Context context, final int page, final int albumId, final IImageTaskCallback callback) {
        // A null context or callback returns here, so that request never gets a callback.
        if (context == null || callback == null) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                new ImageTask().load(config, appContext, page, albumId, callback);
            }
        });
    }

    /** A page (50 a page, from 0) of the videos of an album; album 0 is all videos. */
    public void loadVideo(final AlbumConfig config, final Context context, final int page, final int albumId, final IVideoTaskCallback callback) {
        if (context == null || callback == null) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                new VideoTask().loadVideos(config, appContext, page, albumId, callback);
            }
        });
    }

    /**
     * The albums holding pictures (or videos): first the "all" album (id 0) with the total count,
     * then each media bucket with its count and newest item as cover, newest first.
     */
    public void loadAlbum(final AlbumConfig config, final Context context, final boolean isVideo, final IAlbumTaskCallback callback) {
        if (context == null || callback == null) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The query runs on the background thread; only the delivery of the finished list
                // moves to the main thread.
                final LinkedList<AlbumInfo> albums = queryAlbums(appContext, isVideo);
                AlbumExecutor.getInstance().runUI(new Runnable() {
                    @Override
                    public void run() {
                        callback.postAlbumList(albums);
                    }
                });
            }
        });
    }

    /**
     * Range is suppressed because getColumnIndex could return -1, but every column read below is
     * in the projection.
     */
    @SuppressLint("Range")
    LinkedList<AlbumInfo> queryAlbums(Context context, boolean isVideo) {
        LinkedList<AlbumInfo> result = new LinkedList<>();
        // The "all" album always comes first with id 0, even when the query fails or finds
        // nothing; its count is then 0. Its names are fixed texts, not looked up through the
        // language manager.
        AlbumInfo all = new AlbumInfo();
        all.id = 0;
        all.displayName = isVideo ? "所有视频" : "所有照片";
        result.add(all);
        Uri uri = isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] columns = new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.BUCKET_ID, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME};
        // A LinkedHashMap keeps buckets in the order first seen. Because rows come newest first,
        // buckets are ordered by their newest item, and the first row of each bucket is its newest
        // item, which becomes its cover.
        Map<String, AlbumInfo> buckets = new LinkedHashMap<>();
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(uri, columns, null, null, MediaStore.MediaColumns.DATE_MODIFIED + " desc");
            while (cursor != null && cursor.moveToNext()) {
                String bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_ID));
                // Counted before the bucket checks, so rows without a bucket still count toward
                // "all": 10 rows, 2 without a bucket, give "all" 10 and the buckets 8 in total.
                all.mCount++;
                if (bucketId == null) {
                    continue;
                }
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                AlbumInfo album = buckets.get(bucketId);
                if (album == null) {
                    album = new AlbumInfo();
                    try {
                        // A bucket id that is not a number skips the row before the bucket is
                        // stored. Such rows count toward "all" only, and each later row of that
                        // bucket tries the parse again.
                        album.id = Integer.parseInt(bucketId);
                    } catch (NumberFormatException e) {
                        continue;
                    }
                    album.displayName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME));
                    // Video albums get no cover here.
                    if (!isVideo && path != null) {
                        ImageInfo cover = ImageInfo.obtain(path);
                        cover.id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        cover.path = path;
                        cover.albumId = bucketId;
                        album.images.add(cover);
                    }
                    buckets.put(bucketId, album);
                }
                album.mCount++;
                // The first cover created becomes the cover of "all", which is the newest image
                // that has a numeric bucket and a path; after that the list is no longer empty and
                // nothing more is added.
                if (all.images.isEmpty() && !isVideo && !album.images.isEmpty()) {
                    all.images.add(album.images.get(0));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The buckets follow "all", in first-seen order.
        result.addAll(buckets.values());
        return result;
    }
}
