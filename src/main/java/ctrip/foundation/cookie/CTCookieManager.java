package ctrip.foundation.cookie;

import android.webkit.CookieManager;

/** The app's cookies, kept in the WebView cookie store so native requests and web pages share them. */
public class CTCookieManager {

    public static String getCookie(String url) {
        try {
            return CookieManager.getInstance().getCookie(url);
        } catch (Throwable e) {
            return null;
        }
    }

    public static void setCookie(String url, String cookie) {
        try {
            CookieManager.getInstance().setCookie(url, cookie);
        } catch (Throwable e) {
            // no cookie store on this device
        }
    }
}
