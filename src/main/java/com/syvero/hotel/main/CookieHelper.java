/*
 * Sets up cookie handling for the hybrid web layer. initWebView initialises the hybrid cookie
 * helper with the application context, syncs login cookies, notifies CallbackHub listeners and
 * then flushes, in that order, so listeners run after the login cookies are synced. syncCookies
 * enables first- and third-party cookies for one wrapped web view and flushes. Both methods return
 * quietly on null input.
 */
package com.syvero.hotel.main;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.syvero.hy.browser.HyWebManager2;
import com.syvero.hy.utils.CallbackHub;
import com.syvero.hy.webview.HyWebView2;

/**
 * Cookie setup helpers for hybrid web views.
 */
public final class CookieHelper {
    public static void initWebView(Context context) {
        if (context == null) {
            return;
        }
        com.syvero.hy.browser.CookieHelper.getInstance().init(context.getApplicationContext());
        HyWebManager2.syncLoginCookies();
        CallbackHub.notifyListener();
        flushCookies();
    }

    public static void syncCookies(HyWebView2 webView) {
        if (webView == null) {
            return;
        }
        WebView realWebView = webView.getRealWebView();
        if (realWebView == null) {
            return;
        }

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Third-party acceptance is a per-WebView setting, so it is applied to each wrapped view
        // separately; a wrapper with no real WebView is skipped above.
        cookieManager.setAcceptThirdPartyCookies(realWebView, true);
        // flush writes in-memory cookies to persistent storage.
        cookieManager.flush();
    }

    private static void flushCookies() {
        CookieManager.getInstance().flush();
    }
}
