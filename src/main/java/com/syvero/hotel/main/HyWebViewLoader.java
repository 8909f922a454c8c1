package com.syvero.hotel.main;

import android.text.TextUtils;

import com.syvero.hy.HybridManager;
import com.syvero.hy.utils.HybridUrlUtils;
import com.syvero.hy.webview.HyWebViewInfo;
import com.syvero.hy.webview.loading.HyLoadingWebView;
import com.syvero.project.network.NetworkUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class HyWebViewLoader {
    public static void loadUrl(HyLoadingWebView webView, String url) {
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        HyWebViewInfo webViewInfo = webView.getWebViewInfo();
        webViewInfo.setStartType(1);
        HybridUrlUtils.applyUrl(webViewInfo, buildHybridUrl(url));
        webViewInfo.setExtras(NetworkUtils.getHeaders());

        String title = webViewInfo.getTitle();
        // An empty or null title selects the container named HybridId.
        webView.setProject(HybridManager.getInstance().getContainer(TextUtils.isEmpty(title) ? "HybridId" : title));
        webView.setMixedContentMode(1);
    }

    private static String buildHybridUrl(String url) {
        StringBuilder builder = new StringBuilder("hostapp://hy?");
        builder.append("type=").append("navibar-transparent").append("&");
        builder.append("rmenu=1");
        builder.append("&title=");
        builder.append("&method=0");
        builder.append("&query=");
        builder.append("&mixedmode=1");
        try {
            builder.append("&url=").append(URLEncoder.encode(url, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            builder.append("&url=").append(url);
        }
        return builder.toString();
    }
}
