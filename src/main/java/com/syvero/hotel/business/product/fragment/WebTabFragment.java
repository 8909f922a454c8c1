/*
 * Shows a web page in a tab, taking its URL from the "url" argument read in onAttach. onCreateView
 * inflates the layout once and reuses it. initView sizes a status bar spacer, sets up the header,
 * hands the WebView, progress bar and header to WebViewConfigurer, then loads the formatted URL. A
 * WebViewClient sends links containing "tjmcode" to the configurer and loads other links in place,
 * shows the page only once loading finishes, injects a bundled script after each page, and shows
 * or hides the header back button from the history. onResume, onStop and onActivityResult are
 * passed on to the configurer.
 */
package com.syvero.hotel.business.product.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.common.widget.menu.TJCommonHeaderWithMenu;

import java.io.IOException;
import java.io.InputStream;

import unnamed.AppLogger;
import unnamed.KeyDownHolder;
import unnamed.StringUtils;
import unnamed.ViewUtils;
import unnamed.WebViewConfigurer;

/**
 * WEBVIEW Fragment (支持透明导航栏)
 */
public class WebTabFragment extends BaseFragment implements KeyDownHolder.ClickCallback {

    private Context myContext;
    private TJCommonHeaderWithMenu mHeader;
    private WebView webView;
    private String webUrl;
    private View rootView;
    private long exitTime = 0;
    private WebViewConfigurer webViewConfigure;
    private ProgressBar mProgressBar;

    /**
     * The bundle should carry the page address under "url"; it is read in onAttach, not here.
     */
    public static WebTabFragment newInstance(Bundle mBundle) {
        WebTabFragment mWebTabFragment = new WebTabFragment();
        mWebTabFragment.setArguments(mBundle);
        return mWebTabFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.myContext = activity;
        // Without arguments webUrl stays null and initView loads nothing because of its empty
        // check.
        Bundle bundle = getArguments();
        if (bundle != null) {
            webUrl = bundle.getString("url");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached across view recreation, but initView still runs every time
        // and binds the header, WebView and client again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.web_tab_fragment, container, false);
        }

        initView();

        // A cached view may still be attached to its old parent, and returning it without
        // detaching would make the framework throw because the child already has a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webViewConfigure != null) {
            webViewConfigure.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (webViewConfigure != null) {
            webViewConfigure.onStop();
        }
    }

    private void initView() {

        View viewStub = rootView.findViewById(R.id.viewStub);
        // Below API 19 the spacer is hidden; from 19 up its height is set to the status bar height
        // so content starts below a see-through status bar. The cast needs the spacer's parent to
        // be a LinearLayout.
        if (Build.VERSION.SDK_INT < 19) {
            viewStub.setVisibility(View.GONE);
        } else {
            viewStub.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewStub.getLayoutParams();
            layoutParams.height = ViewUtils.getStatusBarHeight(mContext);
            viewStub.setLayoutParams(layoutParams);
        }
        mHeader = (TJCommonHeaderWithMenu) rootView.findViewById(R.id.unit_header);
        mHeader.setup(0, null, "");
        mHeader.refresh();

        webView = (WebView) rootView.findViewById(R.id.web_body);
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progressBar_summary);
        webViewConfigure = WebViewConfigurer.getInstance();
        webViewConfigure.init(myContext, webView, mProgressBar, "");
        webViewConfigure.setWebView(webView);
        webViewConfigure.setHeader(mHeader);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                AppLogger.log(TAG, "shouldOverrideUrlLoading:" + url);

                if (url.contains("tjmcode") && webViewConfigure != null) {
                    webViewConfigure.handleUrl(url, false);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Visibility moves GONE to INVISIBLE on start and INVISIBLE to VISIBLE on finish.
                // After an unknown error sets GONE and reloads, the page shows only once the
                // reload finishes.
                if (getWebviewVisibility() == View.INVISIBLE) {
                    setWebViewVisibility(View.VISIBLE);
                }

                mProgressBar.setVisibility(View.GONE);
                // Runs after every finished page, because each new page needs the bridge script
                // injected again.
                executeJSCallback();
                ensureShowBackButton();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                AppLogger.log(TAG, "onPageStarted:" + url);
                if (getWebviewVisibility() == View.GONE) {
                    setWebViewVisibility(View.INVISIBLE);
                }
                // Plain loadUrl calls, such as the first load, do not pass through
                // shouldOverrideUrlLoading, so "tjmcode" addresses are also handed over here when
                // a page starts.
                if (url.contains("tjmcode") && webViewConfigure != null) {
                    webViewConfigure.handleUrl(url, false);
                }

                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.i("test", "onReceivedError:" + description + "，errorCode：" + errorCode + ",failingUrl:" + failingUrl);
                // Only ERROR_UNKNOWN hides the view and reloads the failing address; other errors
                // just hide the progress bar.
                if (errorCode == WebViewClient.ERROR_UNKNOWN) {
                    setWebViewVisibility(View.GONE);
                    loadWebViewUrl(failingUrl);
                }
                mProgressBar.setVisibility(View.GONE);
            }
        });

        if (!TextUtils.isEmpty(webUrl)) {
            webUrl = webViewConfigure.formatUrl(webUrl);
            loadWebViewUrl(webUrl);
        }
    }

    /**
     * 执行js
     */
    private void executeJSCallback() {
        // Reads the whole asset, prefixes "javascript:" and loads it so the script runs in the
        // current page. On IOException the trace is printed and the page stays without the script.
        InputStream is;
        try {
            is = getResources().getAssets().open("SyveroJSBridge.min.js");
            String js = "javascript:" + StringUtils.readStream(is);
            webView.loadUrl(js);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void loadWebViewUrl(String webUrl) {
        webView.loadUrl(webUrl);
    }

    /**
     * 设置WebView 可见性
     *
     * @param visibility
     */
    private void setWebViewVisibility(int visibility) {
        if (webView != null) {
            webView.setVisibility(visibility);
        }
    }

    /**
     * 获取WebView可见性
     */
    private int getWebviewVisibility() {
        if (webView != null) {
            return webView.getVisibility();
        }
        // -1 matches none of VISIBLE, INVISIBLE or GONE, so the callers' visibility checks do
        // nothing while the view is missing.
        return -1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webViewConfigure != null) {
            webViewConfigure.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true only when the back press went back in web history; otherwise false, leaving
        // the press to whoever called.
        boolean isProcess = false;
        // 按下的如果是BACK
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && webView != null && webView.canGoBack()) {
            webView.goBack();// 返回前一个页面
            isProcess = true;
        }
        return isProcess;
    }

    /**
     * 根据WebView是否可以返回前一个界面 确认是否显示返回按钮
     */
    private void ensureShowBackButton() {

        // The button is changed only when its state disagrees with canGoBack, so the click
        // listener is not set again after every page.
        if (webView.canGoBack() && mHeader != null && !mHeader.isLeftBtnVisible()) {
            showLeftBtn();
        } else if (!webView.canGoBack() && mHeader != null && mHeader.isLeftBtnVisible()) {
            mHeader.setLeftBtnGone();
        }
    }

    /**
     * 显示返回按钮
     */
    private void showLeftBtn() {

        if (mHeader != null) {
            mHeader.setLeftBtnVisible(R.drawable.arrow_back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks canGoBack again at click time, since the history may have changed
                    // after the button was shown.
                    if (webView != null && webView.canGoBack()) {
                        webView.goBack();// 返回前一个页面
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
