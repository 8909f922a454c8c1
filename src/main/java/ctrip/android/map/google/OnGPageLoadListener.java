package ctrip.android.map.google;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

/** Told of the Google map page's load events, as its web view client sees them. */
public interface OnGPageLoadListener {

    void onPageStarted(WebView webView, String url, Bitmap favicon);

    void onPageFinished(WebView webView, String url);

    void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error);

    /** The map view's own client decides the loading; this is only told. */
    void shouldOverrideUrlLoading(WebView webView, WebResourceRequest request);
}
