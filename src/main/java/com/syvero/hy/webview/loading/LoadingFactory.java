package com.syvero.hy.webview.loading;

import android.content.Context;

/**
 * Makes the loading view each HyLoadingWebView lays over its web view.
 */
public interface LoadingFactory {
    LoadingView createLoadingView(Context context);
}
