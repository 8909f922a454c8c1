/*
 * Hands a non-empty URL to BrowserOpener.Builder.appendUrlParams and returns its result; null or
 * empty input is returned unchanged.
 */
package com.syvero.hotel.main;

import android.text.TextUtils;

import com.syvero.hy.browser.BrowserOpener;

public final class HybridUrlHelper {
    public static String decodeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return BrowserOpener.Builder.appendUrlParams(url);
    }
}
