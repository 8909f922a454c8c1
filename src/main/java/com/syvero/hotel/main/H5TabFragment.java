/*
 * Shows a web page in a tab fragment. The view is inflated, the loading web view and its delegate
 * are wired up, and the page URL is loaded lazily the first time the tab becomes visible. onResume
 * and onHiddenChanged route visibility changes into onTabBecameVisible or pauseHyWebView.
 * hasLoadedPage and lastLoadedUrl stop the same URL from loading twice. onDestroyView clears the
 * view references and the load state so that a recreated view loads again. Activity and permission
 * results are forwarded to the loading view.
 */
package com.syvero.hotel.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.LogUtils;
import app.util.StateLogger;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hy.webview.HyAndroidWebView;
import com.syvero.hy.webview.HyWebView2;
import com.syvero.hy.webview.HyWebViewInfo;
import com.syvero.hy.webview.WebViewStateAdapter;
import com.syvero.hy.webview.loading.HyLoadingWebView;

import java.util.HashMap;

/**
 * H5 Tab 页
 */
public class H5TabFragment extends BaseFragment {
    
    private static final String LOG_TAG = "H5Tab";
    private static final String JS_LOG_TAG = "H5TabJS";
    
    /**
     * Null before onViewCreated and after onDestroyView, so every method that uses it checks it
     * first.
     */
    private HyLoadingWebView loadingWebView;
    /**
     * Taken from loadingWebView in onViewCreated and cleared together with it.
     */
    private HyWebView2 hyWebViewDelegate;
    /**
     * Set after the first HyWebViewLoader.loadUrl call. onDestroyView does not clear it, so it
     * stays true for the life of the fragment instance, even when its view is rebuilt.
     */
    private boolean projectBound;
    /**
     * hasLoadedPage and lastLoadedUrl are set only after loadUrl has been issued, and both are
     * reset in onDestroyView.
     */
    private boolean hasLoadedPage;
    private String lastLoadedUrl;

    public static H5TabFragment newInstance(Bundle args) {
        H5TabFragment fragment = new H5TabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_h5_tab, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingWebView = view.findViewById(R.id.loadingWebView);
        loadingWebView.setBackgroundColor(0xFF000000);
        // The delegate must be read before initHyWebView, which returns early if either reference
        // is null.
        hyWebViewDelegate = loadingWebView.getiHyWebView();
        
        initHyWebView();
    }

