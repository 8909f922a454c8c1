/*
 * Callbacks for page loading state, registered through HyWebView2.addWebViewState. The error and
 * finish callbacks receive the raw Android WebView. The progress, start and url change callbacks
 * receive the HyWebView2 wrapper.
 */
package com.syvero.hy.webview;

import android.webkit.WebView;

/**
 *@description: WebView的状态监听器
 *
 */
public interface WebViewStateListener {

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    public void onPageFinished(WebView view, String url);

    public void onProgressChanged(HyWebView2 webView, int newProgress);

    public void onPageStarted(HyWebView2 webView, String url);

    public void onUrlChanged(HyWebView2 webView, final String url);
}
