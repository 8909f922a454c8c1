package com.syvero.hy.webview;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide registry of web view state listeners; every new HyAndroidWebView adds them all.
 */
public class WebViewStateRegistry {
    private static final WebViewStateRegistry INSTANCE = new WebViewStateRegistry();
    private final List<WebViewStateListener> listeners = new ArrayList<>();

    public static WebViewStateRegistry getInstance() {
        return INSTANCE;
    }

    public void addListener(WebViewStateListener listener) {
        listeners.add(listener);
    }

    public List<WebViewStateListener> getListeners() {
        return listeners;
    }
}
