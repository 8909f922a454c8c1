package ctrip.android.reactnative;

import android.text.TextUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ctrip.android.pkg.util.PackageUtil;
import ctrip.crn.instance.JSExecutorType;
import ctrip.foundation.util.CtripURLUtil;

/**
 * A CRN page address, e.g. "/rn_home/main.js?CRNModuleName=App&CRNType=1&initialPage=Index":
 * the first path segment names the product (its offline package), the query names the JS module
 * and carries the page's options. Query keys are matched without regard to case; a boolean
 * option is on for "1", "true" or "yes".
 */
public class CRNURL implements Serializable {

    /** Where the bundle comes from: a server (http URL) or an installed package. */
    public enum SourceType {
        Online,
        Local
    }

    private static final String COMMON_PRODUCT = "rn_common";
    public static final String COMMON_BUNDLE_PATH = commonPath("rn_common.js");
    public static final String COMMON_BUNDL_VERISON_PATH = commonPath("rn_common_version.txt");

    private static final String KEY_MODULE_NAME = "CRNModuleName";
    private static final String KEY_INSTANCE_UNION_ID = "CRNInstanceUnionID";
    private static final String KEY_MIN_PKG_ID = "minPkgId";
    private static final String KEY_DEPENDENCY_PACKAGES = "dependencyPackages";
    private static final String KEY_INIT_PARAMS = "initParams";

    public String urlStr;
    /** Initial properties the page is opened with (JSON text), from the "initParams" query. */
    public String initParams;

    public CRNURL(String url) {
        urlStr = url == null ? "" : url.trim();
        initParams = getQueryIgnoreCase(KEY_INIT_PARAMS, urlStr);
    }

    public static boolean isCRNURL(String url) {
        return CtripURLUtil.isCRNURL(url);
    }

    public String getUrl() {
        return urlStr;
    }

    public String getProductName() {
        return getProductName(urlStr);
    }

    /**
     * The first path segment of a local URL ("/rn_home/main.js?..." gives "rn_home"); for an
     * http URL, the segment before the bundle file; "" when there is none.
     */
    public static String getProductName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        if (CtripURLUtil.isOnlineHTTPURL(path)) {
            int bundle = path.lastIndexOf('/');
            path = bundle > 0 ? path.substring(0, bundle) : path;
            return path.substring(path.lastIndexOf('/') + 1);
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        int slash = path.indexOf('/');
        return slash < 0 ? "" : path.substring(0, slash);
    }

    public String getModuleName() {
        return getQueryIgnoreCase(KEY_MODULE_NAME, urlStr);
    }

    public HashMap<String, String> getUrlQuery() {
        HashMap<String, String> query = new HashMap<>();
        for (Map.Entry<String, String> entry : CtripURLUtil.getQueryMap(urlStr).entrySet()) {
            if (entry.getKey() != null) {
                query.put(entry.getKey(), entry.getValue());
            }
        }
        return query;
    }