    /**
     * 初始化 HyWebView
     */
    private void initHyWebView() {
        if (loadingWebView == null || hyWebViewDelegate == null) return;
        
        // Cookie setup runs only while a context is attached. onTabBecameVisible repeats it on
        // every visibility change.
        if (getContext() != null) {
            CookieHelper.initWebView(getContext());
            CookieHelper.syncCookies(hyWebViewDelegate);
        }
        
        WebView realWebView = getRealWebView();
        if (realWebView != null) {
            // 设置黑色背景
            realWebView.setBackgroundColor(0xFF000000);
            setupWebViewDebug(realWebView);
        }
        
        // Both the finish and the error callbacks hide the loading indicator and force the view
        // visible, so a failed load does not leave the indicator showing.
        loadingWebView.addWebViewState(new WebViewStateAdapter() {
            @Override
            public void onPageStarted(HyWebView2 view, String url) {
                LogUtils.info(LOG_TAG, "onPageStarted");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.info(LOG_TAG, "onPageFinished");
                loadingWebView.hideLoading();
                ensureWebViewDisplayed();
            }
            
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LogUtils.error(LOG_TAG, "onReceivedError code=" + errorCode + " desc=" + description);
                loadingWebView.hideLoading();
                ensureWebViewDisplayed();
            }
        });
    }

    /**
     * 加载页面 URL
     */
    private void loadPageUrl() {
        // The URL is fetched before the guard. A null or empty URL returns without setting
        // hasLoadedPage, so the next visibility change tries again.
        String url = PwaUrlBuilder.getCityCollectionUrl();

        if (loadingWebView == null || hyWebViewDelegate == null || TextUtils.isEmpty(url) || getContext() == null) {
            return;
        }
        String decodeUrl = HybridUrlHelper.decodeUrl(url);
        
        // onResume and onHiddenChanged(false) can each post this method before the first post
        // runs. The second call then finds hasLoadedPage set and the same decoded URL, so it only
        // redisplays the view.
        if (hasLoadedPage && TextUtils.equals(lastLoadedUrl, decodeUrl)) {
            LogUtils.info(LOG_TAG, "loadPageUrl skip alreadyLoaded=true");
            ensureWebViewDisplayed();
            return;
        }
        dumpReadableState("beforeLoad", decodeUrl);
        // The HyWebViewLoader call happens before the first loadingWebView.loadUrl of this
        // fragment instance and only then.
        if (!projectBound) {
            HyWebViewLoader.loadUrl(loadingWebView, decodeUrl);
            projectBound = true;
        }
        // Headers come from the web view info extras and may be null.
        loadingWebView.loadUrl(decodeUrl, getRequestHeader());
        hasLoadedPage = true;
        lastLoadedUrl = decodeUrl;
    }
    
    @Nullable
    private HashMap<String, String> getRequestHeader() {
        if (loadingWebView == null) return null;
        HyWebViewInfo webViewInfo = loadingWebView.getWebViewInfo();
        return webViewInfo != null ? webViewInfo.getExtras() : null;
    }
    
    /**
     * 确保 WebView 内容正确显示
     */
    private void ensureWebViewDisplayed() {
        if (loadingWebView == null) return;
        
        // 确保 WebView 可见
        loadingWebView.setVisibility(View.VISIBLE);
        
        WebView realWebView = getRealWebView();
        if (realWebView != null) {
            realWebView.setVisibility(View.VISIBLE);
            // Drops any hardware or software layer on the inner WebView. Both views then get
            // requestLayout and invalidate so they redraw.
            realWebView.setLayerType(View.LAYER_TYPE_NONE, null);
            realWebView.requestLayout();
            realWebView.invalidate();
        }
        
        // 强制布局更新
        loadingWebView.requestLayout();
        loadingWebView.invalidate();
    }
    
    @Nullable
    private WebView getRealWebView() {
        return hyWebViewDelegate != null ? hyWebViewDelegate.getRealWebView() : null;
    }
    
    /**
     * The config dump is logged first, then StateLogger receives the URL under a tag such as
     * "H5Tab.beforeLoad".
     */
    private void dumpReadableState(String stage, String url) {
        dumpWebViewConfig(stage);
        StateLogger.log(LOG_TAG + "." + stage, url);
    }
    
    private void dumpWebViewConfig(String stage) {
        WebView webView = getRealWebView();
        if (webView == null) {
            LogUtils.info(LOG_TAG, "dump[" + stage + "] realWebView=null");
            return;
        }
        
        WebSettings settings = webView.getSettings();
        // Cookie acceptance is read from the process-wide CookieManager. The third-party flag is
        // read for this particular WebView.
        String config = "js=" + settings.getJavaScriptEnabled() +
                ", domStorage=" + settings.getDomStorageEnabled() +
                ", database=" + settings.getDatabaseEnabled() +
                ", acceptCookie=" + CookieManager.getInstance().acceptCookie() +
                ", mixedContentMode=" + settings.getMixedContentMode() +
                ", thirdPartyCookie=" + CookieManager.getInstance().acceptThirdPartyCookies(webView);
        LogUtils.info(LOG_TAG, "dump[" + stage + "] webViewConfig: {" + config + "}");
    }

    @Override
    public void onResume() {
        super.onResume();
        onTabBecameVisible();
    }

    @Override
    public void onPause() {
        // Pauses the web view before the superclass pause runs.
        pauseHyWebView();
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the tab takes the same path as onResume, and hiding it pauses the web view.
        if (!hidden) {
            onTabBecameVisible();
        } else {
            pauseHyWebView();
        }
    }

    private void onTabBecameVisible() {
        // Logs only whether a last URL exists, not the URL itself.
        LogUtils.info(LOG_TAG, "onTabBecameVisible hasLoadedPage=" + hasLoadedPage + " hasLastLoadedUrl=" +
                !TextUtils.isEmpty(lastLoadedUrl));
        
        if (getContext() != null) {
            CookieHelper.initWebView(getContext());
            CookieHelper.syncCookies(hyWebViewDelegate);
        }
        
        // The web view is resumed before any load is scheduled.
        resumeHyWebView();
        
        if (!hasLoadedPage && loadingWebView != null) {
            // Posting defers the load until the view's queue runs it. loadPageUrl checks its
            // references again because the view may be destroyed by then.
            loadingWebView.post(this::loadPageUrl);
        } else {
            // Tab 切换回来时，确保 WebView 显示正确
            ensureWebViewDisplayed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (loadingWebView == null) return;
        
        // File-chooser results go to fileSelected, and every other request code goes to the
        // generic handler.
        if (requestCode == HyAndroidWebView.fileChooserRequestCode) {
            loadingWebView.fileSelected(data);
        } else {
            loadingWebView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (loadingWebView != null) {
            loadingWebView.onPermissionResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onDestroyView() {
        if (loadingWebView != null) {
            // The wrapper's teardown runs before its reference is dropped.
            loadingWebView.onDestory();
            loadingWebView = null;
        }
        hyWebViewDelegate = null;
        // Clearing these lets a recreated view load the page again.
        hasLoadedPage = false;
        lastLoadedUrl = null;
        super.onDestroyView();
    }

    private void resumeHyWebView() {
        if (hyWebViewDelegate != null) {
            hyWebViewDelegate.onResume();
        }
        WebView webView = getRealWebView();
        if (webView != null) {
            // WebView.resumeTimers applies to all WebViews in the process, not only this one.
            webView.resumeTimers();
        }
    }

    private void pauseHyWebView() {
        // Only the delegate is paused here. The timers resumed in resumeHyWebView are not paused
        // by this method.
        if (hyWebViewDelegate != null) {
            hyWebViewDelegate.onPause();
        }
    }
    
    private void setupWebViewDebug(WebView webView) {
    }
}
