/*
 * asynFetchVideoFirstFrameFilePath runs fetchVideoFirstFrameFilePath on a background thread and
 * posts its result to the UI thread. The fetch reads a frame with MediaMetadataRetriever, writes
 * it as a JPEG and returns the path, or null on any failure.
 */
package ctrip.base.ui.videoeditor.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;

import ctrip.base.commoncomponent.util.CCFileStorageManagerUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

/** Video helpers of the video editor. */
public class VideoEditUtil {

    public interface OnFetchVideoFirstFrameFileCallback {
        /** The JPEG of the first frame, or null when it could not be read. */
        void onComplected(String filePath);
    }

    /**
     * Reads the video's first frame on a background thread, saves it as a JPEG in the temp media
     * folder and reports the file on the main thread.
     */
    public static void asynFetchVideoFirstFrameFilePath(final String videoPath, final OnFetchVideoFirstFrameFileCallback callback) {
        // The callback may be null. The frame is still read and written; only the report is
        // skipped.
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                final String path = fetchVideoFirstFrameFilePath(videoPath);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onComplected(path);
                        }
                    }
                });
            }
        });
    }

    static String fetchVideoFirstFrameFilePath(String videoPath) {
        // Null or empty paths return null before any retriever is created.
        if (videoPath == null || videoPath.length() == 0) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        FileOutputStream out = null;
        try {
            retriever.setDataSource(videoPath);
            // Takes the sync frame closest to time zero. A null frame means no cover.
            Bitmap frame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (frame == null) {
                return null;
            }
            // The name combines the hash of the video's file name with the current time, as in
            // cover_<hash>_<millis>.jpg, so repeated covers of one video get distinct files.
            File file = new File(CCFileStorageManagerUtil.getTempMediaPath(), "cover_" + new File(videoPath).getName().hashCode() + "_" + System.currentTimeMillis() + ".jpg");
            out = new FileOutputStream(file);
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every exit, including the early null-frame return, releasing the retriever
            // and closing the stream. Failures while releasing are ignored.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
