/*
 * Static access point to host-supplied map settings: init stores a CTMapInfoProvider, and most
 * getters forward to it, returning a fixed fallback when none is set (null, false, or true for the
 * Google service and texture-view checks). getCountryCode instead reads a region mapping from
 * mobile config and matches the device locale's country against it. getLocaleCode returns a fixed
 * value, and googleMapVersion supplies a default when the provider gives nothing.
 */
package ctrip.android.map;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CTMapConfig {

    /**
     * Shared static state: a later init replaces the provider for all callers, and init(null)
     * brings back the fallback values.
     */
    private static CTMapInfoProvider mInfoProvider;

    public static void init(CTMapInfoProvider provider) {
        mInfoProvider = provider;
    }

    static public ArrayList<String> getGoogleKeys() {
        return mInfoProvider != null ? mInfoProvider.getGoogleKeys() : null;
    }

    static public boolean isOverseaDefaultGoogle2Baidu() {
        return mInfoProvider != null ? mInfoProvider.isOverseaDefaultGoogle2Baidu() : false;
    }

    static public boolean isGoogle2Baidu() {
        return mInfoProvider != null ? mInfoProvider.isGoogle2Baidu() : false;
    }

    /**
     * Reads config category ibuMapRegionParam as JSON with a regionParams array of
     * country/usecountry objects and returns the usecountry of the first entry whose country
     * equals the device country ignoring case, e.g. device country "CY" and entry country "cy",
     * usecountry "CYP" gives "CYP"; returns null when config is missing or empty, JSON fails to
     * parse, or nothing matches.
     */
    static public String getCountryCode() {

        String countryCodeInMobileConfig = null;

        CtripMobileConfigManager.CtripMobileConfigModel configModel =
                CtripMobileConfigManager.getMobileConfigModelByCategory("ibuMapRegionParam");

        if (configModel == null || TextUtils.isEmpty(configModel.configContent)) {
            return null;
        }
        try {
            String countryCode = Locale.getDefault().getCountry();
            JSONObject json = new JSONObject(configModel.configContent);
            JSONArray rangeArray = json.getJSONArray("regionParams");
            if (rangeArray.length() > 0) {
                for (int i = 0; i < rangeArray.length(); i++) {
                    JSONObject obj = rangeArray.getJSONObject(i);
                    String setcountry = obj.optString("country");
                    // optString gives an empty string for a missing key, so a matched entry
                    // without usecountry yields an empty string rather than null.
                    String setusecountry = obj.optString("usecountry");

                    if (countryCode.equalsIgnoreCase(setcountry)) {
                        countryCodeInMobileConfig = setusecountry;
                        break;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any JSON error, including a missing regionParams array, is printed and treated as no
            // mapping.
            return null;
        }

        return countryCodeInMobileConfig;

    }

    static public String getLocaleCode() {

        return "zh_CN";
    }

    /**
     * 获取所有的配置多语言描述
     *
     * @return 多语言描述
     */
    public static Map<String, String> getMultiLanguageDesMap() {
        return mInfoProvider != null ? mInfoProvider.getMultiLanguageDesMap() : null;
    }

    /**
     * 根据key 获取配置的多语言描述
     *
     * @param key 多语言key
     * @return 多语言描述
     */
    public static String getMultiLanguageDesByKey(@NonNull String key) {
        return mInfoProvider != null ? mInfoProvider.getMultiLanguageDesByKey(key) : null;
    }

    public static boolean isGoogleMapServiceEnable() {
        // Unlike the other boolean getters, this one and isCRNUseTextureMapView default to true
        // when no provider is set.
        return mInfoProvider != null ? mInfoProvider.isGoogleMapServiceEnable() : true;
    }

    public static boolean isMemberLogin() {
        return mInfoProvider != null ? mInfoProvider.isMemberLogin() : false;
    }

    public static String getUserId() {
        return mInfoProvider != null ? mInfoProvider.getUserId() : null;
    }

    public static String getAppID() {
        return mInfoProvider != null ? mInfoProvider.getAppId() : null;
    }

    public static boolean isOpenNoWindowFocusDismiss(String bizType) {
        return mInfoProvider != null ? mInfoProvider.isOpenNoWindowFocusDismiss(bizType) : false;
    }

    public static boolean isCRNUseTextureMapView() {
        return mInfoProvider != null ? mInfoProvider.isCRNUseTextureMapView() : true;
    }

    public static String googleMapVersion() {
        String version = mInfoProvider != null ? mInfoProvider.googleMapVersion() : null;
        // Both a null and an empty provider value fall back to 3.33.
        if(TextUtils.isEmpty(version)){//默认返回3.33版本
            version = "3.33";
        }
        return version;
    }
}
