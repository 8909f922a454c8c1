/*
 * Lifecycle callbacks that LifecycleDispatcher forwards from the shared ListenerRegistry.
 */
package com.syvero.hy.webview;

public interface WebViewLifecycleListener {

    public void onPause();

    public void onCreate(HyWebView2 webview);

    public void onDestroy(HyWebView2 webview);

}
