/*
 * Shows a web page inside a fragment. It reads the launch arguments (URL, title, flags, inline
 * text or HTML) and uses query markers in the URL to choose the title-bar style, the loading
 * overlay, sharing, and PDF or external-browser handling. It then loads the page into a web view
 * taken from a preload pool. The lifecycle drives the work: onCreateView inflates the layout and
 * attaches the web view, onActivityCreated parses the arguments and styles the bar, and onResume
 * usually calls loadWebview, which sets up the web view, registers a broadcast receiver and the
 * event bus, and starts the load. Most methods share loadURL and mWebView. loadURL is rewritten
 * several times before loading. mWebView may be null after destroyWebView until onResume rebuilds
 * it.
 */
package ctrip.android.view.h5v2.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ctrip.apm.uiwatch.CTUIWatch;
import com.ctrip.apm.uiwatch.UIWatchIgnore;
import com.ctrip.apm.uiwatch.WebviewWatchExecutor;

import ctrip.android.basebusiness.OnFullScreenSetListener;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.basebusiness.iconfont.IconFontView;
import ctrip.android.basebusiness.permission.PermissionListener;
import ctrip.android.basebusiness.permission.PermissionsDispatcher;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.bus.Bus;
import ctrip.android.pkg.util.PackageLogUtil;
import ctrip.android.view.h5.R;
import ctrip.android.view.h5.util.H5Global;
import ctrip.android.view.h5v2.HybridConfigV2;
import ctrip.android.view.h5v2.PreloadWebView;
import ctrip.android.view.h5v2.config.H5MobileConfig;
import ctrip.android.view.h5v2.interfaces.H5FragmentWebChromeClientListener;
import ctrip.android.view.h5v2.interfaces.H5WebViewClientListener;
import ctrip.android.view.h5v2.interfaces.IH5OperInterface;
import ctrip.android.view.h5v2.invoke.H5JsInvoke;
import ctrip.android.view.h5v2.invoke.H5JsManager;
import ctrip.android.view.h5v2.performance.H5MemMonitorState;
import ctrip.android.view.h5v2.performance.H5MemoryMonitor;
import ctrip.android.view.h5v2.performance.H5PerforManager;
import ctrip.android.view.h5v2.plugin.H5PageManager;
import ctrip.android.view.h5v2.plugin.interfaces.JavaScriptExecuteResultListener;
import ctrip.android.view.h5v2.util.CheckDoubleClick;
import ctrip.android.view.h5v2.util.H5DialogUtil;
import ctrip.android.view.h5v2.util.H5PdfUtil;
import ctrip.android.view.h5v2.util.H5Tools;
import ctrip.android.view.h5v2.util.H5Util;
import ctrip.android.view.h5v2.util.H5V2UrlUtil;
import ctrip.android.view.h5v2.view.impl.ImplH5ChromeClient;
import ctrip.android.view.h5v2.view.impl.ImplH5WebViewEventListener;
import ctrip.android.view.h5v2.view.impl.ImplPermissionListener;
import ctrip.android.view.h5v2.view.impl.ImplToggledFullscreenCallback;
import ctrip.android.view.h5v2.view.interfaces.ILoadingViewInterface;
import ctrip.android.reactnative.views.CtripLoadingLayout;
import ctrip.business.messagecenter.UnreadMsgEvent;
import ctrip.business.proxy.HttpServiceProxyClient;
import ctrip.business.systemshare.CTSystemShare;
import ctrip.business.systemshare.CTSystemShareParams;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A hybrid page host that also acts as the operation interface for its web view and as the
 * loading-view controller that the web view's listeners call back into.
 */
public class H5Fragment extends H5BaseFragment implements IH5OperInterface, ILoadingViewInterface {

    public static final String TAG = H5Fragment.class.getName();
    public IconFontView mBackArrowBtn;    //返回 IconFont
    /**
     * Chrome client created in initWebView, so it is null until the first load. handleFileChooser
     * and onStop check it before use.
     */
    ImplH5ChromeClient webViewClient;
    private ViewGroup mainLayout;
    private ViewGroup videoLayout;
    private CTSystemShare mCTSystemShare;

    /**
     * Starts from the business-config default in onCreate. onActivityCreated then ORs in the
     * argument flag and the "ishidenavbar=yes" URL marker.
     */
    private boolean isHideNavBar;
    /**
     * When true, hideNavbarAlways shrinks both the title bar and the floating back button to zero
     * size.
     */
    public boolean isHideNavbarAndBackAlways;
    public TextView mCenterTitle;
    /**
     * Current bar style, null until setNavBarStyle runs. getH5TitleBarEnum falls back to blue so
     * callers never get null.
     */
    private H5TitleBarEnum mH5TitleBarEnum;
    private View mH5TitleLine;
    private View mH5TitleShadow;
    public ViewGroup mLayoutShadowBg;
    public ImageView mLeftBtn;
    /**
     * Floating back button used while the nav bar is hidden. hideLoadingView always hides it
     * again.
     */
    public IconFontView mLeftBtnForLoading;
    public IconFontView mLeftCloseIconfont;
    public IconFontView mLeftIconfont;
    private View mLeftRoundelForTransparent;
    protected CtripLoadingLayout mLoadingLayout;
    public IconFontView mRighT1Iconfont;
    private TextView mRightTextBtn1;
    private TextView mRightTextBtn2;
    public ViewGroup mTitleView;
    public ImageView mTransparentLeftBtn;
    public IconFontView mTransparentLeftIconfont;
    public ViewGroup mTransparentTitleView;
    protected LinearLayout mWebViewContainer;
    protected RelativeLayout mWebViewRootContainer;
    /**
     * Padding view that the transparent style sizes to the status bar height, so page content is
     * not drawn under the status bar.
     */
    private View transparentTitleFakeView;

    /**
     * Set by destroyWebView. onResume uses it to rebuild and reload the web view when mWebView is
     * null.
     */
    private boolean isWebViewDestroyed = false;
    protected boolean showLoading = false;
    /**
     * Plain text to show instead of a URL. loadWebview prefers it over htmlStringData, and both
     * over loadURL.
     */
    private String stringDataToloadURL = "";
    private String htmlStringData = "";
    /**
     * The URL as received, before onSubClassModifyUrl adds the from flag. It is used when tracing
     * the bridge back callback.
     */
    private String originalLoadURL = "";
    private String loadTitle = "";
    protected String pageName = "";
    private boolean originalUrlisCtripUrl = false;
    /**
     * From the "navbar_style" argument. When false, updateStyleBar picks a style but never applies
     * it.
     */
    private boolean setNavBarStyle = true;
    /**
     * Replaced by the "ext_params_bundle" argument, which is null when absent, so readers must
     * check for null.
     */
    private Bundle extParamsBundle = new Bundle();
    /**
     * Cleared in onPause and set again at the end of onResume. The low-memory branch of the
     * receiver only drops the web view while this is false.
     */
    protected boolean isVisible = true;
    private boolean isJumpToQrScanFragment = false;
    public String loadingTipDescriptMessage = "";
    public String loadingTipMessage = "";
    /**
     * One-shot guard used by the third-party delay: while false, the next hideLoadingView call
     * only re-arms it instead of hiding.
     */
    public boolean enableHideLoading = true;
    private boolean showRoundelForTransparent = false;
    /**
     * Passed as the setStatusBar argument of setNavBarStyle, so a false value keeps the status bar
     * untouched for the solid styles.
     */
    private boolean mAllowChangeNavbarContent = true;
    /**
     * Read from config only in the Bundle constructor, so the no-argument constructor leaves it
     * false. It moves dispatchPageStart from onStart to onResume.
     */
    private boolean userNewLifecycle = false;
    /**
     * Makes updateStyleBar apply the URL-derived style only once, even if setPreRendering is
     * called again.
     */
    protected boolean isPreStyleSet = false;

    public boolean isOriginalUrlisCtripUrl() {
        return originalUrlisCtripUrl;
    }

    /**
     * Keeps doAutoScalePdfIfNeed from scaling more than once per fragment, because page-finished
     * can fire repeatedly.
     */
    private boolean hasAutoScalePdf;
    /**
     * The original http URL of a ".pdf" path. It is kept here because loadPDFUrl replaces loadURL
     * with the generated PDF request URL.
     */
    private String realPDFUrl;

    public String getRealPDFUrl() {
        return realPDFUrl;
    }

    /**
     * 是否从 扫码fragment 跳转过来
     *
     * @param isFromQrScanFragment
     */
    public void setIsJumpToQrScanFragment(boolean isFromQrScanFragment) {
        this.isJumpToQrScanFragment = isFromQrScanFragment;
    }

    /**
     * Arguments are attached only when a bundle is given. Without them onActivityCreated skips all
     * argument parsing and leaves loadURL unset.
     */
    @SuppressLint("ValidFragment")
    public H5Fragment(Bundle mBundle) {
        userNewLifecycle = H5MobileConfig.userNewLifecycle();
        if (mBundle != null) {
            this.setArguments(mBundle);
        }
    }

