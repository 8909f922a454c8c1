/*
 * Wraps one HyAndroidWebView in a FrameLayout and stacks the factory's loading overlay above it.
 * init builds both, hides the overlay, wires the retry view and registers loadingListener. From
 * then on the page events drive the overlay: a page start shows it, progress is passed on, a
 * finish hides it and an error switches it to the failed state. The other public methods forward
 * to the wrapped web view, and onDestory unregisters the listener before destroying it.
 */
package com.syvero.hy.webview.loading;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.syvero.hy.HybridContainer;
import com.syvero.hy.plugin.JsInvoker;
import com.syvero.hy.webview.HyAndroidWebView;
import com.syvero.hy.webview.HyWebView2;
import com.syvero.hy.webview.HyWebViewInfo;
import com.syvero.hy.webview.WebViewStateAdapter;
import com.syvero.hy.webview.WebViewStateListener;

import java.util.Map;

/**
 * A HyAndroidWebView with the app's loading view (from the LoadingFactory registered in
 * KeywordSearchRequester) laid over it: shown when a page starts, fed the progress, hidden when
 * the page finishes, switched to its failed state on an error. The retry view reloads.
 */
public class HyLoadingWebView extends FrameLayout {
    /**
     * Created in init by both constructors, so it is never null once construction ends.
     */
    private HyAndroidWebView hyWebView;
    /**
     * Null when no factory is registered or the factory returns none. Every use checks for this,
     * so the container then works as a bare web view.
     */
    private LoadingView loadingView;

    /**
     * A field initializer, so it already exists when the constructors call init and can be
     * registered there.
     */
    private final WebViewStateListener loadingListener = new WebViewStateAdapter() {
        @Override
        public void onPageStarted(HyWebView2 webView, String url) {
            showLoading();
        }

        @Override
        public void onProgressChanged(HyWebView2 webView, int newProgress) {
            if (loadingView != null) loadingView.setProgress(newProgress);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            hideLoading();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Switches the overlay to its failed view, whose retry button is wired in init.
            if (loadingView != null) loadingView.showFailed();
        }
    };

    public HyLoadingWebView(Context context) {
        super(context);
        init(context);
    }

    public HyLoadingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        hyWebView = new HyAndroidWebView();
        // Added first so that the overlay, added after it, is drawn above it in the FrameLayout.
        addView(hyWebView.createView(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LoadingFactory factory = KeywordSearchRequester.getInstance().getLoadingView();
        if (factory != null) {
            loadingView = factory.createLoadingView(context);
        }
        // A loading view without a root view is kept but never added to the layout. Its show and
        // hide calls then change only its inner views.
        if (loadingView != null && loadingView.getRootView() != null) {
            addView(loadingView.getRootView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // Starts hidden; the first onPageStarted shows it.
            loadingView.hideLoading();
            View retry = loadingView.getRetryView();
            if (retry != null) {
                retry.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shows the progress state at once, so the failed view does not stay up
                        // until the next page event.
                        showLoading();
                        hyWebView.reload();
                    }
                });
            }
        }
        // Registered after the overlay is set up; from here the page events drive it.
        hyWebView.addWebViewState(loadingListener);
    }

    public HyAndroidWebView getiHyWebView() {
        return hyWebView;
    }

    public HyWebViewInfo getWebViewInfo() {
        return hyWebView.getHyWebViewInfo();
    }

    public void showLoading() {
        if (loadingView != null) loadingView.showLoading();
    }

    public void hideLoading() {
        if (loadingView != null) loadingView.hideLoading();
    }

    public void setPluginHandler(JsInvoker handler) {
        hyWebView.setPluginHandler(handler);
    }

    public void setProject(HybridContainer project) {
        hyWebView.setProject(project);
    }

    public void setMixedContentMode(int mode) {
        hyWebView.setMixedContentMode(mode);
    }

    public void addWebViewState(WebViewStateListener listener) {
        hyWebView.addWebViewState(listener);
    }

    public void removeWebViewState(WebViewStateListener listener) {
        hyWebView.removeWebViewState(listener);
    }

    public void loadUrl(String url, Map<String, String> extraHeaders) {
        // Only null headers go to the one-argument loadUrl; any map, even an empty one, is passed
        // through.
        if (extraHeaders == null) hyWebView.loadUrl(url);
        else hyWebView.loadUrl(url, extraHeaders);
    }

    public void postUrl(String url, byte[] postData) {
        hyWebView.postUrl(url, postData);
    }

    public void fileSelected(Intent intent) {
        hyWebView.fileSelected(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        hyWebView.onActivityResult(requestCode, resultCode, intent);
    }

    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        hyWebView.onPermissionsResult(requestCode, permissions, grantResults);
    }

    public boolean canGoBack() {
        return hyWebView.canGoBack();
    }

    public void clearHistory() {
        hyWebView.clearHistory();
    }

    public void setResult(int resultCode, Intent data) {
        hyWebView.setResult(resultCode, data);
    }

    public int getActivityResultCode() {
        return hyWebView.getActivityResultCode();
    }

    public Intent getActivityResultIntent() {
        return hyWebView.getActivityResultIntent();
    }

    public void setOnJsInjectorListener(HyAndroidWebView.JsInjectorListener listener) {
        hyWebView.setOnJsInjectorListener(listener);
    }

    public void onDestory() {
        // Detaches the overlay's listener before the web view is destroyed; the overlay itself
        // stays in the layout.
        hyWebView.removeWebViewState(loadingListener);
        hyWebView.onDestroy();
    }
}
