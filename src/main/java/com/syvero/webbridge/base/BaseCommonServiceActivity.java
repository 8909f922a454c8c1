/*
 * Hosts a bridged web page screen: onCreate reads the intent into a business manager, lets the
 * subclass set its layout and views, wires the web view client and the JavaScript bridge handlers,
 * then either finishes on a deep link or loads the start url. Page events from the client feed the
 * navigation bar, cache clearing and an optional change listener. Bridge requests for login,
 * register, order and share record the page's callback string and start another screen;
 * onActivityResult and onResume later pass the result back to the page through that string.
 * Payment results return through a PayCore callback that writes the outcome into the page's
 * payment options.
 */
package com.syvero.webbridge.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.syvero.project.BaseActivity;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.NetworkUtils;
import com.syvero.webbridge.BridgeWebView;
import com.syvero.webbridge.BridgeWebViewClient;
import com.syvero.webbridge.CallBackFunction;
import com.syvero.webbridge.ConsoleLogManager;
import com.syvero.webbridge.handler.BridgeHandlerContext;
import com.syvero.webbridge.handler.GenericHandlerUtil;
import com.syvero.webbridge.handler.NavigationHandlerUtil;
import com.syvero.webbridge.handler.PaymentHandlerUtil;
import com.syvero.webbridge.jsHandler.JsRegisterModel;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import unnamed.TitleHeader;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;
import unnamed.PayCallback;
import unnamed.PayCore;
import unnamed.ConfigStore;
import unnamed.R;
import com.library.share.ShareDialog;
import com.library.share.WeChatShare;
import unnamed.ShareModel;
import unnamed.StringUtil;
import unnamed.TraceLogger;
import unnamed.UrlValidator;

public abstract class BaseCommonServiceActivity extends BaseActivity implements IBaseCommonService {


    public final String TAG = getClass().getCanonicalName();

    /**
     * Stays at the "-1" sentinel until the first page start, which replaces it with a random UUID;
     * later page starts keep that same id.
     */
    private String requestId = INIT_REQUEST_ID;


    private static final String INIT_REQUEST_ID = "-1";
    private String mRegisterBridgeUrl;
    private String mLoginBridgeUrl;
    private String mCreateOrderBridgeUrl;

