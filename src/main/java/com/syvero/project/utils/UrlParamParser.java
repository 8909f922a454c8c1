package com.syvero.project.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * The query parameters of a url as a map (decoded; the last value of a repeated name wins);
 * empty for an empty or unparsable url.
 */
public class UrlParamParser {
    public static HashMap<String, String> parseUrlParams(String url) {
        HashMap<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            return params;
        }
        try {
            Uri uri = Uri.parse(url);
            if (uri.isOpaque()) {
                return params;
            }
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }
}
