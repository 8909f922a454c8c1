/*
 * startVideoRecord adds a headless RecordFragment that launches the system capture intent, copies
 * the returned video to a temp file and reports it through VideoRecordCallBack. startVideoEdit
 * fetches the first frame on a background thread and reports the path plus cover on the main
 * thread. Both return silently on bad input, and then no callback fires.
 */
package ctrip.base.ui.videoeditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ctrip.base.ui.videoeditor.config.VideoEditConfig;
import ctrip.base.ui.videoeditor.config.VideoRecordConfig;
import ctrip.base.ui.videoeditor.interfaces.VideoEditCallBack;
import ctrip.base.ui.videoeditor.interfaces.VideoRecordCallBack;
import ctrip.base.ui.videoeditor.model.VideoRecordOrEditInfo;
import ctrip.base.ui.videoeditor.utils.VideoEditUtil;
import ctrip.business.pic.album.utils.AIbumImageUtils;

/**
 * Opens the video recorder and the video editor. The editing engine (a third-party video SDK) is
 * not part of this build: recording goes through the system camera app, and editing hands the
 * video back unchanged with its first frame as the cover.
 */
public class CTVideoEditStartManager {

    private static final String RECORD_FRAGMENT_TAG = "CTVideoEditStartManager_record";
    /**
     * Request code that ties the capture result back in onActivityResult. It fits in 16 bits, as
     * fragment request codes must.
     */
    private static final int REQUEST_RECORD = 0x7e01;

    public static void startVideoRecord(Activity activity, VideoRecordConfig config, VideoRecordCallBack callBack) {
        // A FragmentActivity is needed for the fragment manager. Any other activity, or a
        // finishing one, gets no recorder and no callback.
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return;
        }
        RecordFragment fragment = new RecordFragment();
        fragment.callBack = callBack;
        // A null config gives 0, and RecordFragment then passes no duration limit to the recorder.
        fragment.maxSeconds = config == null ? 0 : config.getVideoTimeMaxLenth();
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, RECORD_FRAGMENT_TAG).commitAllowingStateLoss();
    }

    public static void startVideoEdit(Activity activity, VideoEditConfig config, final VideoEditCallBack callBack) {
        // Without a config or callback nothing happens. A null video path still reaches the
        // callback, with a null cover.
        if (config == null || callBack == null) {
            return;
        }
        final VideoRecordOrEditInfo info = new VideoRecordOrEditInfo();
        info.setVideoPath(config.getVideoPath());
        VideoEditUtil.asynFetchVideoFirstFrameFilePath(config.getVideoPath(), new VideoEditUtil.OnFetchVideoFirstFrameFileCallback() {
            @Override
            public void onComplected(String filePath) {
                info.setVideoCoverPath(filePath);
                callBack.onVideoEditComplete(info);
            }
        });
    }

    /** Starts the system recorder on attach and reports the recorded file, then removes itself. */
    public static class RecordFragment extends Fragment {
        VideoRecordCallBack callBack;
        int maxSeconds;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Skips the launch after recreation, so a capture started before is not launched a
            // second time.
            if (savedInstanceState != null) {
                return;
            }
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            if (maxSeconds > 0) {
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, maxSeconds);
            }
            try {
                startActivityForResult(intent, REQUEST_RECORD);
            } catch (Exception e) {
                e.printStackTrace();
                // Starting the capture can throw, for example when no app handles the intent. The
                // fragment then removes itself without calling back.
                finish();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_RECORD) {
                return;
            }
            String path = null;
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null && getContext() != null) {
                path = AIbumImageUtils.copyUriToTempFile(getContext(), data.getData(), "record_" + System.currentTimeMillis() + ".mp4");
            }
            // A cancelled recording, missing data or a failed copy gives a null path and no
            // callback at all. The fragment is removed either way.
            if (path != null && callBack != null) {
                VideoRecordOrEditInfo info = new VideoRecordOrEditInfo();
                info.setVideoPath(path);
                callBack.onVideoRecordComplete(info);
            }
            finish();
        }

        private void finish() {
            // Skips removal when the fragment is no longer attached. commitAllowingStateLoss lets
            // removal happen after the activity has saved its state.
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
