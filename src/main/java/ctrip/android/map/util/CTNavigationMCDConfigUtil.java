/*
 * Reads navigation feature switches from the mobile config category "NavigationConfig", whose
 * content is parsed as a JSON object. Each getter calls getMcdConfig before returning its flag, so
 * every read re-fetches and re-parses the config.
 */
package ctrip.android.map.util;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;

class CTNavigationMCDConfigUtil {
    /**
     * All three flags default to true and keep their last value when the config is missing,
     * unparsable or throws.
     */
    private static boolean useNewConvertAdapterMap = true;
    private static boolean useURLEncode = true;
    private static boolean openOverseaAmap = true;

    private static void getMcdConfig() {
        try {
            CtripMobileConfigManager.CtripMobileConfigModel navigationMCDCfg = CtripMobileConfigManager.getMobileConfigModelByCategory("NavigationConfig");
            if (navigationMCDCfg == null || navigationMCDCfg.configContent == null)
                return;
            JSONObject configJson = JSONObject.parseObject(navigationMCDCfg.configContent);
            if (configJson == null)
                return;
            // An absent key leaves the earlier value, so a flag dropped from the config stays at
            // whatever it last was.
            if (configJson.containsKey("useNewConvertAdapterMap")) {
                useNewConvertAdapterMap = configJson.getBooleanValue("useNewConvertAdapterMap");
            }
            if (configJson.containsKey("useURLEncode")) {
                useURLEncode = configJson.getBooleanValue("useURLEncode");
            }
            if (configJson.containsKey("openOverseaAmap")) {
                openOverseaAmap = configJson.getBooleanValue("openOverseaAmap");
            }
        } catch (Exception e) {
            // Failures are only printed; the getter then returns the current static value.
            e.printStackTrace();
        }
    }

    static boolean useNewConvertAdapterMap() {
        getMcdConfig();
        return useNewConvertAdapterMap;
    }

    static boolean useURLEncode() {
        getMcdConfig();
        return useURLEncode;
    }

    static boolean openOverseaAmap() {
        getMcdConfig();
        return openOverseaAmap;
    }
}
