/*
 * Static bridge that gives map adapter code values from shared base services. It exposes config
 * text by category, which is parsed as JSON when possible, plus the privacy mode, overseas network
 * and test environment flags and the cached location.
 */
package ctrip.android.map.adapter.externalapi;

import android.text.TextUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.network.NetworkConfigManager;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.foundation.FoundationLibConfig;

import org.json.JSONObject;

/**
 * 给AdapterMap提供基础库的服务
 */
public class CAdapterMapExternalApiProvider {

    static public String getMCDConfigStr(String category) {
        CtripMobileConfigManager.CtripMobileConfigModel model = CtripMobileConfigManager.getMobileConfigModelByCategory(category);

        if (model != null) {
            return model.configContent;
        }

        return null;
    }

    /**
     * Returns null when no config model exists, when its content is null or empty, or when the
     * content is not valid JSON. A parse failure is printed and swallowed rather than thrown.
     */
    static public JSONObject getMCDConfig(String category) {
        String configJson = getMCDConfigStr(category);
        try {
            if (!TextUtils.isEmpty(configJson)) {
                return new JSONObject(configJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isPrivacyRestrictedMode() {
        // Gives false when no base info provider is registered, so a missing provider counts as
        // not restricted.
        return FoundationLibConfig.getBaseInfoProvider() != null && FoundationLibConfig.getBaseInfoProvider().getPrivacyRestrictedMode();
    }

    static public boolean isNetworkOversea() {
        return NetworkConfigManager.getInstance().isNetworkOversea();
    }



    public static CTCoordinate2D getCachedCoordinateForAdapterMap() {
        return CTLocationUtil.getCachedCoordinate();
    }

    public static boolean isTestEnv() {
        return Env.isTestEnv();
    }

}
