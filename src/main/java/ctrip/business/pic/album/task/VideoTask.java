/*
 * Loads one page of video entries from the device's external video store and delivers them to a
 * callback, either from every bucket or from one bucket. loadVideos counts the matching videos
 * with getTotalCount, fetches the requested page with query, and reads each row into a VideoInfo.
 * A missing duration is filled in from the file's own metadata when a remote config flag allows
 * it; that flag is resolved once and cached in isVideoLengthFromMetadata. Results go out through
 * postVideos, which runs the callback via AlbumExecutor's runUI.
 */
package ctrip.business.pic.album.task;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.album.core.AlbumExecutor;
import ctrip.business.pic.album.model.VideoInfo;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Marked for worker threads, since the resolver queries and metadata reads here run synchronously;
 * results reach the callback only through runUI.
 */
@WorkerThread
public class VideoTask extends MediaBaseTask {

    private static final String TAG = "VideoTask";
    private static final String VIDEO_AVI = "video/avi";
    private static final String VIDEO_MKV = "video/x-matroska";
    private static final String VIDEO_WEBM = "video/webm";
    private static final String VIDEO_MP4 = "video/mp4";
    private static final String VIDEO_MPEG = "video/mpeg";
    private static final String CONJUNCTION_SQL = "=? or";
    /**
     * Five placeholders, bound in order to the five types in SELECTION_ARGS_VIDEO_MIME_TYPE.
     */
    private static final String SELECTION_VIDEO_MIME_TYPE =
            MediaStore.Video.Media.MIME_TYPE + CONJUNCTION_SQL + " " +
                    MediaStore.Video.Media.MIME_TYPE + CONJUNCTION_SQL + " " +
                    MediaStore.Video.Media.MIME_TYPE + CONJUNCTION_SQL + " " +
                    MediaStore.Video.Media.MIME_TYPE + CONJUNCTION_SQL + " " +
                    MediaStore.Video.Media.MIME_TYPE + "=?";
    private static final String[] SELECTION_ARGS_VIDEO_MIME_TYPE = new String[]{VIDEO_MPEG, VIDEO_MP4, VIDEO_MKV, VIDEO_WEBM, VIDEO_AVI};


    /**
     * A bucket test followed by a parenthesised five-way MIME alternative. The parentheses are
     * needed because SQL binds "and" tighter than "or"; without them the bucket test would apply
     * only to the first MIME comparison. It takes six arguments: the bucket id, then the five
     * types.
     */
    private static final String SELECTION_ID =
            MediaStore.Video.Media.BUCKET_ID + "=? and (" +
                    MediaStore.Video.Media.MIME_TYPE + CONJUNCTION_SQL + " " +
                    MediaStore.Video.Media.MIME_TYPE + CONJUNCTION_SQL + " " +
                    MediaStore.Video.Media.MIME_TYPE + CONJUNCTION_SQL + " " +
                    MediaStore.Video.Media.MIME_TYPE + CONJUNCTION_SQL + " " +
                    MediaStore.Video.Media.MIME_TYPE + "=? )";
    /**
     * Projection shared by the count and page queries. The literal "duration" is the column that
     * the row loop later reads through MediaStore.Video.Media.DURATION.
     */
    private static final String[] MEDIA_COL = new String[]{
            MediaStore.Video.VideoColumns.DATA,
            MediaStore.Video.VideoColumns._ID,
            MediaStore.Video.VideoColumns.TITLE,
            MediaStore.Video.VideoColumns.MIME_TYPE,
            MediaStore.Video.VideoColumns.SIZE,
            MediaStore.Video.VideoColumns.DATE_TAKEN,
            MediaStore.Video.VideoColumns.DATE_ADDED,
            MediaStore.Video.VideoColumns.DATE_MODIFIED,
            MediaStore.Video.VideoColumns.DISPLAY_NAME,
            "duration",
            MediaStore.Video.VideoColumns.BUCKET_ID,
            MediaStore.Video.VideoColumns.WIDTH,
            MediaStore.Video.VideoColumns.HEIGHT,
            MediaStore.Video.VideoColumns.DATA};
    /**
     * Rows per page; loadVideos multiplies the page index by it to get the row offset.
     */
    int PAGE_LIMIT = 50;
    /**
     * A null value means the config flag has not been resolved yet. getIfVideoLengthFromMetadata
     * fills it once and reuses it afterwards.
     */
    private Boolean isVideoLengthFromMetadata = null;

