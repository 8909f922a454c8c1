/*
 * Loads one page of image metadata (id, latitude, longitude, date taken) from the device's
 * external image store and hands it to a callback. getMediaInfoList first counts every image whose
 * MIME type is JPEG, PNG, JPG or GIF, then queries only the requested page with the same filter.
 * getInfo turns that page's rows into MediaImageInfo objects. Every outcome, including a null
 * context or an empty page, ends in postMedias, which runs the callback through AlbumExecutor's
 * runUI.
 */
package ctrip.business.pic.album.task;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import ctrip.business.pic.album.core.AlbumExecutor;
import ctrip.business.pic.album.core.MediaImageInfo;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;

public class MediaInfoTask extends MediaBaseTask {
    private static final String TAG = "MediaInfoTask";
    private static final String CONJUNCTION_SQL = "=? or";
    private static final String DESC = " desc";
    private static final String IMAGE_JPEG = "image/jpeg";
    private static final String IMAGE_PNG = "image/png";
    private static final String IMAGE_JPG = "image/jpg";
    private static final String IMAGE_GIF = "image/gif";
    /**
     * Builds "mime_type=? or mime_type=? or mime_type=? or mime_type=?". Its four placeholders
     * bind in order to the four values in SELECTION_ARGS_IMAGE_MIME_TYPE, so the two must keep the
     * same length.
     */
    private static final String SELECTION_IMAGE_MIME_TYPE =
            MediaStore.Images.Media.MIME_TYPE + CONJUNCTION_SQL + " " +
                    MediaStore.Images.Media.MIME_TYPE + CONJUNCTION_SQL + " " +
                    MediaStore.Images.Media.MIME_TYPE + CONJUNCTION_SQL + " " +
                    MediaStore.Images.Media.MIME_TYPE + "=?";
    private static final String[] SELECTION_ARGS_IMAGE_MIME_TYPE = new String[]{IMAGE_JPEG, IMAGE_PNG, IMAGE_JPG, IMAGE_GIF};

    /**
     * Rows per page, and also the multiplier that turns a page index into a row offset.
     */
    int PAGE_LIMIT = 50;

    /**
     * The limit argument is a zero-based page index, not a row count: limit 2 gives offset 2 * 50
     * = 100, so rows 101 to 150 of the sorted result are read. The reported total counts all
     * matching images, so it can be larger than the page that comes with it.
     */
    public void getMediaInfoList(final Context context, int limit, @NonNull IMediaTaskCallback callback) {
        final ArrayList<MediaImageInfo> result = new ArrayList<MediaImageInfo>();
        Cursor cursor = null;
        String[] mediaColumns = getColumns();
        // With no context there is nothing to query, but the callback still receives an empty list
        // with count 0.
        if (context == null) {
            postMedias(result, 0, callback);
            return;
        }
        ContentResolver contentResolver = context.getContentResolver();
        try {
            int totalCount = getTotalCount(contentResolver, mediaColumns);
            cursor = query(contentResolver, mediaColumns, SELECTION_IMAGE_MIME_TYPE, SELECTION_ARGS_IMAGE_MIME_TYPE, getSortTypeSQL(null), PAGE_LIMIT, limit * PAGE_LIMIT);
            getInfo(totalCount, result, cursor, callback);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * An empty or null cursor posts an empty list with count 0 rather than totalCount, so the
     * callback sees 0 for a page past the end as well.
     */
    private void getInfo(int totalCount, ArrayList<MediaImageInfo> result, Cursor cursor, @NonNull IMediaTaskCallback callback) {
        LogUtil.d(TAG, "getInfo:");
        if (cursor == null || !cursor.moveToFirst()) {
            postMedias(result, 0, callback);
            return;
        }
        do {
            LogUtil.d(TAG, "getInfo:do");
            String imageId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            String latitude = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.LATITUDE));
            String longitude = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.LONGITUDE));
            String datetaken = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
            MediaImageInfo model = new MediaImageInfo();
            model.id = imageId;
            model.latitude = latitude;
            model.longitude = longitude;
            model.datetaken = datetaken;
            LogUtil.e(TAG, "getInfo imageId== " + imageId);
            LogUtil.e(TAG, "getInfo latitude== " + latitude);
            LogUtil.e(TAG, "getInfo longitude== " + longitude);
            LogUtil.e(TAG, "getInfo datetaken== " + datetaken);
            // contains compares with MediaImageInfo's equals, so a row equal to one already
            // collected is not added twice.
            if (!result.contains(model)) {
                LogUtil.d(TAG, "getInfo:result.contains");
                result.add(model);
            }
        } while (!cursor.isLast() && cursor.moveToNext());

        postMedias(result, totalCount, callback);
        LogUtil.d(TAG,"postMedias:totalCount="+totalCount);
    }


    /**
     * On Android 11 (R) and later, paging uses the resolver's query-argument bundle keys; earlier
     * versions append a LIMIT clause to the sort order instead. The selection and its arguments
     * are added only when selection is non-null.
     */
    private Cursor query(ContentResolver contentResolver, String[] projections,
                         String selection, String[] selectionArgs, String sortOrder, int limit, int offset) {
        Cursor cursor;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Bundle bundle = new Bundle();
            bundle.putInt(ContentResolver.QUERY_ARG_OFFSET, offset);
            bundle.putInt(ContentResolver.QUERY_ARG_LIMIT, limit);
            bundle.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, sortOrder);
            if (selection != null) {
                bundle.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
                bundle.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs);
            }
            cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projections, bundle, null);
        } else {

            // SQLite's offset-first form: sort order S with offset 100 and limit 50 becomes "S
            // LIMIT 100 , 50".
            String sortOrderNew = sortOrder + " LIMIT " + offset + " , " + limit;

            cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projections, selection, selectionArgs, sortOrderNew);
        }
        return cursor;
    }

    @NonNull
    private String[] getColumns() {
        return new String[]{
                MediaStore.Images.Media._ID,
				MediaStore.Images.Media.LATITUDE,//纬度
				MediaStore.Images.Media.LONGITUDE,//经度
				MediaStore.Images.Media.DATE_TAKEN
				};
    }

    /**
     * Runs its own unpaged query with the same MIME filter, sorted by DATE_MODIFIED descending,
     * and uses only the row count. It returns 0 when the resolver gives back null, and the cursor
     * is closed in finally.
     */
    private int getTotalCount(ContentResolver contentResolver, String[] projection) {
        Cursor countCursor = null;
        int totalCount = 0;
        try {
            countCursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, SELECTION_IMAGE_MIME_TYPE, SELECTION_ARGS_IMAGE_MIME_TYPE, MediaStore.Images.Media.DATE_MODIFIED + DESC);
            if (countCursor != null) {
                totalCount = countCursor.getCount();
            }
        } finally {
            if (countCursor != null) {
                countCursor.close();
            }
        }
        return totalCount;
    }

    private void postMedias(final ArrayList<MediaImageInfo> result, final int count, @NonNull final IMediaTaskCallback callback) {
        // The Runnable captures the list by reference, so the callback gets the same ArrayList
        // object that getInfo filled.
        AlbumExecutor.getInstance().runUI(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.postMedia(result, count);
                }
            }
        });
    }

}
