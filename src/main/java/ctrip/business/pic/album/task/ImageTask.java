/*
 * Loads one page of images from the MediaStore external image table, across all albums or for one
 * bucket, and delivers them as ImageInfo objects to a callback through AlbumExecutor.runUI. load
 * first rebuilds the static mime-type selection (the allowed types plus a matching count of
 * placeholders), then fills a thumbnail map from the mini thumbnail table, then buildAlbumList
 * counts all matching rows, queries one page of 50 and hands the cursor to addItem. addItem turns
 * each row into an ImageInfo, skipping paths the callback filters and repeated ids, posts the list
 * with the total count and empties the thumbnail map. The selection strings are static, so every
 * instance sees the values set by the latest load, and getFirstImageBucketId uses whichever
 * selection is current. Exceptions inside buildAlbumList are caught, sent as trace events and
 * still answered with a callback.
 */
package ctrip.business.pic.album.task;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.album.core.AlbumExecutor;
import ctrip.business.pic.album.model.ImageInfo;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ImageTask extends MediaBaseTask {
    private static final String TAG = "ImageTask";
    /**
     * The leading space lets it be appended straight to a column name, so DATE_MODIFIED + DESC
     * gives a descending sort clause.
     */
    private static final String DESC = " desc";// 倒序
    private static final String IMAGE_JPEG = "image/jpeg";
    private static final String IMAGE_PNG = "image/png";
    private static final String IMAGE_JPG = "image/jpg";
    private static final String IMAGE_GIF = "image/gif";
    private static final String IMAGE_HEIC = "image/heic";
    private static final String IMAGE_STAR = "image/*";
    private static final String IMAGE_WEBP = "image/webp";
    /**
     * Repeated by getMimeTypeSql once for every type but the last.
     */
    private static final String IMAGE_TYPE_SQL = "mime_type=? or";
    private static final String CONJUNCTION_SQL = "=? or";
    /**
     * Starts with four placeholders matching the four default types below; load replaces both from
     * getTypeArray.
     */
    private static String selection_image_mime_type_sql = "mime_type=? or mime_type=? or mime_type=? "
            + "or mime_type=?";
    /**
     * The bucket placeholder comes first so joinArray can prepend the bucket id to the type
     * arguments; the parentheses keep the ORs inside the AND, otherwise a single type match would
     * accept rows from any bucket.
     */
    private static String SELECTION_ID = "bucket_id=? and (" + selection_image_mime_type_sql
            + " )";

    private static String[] selection_args_image_mime_type_array = new String[]{IMAGE_JPEG,
            IMAGE_PNG,
            IMAGE_JPG, IMAGE_GIF};

    /**
     * Rows per page; the query offset is page times this value, so page 2 starts at row 100.
     */
    int PAGE_LIMIT = 50;
    /**
     * Image id as a string mapped to its mini thumbnail path; filled by queryThumbnails and
     * emptied by clear after each page.
     */
    private Map<String, String> mThumbnailMap = new HashMap<>();

    /**
     * Five base types are always included, gif only when the config allows it, heic from API 29
     * on, plus any list from getOtherSupportImageMimeTypesFromMCD. The set drops duplicates, and
     * its unspecified order does not matter because every placeholder is the same mime_type=?
     * test.
     */
    private String[] getTypeArray(AlbumConfig config) {
        Set<String> set = new HashSet<>();
        set.add(IMAGE_JPEG);
        set.add(IMAGE_PNG);
        set.add(IMAGE_JPG);
        set.add(IMAGE_STAR);
        set.add(IMAGE_WEBP);
        if (config != null && config.isShowGif()) {
            set.add(IMAGE_GIF);
        }

        if (Build.VERSION.SDK_INT >= 29) {
            set.add(IMAGE_HEIC);
        }

        List<String> list = getOtherSupportImageMimeTypesFromMCD();
        if(list != null) {
            set.addAll(list);
        }

        String[] types = new String[set.size()];
        set.toArray(types);
        return types;
    }

    /**
     * 装载数据
     */
    public void load(AlbumConfig config, @NonNull Context context, int page, int index,
                     @NonNull IImageTaskCallback iImageTaskCallback) {
        // These three assignments must keep this order: the placeholder count comes from the new
        // array's length and SELECTION_ID embeds the new clause, so reordering would leave
        // placeholders and arguments out of step.
        selection_args_image_mime_type_array = getTypeArray(config);
        selection_image_mime_type_sql = getMimeTypeSql(selection_args_image_mime_type_array.length);
        SELECTION_ID = "bucket_id=? and (" + selection_image_mime_type_sql + " )";

        // The album index is used directly as the bucket id, and "0" is later treated as the
        // all-albums view.
        String bucketId = String.valueOf(index);
        // queryThumbnails fills and returns the field map itself, so this assignment keeps the
        // same object.
        mThumbnailMap = queryThumbnails(context);
        buildAlbumList(config, context, bucketId, page, iImageTaskCallback);
    }

    /**
     * Joins length tests with or, e.g. length 3 gives " mime_type=? or mime_type=? or
     * mime_type=?"; lengths 0 and 1 both give one test, and getTypeArray always yields at least
     * five types.
     */
    private String getMimeTypeSql(int length) {
        StringBuilder mime_type_sql = new StringBuilder(" ");
        for (int i = 0; i < length - 1; i++) {
            mime_type_sql.append(IMAGE_TYPE_SQL).append(" ");
        }
        mime_type_sql.append("mime_type=?");
        return mime_type_sql.toString();
    }

    /**
     * 查询缩略图
     */
    @SuppressLint("Range")
    private Map<String, String> queryThumbnails(Context context) {
        // Reads the mini thumbnail table into mThumbnailMap keyed by image id and returns that
        // same map. A null cursor or any exception leaves whatever was read so far, and the cursor
        // is always closed in finally.
        String[] thumbColumns = {MediaStore.Images.Thumbnails.IMAGE_ID,
                MediaStore.Images.Thumbnails.DATA};
        Cursor mCursorThumb = null;
        try {
            mCursorThumb = MediaStore.Images.Thumbnails
                    .queryMiniThumbnails(context.getContentResolver(),
                            MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                            MediaStore.Images.Thumbnails.MINI_KIND, thumbColumns);

            if (mCursorThumb == null) {
                return mThumbnailMap;
            }

            // The loop stops after the last row through isLast, and moveToNext also ends it if the
            // cursor cannot advance.
            if (mCursorThumb.moveToFirst()) {
                do {
                    String image_id = mCursorThumb
                            .getString(mCursorThumb
                                    .getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID));

                    String imagePath = mCursorThumb
                            .getString(mCursorThumb
                                    .getColumnIndex(MediaStore.Images.ImageColumns.DATA));

                    LogUtil.e(TAG, "queryThumbnails imageId== " + image_id);
                    LogUtil.e(TAG, "queryThumbnails imagePath== " + imagePath);
                    // A repeated image id overwrites the earlier thumbnail path.
                    mThumbnailMap.put(image_id, imagePath);
                    LogUtil.e(TAG, "queryThumbnails mThumbnailMap== " + mThumbnailMap.size());

                } while (!mCursorThumb.isLast() && mCursorThumb.moveToNext());

            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (mCursorThumb != null) {
                mCursorThumb.close();
            }
        }

        return mThumbnailMap;
    }

    /**
     * The returned list is the same object posted to the callback. The application context is
     * preferred, falling back to the given one, and if both are null an empty list with count 0 is
     * posted and logged.
     */
    private ArrayList<ImageInfo> buildAlbumList(AlbumConfig config, Context context,
                                                String bucketId, int page, @NonNull IImageTaskCallback iImageTaskCallback) {
        LogUtil.e(TAG, "buildAlbumList bucketId== " + bucketId);
        final ArrayList<ImageInfo> result = new ArrayList<>();

        String[] columns = getColumns();
        Cursor cur = null;
        int allCount = 0;
        Context appContext = FoundationContextHolder.getApplication();
        if (appContext == null) {
            appContext = context;
        }

        if(appContext == null) {
            postMedias(result, allCount, iImageTaskCallback);
            logTaskError(null, "context is null");
            return result;
        }

        ContentResolver mContentResolver = appContext.getContentResolver();

        try {

            // Bucket "0" selects across all albums with only the type filter; any other id adds
            // the bucket_id test.
            boolean isDefaultAlbum = "0".equals(bucketId);
            // The total ignores paging, so with 120 matching images page 0 returns 50 rows
            // together with allCount 120.
            allCount = getTotalCount(mContentResolver, bucketId, columns, isDefaultAlbum);
            LogUtil.e(TAG, "buildAlbumList isDefaultAlbum== " + isDefaultAlbum);

            // The offset argument is page * PAGE_LIMIT, e.g. page 1 reads rows 50 to 99.
            cur = query(mContentResolver, bucketId, columns, isDefaultAlbum,
                    selection_image_mime_type_sql, selection_args_image_mime_type_array,
                    getSortTypeSQL(config),
                    SELECTION_ID,
                    PAGE_LIMIT, page * PAGE_LIMIT);

            addItem(config, bucketId, mThumbnailMap, allCount, result, cur, iImageTaskCallback);
        } catch (Exception e) {
            logTaskError(e, "");
            postMedias(result, allCount, iImageTaskCallback);
        } finally {
            if (cur != null) {
                cur.close();
            }
        }

        return result;
    }

    /**
     * 填充列表
     */
    @SuppressLint("Range")
    private void addItem(AlbumConfig config,
                         String bucketId,
                         Map<String, String> thumbnailMap,
                         int allCount,
                         ArrayList<ImageInfo> result,
                         Cursor cur,
                         @NonNull IImageTaskCallback iImageTaskCallback) {
        // Walks the page cursor, building one ImageInfo per row unless the callback filters its
        // path or an item with the same id is already in the list. A null or empty cursor posts
        // the list with count 0 instead of allCount, and the thumbnail map is cleared on both
        // paths.
        LogUtil.d(TAG, "addItem:");
        if (cur == null || !cur.moveToFirst()) {
            postMedias(result, 0, iImageTaskCallback);
            String msg = cur == null ? "cursorisnull" : "moveToFirstisfalse";
            logFilterErro(msg + " bucketId : " + bucketId);
        } else {
            do {
                LogUtil.d(TAG, "addItem:do");
                String path = cur.getString(cur
                        .getColumnIndex(MediaStore.Images.Media.DATA));
                if (iImageTaskCallback != null && iImageTaskCallback.needFilter(path)) {
                    LogUtil.d(TAG, "path:" + path + " has been filter");
                    logFilterErro("needFilter " + path);
                } else {
                    // _id is read twice: as an int for equality, and as a string to match the
                    // string keys of the thumbnail map.
                    int _id = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    String imageId = cur.getString(cur.getColumnIndex(MediaStore.Images.Media._ID));

                    String mime_type = null;
                    String date_added = null;
                    String date_modified = null;
                    String date_take = null;
                    String display_name = null;
                    // These reads share one try block, so if one throws, it and every later value
                    // stay null; the shorter pre-16 column set lacks most of these columns.
                    try {
                        display_name =
                                cur.getString(cur.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME));
                        mime_type = cur
                                .getString(cur.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));
                        date_added = cur.getString(cur
                                .getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
                        date_modified = cur.getString(cur
                                .getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
                        date_take = cur.getString(cur
                                .getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
                    } catch (Exception ignore) {
                    }

                    // path receives the parent folder from getSubPath, while allPath keeps the
                    // full file path.
                    String subPath = getSubPath(path);
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.id = _id;
                    imageInfo.path = subPath;
                    imageInfo.allPath = path;
                    imageInfo.imageType = mime_type;
                    LogUtil.e(TAG, "addItem imageId== " + imageId);
                    LogUtil.e(TAG, "addItem _id== " + _id);
                    LogUtil.e(TAG, "addItem map== " + thumbnailMap.size());
                    LogUtil.e(TAG, "addItem map.get(imageId)== " + thumbnailMap.get(imageId));
                    LogUtil.e(TAG, "addItem map.get(_id)== " + thumbnailMap.get(_id));
                    imageInfo.thumbPath = thumbnailMap.get(imageId);
                    LogUtil.e(TAG, "addItem imageInfo.thumbPath== " + imageInfo.thumbPath);

                    imageInfo.createTime = timeStrTotimestamp13(date_added);
                    imageInfo.modifiedTime = timeStrTotimestamp13(date_modified);
                    imageInfo.dateTakenTime = timeStrTotimestamp13(date_take);
                    imageInfo.albumId = bucketId;
                    imageInfo.displayName = display_name;
                    // config may adjust the item before the duplicate check runs.
                    if (config != null) {
                        config.transCheckedImageInfo(imageInfo);
                    }
                    // contains uses ImageInfo.equals, which compares only id, so a second row with
                    // the same id is dropped and logged.
                    if (!result.contains(imageInfo)) {
                        LogUtil.d(TAG, "addItem:result.contains");
                        result.add(imageInfo);
                    } else {
                        logFilterErro(" uncontains " + path);
                    }

                    //用于检测特殊类型文件
                    if (IMAGE_STAR.equals(mime_type)) {
                        logSpecialType(path, mime_type);
                    }
                }

                // Same exit test as in queryThumbnails: stop after the last row or when the cursor
                // cannot advance.
                if (cur.isLast() || !cur.moveToNext()) {
                    break;
                }
            } while (true);
            postMedias(result, allCount, iImageTaskCallback);
            LogUtil.d(TAG, "postMedias:allCount" + allCount);
        }
        // Empties the shared thumbnail map, which queryThumbnails would otherwise keep adding to
        // across loads.
        clear();
    }

    /**
     * 取出包含图片的文件夹
     */
    private String getSubPath(String path) {
        // Returns the parent folder of an existing file, e.g. /sdcard/DCIM/a.jpg gives
        // /sdcard/DCIM. A missing file or empty parent returns the full path and logs a trace, and
        // null returns an empty string. A path without a separator is logged but still processed.
        if (path == null) {
            return "";
        }
        if (!path.contains(File.separator)) {
            Map<String, String> map = new HashMap<>();
            map.put("path", path);
            map.put("separator", File.separator);
            UBTLogUtil.logDevTrace("pic_album_image_path_contains", map);
        }

        String subPath = null;
        File parentFile = new File(path);
        if (parentFile.exists()) {
            subPath = parentFile.getParent();
        }
        if (TextUtils.isEmpty(subPath)) {
            //未找到文件夹
            Map<String, String> map = new HashMap<>();
            map.put("path", path);
            map.put("subPath", path);
            map.put("separator", File.separator);
            UBTLogUtil.logDevTrace("pic_album_image_subpath_empty", map);
            return path;
        }
        return subPath;
    }

    /**
     * 数据回调
     */
    private void postMedias(final ArrayList<ImageInfo> result, final int allCount,
                            @NonNull IImageTaskCallback iImageTaskCallback) {
        // The list is passed by reference, not copied here, so the callback sees the same object
        // the task built.
        AlbumExecutor.getInstance().runUI(new Runnable() {
            @Override
            public void run() {
                iImageTaskCallback.postMedia(result, allCount);
            }
        });
    }

    /**
     * 数据查询
     */
    private Cursor query(ContentResolver cr, String bucketId, String[] columns, boolean isSpanAll,
                         String SELECTION,
                         String[] SELECTION_ARGS, String sort, String SELECTION_ID, int pageSize,
                         int page) {
        // From API 30 the offset, limit and sort go into a Bundle. Below that they are appended to
        // the sort order as SQL, e.g. offset 100 and size 50 give sort + " LIMIT 100 , 50", where
        // SQLite reads the first number as the offset. The page parameter carries the row offset.
        Cursor cursor;
        String[] join = joinArray(bucketId, SELECTION_ARGS);
        if (Build.VERSION.SDK_INT >= 30) {// Android 11 及以上通过 Bundle 传入分页参数

            Bundle queryArgs = new Bundle();
            queryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET, page);
            queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, pageSize);
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, sort);
            // The all-albums path binds only the type arguments; the bucket path uses SELECTION_ID
            // with the bucket id prepended by joinArray.
            if (isSpanAll) {
                if (SELECTION != null) {
                    queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, SELECTION);
                    queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, SELECTION_ARGS);
                }
                cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, queryArgs, null);
            } else {
                if (SELECTION_ID != null) {
                    queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, SELECTION_ID);
                    queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, join);
                }
                cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, queryArgs, null);
            }

        } else {
            String desc = sort + " LIMIT " + page + " , " + pageSize;
            if (isSpanAll) {
                cursor =
                        cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, SELECTION, SELECTION_ARGS, desc);
            } else {
                cursor =
                        cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, SELECTION_ID, join, desc);
            }
        }
        return cursor;
    }

    /**
     * 数据列
     */
    @NonNull
    private String[] getColumns() {
        // From API 16 the projection adds width, height, dates, bucket id and display name; below
        // that only id, path, size and mime type are read.
        String[] columns;
        if (Build.VERSION.SDK_INT >= 16) {
            columns = new String[]{MediaStore.Images.ImageColumns._ID,
                    MediaStore.Images.ImageColumns.DATA,
                    MediaStore.Images.ImageColumns.SIZE,
                    MediaStore.Images.ImageColumns.MIME_TYPE,
                    MediaStore.Images.ImageColumns.WIDTH,
                    MediaStore.Images.ImageColumns.HEIGHT,
                    MediaStore.Images.ImageColumns.DATE_ADDED,
                    MediaStore.Images.ImageColumns.DATE_MODIFIED,
                    MediaStore.Images.ImageColumns.DATE_TAKEN,
                    MediaStore.Images.ImageColumns.BUCKET_ID,
                    MediaStore.Images.ImageColumns.DISPLAY_NAME};
        } else {
            columns = new String[]{MediaStore.Images.ImageColumns._ID,
                    MediaStore.Images.ImageColumns.DATA,
                    MediaStore.Images.ImageColumns.SIZE,
                    MediaStore.Images.ImageColumns.MIME_TYPE};
        }
        return columns;
    }

    /**
     * Counts every matching row with the same selection as the page query but no limit. A null
     * cursor counts as 0, and exceptions go to the caller.
     */
    private int getTotalCount(ContentResolver contentResolver, String bucketId, String[] columns, boolean isSpanAll) {
        Cursor allCur = null;
        try {
            if (isSpanAll) {
                allCur =
                        contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, selection_image_mime_type_sql, selection_args_image_mime_type_array, MediaStore.Images.Media.DATE_MODIFIED + DESC);
            } else {
                allCur =
                        contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, SELECTION_ID, joinArray(bucketId, selection_args_image_mime_type_array), MediaStore.Images.Media.DATE_MODIFIED + DESC);
            }
            return allCur != null ? allCur.getCount() : 0;
        } finally {
            if (allCur != null) {
                allCur.close();
            }
        }

    }

    /**
     * 清理
     */
    private void clear() {
        if (mThumbnailMap != null) {
            mThumbnailMap.clear();
        }
    }

    /**
     * 数据合并
     */
    static String[] joinArray(String first, String[] ss) {
        // Returns a new array with first in front of ss, e.g. "12" and [image/png, image/gif] give
        // [12, image/png, image/gif], matching the bucket placeholder at the start of
        // SELECTION_ID.
        String[] dest = {first};
        String[] join = new String[dest.length + ss.length];
        System.arraycopy(dest, 0, join, 0, dest.length);
        System.arraycopy(ss, 0, join, dest.length, ss.length);
        return join;
    }

    /**
     * Returns the bucket id of the first image in the order from getSortTypeSQL, or null when
     * there is none. It reads one row at offset 0 with the current static selection, so before any
     * load it filters on the four default types. Exceptions are not caught here, but the cursor is
     * still closed.
     */
    @SuppressLint("Range")
    public String getFirstImageBucketId(AlbumConfig config, Context context) {
        String bucketId = null;
        Cursor cur = null;
        String[] columns = getColumns();
        try {
            ContentResolver mContentResolver = context.getContentResolver();

            boolean isSpanAll = true;
            cur = query(mContentResolver, "0", columns, isSpanAll,
                    selection_image_mime_type_sql, selection_args_image_mime_type_array,
                    getSortTypeSQL(config),
                    SELECTION_ID,
                    1, 0);

            if (cur == null || !cur.moveToFirst()) {
                return bucketId;
            }

            do {
                bucketId = cur.getString(cur
                        .getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                if (cur.isLast() || !cur.moveToNext()) {
                    break;
                }
            } while (true);
        } finally {
            if (cur != null) {
                cur.close();
            }
        }

        return bucketId;
    }

    /**
     * 收集数据
     */
    private void logFilterErro(String msg) {
        // Reports a skipped or unusual row as a dev trace event under the task_msg key.
        Map<String, String> map = new HashMap<>();
        map.put("task_msg", msg);
        UBTLogUtil.logDevTrace("o_mediatask_filter_erro", map);
    }

    private void logSpecialType(String path, String type) {
        Map<String, String> map = new HashMap<>();
        map.put("filePath", path);
        map.put("fileType", type);
        UBTLogUtil.logDevTrace("o_mediatask_special_types", map);
    }

    /**
     * The stack trace and toString are added only when a throwable is given, while errorMsg is
     * always sent, even when empty.
     */
    static void logTaskError(Throwable e, String msg) {
        HashMap<String, String> param = new HashMap<>();
        if (e != null) {
            param.put("throwableStackTrace", ThreadUtils.getStackTraceString(e.getStackTrace()));
            param.put("throwable_toString", e.toString());
        }

        param.put("errorMsg", msg);
        UBTLogUtil.logDevTrace("o_img_task_error", param);
    }
}
