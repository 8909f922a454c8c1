/*
 * Decides whether images may be fetched and decoded as AVIF, and rewrites eligible URLs to an AVIF
 * variant. getAvifUrlMaybeNull checks the OS level, an opt-out query flag, host support and the
 * file extension, then inserts the "_.avif" suffix before any query string. Decode support
 * combines the loader's decoder registration, the "ct_image_avif" mobile config, a manufacturer/OS
 * blacklist, a device check and an SDK check. initMCDConfig resets and reloads all config fields
 * each time it runs, so the accessors that skip it see whatever the latest load left, or
 * false/null before any load.
 */
package ctrip.business.imageloader.util;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.avif.CtripFrescoAvifSDKChecker;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * avif图片格式支持工具类
 *
 */
public class AVifSupportUtils {

    public static final String AVIF_SUFFIX = "avif";
    public static final String AVIF_URL_SUFFIX = "_.avif";

    private static final String AVIF_SUPPORT_POSTFIX_PNG = "PNG";
    private static final String AVIF_SUPPORT_POSTFIX_JPEG = "JPEG";
    private static final String AVIF_SUPPORT_POSTFIX_JPG = "JPG";
    private static final String AVIF_SUPPORT_POSTFIX_WEBP = "WEBP";
    /**
     * Extensions, compared case-insensitively, that may be rewritten to AVIF.
     */
    private static final List<String> supportTransPostfixList = new ArrayList<>();

    static {
        supportTransPostfixList.add(AVIF_SUPPORT_POSTFIX_PNG);
        supportTransPostfixList.add(AVIF_SUPPORT_POSTFIX_JPEG);
        supportTransPostfixList.add(AVIF_SUPPORT_POSTFIX_JPG);
        supportTransPostfixList.add(AVIF_SUPPORT_POSTFIX_WEBP);
    }

    /**
     * 获取可用的Url,返回null,则avif格式不支持
     *
     * @param url 传入的url
     * @return 可用的avifUrl
     */
    public static String getAvifUrlMaybeNull(String url) {

        // API 16 and below never get an AVIF URL.
        if (Build.VERSION.SDK_INT <= 16) {
            return null;
        }

        if (!isSupportAvifUrl(url)) {
            return null;
        }
        String analysisUrl = "";
        String sourceUrl = url;

        // The path and query are split at '?', e.g. "a.jpg?x=1" gives sourceUrl "a.jpg" and
        // analysisUrl "x=1".
        if (!StringUtil.isEmpty(url) && url.contains("?")) {
            final String[] splitString = url.split("\\?");
            if (splitString.length >= 2) {
                sourceUrl = splitString[0];
                analysisUrl = splitString[1];
            }
        }

        String result = sourceUrl + AVIF_URL_SUFFIX;

        if (analysisUrl.length() > 0) {
            result = result + "?" + analysisUrl;
        }

        return result;
    }

