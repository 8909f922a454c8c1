package ctrip.android.basebusiness.remote;

import ctrip.android.basebusiness.remote.bean.RemoteLoadResult;
import ctrip.android.basebusiness.remote.status.RemoteLoadStatus;

/**
 * Follows the load of one remote bundle (see RemoteLoadManager): each status change, the download
 * progress (0 to 1), and the final result. Calls may come on a worker thread.
 */
public interface IRemoteLoadListener {
    void onLoadResult(RemoteLoadResult result, String name, String errorMessage, String data);

    void onDownloadProgress(float progress);

    void onStatusChange(RemoteLoadStatus status, String name, String errorMessage, String data);
}
