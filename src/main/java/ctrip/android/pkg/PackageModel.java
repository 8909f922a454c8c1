package ctrip.android.pkg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One offline package (H5 or CRN bundle) of a product: where to download it, its package id
 * (a whole number that grows with each release) and build id, and its place in the download
 * queue.
 */
public class PackageModel implements Serializable {

    /** Order of the download queue, most urgent first. */
    public enum QueuePriority {
        VeryHigh,
        High,
        Normal_Home,
        Normal_Person,
        Low
    }

    public enum QueueStatus {
        DownloadWaiting,
        Downloading,
        Installing,
        Finished
    }

    /** Where an installed package came from. */
    public enum InstallSource {
        Download,
        Assets
    }

    public String productName = "";
    public String productCode = "";
    public String pkgURL = "";
    public String packageType = "";
    public String packageID = "";
    public String buildId = "";
    public Boolean isForce = false;
    public int size;
    public QueuePriority queuePriority = QueuePriority.Low;
    public QueueStatus queueStatus = QueueStatus.DownloadWaiting;
    public InstallSource installSource = InstallSource.Download;
    public transient PackageDownloadListener downloadCallback;
    public boolean isDownloadedFromServer;
    public boolean isPreLoad;
    public boolean useNewSave;
    public boolean hasDeletePkg;
    private boolean useProxy;
    /** 0 for a full package, otherwise an incremental (diff) one. */
    public int increFlag;
    public String patchType = "";
    public String downloadURL = "";
    public String __origin_url = "";
    public int downloadRetryTimes;
    public int downgradeCount;
    public int venderCount;
    public List<String> downgradeList = new ArrayList<>();
    public Map<String, String> staticResRecoveryLogData = new HashMap<>();
    public long startEnterQueueTimestamp;
    public long startDownloadTimestamp;
    public long finishDownloadTimestamp;
    public long finishWaitInstallQueueTimestamp;
    public long finishSaveTimestamp;
    public long finishInstallTimestamp;
    public long innerMergeTime;
    /** Times (ms) of the install steps, in order. */
    public List<Long> installCostTime = new ArrayList<>();

    public PackageModel() {
    }

    /** A row of the download history: pkgURL, productName, pkgType, pkgId. */
    public PackageModel(Map<?, ?> row) {
        if (row == null) {
            return;
        }
        pkgURL = stringOf(row.get("pkgURL"));
        productName = stringOf(row.get("productName"));
        productCode = productName;
        packageType = stringOf(row.get("pkgType"));
        packageID = stringOf(row.get("pkgId"));
    }

    public String getProductName() {
        return productName;
    }

    public boolean isUseProxy() {
        return useProxy;
    }

    public void setUseProxy(boolean useProxy) {
        this.useProxy = useProxy;
    }

    /** Records a host tried after the first one failed. */
    public void addDownGradeUrl(String url) {
        if (url != null) {
            downgradeList.add(url);
        }
    }

    public void addStaticResRecoveryLogData(Map<String, String> data) {
        if (data != null) {
            staticResRecoveryLogData.putAll(data);
        }
    }

    public String getPkgId() {
        return packageID;
    }

    /** The package id as a number; 0 when it is missing or not a number. */
    public int getPkgIdAsInter() {
        try {
            return Integer.parseInt(packageID == null ? "" : packageID.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getBuildId() {
        return buildId;
    }

    private static String stringOf(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