    private static boolean isSupportAvifUrl(String url) {
        if (url == null) {
            return false;
        }

        // A URL carrying "enableAvif=0" opts out of the rewrite.
        if (url.contains(ENABLE_AVIF_FLAG)) {
            return false;
        }

        try {
            if (!ImageLoaderUrlTransSupportUtil.isUrlHostSupportTrans(url)) {
                return false;
            }

            // The last dot-separated segment is taken as the extension, with any query removed, so
            // "a.png?v=2" yields "png".
            String[] split = url.split("\\.");
            if (split == null || split.length < 1) {
                return false;
            }
            String s = split[split.length - 1];
            if (s.contains("?")) {
                final String[] split1 = s.split("\\?");
                if (split1.length >= 2) {
                    s = split1[0];
                }
            }
            for (String supportPostfix : supportTransPostfixList) {
                if (supportPostfix.equalsIgnoreCase(s)) {
                    return true;
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private static final String ENABLE_AVIF_FLAG = "enableAvif=0";

    /**
     * Overwritten only when a config model with content is found, so it can keep the value from an
     * earlier load.
     */
    private static String configAbCode;
    private static boolean enableAvif;
    private static boolean enableAvifCRN;
    private static boolean enableAvifFlutter;
    private static boolean enableAvifNative;
    private static JSONArray biztypeBlackArray;
    private static JSONArray deviceBlackArray;

    public static boolean isSupportAvifWidthBiztype(String biztype) {
        // Short-circuit order matters: isAvifDecodeAvailable reloads the config before the biztype
        // blacklist is read.
        return isAvifDecodeAvailable() && isSupportAvifByBiztypeConfig(biztype);
    }

    public static boolean isAvifDecodeAvailable() {
        // enableAvifFromConfigWithDevice reloads the config, and the device blacklist is read
        // right after.
        return CtripImageLoader.getInstance().isRegisterAVIfDecodingSuccess()
                && enableAvifFromConfigWithDevice()
                && ImageLoaderDemotionUtil.isDeviceSupportAvifDecode()
                && CtripFrescoAvifSDKChecker.checkAvifSDKEnable();
    }

    public static boolean enableAvifFromConfigWithDevice() {
        return initMCDConfig() && isSupportAvifByDeviceConfig();
    }

    private static boolean initMCDConfig() {
        // Every field is reset first, so a missing config or a parse failure leaves AVIF fully
        // off.
        enableAvif = false;
        enableAvifCRN = false;
        enableAvifFlutter = false;
        enableAvifNative = false;
        biztypeBlackArray = null;
        deviceBlackArray = null;

        try {
            CtripMobileConfigManager.CtripMobileConfigModel configModel
                    = CtripMobileConfigManager.getMobileConfigModelByCategory("ct_image_avif");
            if (configModel != null && configModel.configContent != null) {
                configAbCode = configModel.configAbCode;
                JSONObject configJson = JSONObject.parseObject(configModel.configContent);
                if (configJson != null) {
                    enableAvif = configJson.getBooleanValue("enableAvif");
                    // Sub-switches and blacklists are read only when the master switch is on.
                    if (enableAvif) {
                        enableAvifCRN = configJson.getBooleanValue("enableAvifCRN");
                        enableAvifFlutter = configJson.getBooleanValue("enableAvifFlutter");
                        enableAvifNative = configJson.getBooleanValue("enableAvifNative");
                        biztypeBlackArray = configJson.getJSONArray("biztypeBlackList");
                        deviceBlackArray = configJson.getJSONArray("deviceBlackList");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enableAvif;
    }

    /**
     * Does not reload the config; it uses the values from the last initMCDConfig call.
     */
    public static boolean enableAvifCRN() {
        return enableAvif && enableAvifCRN;
    }

    public static boolean enableAvifNative() {
        initMCDConfig();
        return enableAvif && enableAvifNative;
    }

    public static boolean enableAvifFlutter() {
        // Flutter AVIF additionally requires API 31 or higher.
        if (Build.VERSION.SDK_INT >= 31) {
            initMCDConfig();
            return enableAvif && enableAvifFlutter;
        } else {
            return false;
        }
    }

    public static boolean enableAvifFlutterForBusiness() {
        return false;
    }

    private static boolean isSupportAvifByBiztypeConfig(String biztype) {
        // An empty biztype or no blacklist allows AVIF.
        if (TextUtils.isEmpty(biztype) || biztypeBlackArray == null) {
            return true;
        }
        try {
            for (int i = 0; i < biztypeBlackArray.size(); i++) {
                // Comparison ignores case, e.g. blacklist ["hotel"] blocks biztype "HOTEL".
                if (biztype.equalsIgnoreCase(biztypeBlackArray.getString(i))) {
                    return false;
                }
            }
        } catch (Exception e) {
        }
        return true;
    }

    private static boolean isSupportAvifByDeviceConfig() {
        if (deviceBlackArray == null) {
            return true;
        }
        try {
            String manufacturer = Build.MANUFACTURER;
            int sdkVersion = Build.VERSION.SDK_INT;
            // Entries match by manufacturer, ignoring case. An entry without "osVer" blocks every
            // OS version of that maker; otherwise only the equal SDK level is blocked, e.g.
            // {"manufacturer":"X","osVer":29} blocks on API 29 only.
            for (int i = 0; i < deviceBlackArray.size(); i++) {
                JSONObject deviceConfig = deviceBlackArray.getJSONObject(i);
                if (!manufacturer.equalsIgnoreCase(deviceConfig.getString("manufacturer"))) {
                    continue;
                }
                Integer configVer = deviceConfig.getInteger("osVer");
                if (configVer == null || configVer == sdkVersion) {
                    return false;
                }
            }
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * A/B code from the last config load that found content; null until one happens.
     */
    public static String getConfigAbCode() {
        return configAbCode;
    }

}
