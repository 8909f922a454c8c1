/*
 * Reads key-value pairs from either a hybrid URL's query or a JSON object and hands each pair to
 * put. put stores every pair in the info's params and also routes eight known keys to their own
 * setters. applyUrl tries JSON when the trimmed text starts with "{" and falls back to URL parsing
 * when that parse fails.
 */
package com.syvero.hy.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.syvero.hy.webview.HyWebViewInfo;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Fills a HyWebViewInfo from the parameters of a hybrid url ("syvero://hy?type=..&rmenu=..
 * &title=..&method=..&query=..&mixedmode=..&url=..", as HyWebLauncher builds it) or from the
 * same keys in a JSON object.
 */
public class HybridUrlUtils {

    /** Reads a hybrid url. */
    public static void setUrl(HyWebViewInfo info, String hybridUrl) {
        if (info == null || TextUtils.isEmpty(hybridUrl)) return;
        Uri uri = Uri.parse(hybridUrl);
        // getQueryParameterNames throws on an opaque URI, one with no "//" after its scheme, so
        // such input sets nothing.
        if (uri.isOpaque()) return;
        for (String key : uri.getQueryParameterNames()) {
            // getQueryParameter decodes percent escapes, e.g. "type=a%20b" calls setNavibarMode("a
            // b").
            put(info, key, uri.getQueryParameter(key));
        }
    }

    /** Reads a JSON object of the hybrid keys, or else a hybrid url. */
    public static void applyUrl(HyWebViewInfo info, String data) {
        if (info == null || TextUtils.isEmpty(data)) return;
        String trimmed = data.trim();
        // For example, {"type":"1"} takes this branch.
        if (trimmed.startsWith("{")) {
            try {
                JSONObject json = new JSONObject(trimmed);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    put(info, key, json.optString(key));
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setUrl(info, trimmed);
    }

    private static void put(HyWebViewInfo info, String key, String value) {
        // A null key or value is skipped entirely, params included.
        if (key == null || value == null) return;
        info.putParam(key, value);
        // Keys not listed here are kept only in params.
        switch (key) {
            case "url":
                info.setHomeUrl(value);
                break;
            case "type":
                info.setNavibarMode(value);
                break;
            case "rmenu":
                info.setCacheMode(value);
                break;
            case "title":
                info.setScheme(value);
                break;
            case "method":
                info.setZoomLevel(value);
                break;
            case "query":
                info.setShareUrl(value);
                break;
            case "mixedmode":
                info.setNavibarVisible(value);
                break;
            case "orientation":
                info.setOrientation(value);
                break;
            default:
                break;
        }
    }
}
