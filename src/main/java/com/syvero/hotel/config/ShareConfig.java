package com.syvero.hotel.config;

/**
 * What the app shares of itself: the recommendation text and the download page's path below the
 * site host; and the customer-service robot pages. The share text's wording and the marks that
 * SettingActivity replaces in it are hidden in the code, so the default text stays empty.
 */
public class ShareConfig {
    public static final String DEFAULT_APP_URL = "/app/download";
    public static final String DEFAULT_SHARE_TEXT = "";

    public static String shareText = DEFAULT_SHARE_TEXT;
    public static String sharePath = DEFAULT_APP_URL;

    /** The robot page for a known customer (type 1) and for one not yet known (type 2); unset until configured. */
    public static String robotUrlForCustomerType1;
    public static String robotUrlForCustomerType2;
}
