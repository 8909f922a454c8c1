/*
 * Declares the contract for a hybrid web view wrapper. It exposes the underlying Android WebView,
 * navigation and history, and lifecycle calls forwarded from the host activity. It keeps
 * registries for WebViewStateListener, UrlInterceptor filters and PageStatusListener. It also
 * carries a HybridContainer, a JsInvoker plugin handler, an activity result code and intent, and a
 * HyWebViewInfo.
 */
package com.syvero.hy.webview;

import webview.intercept.UrlInterceptor;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import com.syvero.hy.HybridContainer;
import com.syvero.hy.plugin.JsInvoker;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface HyWebView2 {

    public Context getContext();

    /**
     * The Context is passed in rather than read from getContext, so the view can be built for a
     * given context.
     */
    public View createView(Context context);

    public WebView getRealWebView();

    public void setJavaScriptEnabled(boolean isEnable);

    public void setMixedContentMode(int mode);

    public void gotoUrl(String url);

    public void gotoUrl(String url, Map<String, String> params);

    public void loadUrl(String url);

    public void loadUrl(String url, Map<String, String> params);

    public void appendUserAgent(String ua);

    public void postUrl(String url, byte[] postData);

    public void loadDataWithBaseURL(String baseUrl, String data,
                                    String mimeType, String encoding, String historyUrl);

    public void onResume();

    public void onPause();

    public void onDestroy();

    /**
     * Takes the same arguments as PageStatusListener.onActivityResult, so an implementation can
     * hand them on to registered page status listeners.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent);

    public void addWebViewState(WebViewStateListener listener);

    public void removeWebViewState(WebViewStateListener listener);

    /**
     * Filters are UrlInterceptor instances such as FileResourceHandler, which may answer a request
     * with a ResponseData or return null to pass it on.
     */
    public void addFilter(UrlInterceptor filter);

    public void removeFilter(UrlInterceptor filter);

    public boolean canGoBack();

    public void goBack();

    public boolean canGoForward();

    public void goForward();

    public void reload();

    public void goBackOrForward(int steps);

    public void clearHistory();

    /**
     * Takes the urls of a history as a list of strings.
     */
    public void restoreUrlHistroy(List<String> list);

    public boolean addHyPageStatus(PageStatusListener listener);

    public boolean removePageStatus(PageStatusListener listener);

    public boolean constainsPageStatus(PageStatusListener listener);

    /**
     * Page status listeners are held as a Set, so an equal listener appears at most once in the
     * returned set.
     */
    public Set<PageStatusListener> getHyPageStatusSet();

    public void clearPageStatus();

    public void setProject(HybridContainer project);

    public HybridContainer getProject();

    public void setPluginHandler(JsInvoker handler);

    public JsInvoker getPluginHandler();

    /**
     * The code and optional intent stored here are read back through getActivityResultCode and
     * getActivityResultIntent.
     */
    public void setResult(int resultCode);

    public void setResult(int resultCode, Intent intent);

    public int getActivityResultCode();

    public Intent getActivityResultIntent();

    public List<UrlInterceptor> getFilters();

    public HyWebViewInfo getHyWebViewInfo();

    public String getWebViewTitle();

    public String getUrl();

    /**
     * Matches PageStatusListener.onPermissionsResult argument for argument.
     */
    public void onPermissionsResult(int requestCode, String[] permissions,int[] grantResults);

    /**
     * Counterpart of PageStatusListener.onFileSelected.
     */
    public void fileSelected(Intent intent);

    WebBackForwardList getWebBackForwardList();

    void removeOnJsInjectorListener();

    /**
     * Pairs with removeOnJsInjectorListener; the listener type is nested in HyAndroidWebView.
     */
    void setOnJsInjectorListener(HyAndroidWebView.JsInjectorListener listener);
}
