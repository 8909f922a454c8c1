/*
 * Answers questions about the hybrid web container from remotely fetched mobile config categories,
 * read through CtripMobileConfigManager. The categories are "HybridWebviewConfig",
 * "Hybrid_Load_Opt", "ThirdPartyWebLoadingConfig", "WebContainerConfig" and "HybridUAConfig".
 * Every method is static and keeps no state. It looks its category up again on each call, so a
 * refreshed config takes effect on the next call. Missing categories, JSON or keys fall back to a
 * hard-coded default. List checks walk a JSON array of strings and return on the first entry that
 * matches the given path, URL or host.
 */
package ctrip.android.view.h5v2.config;

import android.net.Uri;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager.CtripMobileConfigModel;
import ctrip.foundation.util.StringUtil;

import java.net.URL;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class H5MobileConfig {

    public static boolean isSDCardWhiteList(String filePath) {
        JSONObject json;
        JSONArray jsonArray;
        CtripMobileConfigModel cFrescoConfigModel = CtripMobileConfigManager.getMobileConfigModelByCategory("HybridWebviewConfig");
        // The chained assignments run left to right, so each later test sees the values set by the
        // earlier ones. The method returns false unless the model, a non-empty path, its JSON and
        // a non-empty "sdcardWhiteList" array all exist.
        if (cFrescoConfigModel != null && StringUtil.isNotEmpty(filePath) && (json = cFrescoConfigModel.configJSON()) != null && (jsonArray = json.optJSONArray("sdcardWhiteList")) != null && jsonArray.length() > 0) {
            // A ".." segment rejects the path before any list entry is tried, whether Uri parsing
            // or a plain split on "/" finds it. For example, "/sdcard/ok/../other" fails even when
            // "/sdcard/ok" is listed.
            if (Uri.parse(filePath).getPathSegments().contains("..") || Arrays.asList(filePath.split("/")).contains("..")) {
                return false;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    // This is a substring match, not a prefix match. An entry "/sdcard/ok" also
                    // accepts "/storage/x/sdcard/ok/a.png".
                    if (filePath.contains(jsonArray.optString(i))) {
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    public static boolean isPermissionWhiteList(String url) {
        JSONObject json;
        JSONArray jsonArray;
        CtripMobileConfigModel cFrescoConfigModel = CtripMobileConfigManager.getMobileConfigModelByCategory("HybridWebviewConfig");
        if (cFrescoConfigModel != null && (json = cFrescoConfigModel.configJSON()) != null && (jsonArray = json.optJSONArray("permissionWhiteList")) != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    if (new URL(url).getHost().equals(jsonArray.optString(i))) {
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    public static boolean isOpenPDFWrap() {
        JSONObject json;
        CtripMobileConfigModel cFrescoConfigModel = CtripMobileConfigManager.getMobileConfigModelByCategory("Hybrid_Load_Opt");
        if (cFrescoConfigModel != null && (json = cFrescoConfigModel.configJSON()) != null) {
            // The default is true both when the key is absent and when the category is absent.
            // Only an explicit false turns PDF wrapping off.
            return json.optBoolean("OpenPDFWrap", true);
        }
        return true;
    }


    public static boolean isThirdPartyShowLoading(String url) {
        JSONObject json;
        JSONArray jsonArray;
        CtripMobileConfigModel cFrescoConfigModel = CtripMobileConfigManager.getMobileConfigModelByCategory("ThirdPartyWebLoadingConfig");
        if (cFrescoConfigModel != null && (json = cFrescoConfigModel.configJSON()) != null && (jsonArray = json.optJSONArray("whiteList")) != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // A hit means the loading indicator is not shown, so the result is the inverse of
                // list membership. A missing or empty "whiteList" returns true. When the list is
                // non-empty, url must be non-null.
                if (url.contains(jsonArray.optString(i)) || url.equals(jsonArray.optString(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    public static double getThirdPartydelayTime() {
        JSONObject json;
        CtripMobileConfigModel cFrescoConfigModel = CtripMobileConfigManager.getMobileConfigModelByCategory("ThirdPartyWebLoadingConfig");
        if (cFrescoConfigModel != null && (json = cFrescoConfigModel.configJSON()) != null) {
            // Both fallbacks are 3, so a config without "delayTime" behaves the same as no config
            // at all.
            return json.optDouble("delayTime", 3);
        }
        return 3;
    }

    public static boolean isCheckBridgeNewVersion() {
        JSONObject json;
        CtripMobileConfigModel cFrescoConfigModel = CtripMobileConfigManager.getMobileConfigModelByCategory("Hybrid_Load_Opt");
        if (cFrescoConfigModel != null && (json = cFrescoConfigModel.configJSON()) != null) {
            // optBoolean without a default yields false for a missing key, which matches the
            // fallback below.
            return json.optBoolean("AndroidEnable");
        }
        return false;
    }

    public static boolean isCloseLocalFileConfigMap() {
        JSONObject json;
        CtripMobileConfigModel cFrescoConfigModel = CtripMobileConfigManager.getMobileConfigModelByCategory("Hybrid_Load_Opt");
        if (cFrescoConfigModel != null && (json = cFrescoConfigModel.configJSON()) != null) {
            // Defaults to false, so the local file map stays on unless the config sets
            // "CloseLocalFileMap" to true.
            return json.optBoolean("CloseLocalFileMap", false);
        }
        return false;
    }


    //WebContainerConfig 配置解析

    /**
     * 是否开启混合开关
     */
    public static boolean isOpenV2() {
        CtripMobileConfigModel mobileConfigModel = CtripMobileConfigManager.getMobileConfigModelByCategory("WebContainerConfig");
        boolean isOpen = false;
        if (mobileConfigModel != null) {
            JSONObject jsonObject = mobileConfigModel.configJSON();
            if (jsonObject != null) {
                // The key read here is "forceUpgrade", not a name that matches the method.
                isOpen = jsonObject.optBoolean("forceUpgrade", false);
            }
        }
        return isOpen;
    }

    /**
     * 获取ssr的正则
     */
    public static String getSSRReg() {
        // By default the regex matches a whole document that contains a marker "<!--SSR_T", then
        // 13 digits, "_R", 4 digits and "-->". The two [\s\S]* groups capture everything before
        // and after the marker, newlines included. For example,
        // "a<!--SSR_T1234567890123_R0001-->b" gives the groups "a" and "b".
        String reg = "([\\s\\S]*)<!--SSR_T[0-9]{13}_R[0-9]{4}-->([\\s\\S]*)";
        CtripMobileConfigModel mobileConfigModel = CtripMobileConfigManager.getMobileConfigModelByCategory("WebContainerConfig");
        if (mobileConfigModel != null) {
            JSONObject jsonObject = mobileConfigModel.configJSON();
            if (jsonObject != null) {
                // A configured "SSRReg" replaces the default pattern entirely rather than
                // extending it.
                reg = jsonObject.optString("SSRReg", reg);
            }
        }
        return reg;
    }

    /**
     * 是否关闭恢复h5进度功能，默认关闭
     */
    public static boolean disableRestore() {
        CtripMobileConfigModel mobileConfigModel = CtripMobileConfigManager.getMobileConfigModelByCategory("WebContainerConfig");
        // True is the default in both places, so restore stays disabled unless "disableRestore" is
        // explicitly false.
        boolean isOpen = true;
        if (mobileConfigModel != null) {
            JSONObject jsonObject = mobileConfigModel.configJSON();
            if (jsonObject != null) {
                isOpen = jsonObject.optBoolean("disableRestore", true);
            }
        }
        return isOpen;
    }

    /**
     * 是否关闭预下载
     */
    public static boolean disablePreDownload() {
        CtripMobileConfigModel mobileConfigModel = CtripMobileConfigManager.getMobileConfigModelByCategory("WebContainerConfig");
        boolean isOpen = false;
        if (mobileConfigModel != null) {
            JSONObject jsonObject = mobileConfigModel.configJSON();
            if (jsonObject != null) {
                isOpen = jsonObject.optBoolean("disablePreDownload", false);
            }
        }
        return isOpen;
    }

    /**
     * 是否命中禁用预下载黑名单
     */
    public static boolean InDisablePreDownloadBlackList(String url) {
        CtripMobileConfigModel mobileConfigModel = CtripMobileConfigManager.getMobileConfigModelByCategory("WebContainerConfig");
        if (mobileConfigModel != null) {
            JSONObject jsonObject = mobileConfigModel.configJSON();
            if (jsonObject != null) {
                JSONArray jsonArray = jsonObject.optJSONArray("disablePreDownloadBlackList");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // This is a substring test against the full url, query included. url must
                        // be non-null whenever the list has entries. The three list checks below
                        // follow the same pattern and differ only in the key they read.
                        if (url.contains(jsonArray.optString(i))) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 是否命中v2黑名单
     */
    public static boolean isInWebV2BlackList(String url) {
        CtripMobileConfigModel mobileConfigModel = CtripMobileConfigManager.getMobileConfigModelByCategory("WebContainerConfig");
        if (mobileConfigModel != null) {
            JSONObject jsonObject = mobileConfigModel.configJSON();
            if (jsonObject != null) {
                JSONArray jsonArray = jsonObject.optJSONArray("blackList");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Reads the key "blackList". Any entry contained in url counts as a hit.
                        if (url.contains(jsonArray.optString(i))) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 是否命中restart白名单
     */
    public static boolean isInWebV2RestartWhiteList(String url) {
        CtripMobileConfigModel mobileConfigModel = CtripMobileConfigManager.getMobileConfigModelByCategory("WebContainerConfig");
        if (mobileConfigModel != null) {
            JSONObject jsonObject = mobileConfigModel.configJSON();
            if (jsonObject != null) {
                JSONArray jsonArray = jsonObject.optJSONArray("restartWhiteList");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Reads the key "restartWhiteList", with the same substring rule.
                        if (url.contains(jsonArray.optString(i))) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 是否命中v2白名单
     */
    public static boolean isInWebV2WhiteList(String url) {
        CtripMobileConfigModel mobileConfigModel = CtripMobileConfigManager.getMobileConfigModelByCategory("WebContainerConfig");
        if (mobileConfigModel != null) {
            JSONObject jsonObject = mobileConfigModel.configJSON();
            if (jsonObject != null) {
                JSONArray jsonArray = jsonObject.optJSONArray("whiteList");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Reads the key "whiteList" of "WebContainerConfig". This is a different
                        // list from the "whiteList" in "ThirdPartyWebLoadingConfig".
                        if (url.contains(jsonArray.optString(i))) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 是否使用新的生命周期，默认关闭
     */
    public static boolean userNewLifecycle() {
        CtripMobileConfigModel mobileConfigModel = CtripMobileConfigManager.getMobileConfigModelByCategory("WebContainerConfig");
        boolean isFlag = false;
        if (mobileConfigModel != null) {
            JSONObject jsonObject = mobileConfigModel.configJSON();
            if (jsonObject != null) {
                isFlag = jsonObject.optBoolean("userNewLifecycle", false);
            }
        }
        return isFlag;
    }

    /**
     * 获取是否开启资源代理，默认关闭
     */
    public static boolean openResourceProxyForH5PreLoad() {
        CtripMobileConfigModel mobileConfigModel = CtripMobileConfigManager.getMobileConfigModelByCategory("WebContainerConfig");
        boolean isFlag = false;
        if (mobileConfigModel != null) {
            JSONObject jsonObject = mobileConfigModel.configJSON();
            if (jsonObject != null) {
                // The key is "openResourceProxy". A missing key or category leaves the proxy off.
                isFlag = jsonObject.optBoolean("openResourceProxy", false);
            }
        }
        return isFlag;
    }

    public static boolean isFriendlyHost(String url) {
        //去掉query部分
        if (url.contains("?")) {
            url = url.substring(0, url.indexOf("?"));
        }
        //除 @.:-/()和字母数字以外的字符都替换为/，再解析host
        url = url.replaceAll("[^@.:\\-\\/(a-zA-Z0-9)]", "/");
        url = url.toLowerCase();
        // An empty or missing host returns false before the config is read at all.
        String mHost = Uri.parse(url).getHost();
        if (StringUtil.isEmpty(mHost)) {
            return false;
        }

        CtripMobileConfigModel mobileConfigModel = CtripMobileConfigManager.getMobileConfigModelByCategory("HybridUAConfig");
        if (mobileConfigModel != null) {
            JSONObject jsonObject = mobileConfigModel.configJSON();
            if (jsonObject != null) {
                JSONArray jsonArray = jsonObject.optJSONArray("friendlyWhiteList");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // This is a suffix match on the lowercased host. The entry "example.com"
                        // accepts "example.com", "m.example.com" and any other host ending in
                        // those characters.
                        if (mHost.endsWith(jsonArray.optString(i))) {
                            return true;
                        }
                    }
                }
            }
        }


        return false;
    }

}
