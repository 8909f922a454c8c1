package ctrip.android.pkg;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;

/** The hybrid package downloads' shared state. */
public class PackageManager {
    /** Every package download requested (the early downloads, watched in their first ten seconds). */
    public static List<PackageModel> to10sDownloadList = new CopyOnWriteArrayList<PackageModel>();

    /** Whether package downloads are suspended (mobile config "HybridPackageConfig": suspendDownload). */
    public static boolean getDownloadPackageSwitch() {
        CtripMobileConfigManager.CtripMobileConfigModel model = CtripMobileConfigManager.getMobileConfigModelByCategory("HybridPackageConfig");
        JSONObject json = model == null ? null : model.configJSON();
        return json != null && json.optBoolean("suspendDownload", false);
    }

    /**
     * Stand-in for the check of the package server for newer hybrid/RN packages: this build has
     * no package server, so nothing is fetched.
     */
    public static void requestAndDownloadNewestPackagesIfNeed() {
    }
}