    @SuppressLint("Range")
    public void loadVideos(AlbumConfig config, Context context, final int limit, int albumId, @NonNull IVideoTaskCallback callback) {
        Cursor videoCursor = null;
        LinkedList<VideoInfo> videoMedias = new LinkedList<>();
        String bucketId = String.valueOf(albumId);
        // A null context still produces a callback, with an empty list and count 0, and also sends
        // the dev trace event "o_video_task_error".
        if (context == null) {
            postVideos(callback, videoMedias, 0);
            HashMap<String, String> map = new HashMap<>();
            map.put("error", "get video list context is null");
            UBTLogUtil.logDevTrace("o_video_task_error", map);
            return;
        }
        ContentResolver contentResolver = context.getContentResolver();
        int count = 0;

        boolean all = false;
        // albumId为0时表示全部视频
        if ("0".equals(bucketId)) {
            all = true;
        }
        // The count runs before the try block, so an exception thrown by it is not caught here and
        // reaches the caller; the page cursor is not yet open at that point.
        count = getTotalCount(contentResolver, bucketId, MEDIA_COL, all);
        String selectionId = SELECTION_ID;
        String selectionAll = SELECTION_VIDEO_MIME_TYPE;
        String[] selectionArgsAll = SELECTION_ARGS_VIDEO_MIME_TYPE;
        String sortOrder = getSortTypeSQL(config);
        try {
            videoCursor = query(contentResolver, bucketId, MEDIA_COL, all, selectionAll, selectionArgsAll, sortOrder, selectionId, PAGE_LIMIT, limit * PAGE_LIMIT);
            if (videoCursor != null && videoCursor.moveToFirst()) {
                LogUtil.e(TAG, "postVideoList count==" + count);
            } else {
                // An empty page posts count 0 rather than the total and returns; the finally block
                // still closes the cursor.
                postVideos(callback, videoMedias, 0);
                return;
            }
            while (true) {
                VideoInfo videoInfo = new VideoInfo();
                // a row whose columns can't be read is still added
                try {
                    String path = videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    String videoName = videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                    int width = videoCursor.getInt(videoCursor.getColumnIndex(MediaStore.Video.Media.WIDTH));
                    int height = videoCursor.getInt(videoCursor.getColumnIndex(MediaStore.Video.Media.HEIGHT));

                    // The thumbnail path is read from the same DATA column as the video path, so
                    // the two values are identical.
                    String thumbPath = videoCursor.getString(
                            videoCursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    String mimeType = videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE));
                    long duration = videoCursor.getLong(videoCursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                    // fall back to the file's metadata when the media store has no duration
                    if(duration<=0 && getIfVideoLengthFromMetadata()){
                        duration = getVideoDurationFromMediaMetadata(path);
                    }

                    videoInfo.setVideoPath(path);
                    videoInfo.setVideoName(videoName);
                    videoInfo.setWidth(width);
                    videoInfo.setHeight(height);
                    videoInfo.setThumbPath(thumbPath);
                    videoInfo.setMimeType(mimeType);
                    videoInfo.setDuration(duration);
                } catch (Exception e) {
                }
                // The dates are read in their own try block, so a failure here keeps the fields
                // already set above. The creation and modification dates are derived by
                // timeStrTotimestamp13 from the date-taken and date-modified strings.
                try {
                    String createTime = videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
                    String modifiedTime = videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED));
                    String dateTakenTime = videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN));
                    videoInfo.setCreateTime(createTime);
                    videoInfo.setModifiedTime(modifiedTime);
                    videoInfo.setDateTakenTime(dateTakenTime);
                    videoInfo.setCreationDate(timeStrTotimestamp13(dateTakenTime));
                    videoInfo.setModificationDate(timeStrTotimestamp13(modifiedTime));
                }catch (Exception e){}
                videoMedias.add(videoInfo);
                // isLast is checked first, so the loop stops at the final row without calling
                // moveToNext past the end.
                if (videoCursor.isLast() || !(videoCursor.moveToNext())) {
                    break;
                }
            }
            LogUtil.e(TAG, "postVideoList videoMedias==" + videoMedias.size());
            postVideos(callback, videoMedias, count);
        }catch (Exception e){
            ImageTask.logTaskError(e, "videoTask error");
        }finally {
            if (videoCursor != null) {
                videoCursor.close();
            }
        }

    }

    /**
     * On Android 11 (R) and later, offset, limit and sort go into a query-argument bundle; earlier
     * versions append a LIMIT clause to the sort order. In both branches the filter sent to the
     * resolver is "bucket_id=?" with albumId, or no filter when all is true.
     */
    private Cursor query(ContentResolver contentResolver, String albumId,
                         String[] mediaColumns, boolean all, String type,
                         String[] selection, String sortOrder, String selectionId, int limit, int offset) {
        Cursor cursor;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Bundle bundle = new Bundle();
            bundle.putInt(ContentResolver.QUERY_ARG_OFFSET, offset);
            bundle.putInt(ContentResolver.QUERY_ARG_LIMIT, limit);
            bundle.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, sortOrder);
            if (all) {
                cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaColumns, bundle, null);
            } else {
                bundle.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, "bucket_id=?");
                bundle.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, new String[]{albumId});
                cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaColumns, bundle, null);
            }
        } else {
            // For example, sort S with offset 50 and limit 50 becomes "S LIMIT 50 , 50", which is
            // SQLite's offset-first form.
            String sortOrderNew = sortOrder + " LIMIT " + offset + " , " + limit;
            if (all) {
                cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaColumns, null, null, sortOrderNew);
            } else {
                cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaColumns, "bucket_id=?", new String[]{albumId}, sortOrderNew);
            }
        }
        return cursor;
    }

    /**
     * Unpaged count query with the same bucket rule as query, sorted by DATE_MODIFIED descending.
     * It returns 0 when the resolver gives back null, and the cursor is closed in finally.
     */
    private int getTotalCount(ContentResolver contentResolver, String albumId, String[] mediaColumns, boolean all) {
        Cursor countCursor = null;
        int totalCount = 0;
        try {
            if (all) {
                countCursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaColumns, null, null, MediaStore.Video.Media.DATE_MODIFIED + " desc");
            } else {
                countCursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaColumns, MediaStore.Video.Media.BUCKET_ID + "=?", new String[]{albumId}, MediaStore.Video.Media.DATE_MODIFIED + " desc");
            }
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

    private void postVideos(@NonNull final IVideoTaskCallback callback, final LinkedList<VideoInfo> videoMedias, final int count) {
        AlbumExecutor.getInstance().runUI(new Runnable() {
            public void run() {
                callback.postVideoList(videoMedias, count);
            }
        });
    }

    /**
     * Reads the duration in milliseconds from the file's own metadata. Any failure yields 0,
     * including an unreadable path or a missing key, since Long.parseLong(null) throws
     * NumberFormatException. A 0 result leaves the row with no usable duration.
     */
    private static long getVideoDurationFromMediaMetadata(String filePath) {
        long duration = 0;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(filePath);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = Long.parseLong( value );
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
        return duration;
    }

    /**
     * On the first call, reads "isVideoLengthFromMetadata" from the JSON of the "AlbumOrder"
     * mobile config. A missing config, a missing key or a parse error leaves the field null, and
     * it then defaults to true. Either way the value is cached, so the config is consulted at most
     * once per VideoTask instance.
     */
    private boolean getIfVideoLengthFromMetadata(){
        if(isVideoLengthFromMetadata==null){
            try {
                CtripMobileConfigManager.CtripMobileConfigModel model = CtripMobileConfigManager.getMobileConfigModelByCategory("AlbumOrder");
                if(model!=null){
                    JSONObject jsonObject = JSONObject.parseObject(model.configContent);
                    isVideoLengthFromMetadata = jsonObject.getBoolean("isVideoLengthFromMetadata");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if(isVideoLengthFromMetadata==null){
            isVideoLengthFromMetadata = true;
        }
        return isVideoLengthFromMetadata;
    }
}
