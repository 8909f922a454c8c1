package com.syvero.hy.webview.loading;

/**
 * Holds the app-wide LoadingFactory that HybridApp registers; HyLoadingWebView asks it for its
 * loading view.
 */
public class KeywordSearchRequester {
    private static final KeywordSearchRequester INSTANCE = new KeywordSearchRequester();
    private LoadingFactory loadingFactory;

    public static KeywordSearchRequester getInstance() {
        return INSTANCE;
    }

    public void setLoadingView(LoadingFactory factory) {
        this.loadingFactory = factory;
    }

    public LoadingFactory getLoadingView() {
        return loadingFactory;
    }
}
