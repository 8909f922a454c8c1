/*
 * Chooses whether a module's patch is handled as hdiff or bsdiff, based on the "HDiffConfig"
 * mobile config. The class initializer reads that config once right away and also registers a
 * callback, so a config that arrives later goes through the same handleConfig.
 * getPatchTypeByModuleName then decides only from the three static fields that handleConfig sets.
 */
package ctrip.android.pkg.util;

import androidx.annotation.Nullable;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @name HDiffUtils
 */
public class HDiffUtils {
    private static final String KEY_HDIFF = "hdiff";
    private static final String KEY_BSDIFF = "bsdiff";

    private static boolean enable;
    private static boolean enableALL;
    private static Set<String> hdiffWhiteList;

    static {
        try {
            LogUtil.e("HDIFF", "init");
            handleConfig(CtripMobileConfigManager.getMobileConfigModelByCategory("HDiffConfig"));
            CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady("HDiffConfig", new CtripMobileConfigManager.AsyncCtripMobileConfigCallBack() {
                @Override
                public void getCtripMobileConfigModel(@Nullable CtripMobileConfigManager.CtripMobileConfigModel ctripMobileConfigModel) {
                    handleConfig(ctripMobileConfigModel);
                }
            }, false);
        } catch (Exception e) {
        }
    }

    private static void handleConfig(CtripMobileConfigManager.CtripMobileConfigModel ctripMobileConfigModel) {
        try {
            if (ctripMobileConfigModel != null && ctripMobileConfigModel.configContent != null) {
                JSONObject jsonObject = ctripMobileConfigModel.configJSON();
                // The config is applied only when both the enable and whiteList keys are present;
                // otherwise the earlier values remain.
                if (jsonObject != null && jsonObject.has("enable") && jsonObject.has("whiteList")) {
                    enable = jsonObject.optBoolean("enable", false);
                    enableALL = jsonObject.optBoolean("enableALL", false);
                    JSONArray whiteListArr = jsonObject.optJSONArray("whiteList");
                    // An empty or missing array keeps the previous white list instead of clearing
                    // it.
                    if (whiteListArr != null && whiteListArr.length() > 0) {
                        hdiffWhiteList = new HashSet<>();
                        for (int i = 0; i < whiteListArr.length(); i++) {
                            hdiffWhiteList.add(whiteListArr.optString(i));
                        }
                    }
                }
            }
            LogUtil.d("HDIFF", "enable:" + enable + " hdiffWhiteList:" + hdiffWhiteList + " enableALL:" + enableALL);
        } catch (Exception e) {
            LogUtil.e("HDIFF", e);
        }
    }

    /**
     * Example: with enable true, enableALL false and whiteList ["rn_a"], "rn_a" gets hdiff and
     * "rn_b" gets bsdiff; enableALL counts only together with enable, and an empty name always
     * gets bsdiff.
     */
    public static String getPatchTypeByModuleName(String moduleName) {
        if (StringUtil.isEmpty(moduleName)) {
            return KEY_BSDIFF;
        }
        if (enable && enableALL) {
            return KEY_HDIFF;
        }
        if (enable && hdiffWhiteList != null && hdiffWhiteList.contains(moduleName)) {
            return KEY_HDIFF;
        }
        return KEY_BSDIFF;
    }
}
