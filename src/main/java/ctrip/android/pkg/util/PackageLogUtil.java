package ctrip.android.pkg.util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ctrip.android.pkg.PackageError;
import ctrip.android.pkg.PackageFilePath;
import ctrip.android.pkg.PackageModel;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;

/** The offline-package metrics and logs. */
public class PackageLogUtil {

    private static final String TAG = "PackageLog";

    public static void xlgLog(String message) {
        LogUtil.d(TAG, message);
    }

    /** A download/install metric of one package, with its id, build, priority and the error. */
    public static void logDownloadMetrics(String key, double value, PackageModel model, PackageError error, Map params) {
        Map<String, Object> data = new HashMap<>();
        if (params != null) {
            for (Object k : params.keySet()) {
                data.put(String.valueOf(k), params.get(k));
            }
        }
        if (model != null) {
            data.put("productName", model.productName);
            data.put("packageID", model.packageID);
            data.put("buildId", model.buildId);
            data.put("priority", model.queuePriority == null ? "" : model.queuePriority.name());
            data.put("retryTimes", model.downloadRetryTimes);
        }
        if (error != null) {
            data.put("errorCode", error.code);
            data.put("errorMsg", error.description);
        }
        UBTLogUtil.logMetric(key, value, data);
    }

    /** A metric of a hybrid page, tagged with its URL and package. */
    public static void logH5MetricsForURL(String url, String key, Number value, Map<String, String> params) {
        Map<String, Object> data = new HashMap<>();
        if (params != null) {
            data.putAll(params);
        }
        data.put("url", url);
        data.put("productName", PackageFilePath.getSandboxNameByPageURL(url));
        UBTLogUtil.logMetric(key, value, data);
    }

    /** The download queues when a package starts downloading. */
    public static void logDownStatus(PackageModel model, List<PackageModel> ready, List<PackageModel> downloading) {
        Map<String, Object> data = new HashMap<>();
        data.put("productName", model == null ? "" : model.productName);
        data.put("readyCount", ready == null ? 0 : ready.size());
        data.put("downloadingCount", downloading == null ? 0 : downloading.size());
        UBTLogUtil.logDevTrace("o_h5_download_status", data);
    }

    public static void logIsNewDownload() {
        UBTLogUtil.logDevTrace("o_h5_new_download", new HashMap<String, Object>());
    }

    public static void logShareWorkEnabel() {
        UBTLogUtil.logDevTrace("o_h5_share_work_enable", new HashMap<String, Object>());
    }

    /** A load failure code as shown in the error view. */
    public static String formatNetworkErrorCode(int statusCode) {
        return String.valueOf(statusCode);
    }

    /** Where a package download came from: the queue priority it was asked with. */
    public static String getDownloadSourceByPriority(PackageModel.QueuePriority priority, String productName) {
        return priority == null ? "" : priority.name();
    }
}
