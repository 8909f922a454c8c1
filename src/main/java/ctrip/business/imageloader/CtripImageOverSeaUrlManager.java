/*
 * Maps an image URL to a per-country replacement URL, driven by the mobile config category
 * "overseaUrlTranform" and an A/B experiment. getReplaceOverSeaUrl reloads the config on each call
 * into the singleton's countryCodeMap and countryCodeMap. It then looks up the client's country
 * code, which comes from the server-IP manager, and within that country the exact original URL. A
 * non-empty replacement is handed back only when the experiment version is "B". Every other
 * outcome yields "", never null.
 */
package ctrip.business.imageloader;

import android.text.TextUtils;

import ctrip.android.network.serverip.ServerIPConfigManager;
import ctrip.android.service.abtest.CtripABTestingManager;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class CtripImageOverSeaUrlManager {
    private static final String TAG = "Image_OverSeaUrlManager";

    private boolean defaultCountryCodeEnable = false;
    /**
     * The keys are country codes upper-cased with Locale.US. The values map each original URL to
     * its replacement, and a value is null when that country's config entry was not a non-empty
     * JSON object.
     */
    private Map<String, Map> countryCodeMap = new HashMap<>();

    /**
     * The lazy holder-class idiom: INSTANCE is created the first time the holder class is
     * initialised, which happens on the first call here.
     */
    public static CtripImageOverSeaUrlManager getInstance() {
        return CtripImageOverSeaUrlManager.CtripImageOverSeaUrlManagerHolder.INSTANCE;
    }

    public String getReplaceOverSeaUrl(String originUrl) {
        // Each call reparses the config. Entries are put into countryCodeMap and never removed, so
        // a country dropped from the config keeps its last rules in this instance.
        getOverSeaUrlConfig();

        if (!defaultCountryCodeEnable || TextUtils.isEmpty(originUrl)) {
            return "";
        }

        // The code is used exactly as returned and is not upper-cased. It only matches if it
        // already equals the upper-cased key stored on load; for example, "JP" matches but "jp"
        // does not.
        String countryCode = ServerIPConfigManager.getInstance().getClientCountryCodeFromServerIP();
        if (TextUtils.isEmpty(countryCode)) {
            return "";
        }

        Map rules = countryCodeMap.get(countryCode);
        if (rules == null || rules.isEmpty()) {
            return "";
        }

        // Matching uses the whole original URL string as the key, with no prefix or host matching.
        String replaceUrl = (String) rules.get(originUrl);
        // An empty or null replacement gives "", skipping the A/B lookup. A non-empty
        // replacement is returned only for experiment version "B".
        if (TextUtils.isEmpty(replaceUrl) || overseaUrlTransformEnableByCountryCodeByABTestEnable()) {
            return replaceUrl == null ? "" : replaceUrl;
        }

        return "";
    }

    private void getOverSeaUrlConfig() {
        // A missing model or empty content returns before any field is touched, so the previously
        // loaded flag and map stay in effect.
        CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory("overseaUrlTranform");
        if (configModel == null || StringUtil.emptyOrNull(configModel.configContent)) {
            return;
        }
        try {
            JSONObject configJson = configModel.configJSON();
            // Defaults to false when the key is absent, which makes getReplaceOverSeaUrl return ""
            // for every URL.
            defaultCountryCodeEnable = configJson.optBoolean("countryCodeEnable", false);

            JSONObject countryCodeMapJson = configJson.optJSONObject("countryCodeMap");
            // An absent or empty countryCodeMap leaves the existing map unchanged, while the flag
            // above has already been updated.
            if (countryCodeMapJson == null || countryCodeMapJson.length() < 1) {
                return;
            }
            Iterator<String> countryCodeIter = countryCodeMapJson.keys();
            while (countryCodeIter.hasNext()) {
                String countryCode = countryCodeIter.next();
                Map<String, String> stringStringMap = null;
                // A non-object value gives null here, so a null is stored for that country, and
                // the lookup treats that as having no rules.
                JSONObject stringJson = countryCodeMapJson.optJSONObject(countryCode);
                if (stringJson != null && stringJson.length() > 0) {
                    stringStringMap = new HashMap<>();
                    Iterator<String> keyIter = stringJson.keys();
                    while (keyIter.hasNext()) {
                        String key = keyIter.next();
                        stringStringMap.put(key, stringJson.optString(key, ""));
                    }
                }
                // For example, a config key "jp" is stored as "JP".
                if (!TextUtils.isEmpty(countryCode)) {
                    countryCode = countryCode.toUpperCase(Locale.US);
                }
                countryCodeMap.put(countryCode, stringStringMap);
            }
        } catch (Exception e) {
            // A parse failure is only logged, and whatever flag and entries were written before it
            // remain.
            LogUtil.e(TAG, e);
        }
    }

    private boolean overseaUrlTransformEnableByCountryCodeByABTestEnable() {
        boolean enable = false;
        // Experiment "220829_IBU_image": a null result model counts as not enabled, and only the
        // exact version string "B" enables it.
        CtripABTestingManager.CtripABTestResultModel abTestResultModel = CtripABTestingManager.getInstance().getABTestResultModelByExpCode("220829_IBU_image", null);
        if (abTestResultModel != null) {
            enable = "B".equals(abTestResultModel.expVersion);
        }
        return enable;
    }

    private static class CtripImageOverSeaUrlManagerHolder {
        private static CtripImageOverSeaUrlManager INSTANCE = new CtripImageOverSeaUrlManager();
    }

}
