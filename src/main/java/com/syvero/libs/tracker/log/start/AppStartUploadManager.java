/*
 * Sends start-up performance JSON to a remote endpoint on a dedicated background thread. The
 * constructor gets a HandlerThread from TrackerHandlerThread, starts it if needed and binds a
 * Handler to its looper. upload() then picks the beta or release URL from the debug flag and posts
 * an AppStartUploadTask to that handler. Results come back through the listener field, which only
 * logs them. When the static $flashChange field is set, each method passes its call to that
 * object's _access$dispatch instead of running its own body.
 */
package com.syvero.libs.tracker.log.start;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.tracker.report.OnUploadListener;
import com.syvero.libs.tracker.util.TrackerHandlerThread;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public final class AppStartUploadManager {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1895153083711209283L;

    private final String TAG = "AppStartUploadManager";

    private static final String ACTION_CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";

    private static final String RELEASE_URL = "https://tracelog.example/appPerfLog";
    private static final String BETA_URL = "https://tracelog.fvt.example/appPerfLog";

    private static AppStartUploadManager instance;

    private Context mContext;
    private HandlerThread mUploadHandlerThread;
    private Handler mUploadHandler;

    private boolean debug = false;

    /**
     * Kept as a field so the task's weak reference stays reachable for as long as this manager
     * lives; the callbacks run on the upload thread and only log the posted JSON.
     */
    private OnUploadListener mUploadListener = new OnUploadListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -7250768254428444778L;

        @Override
        public void onSuccess(String jsonParam) {
            FlashChange localFlashChange = $flashChange;
            if (localFlashChange != null) {
                localFlashChange._access$dispatch("onSuccess.(Ljava/lang/String;)V", this, jsonParam);
                return;
            }
            Log.i("AppStartUploader", "AppStartUploadLogUploader upload success ==> " + jsonParam);
        }

        @Override
        public void onFailure(String jsonParam) {
            FlashChange localFlashChange = $flashChange;
            if (localFlashChange != null) {
                localFlashChange._access$dispatch("onFailure.(Ljava/lang/String;)V", this, jsonParam);
                return;
            }
            Log.i("AppStartUploader", "AppStartUploadLogUploader upload failure ==> " + jsonParam);
        }
    };

    public boolean isDebug() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            return (Boolean) localFlashChange._access$dispatch("isDebug.()Z", this);
        }
        return debug;
    }

    public void setDebug(boolean isDebug) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("setDebug.(Z)V", this, new Boolean(isDebug));
            return;
        }
        this.debug = isDebug;
    }

    public AppStartUploadManager(Context context) {
        mContext = context;

        // The thread must be running before getLooper() so the Handler can bind to its looper; a
        // thread that is already alive is used as it is.
        mUploadHandlerThread = TrackerHandlerThread.getNewHandlerThread("TrackerAppStartLogUpload");
        if (mUploadHandlerThread != null) {
            if (!mUploadHandlerThread.isAlive()) {
                mUploadHandlerThread.start();
            }
            mUploadHandler = new Handler(mUploadHandlerThread.getLooper());
        }
    }

    /**
     * 开始upload
     *
     * @param appStartUploadData 数据
     * @return 上传标志
     */
    public boolean upload(String appStartUploadData) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            return (Boolean) localFlashChange._access$dispatch("upload.(Ljava/lang/String;)Z", this, appStartUploadData);
        }

        // Null or empty data returns false and queues nothing.
        if (TextUtils.isEmpty(appStartUploadData)) {
            return false;
        }

        // The controller sets the debug flag from its own flag; true picks the beta endpoint,
        // false the release one.
        String url = isDebug() ? BETA_URL : RELEASE_URL;

        Log.i("AppStartUploader", "AppStartUploadLogUploader upload ==> " + appStartUploadData);
        AppStartUploadTask appStartUploadTask = new AppStartUploadTask(url, appStartUploadData, mUploadListener);
        // Posting returns at once; the request runs later on the upload thread.
        mUploadHandler.post(appStartUploadTask);

        // True means the task was queued, not that the server accepted it; delivery is reported
        // only through the listener.
        return true;
    }
}
