package com.syvero.hy.webview;

import android.webkit.WebView;

/**
 * Implements every WebViewStateListener callback with an empty body. A subclass overrides only the
 * events it cares about, and the rest ignore their arguments.
 */
public class WebViewStateAdapter implements WebViewStateListener {

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {

    }

    @Override
    public void onProgressChanged(HyWebView2 webView, int newProgress) {

    }

    @Override
    public void onPageStarted(HyWebView2 webView, String url) {

    }

    @Override
    public void onUrlChanged(HyWebView2 webView, String url) {

    }
}
