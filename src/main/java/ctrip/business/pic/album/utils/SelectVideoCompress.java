package ctrip.business.pic.album.utils;

import android.app.Activity;

import ctrip.foundation.util.threadUtils.ThreadUtils;

/**
 * Compresses a picked video before it goes to the multi-video editor. The compressor belongs to the
 * editor's third-party video SDK, which this build does not hold: no compressed file can be made,
 * so the result is always empty and the caller keeps the original video.
 */
public class SelectVideoCompress {

    public interface SelectVideoCompressCallback {
        /** The compressed file, or "" when none was made. */
        void onResult(String compressVideoPath);
    }

    private SelectVideoCompressCallback callback;

    public void setSelectVideoCompressCallback(SelectVideoCompressCallback callback) {
        this.callback = callback;
    }

    /** timeOutSeconds bounds how long the caller waits; with no compressor the answer comes at once. */
    public void doCompress(Activity activity, String biztype, String source, String videoPath, int timeOutSeconds) {
        final SelectVideoCompressCallback cb = callback;
        if (cb == null) {
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cb.onResult("");
            }
        });
    }
}