    protected BaseCommonServiceBusinessManager mBaseManager;
    protected BridgeWebView mWebView;
    protected BridgeWebViewClient mWebViewClient;
    protected BridgeHandlerContext mBridgeContext;
    protected TitleHeader mHeader;
    protected PaymentHandlerUtil mPaymentHandlerUtil; // payment web handler
    protected GenericHandlerUtil mGenericHandlerUtil; // generic web handler
    protected NavigationHandlerUtil mNavigationHandlerUtil; // 导航控制
    protected ShareDialog mShareDialog;
    protected List<String> mClearH5FilterUrlList; // 需要清除缓存的H5地址过滤列表
    private long startTime; // 页面加载开始时间
    protected PayCore mPayCore;
    /**
     * Reads mPaymentHandlerUtil only when a payment ends, so registerWebViewHandler must have run
     * by then; it sets that field before building PayCore.
     */
    private PayCallback mPayCallBack = new PayCallback() {
        @Override
        public void onPayBegin() {
        }

        @Override
        public void onPayCallback(int code, String message) {
            // Null options mean no page asked for a payment, so the result is dropped and no
            // callback runs.
            HashMap<String, Object> paymentOptions = mPaymentHandlerUtil.getPaymentOption();
            if (paymentOptions != null) {

                CallBackFunction callBackFunction = mPaymentHandlerUtil
                    .getPayCallBackFunction();
                // Code 0 maps to paymentResult 1 and -1 to 2; any other code leaves whatever
                // paymentResult the options already held, though the message is still overwritten.
                if (code == 0) {
                    paymentOptions.put("paymentResult", 1);
                } else if (code == -1) {
                    paymentOptions.put("paymentResult", 2);
                }
                paymentOptions.put("paymentMessage", message);

                // 支付结果回调给页面
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                String resultJson = gson.toJson(paymentOptions);
                mPaymentHandlerUtil.doCallBack(resultJson, callBackFunction);
            }
        }
    };



    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the manager must exist before anything reads the url, views must exist
        // before the web view is wired, and the client must exist before the bridge context that
        // receives it.
        super.onCreate(savedInstanceState);
        setHardware();
        getIntentData();
        setContentView(getLayoutId());
        initView();
        initWebView();
        registerWebViewHandler();
        initDebugger();
        checkUrlGo();
        obtionH5FilterURL();
        Log.e(TAG, "onCreate() ");
    }

    private void obtionH5FilterURL() {
        Type type = new TypeToken<List<String>>() {
        }.getType();
        // Holds whatever the config store returns for the list type; checkH5URL_Filter receives it
        // as is, including when it is null.
        mClearH5FilterUrlList = (List<String>) ConfigStore.get("config_h5_type", "config_h5url_filter", type);
    }

    private void setHardware() {
        // Hardware acceleration is set only on API 11 and above, where the window flag exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }

    private void checkUrlGo() {
        // A deep link or code url on the intent is handled by the manager and this screen closes
        // without loading anything.
        if (mBaseManager.checkDeepLink()) {
            finish();
            return;
        }
        if (mBaseManager.checkTjmCode()) {
            finish();
        } else
            if (NetworkUtils.netWorkIsAvailable(this)) {
            if (StringUtil.isUrl(mBaseManager.getUrl())) {
                if (UrlValidator.isVelid(mBaseManager.getUrl())) {
                    // The navbar flag is applied before loading so the header state matches the
                    // url from the first frame.
                    handleNavByUrl(mBaseManager.getUrl());
                    go(mBaseManager.getUrl());
                } else {
                    TraceLogger.log(TAG, "URL 不合法：" + mBaseManager.getUrl());
                }
            }
        }
    }

    @Override
    public void getIntentData() {
        Intent intent = getIntent();
        // Creates the manager that every later url check depends on, so this must run before
        // checkUrlGo and before any page event.
        mBaseManager = new BaseCommonServiceBusinessManager(this, intent);
        // Keeps the inherited mNeedLogin value unless the intent carries the extra; when present
        // its value is used, defaulting to true.
        if (intent.hasExtra("mNeedLogin")) {
            mNeedLogin = intent.getBooleanExtra("mNeedLogin", true);
        }
    }

    private void initWebView() {
        mWebView.setReceivedTitleListener(new BridgeWebView.ReceivedTitleListener() {
            @Override
            public void onReceivedTitle(String title) {
                // Page titles replace the header only when no title came from the intent
                // parameters, and titles containing "app.example/" are never shown.
                if (!mBaseManager.isShowParamTitle() && !title.contains("app.example/")) {
                    mHeader.setTitle(title);
                }
            }
        });

        mWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are handed to any external app that can view the url; when none
                // resolves it, the download is silently ignored.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        });
        mWebViewClient = generateBridgeWebViewClient();
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setOnBridgeListener(onBridgeListener);
    }

    //webView 改变的监听接口
    public interface OnWebViewChangeListener {
        void onWebViewPageStart(WebView webView, String url);//页面切换开始

        void onWebViewPageFinished(WebView webView, String url);//页面切换完成

        void onWebViewReceivedSslError();
    }


    /**
     * Optional observer of page start, finish and SSL error events; null means no one is told.
     */
    private OnWebViewChangeListener mOnWebViewChangeListener;

    // 页面改变的时候回调
    void setOnWebViewChangeListener(OnWebViewChangeListener onWebViewChangeListener) {
        mOnWebViewChangeListener = onWebViewChangeListener;
    }

    private BridgeWebViewClient generateBridgeWebViewClient() {
        return new BridgeWebViewClient(mWebView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // An empty url is blocked outright by returning true.
                if (!StringUtil.isEmpty(url)) {
                    // A deep link or code url is consumed here only while the screen is not
                    // finishing; if it is finishing, the url falls through to the remaining
                    // checks.
                    if (mBaseManager.processDeeplink(url) && !isFinishing()) {
                        return true;
                    }
                    if (mBaseManager.processTjmCodeUrl(url, true) && !isFinishing()) {
                        return true;
                    }
                    // PDF links are downloaded by the manager instead of being loaded into the web
                    // view.
                    if (mBaseManager.checkPdfFile(url)) {//处理PDF文件下载
                        mBaseManager.performDownloadPdfFile(url);
                    return true;
                    } else {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                startTime = SystemClock.elapsedRealtime(); // 记录页面加载开始时间
                if (mOnWebViewChangeListener != null) {
                    mOnWebViewChangeListener.onWebViewPageStart(view, url);
                }
                // Assigns the id only once per screen, so every page in this web view shares one
                // request id.
                if (requestId.equals(INIT_REQUEST_ID)) {
                    requestId = UUID.randomUUID().toString();
                }
                // A url matching the filter list clears the whole web view cache before the page
                // loads.
                if (mBaseManager.checkH5URL_Filter(mClearH5FilterUrlList, url)){//命中过滤列表时清除缓存
                    mWebView.clearCache();
                }
                super.onPageStarted(view, url, favicon);
                // Navigation handler state is reset on each page start, after the base client has
                // processed the event.
                mNavigationHandlerUtil.reset();
                TraceLogger.log(TAG, "begin:" + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mOnWebViewChangeListener != null) {
                    mOnWebViewChangeListener.onWebViewPageFinished(view, url);
                }
                super.onPageFinished(view, url);
                TraceLogger.log(TAG, "end:" + url);
                // After each page finishes the close button is ensured and the url's navbar flag
                // is applied again, so in-page navigation can switch the bar.
                mBridgeContext.ensureCloseButton();
                handleNavByUrl(url);
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                // The navigation bar is turned on after an SSL error, whatever the url's navbar
                // flag says.
                mBridgeContext.enableNavigation(true);
                if (mOnWebViewChangeListener != null) {
                    mOnWebViewChangeListener.onWebViewReceivedSslError();
                }
            }
        };
    }

    // 处理url中带navBar的参数
    protected void handleNavByUrl(String url) {
        // Acts only when a character follows "navbar=": for "a?navbar=1" the index 2 plus 7 gives
        // 9, which is within length 10 minus 1, so '1' is read and the bar is enabled; for
        // "a?navbar=" 9 exceeds 8 and nothing changes.
        if (url.toLowerCase()
            .contains("navbar=") &&
            (url.toLowerCase()
                .indexOf("navbar=")
                + "navbar=".length() <= url.length() - 1)) {
            if (url.charAt(url.toLowerCase()
                .indexOf("navbar=")
                + "navbar=".length()) == '1') {
                mBridgeContext.enableNavigation(true);
            } else if (url.charAt(url.toLowerCase()
                .indexOf("navbar=")
                + "navbar=".length()) == '0') {
                mBridgeContext.enableNavigation(false);
            }
        }
    }

    @Override
    public void registerWebViewHandler() {
        // Needs mWebViewClient from initWebView; the bridge context is shared by all three handler
        // helpers.
        mBridgeContext = new BridgeHandlerContext(this, mHeader, mWebView, mWebViewClient);
        mGenericHandlerUtil = new GenericHandlerUtil(mBridgeContext);
        mGenericHandlerUtil.registerAllHandler();
        mNavigationHandlerUtil = new NavigationHandlerUtil(mBridgeContext);
        mNavigationHandlerUtil.registerAllHandler();
        mPaymentHandlerUtil = new PaymentHandlerUtil(mBridgeContext);
        // PayCore is built once per activity and reused if this method runs again.
        if (mPayCore == null) {
            mPayCore = new PayCore(this, mPayCallBack);
        }
        mPaymentHandlerUtil.registerDoPaymentHandler();
    }

    private BridgeWebView.OnBridgeListener onBridgeListener = new BridgeWebView.OnBridgeListener() {

        @Override
        public void onShare(ShareModel shareModel, String callBackStr) {
            // Marks that a page-started share is pending, so onResume reports its result back
            // once.
            isJsShareShow = true;
            mShareBridgeUrl = callBackStr;
            // The shared result code is reset to 0 before sharing, so a stale value from an
            // earlier share is not reported.
            AppInsntance.getInstance().setJsShareResultCode(0);
            toShare(shareModel);
        }

        @Override
        public void onLogin(String callBackStr) {
            mLoginBridgeUrl = callBackStr;
            RouterModel navRequest = new RouterModel.Builder().setPage("login").build();
            // Request code 16 is matched in onActivityResult to return the login outcome to
            // mLoginBridgeUrl.
            UrlRouter.openModelForResult(BaseCommonServiceActivity.this, navRequest, 16);
        }

        @Override
        public void onRegister(final JsRegisterModel jsRegisterModel, String callBackStr) {
            mRegisterBridgeUrl = callBackStr;
            RouterModel.RouterModelBuilder builder = new RouterModel.Builder().setPage("regMobile");
            if (jsRegisterModel != null) {
                builder.putParam("channelCode", jsRegisterModel.getChannelCode());
            }
            // Request code 4 routes the register outcome back through mRegisterBridgeUrl;
            // channelCode is passed only when the page supplied a model.
            UrlRouter.openModelForResult(BaseCommonServiceActivity.this, builder.build(), 4);
        }

        @Override
        public void onCreateOrder(String callBackStr) {
            // Only stores the callback; the order result arrives under request code 8.
            mCreateOrderBridgeUrl = callBackStr;
        }

        @Override
        public void onShowShareMenu(ShareModel shareModel, String callBackUrl) {
            // The first share info wins: later pages cannot replace it, and none is stored when
            // the menu popup is hidden.
            if (mBaseManager.getShareInfo() == null && !mBaseManager.isHideMenuPop()) {
                mBaseManager.setShareInfo(shareModel);
                refreshHeaderMenu();
            }
        }

    };

    private String mShareBridgeUrl;
    private boolean isJsShareShow;

    @Override
    public void initDebugger() {

        // The debugger panel is hidden whenever the layout includes it.
        View view = findViewById(R.id.lly_web_page_debugger);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Empty hook for subclasses to rebuild the header menu once share info arrives.
     */
    protected void refreshHeaderMenu() {
    }

    /** The screen's layout, set in onCreate. */
    protected abstract int getLayoutId();

    /** Finds the screen's views (the web view and the header) once its layout is set. */
    protected abstract void initView();

    /** Loads the url in the screen's web view; false when it could not. */
    public abstract boolean go(String url);

    public PayCore getPayCore() {
        return mPayCore;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // PayCore sees every result first, whatever the request code, before the bridge-specific
        // cases below.
        if (mPayCore != null) {
            mPayCore.handleResult(requestCode, resultCode, data);
        }

        switch (requestCode) {
            case 4:
                mWebView.onActivityResultLoginSuccess("ShowRegister", mRegisterBridgeUrl);
                // Callback strings are cleared after use so a later result cannot reach an old
                // page; the order callback at code 8 is kept.
                mRegisterBridgeUrl = "";
                break;
            case 16:
                mWebView.onActivityResultLoginSuccess("ShowLogin", mLoginBridgeUrl);
                mLoginBridgeUrl = "";
                break;
            case 8:
                mWebView.onActivityResultCreateOrder(data, mCreateOrderBridgeUrl);
                break;
            case 64:
                mWebView.onActivityResultFukeChooser(resultCode, data);
                break;
        }

        // File selection uses its own request code, checked outside the switch.
        if (requestCode == 20171) {
            mWebView.FileSelected(data);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPayCore != null) {
            mPayCore.release();
        }
        // Console log state is cleared when this screen is destroyed.
        ConsoleLogManager.reset();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isJsShareShow) {
            // The flag is cleared before reporting so the share result reaches the page only on
            // the first resume after sharing.
            isJsShareShow = false;
            mWebView.handleShareResult(AppInsntance.getInstance().getJsShareResultCode(), mShareBridgeUrl);
        }
    }

    @Override
    public void onBackPressed() {
        if (mBridgeContext != null) {
            // Back presses go to the bridge context once handlers are registered; before that the
            // default back behaviour applies.
            mBridgeContext.checkback();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mShareDialog != null) {
            // New intents reach the share dialog only if a dialog share was opened on this screen.
            mShareDialog.handleNewIntent(intent);
        }
    }

    public void toShare(ShareModel shareModel) {
        if (shareModel != null) {
            // Channels -1 and -2 share directly through WeChat with the flag true or false, -3
            // opens a mini program, and any other value shows the share dialog; a null model does
            // nothing.
            if (shareModel.getEnumAppShareChannel() == -1) {
                WeChatShare.getInstance(this).share(shareModel, true);
            } else if (shareModel.getEnumAppShareChannel() == -2) {
                WeChatShare.getInstance(this).share(shareModel, false);
            } else if (shareModel.getEnumAppShareChannel() == -3) {
                openMiniProgram(shareModel);
            } else {
                mShareDialog = ShareDialog.newInstance(shareModel);
                mShareDialog.show(getSupportFragmentManager(), "share");
            }
        }
    }

    private void openMiniProgram(ShareModel shareModel) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        String username = "MINI_PROGRAM_USERNAME_PLACEHOLDER";
        int type = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        // The built-in mini program name and release type are used unless defaultCircle is set, in
        // which case the model's app id and its mini program type are sent instead.
        if (WeChatShare.defaultCircle) {
            username = shareModel.getAppId();
            type = shareModel.getMiniptogram();
        }
        req.userName = username;
        req.path = shareModel.getShareUrlForWeChatSmallApp();
        req.miniprogramType = type;
        api.sendReq(req);
    }


}
