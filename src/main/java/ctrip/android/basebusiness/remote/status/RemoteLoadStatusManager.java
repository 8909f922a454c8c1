package ctrip.android.basebusiness.remote.status;

import ctrip.android.basebusiness.remote.IRemoteLoadListener;
import ctrip.android.basebusiness.remote.bean.RemoteLoadError;
import ctrip.android.basebusiness.remote.bean.RemoteLoadResult;

/**
 * Tells a load's listener (which may be null) what happens: status changes, progress, and the end,
 * where success or failure is sent both as a status and as the load result.
 */
public class RemoteLoadStatusManager {

    public static void loadStatusChange(IRemoteLoadListener listener, RemoteLoadStatus status, String name) {
        if (listener != null) {
            listener.onStatusChange(status, name, null, null);
        }
    }

    public static void downloadProgressUpdate(IRemoteLoadListener listener, float progress) {
        if (listener != null) {
            listener.onDownloadProgress(progress);
        }
    }

    public static void loadSuccess(IRemoteLoadListener listener, String name) {
        if (listener != null) {
            listener.onStatusChange(RemoteLoadStatus.STATUS_SUCCESS, name, null, null);
            listener.onLoadResult(RemoteLoadResult.RESULT_SUCCESS, name, null, null);
        }
    }

    public static void loadFailed(IRemoteLoadListener listener, String name, RemoteLoadError error) {
        loadFailed(listener, name, error, null);
    }

    /** The error message is the error's label, followed by the detail when there is one. */
    public static void loadFailed(IRemoteLoadListener listener, String name, RemoteLoadError error, String detail) {
        if (listener == null) {
            return;
        }
        String message = detail == null || detail.isEmpty() ? error.getMessage() : error.getMessage() + ": " + detail;
        listener.onStatusChange(RemoteLoadStatus.STATUS_FAILED, name, message, null);
        listener.onLoadResult(RemoteLoadResult.RESULT_FAILED, name, message, null);
    }
}
