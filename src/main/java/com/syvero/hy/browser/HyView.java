/*
 * Hosts a hybrid web page as a RelativeLayout with a title-bar container stacked above an
 * HyLoadingWebView, both built in the constructors. The expected call order is construct, then
 * parseWebViewInfo, then loadUrl, and finally onDestroy. parseWebViewInfo creates the title bar,
 * registers a URL interceptor in the global InterceptorRegistry and adds a page-state listener.
 * Together these keep the title and the UrlStack in step with navigation. Title-bar clicks are
 * routed by the BrowserActionPlugin's navigation mode to JS-backed action models, falling back to
 * the activity's back handling. Lifecycle, permission and activity results are forwarded to the
 * web view and its page-status listeners.
 */
package com.syvero.hy.browser;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvero.browser.R;
import com.syvero.hy.HybridManager;
import com.syvero.hy.browser.action.actionModel.TitleBarLeftBrowserNavigationActionModel;
import com.syvero.hy.browser.action.actionModel.TitleBarLeftCustomActionModel;
import com.syvero.hy.browser.action.actionModel.TitleBarLeftUrlStackNavigationActionModel;
import com.syvero.hy.browser.action.actionModel.TitleBarRightCustomActionModel;
import com.syvero.hy.browser.titlebar.BrowsertTitleBar;
import com.syvero.hy.browser.titlebar.TitleBarUrlRules;
import com.syvero.hy.browser.titlebar.TitleBarView;
import com.syvero.hy.browser.titlebar.UrlStack;
import com.syvero.hy.browser.titlebar.rightView.TitleRightViewFactory;
import com.syvero.hy.utils.ResponseData;
import com.syvero.hy.webview.HyAndroidWebView;
import com.syvero.hy.webview.HyWebView2;
import com.syvero.hy.webview.HyWebViewInfo;
import com.syvero.hy.webview.PageStatusListener;
import com.syvero.hy.webview.WebViewStateAdapter;
import com.syvero.hy.webview.WebViewStateListener;
import com.syvero.hy.webview.loading.HyLoadingWebView;

import java.util.HashMap;
import java.util.Set;

import webview.intercept.InterceptorRegistry;
import webview.intercept.UrlInterceptor;
import browser.bridge.BrowserActionPlugin;

public class HyView extends RelativeLayout {

    private FrameLayout contentFrame = null;
    private boolean customTitleSet;

    private UrlStack urlStack;

    private Activity activity;

    private HyLoadingWebView loadingWebView;

    private HyWebViewInfo webViewInfo;

    private WebViewStateListener webViewStateListener;
    private BrowserActionPlugin pluginHandler;

    /**
     * Registered with the singleton InterceptorRegistry in parseWebViewInfo and removed in
     * onDestroy. Because this anonymous class holds HyView.this, the registry keeps the view
     * reachable and keeps feeding its UrlStack until onDestroy runs.
     */
    private UrlInterceptor webEventListener = new UrlInterceptor() {

        @Override
        public ResponseData interceptRequest(HyWebView2 view, String url, String mimeType) {
            if (!TextUtils.isEmpty(url) && checkPageUrl(url)) {
                if (!TitleBarUrlRules.getInstance().isExcluded(url)) {
                    // Reads the field at call time, so a stack swapped in through setUrlStack
                    // receives later pushes.
                    getUrlStackOf(HyView.this).push(url);
                }
            }
            return null;
        }

        @Override
        public boolean interceptUrl(HyAndroidWebView view, String url) {
            // Never claims a URL; returning false leaves every navigation to the web view.
            return false;
        }
    };


    private HyWebBaseActivity hyActivity;
    private RelativeLayout titleContainer;
    private TitleBarView titleBar;
    public int titleLeftIcon;
    private String currentTitle;
    public boolean titleLine;


