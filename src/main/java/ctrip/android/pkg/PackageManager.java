package ctrip.android.pkg;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;

/** The hybrid package downloads' shared state. */
public class PackageManager {
    /** Every package download requested (the early downloads, watched in their first ten seconds). */
    public static List<PackageModel> to10sDownloadList = new CopyOnWriteArrayList<PackageModel>();

    /** The newest package of each product as the package server last listed it. */
    private static final Map<String, PackageModel> serverResponseModels = new ConcurrentHashMap<>();

    /** Products a preload has been asked for (value unused). */
    public static final Map<String, String> preloadBusinessLoadMap = new ConcurrentHashMap<>();

    /** The package build a test URL asks for (its "pkgBuildId" parameter); "" when it names none. */
    public static String getPkgBuildId(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String buildId = Uri.parse(url).getQueryParameter("pkgBuildId");
        return buildId == null ? "" : buildId;
    }

    /** A URL that names a test package build takes that build instead of the normal download and install. */
    public static boolean disablePackageDownloadAndInstall(String url) {
        return !TextUtils.isEmpty(getPkgBuildId(url));
    }

    public static boolean hasCachedResponsePackageModelFroProductName(String productName) {
        return productName != null && serverResponseModels.containsKey(productName);
    }

    public static PackageModel packageModelFromServerResponse(String productName) {
        return productName == null ? null : serverResponseModels.get(productName);
    }

    public static void reportPackageUsage(String productName) {
        PackageUsageReportRequest.reportPackageUsage(productName, true);
    }

    /** Whether the minimum package id check is off (mobile config "HybridPackageConfig": minPkgDisable). */
    public static boolean isMinPkgDisable() {
        CtripMobileConfigManager.CtripMobileConfigModel model = CtripMobileConfigManager.getMobileConfigModelByCategory("HybridPackageConfig");
        JSONObject json = model == null ? null : model.configJSON();
        return json != null && json.optBoolean("minPkgDisable", false);
    }

    /** Downloads the product's listed newest package; an error when none is listed or it is older than minPkgId. */
    public static void downloadNewestPackageForProduct(String productName, boolean isHighPriority, int minPkgId, PackageDownloadListener listener) {
        downloadNewest(productName, minPkgId, -1, listener);
    }

    /** As above, and the listener is also told of a timeout after timeout ms (when above 0). */
    public static void downloadNewestPackageWithTimeoutForProduct(String productName, boolean isHighPriority, int timeout, PackageDownloadListener listener) {
        downloadNewest(productName, 0, timeout, listener);
    }

    /** Downloads the product's listed newest package in the given queue place (source names who asked). */
    public static void preDownloadPackageForProduct(PackageModel.QueuePriority queuePriority, String source, String productName, PackageDownloadListener listener) {
        PackageModel model = packageModelFromServerResponse(productName);
        if (model != null) {
            model.queuePriority = queuePriority;
        }
        downloadNewest(productName, 0, -1, listener);
    }

    private static void downloadNewest(String productName, int minPkgId, int timeout, final PackageDownloadListener listener) {
        final PackageModel model = packageModelFromServerResponse(productName);
        if (model == null || model.getPkgIdAsInter() < minPkgId) {
            if (listener != null) {
                listener.onPackageDownloadCallback(model, new Error(-1, "no newer package listed for " + productName));
            }
            return;
        }
        PackageDownloader.getInstance().addDownloadCallback(productName, listener);
        ArrayList<PackageModel> list = new ArrayList<>();
        list.add(model);
        PackageDownloader.getInstance().startDownloadHybridPackagesV2(list);
        if (timeout > 0 && listener != null) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onPackageDownloadCallback(model, new Error(-2, "package download timed out"));
                }
            }, timeout);
        }
    }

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