    /** The value of a query key, whatever its case; "" when absent. */
    public static String getQueryIgnoreCase(String key, String url) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(url)) {
            return "";
        }
        for (Map.Entry<String, String> entry : CtripURLUtil.getQueryMap(url).entrySet()) {
            if (key.equalsIgnoreCase(entry.getKey())) {
                return entry.getValue() == null ? "" : entry.getValue();
            }
        }
        return "";
    }

    /** The query as JSON; empty when there is none. */
    public static JSONObject getQueryJSON(String url) {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, String> entry : CtripURLUtil.getQueryMap(url).entrySet()) {
            if (entry.getKey() != null) {
                try {
                    json.put(entry.getKey(), entry.getValue());
                } catch (Exception ignored) {
                }
            }
        }
        return json;
    }

    public SourceType getRnSourceType() {
        return CtripURLUtil.isOnlineHTTPURL(urlStr) ? SourceType.Online : SourceType.Local;
    }

    public String getInstanceUnionID() {
        return getQueryIgnoreCase(KEY_INSTANCE_UNION_ID, urlStr);
    }

    /** The lowest package id able to show this page; 0 when the URL sets none. */
    public int minUseablePkgId() {
        try {
            return Integer.parseInt(getQueryIgnoreCase(KEY_MIN_PKG_ID, urlStr).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Products whose packages this page's bundle needs besides its own, from "dependencyPackages" (comma separated). */
    public List<String> getDependencyPackagesList() {
        String value = getQueryIgnoreCase(KEY_DEPENDENCY_PACKAGES, urlStr);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (String item : value.split(",")) {
            if (!TextUtils.isEmpty(item.trim())) {
                list.add(item.trim());
            }
        }
        return list;
    }

    /** The dependencies as a JSON array (asJson) or as the comma-separated query value; "" when none. */
    public String getDependencyPackagesStr(boolean asJson) {
        List<String> list = getDependencyPackagesList();
        if (list == null || list.isEmpty()) {
            return "";
        }
        return asJson ? new org.json.JSONArray(list).toString() : TextUtils.join(",", list);
    }

    /** Whether the page runs from an installed package split into modules (it has a CRN config marker). */
    public boolean isUnbundleURL() {
        if (getRnSourceType() == SourceType.Online || TextUtils.isEmpty(getProductName())) {
            return false;
        }
        String moduleDir = getUnbundleWorkPath();
        return new File(moduleDir + "_crn_config").exists() || new File(moduleDir + "_crn_config_v4").exists()
                || new File(moduleDir + "_crn_config_v6").exists();
    }

    public String getUnbundleWorkPath() {
        return PackageUtil.getHybridModuleDirectoryPath(getProductName());
    }

    public static String getRNBundleWorkPathByModuleName(String productName) {
        return PackageUtil.getHybridModuleDirectoryPath(productName);
    }

    /**
     * The file the instance loads for a business URL: an online URL as it is; for an installed
     * package, its combined bundle (bytecode for Hermes).
     */
    public static String correctRNBusinessPath(JSExecutorType executorType, String url) {
        if (TextUtils.isEmpty(url) || CtripURLUtil.isOnlineHTTPURL(url)) {
            return url;
        }
        String moduleDir = PackageUtil.getHybridModuleDirectoryPath(getProductName(url));
        return moduleDir + (executorType == JSExecutorType.HERMES ? "rn_business.hbcbundle" : "rn_business.jsbundle");
    }

    public boolean isSlidingFromBottom() {
        return "present".equalsIgnoreCase(getQueryIgnoreCase("showType", urlStr));
    }

    public boolean needTransparentBackground() {
        return isOn("isTransparentBg");
    }

    public boolean needHideDefaultLoading() {
        return isOn("hideDefaultLoading");
    }

    public boolean disableAnimation() {
        return isOn("disableAnimation");
    }

    public boolean useDefaultKeyboardStrategy() {
        return "default".equalsIgnoreCase(getQueryIgnoreCase("keyboardStrategy", urlStr));
    }

    public boolean useAdjustResizeKeyboardStrategy() {
        return "adjustResize".equalsIgnoreCase(getQueryIgnoreCase("keyboardStrategy", urlStr));
    }

    public boolean transparentStatusBar() {
        String style = getQueryIgnoreCase("statusbarstyle", urlStr);
        return "1".equals(style) || "2".equals(style) || "transparent".equalsIgnoreCase(style);
    }

    public boolean needForceLandscape() {
        return isOn("forceLandscape");
    }

    public boolean disableScreenShotFeedback() {
        return isOn("disableScreenShotFeedback");
    }

    public boolean disableRestoreCRNActivity() {
        return isOn("disableRestore");
    }

    public boolean disableBackWhenLoading() {
        return isOn("disableBackWhenLoading");
    }

    private boolean isOn(String key) {
        String value = getQueryIgnoreCase(key, urlStr);
        return "1".equals(value) || "true".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value);
    }

    private static String commonPath(String fileName) {
        try {
            return PackageUtil.getHybridModuleDirectoryPath(COMMON_PRODUCT) + fileName;
        } catch (RuntimeException e) {
            // No application context yet (e.g. the class loaded before the app started).
            return "";
        }
    }
}
