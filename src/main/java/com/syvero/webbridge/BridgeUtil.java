package com.syvero.webbridge;

import android.webkit.WebView;

import java.io.InputStream;

import unnamed.StringUtils;

/**
 * The URLs of the scheme bridge: a page hands back the result of a native "javascript:fn(...)"
 * call as "tujiabridge://return/fn/data"; the bridge scripts come from the app's assets.
 */
public class BridgeUtil {
    public static final String RETURN_DATA = "tujiabridge://return/";
    private static final String JS_PREFIX = "javascript:";
    /** Asks the page's bridge script to report the document title, when the page sets none itself. */
    public static final String JS_SET_TITLE = "javascript:(function(){var b=window.SyveroJSBridge&&window.SyveroJSBridge.min;"
            + "if(b&&b.setTitle){b.setTitle(document.title);}})();";

    /** The function a return URL answers: "tujiabridge://return/fn/data" gives "fn". */
    public static String getFunctionFromReturnUrl(String url) {
        String rest = url.replace(RETURN_DATA, "");
        int slash = rest.indexOf('/');
        return slash >= 0 ? rest.substring(0, slash) : rest;
    }

    /** The data of a return URL, null when it carries none. */
    public static String getDataFromReturnUrl(String url) {
        String rest = url.replace(RETURN_DATA, "");
        int slash = rest.indexOf('/');
        return slash >= 0 ? rest.substring(slash + 1) : null;
    }

    /** The function a "javascript:fn(...)" call runs: gives "fn". */
    public static String parseFunctionName(String jsUrl) {
        return jsUrl.replace(JS_PREFIX, "").replaceAll("\\(.*\\);?$", "");
    }

    /** Runs a script of the assets in the page; a missing asset loads nothing. */
    public static void webViewLoadLocalJs(WebView view, String path) {
        try {
            InputStream in = view.getContext().getAssets().open(path);
            String js = StringUtils.streamToString(in);
            if (js != null && js.length() > 0) {
                view.loadUrl(JS_PREFIX + js);
            }
        } catch (Exception e) {
            // the page stays without the script
        }
    }
}
