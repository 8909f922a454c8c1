/*
 * Builds PWA page URLs. getPwaHost reads the configured PWA host and strips one trailing slash, or
 * falls back to a fixed default host. getCityCollectionUrl appends a fixed path and query for the
 * city collection page.
 */
package com.syvero.hotel.main;

import android.text.TextUtils;

import com.syvero.project.config.HostConfig2;

/**
 * Builds PWA page urls.
 */
public final class PwaUrlBuilder {
    public static String getPwaHost() {
        String host = HostConfig2.getHost("PWA");
        if (!TextUtils.isEmpty(host)) {
            return trimTrailingSlash(host);
        }
        return "https://pwa.example";
    }

    public static String getCityCollectionUrl() {
        // Every query value, including cityId and code, is fixed, so the result depends only on
        // the host.
        return getPwaHost()
                + "/pwamobile/themePage/cityCollection?newWindow=1&pwamobile=1&navbar=0&type=navibar-none"
                + "&statusbarstyle=transparent&isHideNavBar=YES&cityId=48&integralDeductionSwitch=false"
                + "&code=217402&isFromSyveroTab=1";
    }

    private static String trimTrailingSlash(String url) {
        if (url.endsWith("/")) {
            return url.substring(0, url.length() - 1);
        }
        return url;
    }
}