    /**
     * 标题栏右侧按钮点击事件listener
     */
    public View.OnClickListener mTitleBarRightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Acts only when the plugin holds a right-side model with a listener. The model's
            // jsHandlerName is passed so the page can run its own handler.
            if (null != getPluginHandlerOf(HyView.this) && null != getPluginHandlerOf(HyView.this).getRightCustomModel()) {
                TitleBarRightCustomActionModel model = getPluginHandlerOf(HyView.this).getRightCustomModel();
                if (model.onTitleBarRightBtnListener != null) {
                    model.onTitleBarRightBtnListener.onTitleBarRightBtnClick(model.jsHandlerName);
                }
            }
        }
    };


    /**
     * 标题栏左侧按钮点击事件listener
     */
    public View.OnClickListener mTitleBarLeftClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (null != getPluginHandlerOf(HyView.this)) {
                // Mode 0 and mode 3 always consume the click. Modes 1 and other values consume it
                // only when the custom listener returns true; otherwise control falls through to
                // the back-press fallback below.
                int mode = getPluginHandlerOf(HyView.this).getNavigationMode();
                if (mode == 0) {
                    // Mode 0 fires the navigation model's text listener with an empty string. If
                    // that model is null, the click still ends here without going back.
                    TitleBarLeftBrowserNavigationActionModel model = getPluginHandlerOf(HyView.this).getLeftNavigationModel();
                    if (model != null) {
                        model.mOnTitleBarLeftBtnTextListener.onTitleBarLeftBtnTextClick("");
                    }
                    return;
                } else if (mode == 3) {
                    // Mode 3 does the same with the URL-stack model and likewise never reaches the
                    // back-press fallback.
                    TitleBarLeftUrlStackNavigationActionModel model = getPluginHandlerOf(HyView.this).getLeftUrlStackModel();
                    if (model != null) {
                        model.mOnTitleBarLeftBtnTextListener.onTitleBarLeftBtnTextClick("");
                    }
                    return;
                } else if (mode == 1) {
                    TitleBarLeftCustomActionModel model = getPluginHandlerOf(HyView.this).getLeftCustomModel();
                    if (model != null) {
                        // The page's JS go-back handler name is passed on. The click stops here only
                        // when the listener returns true.
                        if (model.mOnTitleBarLeftBtnListener.onTitleBarLeftBtnClick(model.mJsGoBackHandlerName)) {
                            return;
                        }
                    }
                } else {
                    // This branch behaves the same as mode 1, but it also guards against a null
                    // model in one condition.
                    TitleBarLeftCustomActionModel model = getPluginHandlerOf(HyView.this).getLeftCustomModel();
                    if (null != model && model.mOnTitleBarLeftBtnListener.onTitleBarLeftBtnClick(model.mJsGoBackHandlerName)) {
                        return;
                    }
                }

            }

            // initViews fills only one of hyActivity and activity, so exactly one fallback
            // applies. HyWebBaseActivity gets onBackPressed(true, false); a plain Activity gets
            // the standard onBackPressed. A non-activity context gets neither.
            if (null != getAct()) {
                getAct().onBackPressed(true, false);
            } else if (null != getActivityOf(HyView.this)) {
                getActivityOf(HyView.this).onBackPressed();
            }
        }
    };


    /**
     * Builds the view tree once per instance: the title container first, then the web view
     * anchored below it by the container's id. The id must be set before the BELOW rule refers to
     * it.
     */
    private void initViews(Context context) {
        if (context instanceof HyWebBaseActivity) {
            // A HyWebBaseActivity is stored only as hyActivity, leaving activity null.
            // setBanBackAction and getAct therefore work only with that context type.
            hyActivity = (HyWebBaseActivity) context;
        } else if (context instanceof Activity) {
            activity = (Activity) context;
        }
        urlStack = new UrlStack();
        titleContainer = new RelativeLayout(context);
        titleContainer.setId(R.IdRes2.pub_hy_view_title);
        LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(titleContainer, titleLayoutParams);

        loadingWebView = new HyLoadingWebView(context);
        LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootLayoutParams.addRule(RelativeLayout.BELOW, titleContainer.getId());
        addView(loadingWebView, rootLayoutParams);

        // webViewInfo is the web view's own info object, so later reads and setExtras calls act on
        // the same instance the loader uses.
        webViewInfo = loadingWebView.getiHyWebView().getHyWebViewInfo();
        pluginHandler = new BrowserActionPlugin(HyView.this);
        loadingWebView.setPluginHandler(pluginHandler);
    }

    public HyView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public HyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public HyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @TargetApi(21)
    public HyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    public HyWebBaseActivity getAct() {
        return hyActivity;
    }

    public void parseWebViewInfo() {
        // Must run before loadUrl. It creates titleBar, which the title methods and the
        // onPageFinished listener dereference. It also attaches the project container looked up by
        // the info's title.
        loadingWebView.setProject(HybridManager.getInstance().getContainer(webViewInfo.getTitle()));
        setTitleBar(createTitleBar(webViewInfo));
        // Defaults to 1 when getNavibarVisible is null or not an integer. For example, a value of
        // "abc" throws NumberFormatException, which is caught, so the mode stays 1.
        int mixedContentMode = 1;
        try {
            mixedContentMode = Integer.parseInt(webViewInfo.getNavibarVisible());
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadingWebView.setMixedContentMode(mixedContentMode);
        webViewStateListener = new WebViewStateAdapter() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A custom title from createTitleBar survives only the first finished page. That
                // page clears the flag, and each later page sets the title from its URL.
                if (!isCustomTitle(HyView.this)) {
                    getTitleBarOf(HyView.this).setTitle(url);
                } else {
                    setCustomTitle(HyView.this, false);
                }
            }

            @Override
            public void onUrlChanged(HyWebView2 view, String url) {
                super.onUrlChanged(view, url);
                setCurrentTitle(HyView.this, url);
            }
        };
        InterceptorRegistry.getInstance().addInterceptor(webEventListener);
        loadingWebView.addWebViewState(webViewStateListener);
    }

    public void addWebViewState(WebViewStateListener listener) {
        if (null != loadingWebView && listener != null) {
            loadingWebView.addWebViewState(listener);
        }
    }

    public void removeWebViewState(WebViewStateListener listener) {
        if (null == listener) {
            return;
        }
        if (null != loadingWebView) {
            loadingWebView.removeWebViewState(listener);
        }
    }

    /**
     * Any exception from the underlying web view is swallowed, so callers must handle a null list.
     */
    public WebBackForwardList getWebBackForwardList() {
        try {
            return loadingWebView.getiHyWebView().getWebBackForwardList();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Go to the history item that is the number of steps away from the current
     * item. Steps is a negative number to go back in the history.
     *
     * @param steps The number of steps to take back in the history.
     */
    public void goBack(int steps) {
        // Only negative values move; zero or positive values are ignored rather than going
        // forward. For example, -2 goes back two history entries.
        if (steps >= 0) return;
        loadingWebView.getiHyWebView().goBackOrForward(steps);
    }

    public UrlStack getUrlStack() {
        return urlStack;
    }

    public void setTitleBar(TitleBarView titleBar) {
        // Adds to the container without removing earlier children, so each call stacks another bar
        // view.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleContainer.addView(titleBar.getTitleBar(), layoutParams);
    }

    public void setTitleVisible(boolean visible) {
        titleContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void hideTitleBarRightButton() {
        // These title-bar methods dereference titleBar, which exists only after createTitleBar has
        // run through parseWebViewInfo.
        titleBar.hideRightButton();
    }

    public void showTitleBarRightButton() {
        titleBar.showRightButton();
    }

    public void hideTitleBarLeftButton() {
        titleBar.hideLeftButton();
    }

    public void setTitleStr(String title) {
        titleBar.setTitle(title);
    }

    public void setLeftBtnTextStr(String text) {
        titleBar.setLeftButtonText(text);
    }

    public void setRightBtnTextStr(String text) {
        titleBar.setRightButtonText(text);
    }

    public TitleBarView getTitleBarView() {
        return this.titleBar;
    }

    private TitleBarView createTitleBar(HyWebViewInfo webViewInfo) {
        titleBar = new BrowsertTitleBar(getContext());
        // "navibar-transparent" hides the whole container, and any other mode shows it.
        // getNavibarMode must be non-null, because equals is called on it directly.
        if (webViewInfo.getNavibarMode().equals("navibar-transparent")) {
            titleContainer.setVisibility(View.GONE);
        } else {
            titleContainer.setVisibility(View.VISIBLE);
        }
        // When this value is "0" the right button is hidden; any other value, including null,
        // shows it.
        String addressEnabled = webViewInfo.getCacheMode();

        TitleRightViewFactory titleRightViewInflater = HyRouter.getInstance().getTitleRightView();
        titleBar.setRightViewInflater(titleRightViewInflater);
        //标题栏点击事件监听处理
        titleBar.setLeftClickListener(mTitleBarLeftClickListener);
        // The whole left area and the left button icon get separate listeners with different mode
        // handling, defined above and at the end of this class.
        titleBar.setLeftButtonClickListener(mTitleBarLeftButtonClickListnener);
        titleBar.setRightButtonClickListener(mTitleBarRightClickListener);

        if (!titleLine) {
            titleBar.hideBottomLine();
        } else {
            titleBar.showBottomLine();
        }

        // titleLeftIcon and titleLine are public fields read only here. They must be set before
        // parseWebViewInfo to take effect.
        if (titleLeftIcon > 0) {
            titleBar.setLeftButtonIcon(titleLeftIcon);
        }

        if ("0".equals(addressEnabled)) {
            titleBar.hideRightButton();
        } else {
            titleBar.showRightButton();
        }
        // A non-empty scheme becomes the initial title and marks it as custom, so the first
        // onPageFinished keeps it instead of showing the URL.
        if (!TextUtils.isEmpty(webViewInfo.getScheme())) {
            customTitleSet = true;
            titleBar.setTitle(webViewInfo.getScheme());
        }

        return titleBar;
    }

    public void loadUrl() {
        String zoomLevel = webViewInfo.getZoomLevel();
        // A zoom level of exactly "1" sends a POST to the home URL with the share URL as the body.
        // getBytes uses the platform default charset, and a null share URL becomes an empty body.
        // Any other value loads the home URL with the stored extras.
        if (!TextUtils.isEmpty(zoomLevel) && zoomLevel.equals("1")) {
            String shareUrl = webViewInfo.getShareUrl();
            if (shareUrl == null) shareUrl = "";
            loadingWebView.postUrl(webViewInfo.getHomeUrl(), shareUrl.getBytes());
        } else {
            loadingWebView.loadUrl(webViewInfo.getHomeUrl(), webViewInfo.getExtras());
        }
    }


    private static String setCurrentTitle(HyView view, String title) {
        // Stores the URL reported by onUrlChanged. The assignment expression also returns the new
        // value.
        return view.currentTitle = title;
    }

    private static boolean isCustomTitle(HyView view) {
        return view.customTitleSet;
    }

    private static boolean setCustomTitle(HyView view, boolean id) {
        return view.customTitleSet = id;
    }

    private static TitleBarView getTitleBarOf(HyView hyView) {
        return hyView.titleBar;
    }

    private static UrlStack getUrlStackOf(HyView hyView) {
        return hyView.urlStack;
    }

    private static BrowserActionPlugin getPluginHandlerOf(HyView hyView) {
        return hyView.pluginHandler;
    }

    private static Activity getActivityOf(HyView hyView) {
        return hyView.activity;
    }

    public void setUrlStack(UrlStack urlStack) {
        this.urlStack = urlStack;
    }

    public void loadUrl(String url) {
        loadUrl(url, null);
    }

    /**
     * Non-null extras replace the stored ones and persist for later loads. Null reuses whatever
     * extras were stored last.
     */
    public void loadUrl(String url, HashMap<String, String> extras) {
        if (extras != null) {
            webViewInfo.setExtras(extras);
        }
        loadingWebView.loadUrl(url, webViewInfo.getExtras());
    }

    public HyWebViewInfo getWebViewInfo() {
        return webViewInfo;
    }


    /**
     * Unregisters both the state listener and the global interceptor. The interceptor is removed
     * even when loadingWebView is null.
     */
    public void onDestroy() {
        if (loadingWebView != null) {
            loadingWebView.onDestory();
            loadingWebView.removeWebViewState(webViewStateListener);
        }
        InterceptorRegistry.getInstance().removeInterceptor(webEventListener);
    }

    public HyLoadingWebView getHyLoadingView() {
        return loadingWebView;
    }


    public String getName() {
        return webViewInfo.getName();
    }

    public void onResume() {
        Set<PageStatusListener> hyPageStatusSet = loadingWebView.getiHyWebView().getHyPageStatusSet();
        // Null entries in the status set are skipped so one missing listener does not stop the
        // rest.
        for (PageStatusListener o : hyPageStatusSet) {
            if (null != o) {
                o.onResume();
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Set<PageStatusListener> hyPageStatusSet = loadingWebView.getiHyWebView().getHyPageStatusSet();
        for (PageStatusListener o : hyPageStatusSet) {
            if (null != o) {
                o.onActivityResult(requestCode, resultCode, data);
            }
        }
        // The file-chooser request code is routed to fileSelected only. Every other code goes to
        // the web view's general result handling, after the page-status listeners have already
        // seen it.
        if (requestCode == HyAndroidWebView.fileChooserRequestCode) {
            loadingWebView.fileSelected(data);
        } else {
            loadingWebView.onActivityResult(requestCode, resultCode, data);
        }
    }

    private boolean checkPageUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            String path = uri.getPath();
            if (TextUtils.isEmpty(host) || TextUtils.isEmpty(path)
                    || path.contains(".js") || path.contains(".jpg") || path.contains(".css") || path.contains(".png")
            ) {
                return false;
            } else {
                return host.contains("syvero");
            }
        } catch (Exception e) {
            return false;
        }
    }


    public void clearHistory() {
        if (null != loadingWebView) {
            loadingWebView.clearHistory();
        }
    }

    public void setBanBackAction(boolean isBanBackAction) {
        if (null != hyActivity) {
            hyActivity.setBanBackAction(isBanBackAction);
        }
    }

    public void setResult(int resultCode, Intent data) {
        if (null == loadingWebView) {
            return;
        }
        loadingWebView.setResult(resultCode, data);
    }

    public int getActivityResultCode() {
        if (null == loadingWebView) {
            // Without a web view this reports RESULT_CANCELED, and getActivityResultData returns
            // an empty Intent rather than null.
            return Activity.RESULT_CANCELED;
        }
        return loadingWebView.getActivityResultCode();
    }

    public Intent getActivityResultData() {
        if (null == loadingWebView) {
            return new Intent();
        }
        return loadingWebView.getActivityResultIntent();
    }


    /**
     * 设置webview注入js接口的监听器，用于处理注入过程的具体逻辑
     *
     * @param mJsInjectorListener 注入监听器
     */
    public void setOnJsInjectorListener(HyAndroidWebView.JsInjectorListener mJsInjectorListener) {
        if (null == loadingWebView) {
            return;
        }
        loadingWebView.setOnJsInjectorListener(mJsInjectorListener);
    }



    //标题栏左侧按钮图标点击事件监听处理
    public View.OnClickListener mTitleBarLeftButtonClickListnener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (null != getPluginHandlerOf(HyView.this)) {
                int mode = getPluginHandlerOf(HyView.this).getNavigationMode();
                // In mode 2 the custom model's mJsHandlerName is called, not the go-back handler
                // used by the left-area listener. This happens in addition to the navigation-model
                // call below.
                if (mode == 2) {
                    TitleBarLeftCustomActionModel model = getPluginHandlerOf(HyView.this).getLeftCustomModel();
                    if (null != model && null != model.mOnTitleBarLeftBtnListener) {
                        model.mOnTitleBarLeftBtnListener.onTitleBarLeftBtnClick(model.mJsHandlerName);
                    }
                }
                // The navigation model's text listener fires in every mode whenever it is set.
                // Unlike the left-area listener, this one never falls back to a back press.
                TitleBarLeftBrowserNavigationActionModel model = getPluginHandlerOf(HyView.this).getLeftNavigationModel();
                if(null != model && null != model.mOnTitleBarLeftBtnTextListener){
                    model.mOnTitleBarLeftBtnTextListener.onTitleBarLeftBtnTextClick("");
                }
            }
        }
    };

    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The call is passed straight to the web view, which decides how to handle the request
        // code.
        loadingWebView.onPermissionResult(requestCode, permissions, grantResults);
    }
}
