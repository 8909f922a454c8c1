/*
 * Queues tracking payloads for HTTP upload on a dedicated handler thread, and keeps payloads whose
 * upload failed in SharedPreferences until connectivity returns. upload and uploadFailureData both
 * post an UploadTask for the debug or release URL to mUploadHandler. Each task reports to
 * mUploadListener, whose onFailure adds the payload to the stored set. The receiver registered in
 * the constructor calls uploadFailureData once the network is connected, which reposts every
 * stored payload and clears the set.
 */
package com.syvero.libs.tracker.report;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.tracker.TJTracker;
import com.syvero.libs.tracker.util.NetworkUtil;
import com.syvero.libs.tracker.util.TrackerHandlerThread;
import com.syvero.libs.tracker.util.TrackerLog;

import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public final class UploadManager {

    public transient static volatile FlashChange $flashChange;

    public static final long serialVersionUID = -2494625680546400113L;

    /**
     * Used when TJTracker.with().isDebug() is false; BETA_URL is used otherwise.
     */
    private static final String RELEASE_URL = "https://tracelog.example/appPerfLog";

    private static final String BETA_URL = "https://tracelog.fvt.example/appPerfLog";

    private static final String DATA_NAME = "tracker_failure_temp_data_cache";

    /**
     * SharedPreferences file and key holding the set of payloads whose upload failed.
     */
    private static final String DATA_FAILURE_NAME = "tracker_failure_data_name";

    private static final String DATA_FAILURE_DATA = "tracker_failure_data";

    private static final String ACTION_CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";

    private Context mContext;
    private HandlerThread mUploadHandlerThread;
    private Handler mUploadHandler;
    private final String TAG = "UploadManager";
    private static UploadManager instance;
    private SharedPreferences mTempSharedPreferences;
    /**
     * Default passed to getStringSet when nothing is stored; nothing here adds to it, so it reads
     * as an empty set.
     */
    private ConcurrentSkipListSet<String> mTempFailureSet = new ConcurrentSkipListSet<>();

    public UploadManager(Context context) {
        this.mContext = context;
        mTempSharedPreferences = this.mContext.getSharedPreferences(DATA_FAILURE_NAME,
                Context.MODE_PRIVATE);
        // Uploads run one after another on this thread's looper, off the caller's thread; start is
        // skipped when the thread is already alive, since a thread can be started only once.
        mUploadHandlerThread = TrackerHandlerThread.getNewHandlerThread("TrackerLogUpload");
        if (mUploadHandlerThread != null) {
            if (!mUploadHandlerThread.isAlive()) {
                mUploadHandlerThread.start();
            }
            mUploadHandler = new Handler(mUploadHandlerThread.getLooper());
        }
        // A registration failure is logged and swallowed, so the manager still uploads, but stored
        // failures are then retried only when uploadFailureData is called directly.
        try {
            mContext.registerReceiver(receiver, new IntentFilter(ACTION_CONNECTIVITY_CHANGE));
        } catch (Exception e) {
            TrackerLog.e(TAG, e.getMessage());
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        public transient static volatile FlashChange $flashChange;

        public static final long serialVersionUID = -8322330018777758031L;

        @Override
        public void onReceive(Context context, Intent intent) {

            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", this, context, intent);
                return;
            }

            // Only a connectivity change that leaves the device connected triggers a retry;
            // disconnects are ignored.
            if (ACTION_CONNECTIVITY_CHANGE.equalsIgnoreCase(intent.getAction())) {
                if (NetworkUtil.isNetworkConnected(mContext)) {
                    uploadFailureData();
                }
            }
        }
    };

    /**
     * Returns true once the task is queued, not when the server accepts it; null or empty data
     * returns false and queues nothing.
     */
    public boolean upload(String uploadData) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("upload.(Ljava/lang/String;)Z", this, uploadData);
        }

        if (TextUtils.isEmpty(uploadData)) {
            return false;
        } else {
            String url;
            if (TJTracker.with().isDebug()) {
                url = BETA_URL;
            } else {
                url = RELEASE_URL;
            }
            UploadTask uploadTask = new UploadTask(url, uploadData, mUploadListener);
            mUploadHandler.post(uploadTask);
            return true;
        }
    }

    /**
     * 上传缓存数据
     */
    public void uploadFailureData() {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("uploadFailureData.()V", this);
            return;
        }

        final Set<String> set = mTempSharedPreferences.getStringSet(DATA_FAILURE_DATA, mTempFailureSet);
        if (set.isEmpty()) {
            return;
        }
        ConcurrentSkipListSet<String> failureData = new ConcurrentSkipListSet<>(set);
        String url;
        if (TJTracker.with().isDebug()) {
            url = BETA_URL;
        } else {
            url = RELEASE_URL;
        }
        for (String uploadData : failureData) {
            UploadTask uploadTask = new UploadTask(url, uploadData, mUploadListener);
            mUploadHandler.post(uploadTask);
        }
        // The key is cleared right after posting, before any task has run; a payload that fails
        // again is re-added by onFailure. With stored {A, B}, both are posted and the key removed;
        // if only B fails, the store ends as {B}.
        SharedPreferences.Editor editor = mTempSharedPreferences.edit();
        editor.remove(DATA_FAILURE_DATA); //用完清空一次性
        editor.apply();
    }

    private OnUploadListener mUploadListener = new OnUploadListener() {

        public transient static volatile FlashChange $flashChange;

        public static final long serialVersionUID = 3029758462511682465L;

        // Success needs no bookkeeping; the payload is simply not stored.
        @Override
        public void onSuccess(String uploadData) {

            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onSuccess.(Ljava/lang/String;)V", this, uploadData);
                return;
            }

        }

        @Override
        public void onFailure(String uploadData) {

            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onFailure.(Ljava/lang/String;)V", this, uploadData);
                return;
            }

            if (TextUtils.isEmpty(uploadData) || mTempSharedPreferences == null)
                return;
            // Copies the stored set before adding, since SharedPreferences forbids changing the
            // set getStringSet returns. The copy is sorted and drops duplicates, so a payload that
            // fails twice is stored once.
            final Set<String> set = mTempSharedPreferences.getStringSet(DATA_FAILURE_DATA, mTempFailureSet);
            ConcurrentSkipListSet<String> failureData = new ConcurrentSkipListSet<>(set);
            failureData.add(uploadData);
            SharedPreferences.Editor editor = mTempSharedPreferences.edit();
            editor.putStringSet(DATA_FAILURE_DATA, failureData);
            editor.apply();
        }
    };

    /**
     * UploadTask uses this for its callbacks, not the top-level OnUploadListener of this package.
     */
    public interface OnUploadListener {

        long serialVersionUID = 5161057837963699969L;

        void onFailure(String uploadData);

        void onSuccess(String uploadData);
    }

}
