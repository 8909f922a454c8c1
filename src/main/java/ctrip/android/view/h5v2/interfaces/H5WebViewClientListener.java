package ctrip.android.view.h5v2.interfaces;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * What a hybrid page does with its WebView's navigation events; H5WebView forwards its
 * WebViewClient callbacks here. The defaults leave each event to the WebView.
 */
public abstract class H5WebViewClientListener {

    public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    /** Returns whether the error was handled (proceeded or cancelled); otherwise the load is cancelled. */
    public boolean onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        return false;
    }

    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
    }

    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
    }

    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        return null;
    }

    public void onPageFinished(WebView webView, String url) {
    }

    public void onPageCommitVisible(WebView webView, String url) {
    }
}