    public H5Fragment() {

    }

    /**
     * Resolves the page fragment for a context. An H5Container returns its own field. Any other
     * FragmentActivity returns the first H5Fragment among its fragments. Other contexts, or an
     * empty fragment list, give null.
     */
    public static H5Fragment getH5Fragment(Context context) {
        H5Fragment fragment = null;
        if (context instanceof H5Container) {
            fragment = ((H5Container) context).h5Fragment;
        } else if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            if (activity.getSupportFragmentManager() == null) return null;
            List<Fragment> list = activity.getSupportFragmentManager().getFragments();
            if (list == null || list.isEmpty()) return null;
            for (Fragment f : list) {
                if (f instanceof H5Fragment) {
                    fragment = (H5Fragment) f;
                    break;
                }
            }
        }
        return fragment;
    }

    public String getLoadURL() {
        return loadURL;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the default before onActivityCreated reads the arguments, which may override it.
        isHideNavBar = HybridConfigV2.getHybridBusinessConfig().defaultHideNavBar();
        currentActivity = getActivity();
        mFragment = this;
        // Starts the memory monitor only when its state asks for it or it was stopped. onDestroy
        // stops it again when the last page leaves H5PageManager.
        if (H5MemMonitorState.getState() == H5MemMonitorState.NEED || H5MemMonitorState.getState() == H5MemMonitorState.STOPED) {
            LogUtil.d("ZZ", " startMemoryProcess ");
            H5MemoryMonitor.startMemoryProcess();
        }
        // Runs before any page is loaded, so cookies are in place for the first request.
        HybridConfigV2.getHybridBusinessConfig().checkToSetCookie();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Builds contentV and attaches the pooled web view here, so every view exists before
        // onActivityCreated styles it.
        initLayoutView(inflater);
        return contentV;
    }

    /**
     * @return 用于加载优化定制化页面
     */
    public IconFontView getmLeftBtnForLoading() {
        return mLeftBtnForLoading;
    }

    /**
     * The transparent title bar reuses the same view ids as the normal bar. Its lookups are scoped
     * to mTransparentTitleView so they return its own buttons rather than the normal bar's.
     */
    private void initTitleViews(LayoutInflater inflater) {
        mLeftBtn = (ImageView) contentV.findViewById(R.id.common_titleview_btn_left);
        mLeftBtn.setOnClickListener(clickListener);
        mLeftCloseIconfont = (IconFontView) contentV.findViewById(R.id.common_titleview_btn_close_iconfont);
        mLeftCloseIconfont.setOnClickListener(clickListener);
        mLeftIconfont = (IconFontView) contentV.findViewById(R.id.common_titleview_btn_left_iconfont);
        mLeftIconfont.setOnClickListener(clickListener);
        mRighT1Iconfont = (IconFontView) contentV.findViewById(R.id.common_titleview_btn_right2_iconfont);
        mBackArrowBtn = (IconFontView) contentV.findViewById(R.id.left_btn_back_arrow);
        mCenterTitle = (TextView) contentV.findViewById(R.id.common_titleview_text);
        mH5TitleLine = contentV.findViewById(R.id.view_comm_h5_title_bottom_line);
        mH5TitleShadow = contentV.findViewById(R.id.view_comm_h5_title_bottom_shadow);
        mRightTextBtn2 = (TextView) contentV.findViewById(R.id.common_right_navbar_textview2);
        // The right text buttons start INVISIBLE rather than GONE, so they keep their layout space
        // until openUrlWithDefaultBrowser shows one.
        if (mRightTextBtn2 != null) mRightTextBtn2.setVisibility(View.INVISIBLE);
        mRightTextBtn1 = (TextView) contentV.findViewById(R.id.common_right_navbar_textview1);
        if (mRightTextBtn1 != null) mRightTextBtn1.setVisibility(View.INVISIBLE);
        transparentTitleFakeView = contentV.findViewById(R.id.h5container_transparent_titleview_paddingview);
        transparentTitleFakeView.setVisibility(View.GONE);
        mTransparentTitleView = (ViewGroup) contentV.findViewById(R.id.h5container_transparent_titleview);
        mTransparentLeftBtn = (ImageView) mTransparentTitleView.findViewById(R.id.common_titleview_btn_left);
        mTransparentLeftBtn.setOnClickListener(clickListener);
        mTransparentLeftIconfont = (IconFontView) mTransparentTitleView.findViewById(R.id.common_titleview_btn_left_iconfont);
        mTransparentLeftIconfont.setOnClickListener(clickListener);
        mLeftRoundelForTransparent = mTransparentTitleView.findViewById(R.id.left_roundel_for_transparent);
        mLayoutShadowBg = (ViewGroup) contentV.findViewById(R.id.layout_shadow_bg);
        mLeftBtnForLoading = (IconFontView) contentV.findViewById(R.id.left_btn_back_arrow_2);
        mLeftBtnForLoading.setOnClickListener(clickListener);
    }

    private void initLayoutView(LayoutInflater inflater) {
        // Inflated without a parent. The fragment manager attaches the returned contentV.
        contentV = inflater.inflate(R.layout.common_acitvity_h5container_layout_v2, null);
        mWebViewContainer = (LinearLayout) contentV.findViewById(R.id.h5_webview_container);
        mWebViewRootContainer = (RelativeLayout) contentV.findViewById(R.id.common_activity_h5container_root_view);
        videoLayout = (ViewGroup) contentV.findViewById(R.id.h5_video_layout);
        mainLayout = (ViewGroup) contentV.findViewById(R.id.h5_main_content);
        initTitleViews(inflater);
        // Must come before the background and long-press setup below, which dereference mWebView.
        addWebView();

        View rightBtn1View = contentV.findViewById(R.id.common_titleview_btn_right1);
        if (rightBtn1View != null) rightBtn1View.setVisibility(View.INVISIBLE);
        View rightBtn2View = contentV.findViewById(R.id.common_titleview_btn_right2);
        if (rightBtn2View != null) rightBtn2View.setVisibility(View.INVISIBLE);

        mLoadingLayout = (CtripLoadingLayout) contentV.findViewById(R.id.promotion_loading_content);
        mLoadingLayout.setRefreashClickListener(refreshOnClickListener);
        mLoadingLayout.setShowEmptyStateView(true);
        mTitleView = (ViewGroup) contentV.findViewById(R.id.h5container_titleview);

        addDebugTool();
        // Makes the web view fully transparent so the container and loading layout behind it show
        // until the page paints.
        mWebView.setBackgroundColor(0);
        mWebView.setBackground(ContextCompat.getDrawable(getContext(), R.color.transparent));
        mWebView.getBackground().setAlpha(0);
        // A long press on an image whose URL starts with "http" or "data:image" offers a save
        // dialog. In privacy-restricted mode the dialog opens only after the user accepts the
        // privacy prompt. The listener returns false so the web view's own long-press handling
        // still runs, and any exception is only printed.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    WebView webview = (WebView) v;
                    WebView.HitTestResult hitTestResult = webview.getHitTestResult();
                    if (hitTestResult == null) return false;
                    if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                        final String imageUrl = hitTestResult.getExtra();
                        LogUtil.d("kymjs-h5-click", "====" + imageUrl);
                        if (!TextUtils.isEmpty(imageUrl)) {
                            if (imageUrl.startsWith("http") || imageUrl.startsWith("data:image")) {
                                if (FoundationLibConfig.getBaseInfoProvider() != null && FoundationLibConfig.getBaseInfoProvider().getPrivacyRestrictedMode()) {
                                    FoundationLibConfig.getBaseInfoProvider().showPrivacyDialog(new FoundationLibConfig.PrivacyDialogCallback() {
                                        @Override
                                        public void onPositiveClick() {
                                            H5DialogUtil.showSaveImageDialog(imageUrl, getChildFragmentManager(), getActivity());
                                        }

                                        @Override
                                        public void onNegativeClick() {

                                        }
                                    });
                                } else {
                                    H5DialogUtil.showSaveImageDialog(imageUrl, getChildFragmentManager(), getActivity());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    /**
     * Shrinks the views to zero size instead of hiding them, so later setVisibility(VISIBLE) calls
     * from styling, refresh or loading code cannot make them reappear.
     */
    private void hideNavbarAlways() {
        if (isHideNavbarAndBackAlways) {
            ViewGroup.LayoutParams layoutParams = mTitleView.getLayoutParams();
            layoutParams.height = 0;
            layoutParams.width = 0;
            mTitleView.setLayoutParams(layoutParams);
            layoutParams = mLeftBtnForLoading.getLayoutParams();
            layoutParams.height = 0;
            layoutParams.width = 0;
            mLeftBtnForLoading.setLayoutParams(layoutParams);
        }
    }

    /**
     * Applies only in aging-accessible mode: the title is capped at 600 px wide, kept to one line
     * and set to 30 dip text.
     */
    private void adapterAgingAccessible() {
        if (!FoundationLibConfig.getBaseInfoProvider().getAgingAccessibleMode()) return;
        mCenterTitle.setMaxWidth(600);
        mCenterTitle.setMaxLines(1);
        mCenterTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
    }

    /**
     * Order matters here. The URL is read and checked, third-party loading tips are decided, the
     * from flag is added, the nav bar is configured, and only then are the bar style, the PDF
     * rewrite and the forced hiding applied.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            loadURL = bundle.getString("load url");
            // Computed from the raw URL before onSubClassModifyUrl runs.
            // showLoadingTipsForThirdParty below depends on it.
            originalUrlisCtripUrl = StringUtil.isCtripURL(loadURL);
            H5Global.setGlobalVisiableHybridViewURL(loadURL);
            // A URL starting with "javascript" (in any case) is logged as a metric and the hosting
            // activity is finished without loading anything.
            if (loadURL != null && loadURL.toLowerCase().startsWith("javascript")) {
                Map<String, String> loadData = new HashMap<>();
                loadData.put("loadURL", loadURL);
                UBTLogUtil.logMetric("o_h5_xss_hack", 1, loadData);
                getActivity().finish();
                return;
            }
            stringDataToloadURL = bundle.getString("STRING_DATA_TO_LOAD");
            htmlStringData = bundle.getString("HTML_DATA_TO_LOAD");
            // The argument keeps the current value as its default. A "showloading=1" marker in the
            // URL then forces the overlay on.
            showLoading = bundle.getBoolean("show_loading", showLoading);
            if (loadURL != null && loadURL.toLowerCase().contains("showloading=1")) {
                this.showLoading = true;
            }
            // Has to run after showLoading is read, because it may force showLoading on and set
            // enableHideLoading to false.
            showLoadingTipsForThirdParty();
            loadingTipDescriptMessage = bundle.getString("LOADING_TIPS");

            LogUtil.d("load url =" + loadURL);
            // After this call loadURL carries the from flag added by CtripURLUtil, and
            // originalLoadURL holds the URL as received.
            onSubClassModifyUrl();
            String page = bundle.getString("page name");
            // setPageName also pushes this fragment into H5PageManager, even when the name is
            // empty.
            setPageName(TextUtils.isEmpty(page) ? "" : page);
            loadTitle = bundle.getString("url title");
            // isNeedHideNaviBar returns the current isHideNavBar unless the URL has
            // "ishidenavbar=yes". The result is therefore argument flag (defaulting to the config
            // value) OR marker.
            isHideNavBar = bundle.getBoolean("hide nav bar flag", isHideNavBar) || isNeedHideNaviBar(loadURL);
            isHideNavbarAndBackAlways = bundle.getBoolean("hide_navbar_and_back_always", false);
            setNavBarStyle = bundle.getBoolean("navbar_style", true);
            extParamsBundle = bundle.getBundle("ext_params_bundle");
            mAllowChangeNavbarContent = bundle.getBoolean("change_navbar_content", true);

            Map<String, String> params = new HashMap<>();
            params.put("loadURL", loadURL);
            // Marks the creation metric when this URL's resource requests go through the HTTP
            // proxy.
            if (HttpServiceProxyClient.getInstance().needProxyWebViewResourceRequest(loadURL)) {
                params.put("useProxyMode", "true");
            }
            PackageLogUtil.logH5MetricsForURL(loadURL, "o_hy_create_view", 1, params);
        }

        // Turns UI-render watching off for this activity when either render-check switch is set by
        // annotation or by a URL marker.
        if (disableAutoCheckRender() || disableCheckRender()) {
            CTUIWatch.getInstance().enableWatch(getActivity(), false);
        }
        // With the nav bar hidden, the floating back button takes its place unless the URL carries
        // "ishideback=yes".
        if (isHideNavBar) {
            mTitleView.setVisibility(View.GONE);
            if (isNeedHideBack(loadURL)) {
                mLeftBtnForLoading.setVisibility(View.GONE);
            } else {
                mLeftBtnForLoading.setVisibility(View.VISIBLE);
            }
        } else {
            mTitleView.setVisibility(View.VISIBLE);
            mLeftBtnForLoading.setVisibility(View.GONE);
        }
        if (!StringUtil.emptyOrNull(loadTitle))
            mCenterTitle.setText(loadTitle);

        if (this.showLoading) {
            showLoadingView();
        }

        // With an empty URL the close button, bar style, PDF handling, forced hiding and aging
        // adaptation are all skipped.
        if (TextUtils.isEmpty(loadURL)) return;
        // The close button appears only for http(s) pages that StringUtil.isCtripURL rejects.
        if (loadURL.startsWith("http") && !StringUtil.isCtripURL(loadURL)) {
            mLeftCloseIconfont.setVisibility(View.VISIBLE);
        }
        // Applies the URL-derived bar style once, through updateStyleBar.
        setPreRendering(true);

        // May replace loadURL with a PDF request URL or strip the browser marker. It runs before
        // onResume calls loadWebview, so the rewritten URL is what gets loaded.
        loadPDFUrl(loadURL);

        hideNavbarAlways();
        adapterAgingAccessible();
    }

    /**
     * Shows a timed notice before third-party pages. It needs all of the following: the business
     * switch on, a URL that is not the app's own, an http(s) URL, config approval for that URL,
     * and a positive delay. It forces the overlay and blocks the first hide.
     */
    protected void showLoadingTipsForThirdParty() {
        if (!HybridConfigV2.getHybridBusinessConfig().isNeedThirdPartyLoadingTips()) {
            return;
        }
        if (originalUrlisCtripUrl) {
            return;
        }
        if (loadURL == null || !loadURL.startsWith("http")) {
            return;
        }
        if (!H5MobileConfig.isThirdPartyShowLoading(loadURL)) {
            return;
        }

        double second = H5MobileConfig.getThirdPartydelayTime();
        if (second <= 0d) {
            return;
        }

        this.showLoading = true;
        this.enableHideLoading = false;

        // Shows whole seconds without a decimal. For example, 2.0 rounds to 2, which equals the
        // value, so the tip says "2". For 1.5 the rounded 2 differs from 1.5, so the tip says
        // "1.5". Delays below one second get a generic wait message.
        if (second >= 1d) {
            int intVal = (int) Math.round(second);
            String secondVal = intVal == second ? String.valueOf(intVal) : String.valueOf(second);
            this.loadingTipMessage = "即将跳转至第三方链接, " + secondVal + "s后自动跳转";
        } else {
            this.loadingTipMessage = "即将跳转至第三方链接,请耐心等待";
        }

        // Falls back to 3000 ms only if the conversion throws. A 1.5 s delay becomes 1500 ms.
        long delayMillis = 3000L;
        try {
            delayMillis = new Double(second * 1000).longValue();
        } catch (Exception ignored) {
        }
        // After the delay: if a hideLoadingView call already re-armed the flag while waiting (the
        // page finished early), the overlay is hidden now. Otherwise the tip text changes and the
        // flag is re-armed so the next hideLoadingView hides. The overlay therefore stays up for
        // at least the delay.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (enableHideLoading) {
                    hideLoadingView();
                } else {
                    loadingTipMessage = "精彩即将呈现";
                    mLoadingLayout.setTips(loadingTipMessage);
                    enableHideLoading = true;
                }
            }
        }, delayMillis);
    }

    /**
     * Applies the URL style through updateStyleBar and marks the style as set, so later
     * updateStyleBar calls return immediately.
     */
    public synchronized void setPreRendering(boolean pre) {
        updateStyleBar();
        isPreStyleSet = true;
    }

    /**
     * Matching ignores case and the first marker found wins, in this order: "navbarstyle=blue",
     * "=gray", "=transparent", then "statusbarstyle=transparent"; otherwise the style is white.
     * For example, "?navbarstyle=transparent&showroundelfortransparent=true" gives the transparent
     * style with the round back background. loadURL must be non-null; onActivityCreated only calls
     * this after its empty check.
     */
    protected synchronized void updateStyleBar() {
        if (isPreStyleSet) return;
        String style = "white";
        if (loadURL.toLowerCase().contains("navbarstyle=blue")) {
            style = "blue";
        } else if (loadURL.toLowerCase().contains("navbarstyle=gray")) {
            style = "gray";
        } else if (loadURL.toLowerCase().contains("navbarstyle=transparent")) {
            style = "transparent";
            if (loadURL.toLowerCase().contains("showroundelfortransparent=true")) {
                showRoundelForTransparent = true;
            }
        } else if (loadURL.toLowerCase().contains("statusbarstyle=transparent")) {
            style = "transparent_status_bar";
        }
        if (setNavBarStyle)
            setNavBarStyle(style, false, mAllowChangeNavbarContent);
        isPreStyleSet = true;
    }

    /**
     * Plain substring test on the lowered URL. When true, the transparent-status-bar style leaves
     * the floating back button at its original margin.
     */
    private boolean isDisableResetBackWhenTransparentStatusBar() {
        return loadURL.toLowerCase().contains("disableresetbackpos=true");
    }

    /**
     * True when the lowered URL contains "sharelink=1". That enables the share button and makes
     * its click use the business share.
     */
    private boolean isNeedShare() {      //h5 透出分享
        if (loadURL.toLowerCase().contains("sharelink=1")) return true;
        return false;
    }

    private boolean enableFitsSystemWindows() {
        if (loadURL.toLowerCase().contains("fitswindows=true")) return true;
        return false;
    }

    /**
     * Returns the current isHideNavBar unless the URL has "ishidenavbar=yes" in any case, in which
     * case it returns true.
     */
    private boolean isNeedHideNaviBar(String url) {
        boolean result = isHideNavBar;
        if (!TextUtils.isEmpty(url) && url.toLowerCase().contains("ishidenavbar=yes")) {
            result = true;
        }
        return result;
    }

    /**
     * True only for a non-empty URL containing "ishideback=yes" in any case.
     */
    private boolean isNeedHideBack(String url) {
        boolean result = false;
        if (!TextUtils.isEmpty(url) && url.toLowerCase().contains("ishideback=yes")) result = true;
        return result;
    }

    /**
     * Applies a named style to the title bar. Names match the H5TitleBarEnum names ignoring case,
     * and any unmatched name, including null, falls to the blue branch. The two transparent styles
     * always make the window transparent regardless of setStatusBar. Afterwards a share icon is
     * added when the URL asks for it or the system share supports the URL's type.
     */
    public void setNavBarStyle(String style, boolean pre, boolean setStatusBar) {
        if (StringUtil.equalsIgnoreCase(H5TitleBarEnum.WHITE_TITLE_BAR.getName(), style)) {
            mH5TitleBarEnum = H5TitleBarEnum.WHITE_TITLE_BAR;
            mTitleView.setBackgroundColor(mH5TitleBarEnum.getBackgroundColor());
            mBackArrowBtn.setTextColor(mH5TitleBarEnum.getIconColor());
            mLeftIconfont.setTextColor(mH5TitleBarEnum.getIconColor());
            mLeftCloseIconfont.setTextColor(mH5TitleBarEnum.getIconColor());
            mLeftBtn.setImageResource(R.drawable.common_btn_black_back);
            mCenterTitle.setTextColor(mH5TitleBarEnum.getTitleColor());
            mH5TitleLine.setBackgroundColor(mH5TitleBarEnum.getLineColor());
            mH5TitleLine.setVisibility(View.VISIBLE);
            mH5TitleShadow.setVisibility(View.GONE);
            if (setStatusBar) {
                CtripStatusBarUtil.setStatusBarForWhiteTitleBar(getActivity());
            }
        } else if (StringUtil.equalsIgnoreCase(H5TitleBarEnum.GRAY_TITLE_BAR.getName(), style)) {
            mH5TitleBarEnum = H5TitleBarEnum.GRAY_TITLE_BAR;
            mTitleView.setBackgroundColor(mH5TitleBarEnum.getBackgroundColor());
            mBackArrowBtn.setTextColor(mH5TitleBarEnum.getIconColor());
            mLeftIconfont.setTextColor(mH5TitleBarEnum.getIconColor());
            mLeftCloseIconfont.setTextColor(mH5TitleBarEnum.getIconColor());
            mLeftBtn.setImageResource(R.drawable.common_btn_black_back);
            mCenterTitle.setTextColor(mH5TitleBarEnum.getTitleColor());
            mH5TitleLine.setVisibility(View.VISIBLE);
            mH5TitleLine.setBackgroundColor(mH5TitleBarEnum.getLineColor());
            mH5TitleShadow.setVisibility(View.VISIBLE);
            if (setStatusBar) {
                CtripStatusBarUtil.setStatusBarForH5GrayThemeTitleBar(getActivity());
            }
        } else if (StringUtil.equalsIgnoreCase(H5TitleBarEnum.TRANSPARENT_TITLE_BAR.getName(), style)) {
            // The transparent style swaps in the separate overlay title view and hides the normal
            // bar.
            mTitleView.setVisibility(View.GONE);
            mTransparentTitleView.setVisibility(View.VISIBLE);
            mH5TitleBarEnum = H5TitleBarEnum.TRANSPARENT_TITLE_BAR;
            mTransparentTitleView.setBackgroundColor(mH5TitleBarEnum.getBackgroundColor());
            mTransparentLeftIconfont.setTextColor(mH5TitleBarEnum.getIconColor());
            if (showRoundelForTransparent) {
                if (mLeftRoundelForTransparent != null)
                    mLeftRoundelForTransparent.setVisibility(View.VISIBLE);
            }
            if (transparentTitleFakeView != null) {
                // Sizes the padding view to the status bar height so the overlay bar starts below
                // the status bar.
                ViewGroup.LayoutParams layoutParams = transparentTitleFakeView.getLayoutParams();
                layoutParams.height = CtripStatusBarUtil.getStatusBarHeight(getActivity());
                transparentTitleFakeView.setLayoutParams(layoutParams);
                transparentTitleFakeView.setVisibility(View.VISIBLE);
            }

            CtripStatusBarUtil.setTransparentForWindow(getActivity());
        } else if (StringUtil.equalsIgnoreCase(H5TitleBarEnum.TRANSPARENT_STATUS_BAR.getName(), style)) {
            mTitleView.setVisibility(View.GONE);
            // The transparent status bar keeps no title bar. It pushes the floating back button
            // down by the status bar height unless "disableresetbackpos=true" is present.
            if (!isDisableResetBackWhenTransparentStatusBar()) {
                int statusBarHeight = CtripStatusBarUtil.getStatusBarHeight(getActivity());
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mLeftBtnForLoading
                        .getLayoutParams();
                layoutParams.topMargin = statusBarHeight;
                mLeftBtnForLoading.setLayoutParams(layoutParams);
            }
            CtripStatusBarUtil.setTransparentForWindow(getActivity());
        } else {
            mH5TitleBarEnum = H5TitleBarEnum.BLUE_TITLE_BAR;
            mTitleView.setBackgroundColor(mH5TitleBarEnum.getBackgroundColor());
            mBackArrowBtn.setTextColor(mH5TitleBarEnum.getIconColor());
            mLeftIconfont.setTextColor(mH5TitleBarEnum.getIconColor());
            mLeftCloseIconfont.setTextColor(mH5TitleBarEnum.getIconColor());
            mLeftBtn.setImageResource(R.drawable.common_btn_white_back);
            mCenterTitle.setTextColor(mH5TitleBarEnum.getTitleColor());
            mH5TitleLine.setVisibility(View.GONE);
            mH5TitleShadow.setVisibility(View.GONE);
            if (setStatusBar) {
                CtripStatusBarUtil.setStatusBarForBlueTitleBar(getActivity());
            }
        }

        // On click, the "sharelink=1" business share takes precedence over the system share. Each
        // call installs a fresh click listener on the same icon.
        CTSystemShareParams systemShareParams = new CTSystemShareParams(loadURL, null);
        boolean showSystemShare = CTSystemShare.isSupportMimeType(systemShareParams);
        if (isNeedShare() || showSystemShare) {
            mRighT1Iconfont.setCode("\ue020");
            mRighT1Iconfont.setTextColor(mH5TitleBarEnum.getIconColor());
            mRighT1Iconfont.setVisibility(View.VISIBLE);
            mRighT1Iconfont.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isNeedShare()) {
                        HybridConfigV2.getHybridBusinessConfig().commonShare(getActivity(),
                                mCenterTitle.getText().toString(), "", getLoadURL(), "");
                    } else if (showSystemShare) {
                        onClickShareToSystem(systemShareParams);
                    }
                }
            });
        }
    }

    /**
     * Ignores fast repeat taps. The share helper is created on first use, reused afterwards, and
     * released in onDestroy.
     */
    private void onClickShareToSystem(CTSystemShareParams systemShareParams) {
        if (CheckDoubleClick.isFastDoubleClick()) return;
        if (mCTSystemShare == null) {
            mCTSystemShare = new CTSystemShare(getActivity());
        }
        mCTSystemShare.doShare(systemShareParams, null);
    }

    /**
     * Forwards file-chooser results to the chrome client. The results are dropped if initWebView
     * has not run yet.
     */
    public void handleFileChooser(int requestCode, int resultCode, Intent data) {
        if (webViewClient != null)
            webViewClient.handleFileChooser(requestCode, resultCode, data);
    }

    /**
     * Only the white and gray styles respond. The shadow and the background color of the shadow
     * layout change only for gray.
     */
    public void setNavBarLineAndShadow(boolean showLine, boolean showshadow, int bgColor) {
        if (mH5TitleBarEnum == H5TitleBarEnum.WHITE_TITLE_BAR) {
            mH5TitleLine.setVisibility(showLine ? View.VISIBLE : View.GONE);
        }
        if (mH5TitleBarEnum == H5TitleBarEnum.GRAY_TITLE_BAR) {
            mH5TitleLine.setVisibility(showLine ? View.VISIBLE : View.GONE);
            mH5TitleShadow.setVisibility(showshadow ? View.VISIBLE : View.GONE);
            mLayoutShadowBg.setBackgroundColor(bgColor);
        }
    }

    public H5TitleBarEnum getH5TitleBarEnum() {
        if (mH5TitleBarEnum == null) {
            mH5TitleBarEnum = H5TitleBarEnum.BLUE_TITLE_BAR; //防止出现奔溃
        }
        return mH5TitleBarEnum;
    }

    /**
     * Hook run once from onActivityCreated. A subclass override decides which URL is finally
     * loaded, and originalLoadURL keeps the incoming one.
     */
    protected void onSubClassModifyUrl() {
        originalLoadURL = loadURL;  //保存从上层出入的最初的url
        loadURL = CtripURLUtil.addFromFlagForURL(loadURL);
    }

    /**
     * Does nothing for an empty URL or when the web view has been destroyed.
     */
    public void loadURLWithCustomHeaderIfCan(String customLoadURL) {
        if (StringUtil.emptyOrNull(customLoadURL) || mWebView == null) {
            return;
        }
        mWebView.loadUrlWithPackageCheck(customLoadURL, null);
    }

    /**
     * 展示加载中页面
     *
     * @param message
     */
    public void showLoadingView(String message) {
        if (TextUtils.isEmpty(message))
            showLoadingView();
        else if (mLoadingLayout != null) {
            mLoadingLayout.hideError();
            mLoadingLayout.setTipsDescript(message);
            mLoadingLayout.showLoading();
        }
    }

    /**
     * Logs a trace, then shows the overlay. loadingTipDescriptMessage is consumed on first use and
     * then cleared. When it is empty and extended logging is enabled, the URL is shown as a debug
     * description instead.
     */
    @Override
    public void showLoadingView() {
        LogUtil.e("show loading view invoked........");

        Map loggerMap = new HashMap<>();
        loggerMap.put("pageCode", "");
        UBTLogUtil.logDevTrace("dev_loadingview_show", loggerMap);
        if (mLoadingLayout != null) {
            mLoadingLayout.hideError();
            mLoadingLayout.showLoading();
            if (StringUtil.emptyOrNull(loadingTipDescriptMessage)) {
                if (LogUtil.xlgEnabled()) {
                    mLoadingLayout.setTipsDescript("测试【不是Bug】,URL:" + loadURL);
                }
            } else {
                mLoadingLayout.setTipsDescript(loadingTipDescriptMessage);
                loadingTipDescriptMessage = "";
            }
            if (StringUtil.isNotEmpty(loadingTipMessage)) {
                mLoadingLayout.setTips(loadingTipMessage);
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Caps the title at half of the current screen width in both orientations, so long titles
        // do not push into the side buttons after rotation.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {  //横屏
            mCenterTitle.setMaxWidth(DeviceUtil.getScreenWidth() / 2);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {  //竖屏
            mCenterTitle.setMaxWidth(DeviceUtil.getScreenWidth() / 2);
        }
    }

    /**
     * 这个必须隐藏,否则会遮住网页
     */
    @Override
    public void hideLoadingView() {
        if (!enableHideLoading) {
            enableHideLoading = true;
            return;
        }
        if (this.getActivity() != null && !this.getActivity().isFinishing()) {
            if (loadURL != null && loadURL.contains("orientation=")) {
                if (H5V2UrlUtil.needScreenLandscape(loadURL)) {
                    this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                } else {
                    this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 显示为竖屏
                }
            }
        }
        LogUtil.e("hide loading view invoked........");
        if (mLoadingLayout != null) {
            mLoadingLayout.hideLoading();
        }
        mLeftBtnForLoading.setVisibility(View.GONE);
    }


    /**
     * Opens the decoded "bakurl" fallback as a new page and finishes the current activity. Nothing
     * happens when there is no fallback. Any failure, including bad Base64, is only printed.
     */
    protected void reload() {
        try {
            String reloadURL = this.getBakUrl();
            if (!TextUtils.isEmpty(reloadURL)) {
                HybridConfigV2.getHybridUrlConfig().openUrl(this.getContext(), reloadURL, "");
                ((Activity) this.getContext()).finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters first so repeated loadWebview calls do not stack registrations. The exception
     * from unregistering a receiver that was never registered is swallowed. On API 34+ with target
     * 34+, a runtime receiver must declare its export flag. NOT_EXPORTED still lets system
     * broadcasts such as the connectivity change arrive.
     */
    private void registerActionReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("update web view");
        filter.addAction("TAG_UPDATE_NATIVE_PAGE");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("APP_LOW_MEMORY_WARNING");
        try {
            getActivity().unregisterReceiver(broadcastReceiver);
            LogUtil.d("ZZ", "unregisterReceiver broadcastReceiver ");
        } catch (Exception ignored) {
        }
        try {
            if (Build.VERSION.SDK_INT >= 34 && getActivity().getApplicationInfo().targetSdkVersion >= 34) {
                getActivity().registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                getActivity().registerReceiver(broadcastReceiver, filter);
            }
            LogUtil.d("ZZ", "registerReceiver broadcastReceiver ");
        } catch (Exception ignored) {
        }
    }

    private void registerEventBus() {
        CtripEventBus.register(this);
    }

    private void unRegisterEventBus() {
        CtripEventBus.unregister(this);
    }

    /**
     * Passes unread-message changes from the event bus into the page through the JavaScript
     * bridge.
     */
    @Subscribe
    public void onEvent(UnreadMsgEvent msg) {
        LogUtil.d(TAG, "UnreadMsgEvent");
        H5JsInvoke.messageBoxMsgChange(mWebView, msg);
    }

    /**
     * Refresh from the error view. It ignores fast repeat taps, clears the finished flag and
     * title, shows the overlay again, re-applies the hidden-bar back-button rule, and reloads the
     * current page.
     */
    private View.OnClickListener refreshOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (CheckDoubleClick.isFastDoubleClick()) return;
            if (mLoadingLayout != null) {
                mLoadingLayout.hideError();
            }
            mWebView.isWebPageLoadFinished = false;
            mCenterTitle.setText("");
            showLoadingView();
            if (mWebView != null) {
                if (isHideNavBar) {
                    mTitleView.setVisibility(View.GONE);
                    if (isNeedHideBack(loadURL)) {
                        mLeftBtnForLoading.setVisibility(View.GONE);
                    } else {
                        mLeftBtnForLoading.setVisibility(View.VISIBLE);
                    }
                }
                mWebView.reload();
            }
            LogUtil.e("PKG", "Refresh");
        }
    };

    /**
     * The back buttons simulate a hardware back key on a CtripBaseActivity, so they follow the
     * same path as the device key. Other activities get no action. The close icon finishes the
     * activity directly.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mLeftBtn || v == mLeftBtnForLoading || v == mLeftIconfont || v == mTransparentLeftBtn || v == mTransparentLeftIconfont) {
                UBTLogUtil.logAction("c_back", null);
                if (getActivity() instanceof CtripBaseActivity) {
                    KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
                    ((CtripBaseActivity) getActivity()).onKeyDown(KeyEvent.KEYCODE_BACK, keyEvent);
                }
            } else if (v == mLeftCloseIconfont) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }
    };

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("TAG_UPDATE_NATIVE_PAGE".equalsIgnoreCase(action)) {
                String updatePageName = intent.getStringExtra("pageName");
                // Reloads only when this page has a name and it matches the broadcast's name
                // ignoring case. Unnamed pages never react.
                if (!StringUtil.emptyOrNull(pageName) && pageName.equalsIgnoreCase(updatePageName) && mWebView != null) {
                    mWebView.reload();
                }
            } else if ("update web view".equalsIgnoreCase(action)) {
                // A non-empty userInfo is only stored globally for later bridge calls. Without it,
                // the page is reloaded.
                String userInfo = intent.getStringExtra("userInfo");
                if (!StringUtil.emptyOrNull(userInfo)) {
                    H5Global.h5WebViewCallbackString = userInfo;
                } else if (mWebView != null) {
                    mWebView.reload();
                }
            } else if ("android.net.conn.CONNECTIVITY_CHANGE".equalsIgnoreCase(action)) {
                // Forwards network changes to the page as a "network_did_changed" event, but only
                // when the bridge is supported.
                if (mWebView != null && mWebView.isBridgeSupport) {
                    mWebView.getLoadJsHolder().eventCallBackToH5("network_did_changed", null, H5Util.getNetworkInfo());
                }
            } else if (action.equals("APP_LOW_MEMORY_WARNING") && !isVisible) {
                // 低内存时，不可见页面释放 WebView
                if (H5Util.isTopActivity(currentActivity)) {
                    // On a low-memory warning, the web view is destroyed only while this page is
                    // not visible and isTopActivity accepts the activity. onResume later rebuilds
                    // it through isWebViewDestroyed.
                    destroyWebView();
                }
                LogUtil.d("ZZ", "Fragment onReceived to process !");
            }
        }
    };

    /**
     * Set once a performance script result contains "onload". Until then every pause, resume and
     * back press retries the trace.
     */
    boolean hasSendPerforTrace = false;

    /**
     * Initialises the web view unless disabled, registers the receiver and the event bus, and then
     * loads content. Inline text wins and uses a 32 px default font, then inline HTML, and
     * otherwise loadURL goes through the package check.
     */
    protected void loadWebview() {
        if (!disableInitWebview) {
            initWebView();
        }
        registerActionReceiver();
        registerEventBus();
        H5Tools.setThirdH5PageSkipDialog(loadURL, mWebView);
        if (mWebView != null) {
            if (!StringUtil.emptyOrNull(stringDataToloadURL)) {
                mWebView.getSettings().setDefaultFontSize(32);
                mWebView.loadData(stringDataToloadURL, "text/plain; charset=UTF-8", null);
            } else if (!StringUtil.emptyOrNull(htmlStringData)) {
                mWebView.loadData(htmlStringData, "text/html; charset=UTF-8", null);
            } else {
                mWebView.loadUrlWithPackageCheck(loadURL, null);
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // With the old lifecycle the page is told it appeared on every start. With the new one
        // this happens in onResume instead.
        if (!userNewLifecycle) {
            dispatchPageStart();
        }
        // Paired with the unregister in onStop, so bus events reach only a started fragment.
        CtripEventBus.register(this);
        LogUtil.e("-------fragment onStart");
    }

    /**
     * Sends the appear and receive-data events with pageName, only when the bridge is supported.
     */
    protected void dispatchPageStart() {
        if (mWebView != null && mWebView.isBridgeSupport) {
            H5JsInvoke.eventWebviewDidAppear(mWebView, this.pageName);
            H5JsInvoke.eventWebViewOnReceiveData(mWebView, this.pageName);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Lets the chrome client react to the stop, for example to leave fullscreen video.
        if (webViewClient != null) {
            webViewClient.onStop();
        }
        CtripEventBus.unregister(this);
    }

    /**
     * Only assigned when no custom client listener was set. It therefore stays null with a custom
     * listener, and onPageFinishedForSubClass then reports error code 0.
     */
    ImplH5WebViewEventListener implH5WebViewEventListener = null;

    /**
     * A listener set through setH5WebViewClientListener before loading replaces the default event
     * listener. The chrome client gets the main and video layouts so fullscreen video can swap
     * between them. Zoom is enabled only for "enablezoom=1", and then only by pinch with no
     * on-screen controls. A null user agent restores the web view's default when
     * H5Util.isEnableCtripUA rejects the URL.
     */
    @SuppressWarnings("deprecation")
    protected void initWebView() {
        if (h5WebViewClientListener != null) {
            mWebView.init(this, loadURL, h5WebViewClientListener);
        } else {
            implH5WebViewEventListener = new ImplH5WebViewEventListener(this.getActivity(), this, mWebView);
            mWebView.init(this, loadURL, implH5WebViewEventListener);
        }
        WebviewWatchExecutor.instance().addUIWatchJS(getActivity(), mWebView);
        webViewClient = new ImplH5ChromeClient(mainLayout, videoLayout, null,
                mWebView, this.getActivity(), this);
        webViewClient.setOnToggledFullscreen(new ImplToggledFullscreenCallback(getActivity())); // 设置全屏回调
        mWebView.setWebChromeClient(webViewClient);
        mWebView.requestFocusFromTouch();

        if (isEnableWebviewZoom(loadURL)) {
            WebSettings settings = mWebView.getSettings();
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
        }

        if (!H5Util.isEnableCtripUA(loadURL)) {
            mWebView.getSettings().setUserAgentString(null);
        }
        // The dialog handler and permission listener come from the freshly initialised web view.
        // checkPermissions relies on permissionListener being set here.
        this.mDialogFragmentEventHandler = mWebView.getDialogFragmentEventHandler();
        permissionListener = new ImplPermissionListener(this,mWebView);
    }

    /**
     * Starts the UI watch for the current activity, then injects the watch script. The options
     * carry the text blacklist and the display refresh rate. A JSONException is only printed, and
     * the script still runs with whatever options were set.
     */
    public void refreshUIWatchCheck() {
        if (disableAutoCheckRender() || disableCheckRender()) {
            return;
        }
        CTUIWatch.getInstance().startWatch(currentActivity, false, 0, 0, 0, null, null);
        JSONObject h5ajaxobj = CTUIWatch.getInstance().getH5Options(getActivity());
        if (h5ajaxobj == null) {
            h5ajaxobj = new JSONObject();
        }
        try {
            h5ajaxobj.put("textBlackList", new JSONArray(CTUIWatch.getInstance().getTextWordBlackList().toArray()));
            h5ajaxobj.put("refreshRate", currentActivity.getWindowManager().getDefaultDisplay().getRefreshRate());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mWebView.evaluateJavascript("javascript:(function() {console.log(\"start\");"
                        + WebviewWatchExecutor.instance().getUiwatchJS(h5ajaxobj.toString())
                        + "console.log(\"end\");})()",
                new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        LogUtil.e("hybrid cqpoint 223:" + value);
                    }
                });
    }

    /**
     * Same injection as refreshUIWatchCheck, but it only runs when the watch is already open and
     * never starts it.
     */
    public void doUIWatchCheck() {
        if (!CTUIWatch.getInstance().isWatchOpen()) {
            return;
        }

        if (disableAutoCheckRender() || disableCheckRender()) {
            return;
        }

        JSONObject h5ajaxobj = CTUIWatch.getInstance().getH5Options(getActivity());
        if (h5ajaxobj == null) {
            h5ajaxobj = new JSONObject();
        }

        try {
            JSONArray blackList = new JSONArray(CTUIWatch.getInstance().getTextWordBlackList().toArray());
            h5ajaxobj.put("textBlackList", blackList);
            h5ajaxobj.put("refreshRate", currentActivity.getWindowManager().getDefaultDisplay().getRefreshRate());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mWebView.evaluateJavascript("javascript:(function() {console.log(\"start\");"
                        + WebviewWatchExecutor.instance().getUiwatchJS(h5ajaxobj.toString())
                        + "console.log(\"end\");})()",
                new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        LogUtil.e("hybrid cqpoint 223:" + value);
                    }
                });

    }

    /**
     * True only for a non-empty URL containing "enablezoom=1" in any case.
     */
    private boolean isEnableWebviewZoom(String traceUrl) {
        boolean result = false;

        if (!TextUtils.isEmpty(traceUrl) && traceUrl.toLowerCase().contains("enablezoom=1")) {
            result = true;
        }

        return result;
    }

    /**
     * Render auto-check is off when the activity class carries UIWatchIgnore, or when the URL
     * contains "disableAutoCheckRender=1". Unlike the other markers, this check is case-sensitive.
     */
    public boolean disableAutoCheckRender() {
        // 禁止页面级别
        if (getActivity() != null) {
            if (getActivity().getClass().isAnnotationPresent(UIWatchIgnore.class)) {
                return true;
            }
        }
        // 禁止页面级别， h5参数禁止
        if (loadURL != null && loadURL.contains("disableAutoCheckRender=1")) {
            return true;
        }
        return false;
    }

    /**
     * Same rule as disableAutoCheckRender, but with the case-sensitive marker
     * "disableRenderCheck=1".
     */
    public boolean disableCheckRender() {
        if (getActivity() != null) {
            if (getActivity().getClass().isAnnotationPresent(UIWatchIgnore.class)) {
                return true;
            }
        }

        if (loadURL != null && loadURL.contains("disableRenderCheck=1")) {
            return true;
        }
        return false;
    }

    /**
     * Called when a page finishes. On failure it shows the error view with the listener's network
     * code and hides the web view and its container, so the error layout is visible with the title
     * bar forced on. On success it shows them again and may auto-scale a PDF.
     */
    @SuppressLint("NewApi")
    public void onPageFinishedForSubClass(WebView webView, String url) {
        if (mWebView.isWebPageLoadFailed) {
            int code = implH5WebViewEventListener != null ? implH5WebViewEventListener.getNetErrorCode() : 0;
            showLoadFailViewWithCode(code);
            webView.setVisibility(View.GONE);
            mWebViewContainer.setVisibility(View.GONE);
            mCenterTitle.setText("加载失败");
            mTitleView.setVisibility(View.VISIBLE);
        } else {
            webView.setVisibility(View.VISIBLE);
            mWebViewContainer.setVisibility(View.VISIBLE);
            doAutoScalePdfIfNeed();
        }
    }

    /**
     * Runs once, only for a PDF whose original URL contains "autoScale=1" (case-sensitive).
     */
    private void doAutoScalePdfIfNeed() {
        if (!TextUtils.isEmpty(realPDFUrl) && realPDFUrl.contains("autoScale=1") && !hasAutoScalePdf) {
            hasAutoScalePdf = true;
            H5PdfUtil.autoScalePdf(mWebView);
        }
    }

    /**
     * Tries the performance trace before pausing the web view. isVisible is cleared before the
     * disappear event is sent to the page.
     */
    @Override
    public void onPause() {
        invokePerforManceTrace();
        if (mWebView != null && Build.VERSION.SDK_INT > 10) {
            mWebView.onPause();
        }
        isVisible = false;
        notifyWebviewDidDisappear();
        super.onPause();
    }

    protected void notifyWebviewDidDisappear() {
        H5JsInvoke.eventWebviewDidDisappear(mWebView, this.pageName);
    }

    /**
     * Asks the page for its performance data. Only a result containing "onload" is recorded, and
     * it is recorded once. Calls made before the page loads simply try again later.
     */
    void invokePerforManceTrace() {
        if (hasSendPerforTrace) return;
        if (mWebView != null) {
            mWebView.evaluateJavascript(H5JsInvoke.JS_PERF, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if (!TextUtils.isEmpty(value) && value.contains("onload")) {
                        LogUtil.e("hybrid cqpoint:" + value);
                        hasSendPerforTrace = true;
                        H5PerforManager.instance().addEndMap(value);
                    }
                }
            });
        }
    }

    /**
     * If the web view exists, the page is loaded only while isVisible is still true. In this class
     * that is only the first resume, because onPause clears the flag. If the web view was
     * destroyed for low memory, it is re-acquired, the overlay is shown, and the page is loaded
     * again.
     */
    @Override
    public void onResume() {
        if (this.userNewLifecycle) {
            dispatchPageStart();
        }
        if (mWebView != null) {
            invokePerforManceTrace();
            if (isVisible) {
                loadWebview();
            }
            if (Build.VERSION.SDK_INT > 10) {
                mWebView.onResume();
            }
        } else {
            if (isWebViewDestroyed) {
                addWebView();
                showLoadingView();
                loadWebview();
                isWebViewDestroyed = false;
            }
        }
        isVisible = true;
        super.onResume();
    }

    /**
     * Takes a web view from the preload pool and fills the container with it. The fullscreen
     * listener is created only once, but it is registered with the status-bar helper on each call.
     * On fullscreen enter or exit it redraws and re-lays out contentV after 200 ms.
     */
    protected void addWebView() {
        mWebView = PreloadWebView.getInstance().acquireWebViewInternal(this.getContext());
        LinearLayout.LayoutParams mWebViewLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        if (mWebViewContainer != null) {
            mWebViewContainer.addView(mWebView, mWebViewLayoutParams);
        }
        if (onFullScreenSetListener == null) {
            onFullScreenSetListener = new OnFullScreenSetListener() {
                @Override
                public void onFullScreenSet() {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (contentV != null) {
                                contentV.postInvalidate();
                                contentV.requestLayout();
                            }
                        }
                    }, 200);
                }

                @Override
                public void onFullScreenExit() {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (contentV != null) {
                                contentV.postInvalidate();
                                contentV.requestLayout();
                            }
                        }
                    }, 200);
                }
            };
        }
        CtripStatusBarUtil.addOnFullScreenSetListener(onFullScreenSetListener);
    }

    public void removeFullScreenSetListener() {
        CtripStatusBarUtil.removeOnFullScreenSetListener(onFullScreenSetListener);
    }

    /**
     * Only detaches the views. mWebView keeps its reference and is not cleared.
     */
    public void removeWebView() {
        if (mWebViewContainer != null) {
            mWebViewContainer.removeAllViews();
        }
    }

    /**
     * Releases in order: the calendar listener, the fullscreen listener, this page's registry
     * entry (stopping the memory monitor when none remain), the share helper, and finally the web
     * view and its registrations.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null && mWebView.getCalendarEventListener() != null)
            mWebView.getCalendarEventListener().onActivityDestroyed();
        if (onFullScreenSetListener != null) {
            CtripStatusBarUtil.removeOnFullScreenSetListener(onFullScreenSetListener);
        }
        H5PageManager.popH5PageFromList(this);
        if (H5PageManager.getPageListSize() == 0) {
            H5MemoryMonitor.stopMemoryProcess();
        }
        if (mCTSystemShare != null) {
            mCTSystemShare.onDestroy();
        }
        destroyWebView();
    }

    /**
     * Used both for low-memory release and for onDestroy. Failures while unregistering are
     * printed. The web view is cleared, detached and nulled, and the flag tells onResume to
     * rebuild it.
     */
    private void destroyWebView() {
        try {
            currentActivity.unregisterReceiver(broadcastReceiver);
            unRegisterEventBus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mWebView != null) {
            mWebView.clear();
            mWebViewContainer.removeAllViews();
            mWebView = null;
        }
        isWebViewDestroyed = true;
        LogUtil.d("ZZ", "Fragment destroyWebView ");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Sends the picked contact URI to the business listener, or null when the pick was
        // cancelled or returned no data.
        if (requestCode == 65281) {  //获取系统地址簿
            if (mWebView != null && mWebView.getBusinessEventListener() != null) {
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    mWebView.getBusinessEventListener().callbackAddressToHybrid(data.getData());
                } else {
                    mWebView.getBusinessEventListener().callbackAddressToHybrid(null);
                }
            }
        } else if (requestCode == 65282) {  //获取系统地址簿
            // Same hand-off as the previous request code, but to the hybrid tool listener.
            if (mWebView.getHyToolEventListener() != null) {
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    mWebView.getHyToolEventListener().callbackAddressToHybrid(data.getData());
                } else {
                    mWebView.getHyToolEventListener().callbackAddressToHybrid(null);
                }
            }
        }
    }

    /**
     * Returns true when the back press is handled here and false to let the activity handle it.
     * The chrome client may consume it first (for example to leave fullscreen). Open dialogs or a
     * fragment back stack return false. Otherwise the page's bridge is asked about "back", and the
     * decision runs asynchronously after this method returns.
     */
    public boolean onKeyBack() {
        invokePerforManceTrace();
        H5JsInvoke.sendBackEvent(mWebView);
        if (webViewClient.onBackPressed()) {
            return true;
        }

        // After back from a page opened by the QR scanner, the scanner is reopened once.
        if (isJumpToQrScanFragment) {
            Bus.callData(this.getActivity(), "qrcode/scanQRCode");    //打开扫码相机，用户从扫码跳转到当前页
            isJumpToQrScanFragment = false;
        }

        if (getActivity() instanceof CtripBaseActivity) {
            if (((CtripBaseActivity) getActivity()).getDialogFragmentTags().size() > 0 || getFragmentManager().getBackStackEntryCount() != 0) {
                H5Util.wakeupHomeIfNeed(getContext());
                return false;
            }
        }

        JSONObject tagObject = new JSONObject();
        try {
            tagObject.put("tagname", "back");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Builds the bridge call for the "back" tag. If the page answers anything other than
        // "true", the web view goes back in its history, or when there is none, the activity
        // finishes.
        String url = H5JsManager.getBridgeCallbackJSString(tagObject, "event");
        if (mWebView != null) {
            mWebView.getLoadJsHolder().asyncExcuteJS(url, new JavaScriptExecuteResultListener() {
                @Override
                public void onResult(String result) {
                    if (!Boolean.parseBoolean(result)) {
                        if (mWebView != null && mWebView.canGoBack()) {
                            mWebView.goBack();
                        } else {
                            try {
                                H5Util.wakeupHomeIfNeed(getContext());
                                finishActivity();
                            } catch (Exception e) {
                                LogUtil.d("H5 nullpoint");
                            }
                        }
                    }
                }
            });

            H5JsManager.traceBridgeCallback(originalLoadURL, "onKeyBack", "event", mWebView.bridgeInjectSuccess);
        }
        // With the error view showing, back finishes the activity at once, in addition to the
        // asynchronous bridge call above.
        if (mLoadingLayout.getErrorViewVisible()) {
            H5Util.wakeupHomeIfNeed(getContext());
            finishActivity();
        }
        return true;
    }

    private void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Logs the failure metric. When the global chrome-client listener exists, it alone renders the
     * error. Otherwise the configured or default failure text gets the formatted network code
     * appended in parentheses and is shown in the loading layout, with the title bar made visible.
     */
    @Override
    public void showLoadFailViewWithCode(int statusCode) {
        PackageLogUtil.logH5MetricsForURL(loadURL, "o_h5_show_error_view", statusCode, null);
        if (HybridConfigV2.getHybridBusinessConfig().getH5FragmentChromeClientListener() != null) {
            HybridConfigV2.getHybridBusinessConfig().getH5FragmentChromeClientListener().showLoadFailViewWithCode(statusCode);
        } else {
            ResponseModel responseModel = new ResponseModel();
            String errorMsg = TextUtils.isEmpty(HybridConfigV2.getHybridViewConfig().getLoadingFailedText()) ? "加载失败，请稍后再试" : HybridConfigV2.getHybridViewConfig().getLoadingFailedText();
            errorMsg = errorMsg + "(" + PackageLogUtil.formatNetworkErrorCode(statusCode) + ")";
            responseModel.setErrorInfo(errorMsg);
            mCenterTitle.setText("加载失败");
            responseModel.setErrorCode(90002);
            if (mLoadingLayout != null) {
                mTitleView.setVisibility(View.VISIBLE);
                mLoadingLayout.showErrorInfo(responseModel, false);
            }
        }
    }

    /**
     * Each call also registers this fragment under the name in H5PageManager, and onDestroy pops
     * it.
     */
    public void setPageName(String pageName) {
        this.pageName = pageName;
        H5PageManager.pushH5PageToList(pageName, this);
    }

    public String getLastLoadurl() {
        if (mWebView == null) return "";
        return mWebView.lastLoadUrl;
    }

    public String getLocationUrl() {
        if (mWebView == null) return "";
        return mWebView.locationURL;
    }

    /**
     * Reads "bakurl" from loadURL, with the name matched ignoring case, and decodes it as NO_WRAP
     * Base64 into a string using the platform default charset. It returns an empty string when the
     * parameter is absent. Malformed Base64 throws IllegalArgumentException.
     */
    public String getBakUrl() {
        String bakUrl = H5V2UrlUtil.getQueryIgnoreCase("bakurl", loadURL);
        if (TextUtils.isEmpty(bakUrl))
            return "";
        return new String(Base64.decode(bakUrl, Base64.NO_WRAP));
    }

    private OnFullScreenSetListener onFullScreenSetListener;
    private Fragment mFragment;

    /**
     * Event-bus message. When requestFocus is true, onFocusEvent gives the web view focus on the
     * main thread.
     */
    public static class FocusEvent {
        public FocusEvent(boolean requstFocus) {
            this.requestFocus = requstFocus;
        }

        boolean requestFocus;
    }

    /**
     * Must be called before onActivityCreated, which reads isHideNavBar when laying out the title
     * bar.
     */
    protected void setHideNavBar(boolean hide) {
        isHideNavBar = hide;
    }

    /**
     * Despite the parameter name, true turns the loading overlay on. It only takes effect if set
     * before onActivityCreated checks showLoading.
     */
    protected void setShowLoading(boolean hide) {
        showLoading = hide;
    }

    private H5FragmentWebChromeClientListener h5FragmentWebChromeClientListener;

    public H5FragmentWebChromeClientListener getH5FragmentWebChromeClientListener() {
        return h5FragmentWebChromeClientListener;
    }

    public void setH5FragmentWebChromeClientListener(H5FragmentWebChromeClientListener mH5FragmentWebChromeClientListener) {
        h5FragmentWebChromeClientListener = mH5FragmentWebChromeClientListener;
    }

    private H5WebViewClientListener h5WebViewClientListener = null;

    public void setH5WebViewClientListener(H5WebViewClientListener mH5WebViewClientListener) {
        h5WebViewClientListener = mH5WebViewClientListener;
    }

    /**
     * Handles only http(s) URLs. For non-PDF paths it may add the browser button and stops there.
     * For a path ending in ".pdf" (case-sensitive) it logs a metric, keeps the URL in realPDFUrl,
     * and uses the last path segment as the title when none was given; for example "/docs/a.pdf"
     * becomes "a.pdf". Finally loadURL is replaced with the PDF request URL.
     */
    private void loadPDFUrl(String appLoadUrl) {
        if (StringUtil.emptyOrNull(appLoadUrl)) return;
        if (!appLoadUrl.toLowerCase().startsWith("http")) return;
        Uri uri = Uri.parse(appLoadUrl);
        if (StringUtil.emptyOrNull(uri.getPath()) || !uri.getPath().endsWith(".pdf")) {
            if (needUseDefaultBrowserOpenUrl(appLoadUrl)) {
                openUrlWithDefaultBrowser(appLoadUrl);
            }
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("url", appLoadUrl);
        UBTLogUtil.logMetric("hybrid_load_pdf", 1, params);

        realPDFUrl = appLoadUrl;
        String loadTitle = this.loadTitle;
        String path = uri.getPath();
        int lastIndex = path.lastIndexOf("/");

        if (StringUtil.emptyOrNull(this.loadTitle)) {
            if (lastIndex >= 0) {
                path = path.substring(lastIndex + 1);
            }
            if (!StringUtil.emptyOrNull(path)) {
                loadTitle = path;
            }
        }
        mCenterTitle.setText(loadTitle);
        // openUrlWithDefaultBrowser sets loadURL to the stripped URL, but the next line overwrites
        // it. The PDF request URL is therefore built from appLoadUrl, marker included.
        if (needUseDefaultBrowserOpenUrl(appLoadUrl)) {
            openUrlWithDefaultBrowser(appLoadUrl);
        }
        this.loadURL = H5PdfUtil.genPDFRequestUrl(appLoadUrl);
    }

    /**
     * True when the URL contains the case-sensitive "isDefaultBrowserOpen=1", or when the
     * extra-parameters bundle has "isDefaultBrowserOpen" set to "1".
     */
    private boolean needUseDefaultBrowserOpenUrl(String url) {
        boolean isOpenUrlByExtParamsBundle = false;
        if (extParamsBundle != null && ("1".equals(extParamsBundle.getString("isDefaultBrowserOpen", "")))) {
            isOpenUrlByExtParamsBundle = true;
        }
        return (!TextUtils.isEmpty(url) && url.contains("isDefaultBrowserOpen=1"))
                || isOpenUrlByExtParamsBundle;
    }

    /**
     * Removes the browser marker from the URL. For example, "?a=1&isDefaultBrowserOpen=1" ends
     * with the marker, so the marker alone is removed, leaving "?a=1&", and the trailing "&" is
     * cut, giving "?a=1". "?isDefaultBrowserOpen=1&a=1" loses "isDefaultBrowserOpen=1&". When only
     * the bundle asked for the browser, nothing is removed, but a trailing "&" or "?" is still
     * trimmed.
     */
    private String deleteDefaultBrowserOpenInLoadUrl(String url) {
        if (!needUseDefaultBrowserOpenUrl(url)) {
            return url;
        }
        String appendUrl = "isDefaultBrowserOpen=1";
        try {
            String newUrl = new String(url);
            newUrl = newUrl.replace(newUrl.endsWith(appendUrl) ? appendUrl : appendUrl + "&", "");
            if (newUrl.endsWith("&") || newUrl.endsWith("?")) {
                newUrl = newUrl.substring(0, newUrl.length() - 1);
            }
            return newUrl;
        } catch (Exception e) {
            LogUtil.e(TAG, "deleteDefaultBrowserOpenInLoadUrl exception", e);
        }

        return url;
    }

    /**
     * Shows the right text button. Tapping it opens the stripped URL in an external viewer as a
     * new task, ignores fast repeat taps, and only logs failures. The web view is also pointed at
     * the stripped URL.
     */
    private void openUrlWithDefaultBrowser(String appLoadUrl) {
        if (TextUtils.isEmpty(appLoadUrl)) {
            return;
        }
        final String rawUrl = deleteDefaultBrowserOpenInLoadUrl(appLoadUrl);
        mRightTextBtn2.setVisibility(View.VISIBLE);
        mRightTextBtn2.setText("浏览器打开");
        mRightTextBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (CheckDoubleClick.isFastDoubleClick()) return;
                    Uri uri = Uri.parse(rawUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    LogUtil.e(TAG, "openUrlWithDefaultBrowser exception", e);
                }
            }
        });
        loadURL = rawUrl;
    }

    /**
     * Returns 0 when the URL was handed to the web view, 1 when there is no web view, and 2 when
     * the web view is disabled.
     */
    @Override
    public int loadUrlWithResult(String url, HashMap<String, String> headers) {
        if (mWebView != null && mWebView.isEnabled()) {
            mWebView.loadUrlWithPackageCheck(url, headers);
            return 0;
        } else if (mWebView == null) {
            return 1;
        } else if (!mWebView.isEnabled()) {
            return 2;
        } else {
            return 3;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFocusEvent(H5Fragment.FocusEvent event) {
        if (event != null && event.requestFocus && mWebView != null)
            mWebView.requestFocus();
    }

    /**
     * When set before loading, loadWebview skips initWebView. webViewClient and permissionListener
     * then stay as they were.
     */
    private boolean disableInitWebview = false;

    public void setDisableInitWebview(boolean disableInitWebview) {
        this.disableInitWebview = disableInitWebview;
    }

    private PermissionResultListener permissionResultListener = null;
    public PermissionListener permissionListener = null;

    public void setPermissionResultListener(PermissionResultListener permissionResultListener) {
        this.permissionResultListener = permissionResultListener;
    }

    /**
     * Runs through mFragment, which onCreate sets to this fragment. permissionListener comes from
     * initWebView, so checks made before the first load use a null listener.
     */
    public void checkPermissions(int requestCode, String[] permissions) {
        PermissionsDispatcher.checkPermissionsByFragment(mFragment, requestCode, permissionListener, permissions);
    }

    /**
     * The dispatcher handles the result for permissionListener first. Then any external result
     * listener receives the same arrays.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsDispatcher.onRequestPermissionsResult(requestCode, permissions, grantResults,
                permissionListener);
        if (this.permissionResultListener != null) {
            permissionResultListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Callback that lets another component see permission results after the built-in dispatcher
     * has handled them.
     */
    public interface PermissionResultListener {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
