package com.syvero.hy.webview;

import android.content.Context;
import android.webkit.WebView;

/**
 * What a HyAndroidWebView knows about its last long press: the hit test result of the element
 * pressed (image, link, ...), for the plugins that act on it.
 */
public class HyWebViewInfo2 {
    private final Context context;
    private WebView.HitTestResult hitTestResult;

    public HyWebViewInfo2(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public WebView.HitTestResult getHitTestResult() {
        return hitTestResult;
    }

    public void setHitTestResult(WebView.HitTestResult hitTestResult) {
        this.hitTestResult = hitTestResult;
    }
}
