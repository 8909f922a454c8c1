/*
 * The identity strings are stored by init with every null turned into "", so their getters never
 * return null. The user fields are not stored: each call asks the current provider, so they follow
 * whatever the host returns at that moment. They give "" when there is no provider or the provider
 * returns null. The language falls back to the device locale.
 */
package ctrip.foundation.config;

import java.util.Locale;

import ctrip.foundation.BaseInfoProvider;
import ctrip.foundation.FoundationLibConfig;

/**
 * The app's identity as given to {@link FoundationLibConfig#init}, and the user fields read from the host's
 * {@link BaseInfoProvider} (empty before init).
 */
public class AppInfoConfig {

    /**
     * Default to "" so calls made before init return empty strings, not null.
     */
    private static String sAppId = "";
    private static String sPackageName = "";
    private static String sVersionName = "";
    private static String sInnerVersion = "";
    private static String sSystemCode = "";
    private static String sUserAgent = "";
    private static String sSourceId = "";

    /**
     * Each call replaces all seven values; a null argument resets its field to "".
     */
    public static void init(String appId, String packageName, String versionName, String innerVersion,
                            String systemCode, String userAgent, String sourceId) {
        sAppId = nonNull(appId);
        sPackageName = nonNull(packageName);
        sVersionName = nonNull(versionName);
        sInnerVersion = nonNull(innerVersion);
        sSystemCode = nonNull(systemCode);
        sUserAgent = nonNull(userAgent);
        sSourceId = nonNull(sourceId);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    public static String getAppId() {
        return sAppId;
    }

    public static String getPackageName() {
        return sPackageName;
    }

    public static String getAppVersionName() {
        return sVersionName;
    }

    public static String getAppInnerVersionCode() {
        return sInnerVersion;
    }

    public static String getSystemCode() {
        return sSystemCode;
    }

    public static String getAppUserAgent() {
        return sUserAgent;
    }

    public static String getSourceId() {
        return sSourceId;
    }

    /** The provider's locale, else the device's language tag. */
    public static String getAppLanguage() {
        // The provider is looked up on every call, so a provider set by a later init is picked up.
        BaseInfoProvider p = FoundationLibConfig.getBaseInfoProvider();
        String locale = p == null ? null : p.getLocale();
        // A null or empty provider locale falls back to the device's tag; a device set to US
        // English gives "en-US".
        return locale == null || locale.isEmpty() ? Locale.getDefault().toLanguageTag() : locale;
    }

    public static String getClientId() {
        BaseInfoProvider p = FoundationLibConfig.getBaseInfoProvider();
        // Same pattern as the other user fields: no provider or a null answer gives "".
        return p == null ? "" : nonNull(p.getClientID());
    }

    public static String getUserId() {
        BaseInfoProvider p = FoundationLibConfig.getBaseInfoProvider();
        return p == null ? "" : nonNull(p.getUserId());
    }

    public static String getUserAuth() {
        BaseInfoProvider p = FoundationLibConfig.getBaseInfoProvider();
        return p == null ? "" : nonNull(p.getUserAuth());
    }

    public static String getUserSAuth() {
        BaseInfoProvider p = FoundationLibConfig.getBaseInfoProvider();
        return p == null ? "" : nonNull(p.getUserSAuth());
    }

    public static String getDeviceId() {
        BaseInfoProvider p = FoundationLibConfig.getBaseInfoProvider();
        return p == null ? "" : nonNull(p.getDeviceId());
    }
}
