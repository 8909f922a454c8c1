/*
 * Hosts a BridgeWebView that opens the URL given in its launch intent, under a common header. It
 * registers nav-bar, loading and payment controllers against the view. onCreate runs readExtras,
 * initHeader, initWebView and initDebugTools in that order. readExtras builds the final URL,
 * initHeader reads the title fields it fills, and initWebView wires the client and controllers
 * before loading. PaymentHelper results are turned into JSON and returned to the page through
 * PaymentBridge. Activity results go to the payment helper and, for code 20171, to the web view's
 * file chooser.
 */
package com.syvero.project.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.google.gson.GsonBuilder;
import com.syvero.project.BaseActivity;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.NetworkUtils;
import com.syvero.lib.common.widget.TJCommonHeader;

import java.util.HashMap;

import unnamed.BridgeCallback;
import unnamed.BridgeWebViewClient;
import unnamed.LoadingController;
import unnamed.LogUtil;
import unnamed.PageLoadController;
import unnamed.PaymentBridge;
import unnamed.PaymentHelper;
import unnamed.PaymentListener;
import unnamed.R;
import unnamed.StringUtil;
import app.util.RequestHeaderBuilder;
import unnamed.WebConsoleLog;
import unnamed.WebPageController;

public class CommonServiceActivity extends BaseActivity {

    public static String EXTRA_TITLE = "title";
    public static String EXTRA_SHOW_TITLE = "show_title";
    public static String EXTRA_URL = "url";
    public static String EXTRA_NEED_LOGIN = "mNeedLogin";

    public static int INVALID_VALUE = -3;

    private TJCommonHeader header;
    private String url = "";
    private String title = "";
    private boolean showTitle = false;

    private BridgeWebView webView;
    private BridgeWebViewClient webViewClient;

    private WebPageController navBarController;
    private PageLoadController pageLoadController;
    private LoadingController loadingController;
    private PaymentBridge paymentBridge;
    private PaymentHelper paymentHelper = null;

    /**
     * Builds the page's payment reply. Code 0 sets paymentResult to 1 and -1 sets it to 2; other
     * codes leave whatever getPaymentParams already held, and paymentMessage is always set.
     * Nothing is sent when the params are null.
     */
    private PaymentListener paymentListener = new PaymentListener() {
        @Override
        public void onPaymentResult(int resultCode, String message) {
            HashMap paymentResult = paymentBridge.getPaymentParams();
            if (paymentResult != null) {
                BridgeCallback callback = paymentBridge.getCallback();
                if (resultCode == 0) {
                    paymentResult.put("paymentResult", 1);
                } else if (resultCode == -1) {
                    paymentResult.put("paymentResult", 2);
                }
                paymentResult.put("paymentMessage", message);
                String resultJson = new GsonBuilder().disableHtmlEscaping().create().toJson(paymentResult);
                paymentBridge.sendResult(resultJson, callback);
            }
        }

        @Override
        public void onPaymentStart() {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // readExtras must run first because initHeader reads showTitle and title, and initWebView
        // needs the header its listener and controllers use.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_common_service);
        readExtras();
        initHeader();
        initWebView();
        initDebugTools();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void readExtras() {
        // Shadows the field until the last line; a missing URL extra leaves it "", which becomes
        // "?mref=client".
        String url = "";

        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_URL)) {
            url = intent.getStringExtra(EXTRA_URL);
        }

        if (intent.hasExtra(EXTRA_TITLE)) {
            title = intent.getStringExtra(EXTRA_TITLE);
        }

        if (intent.hasExtra(EXTRA_NEED_LOGIN)) {
            mNeedLogin = intent.getBooleanExtra(EXTRA_NEED_LOGIN, true);
        }

        if (intent.hasExtra(EXTRA_SHOW_TITLE)) {
            showTitle = intent.getBooleanExtra(EXTRA_SHOW_TITLE, false);
        }

        // 添加mref=client
        if (!url.contains("mref=client")) {
            if (url.contains("?")) {
                if(url.lastIndexOf("?") == url.length()-1){
                    url += "mref=client";
                }else{
                    url += "&mref=client";
                }
            } else {
                url += "?mref=client";
            }
        }

        // 添加userId
        if (!url.contains("tjuserid=") && AppInsntance.getInstance().isLogin()) {
            // Runs only for a logged-in user when no tjuserid= is present, and adds the user id
            // and token as two more query parameters.
            url += "&tjuserid=" + AppInsntance.getInstance().getUser().userID + "&tjusertoken=" + AppInsntance.getInstance().getUser().userToken;
        }

        this.url = url;
    }

    private void initHeader() {
        header = (TJCommonHeader) findViewById(R.id.top_header);
        header.setButtons(R.drawable.project_arrow_back_gray,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                },
                0, null, showTitle ? title : "");
    }

    private void initWebView() {
        webView = (BridgeWebView) findViewById(R.id.web_view_common_service);

        webView.setReceivedTitleListener(new BridgeWebView.ReceivedTitleListener() {
            @Override
            public void onTitleChanged(String title) {
                // With showTitle true the intent title stays; page titles containing
                // "lodging.example/" are never shown.
                if (!showTitle && !title.contains("lodging.example/")) {
                    header.setTitle(title);
                }
            }

        });

        // Created before initControllers, but its callbacks use the controllers only once loading
        // starts, which comes after initControllers.
        webViewClient = createWebViewClient();
        webView.setWebViewClient(webViewClient);

        initControllers();

        if (StringUtil.isNotEmpty(url)) {
            // A URL that isValidUrl rejects is only logged, and nothing is loaded.
            if (RequestHeaderBuilder.isValidUrl(url)) {
                checkNavBar(url);
                loadPage(url);
            } else {
                LogUtil.info(logTag, "URL 不合法：" + url);
            }
        }
    }

    private BridgeWebViewClient createWebViewClient() {
        BridgeWebViewClient client = new BridgeWebViewClient(webView) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pageLoadController.onPageStarted();
                loadingController.onPageStarted();
                LogUtil.info(logTag, "begin:" + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtil.info(logTag, "end:" + url);

                navBarController.onPageFinished();
                // Re-checked after every load, so a redirected URL's navbar flag wins.
                checkNavBar(url);
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                // Also applied when the page first becomes visible, before onPageFinished arrives.
                checkNavBar(url);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                // An SSL error always shows the nav bar, whatever the URL's navbar flag says.
                navBarController.setNavBarVisible(true);
            }
        };
        return client;
    }

    private void checkNavBar(String url) {
        if (url.toLowerCase().contains("navbar=")
                && (url.toLowerCase().indexOf("navbar=") + "navbar=".length()) <= (url.length() - 1)) {
            if (url.charAt(url.toLowerCase().indexOf("navbar=") + "navbar=".length()) == '1') {
                navBarController.setNavBarVisible(true);
            } else if (url.charAt(url.toLowerCase().indexOf("navbar=") + "navbar=".length()) == '0') {
                navBarController.setNavBarVisible(false);
            }
        }
    }

    private void initControllers() {
        // Built first because the other three controllers take it; initPaymentHelper runs before
        // paymentBridge.register.
        navBarController = new WebPageController(this, header, webView, webViewClient);

        pageLoadController = new PageLoadController(navBarController);
        pageLoadController.register();

        loadingController = new LoadingController(navBarController);
        loadingController.register();

        paymentBridge = new PaymentBridge(navBarController);
        initPaymentHelper();
        paymentBridge.register();
    }

    private void loadPage(String url) {
        try {
            webView.stopLoading();
            // pauseTimers and resumeTimers act on every WebView in the process, not just this one.
            webView.pauseTimers();
            LogUtil.info(logTag, "LOADING:" + url);
            // Errors from this sequence are logged, not rethrown; the headers from NetworkUtils go
            // with this request.
            webView.loadUrl(url, NetworkUtils.getHeaders());
            webView.resumeTimers();
        } catch (Exception e) {
            LogUtil.error(logTag, e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result reaches the payment helper; code 20171 is the one FileChooserChromeClient
        // uses for file picks.
        if(paymentHelper != null){
            paymentHelper.onActivityResult(requestCode, resultCode, data);
        }

        if(requestCode == 20171){
             webView.handleFileChooserResult(data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (paymentHelper != null) {
            paymentHelper.release();
        }

        WebConsoleLog.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
                 // Back is routed to the header's left button, which finishes the activity, so it
                 // never steps through web history.
                 header.getLeftButton().performClick();
                 return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sets no show_title extra, so the title passed here is not displayed and the header follows
     * the page title.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, CommonServiceActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    public static void startWithLogin(Context context, String url,boolean needLogin) {
        Intent intent = new Intent(context, CommonServiceActivity.class);
        intent.putExtra(EXTRA_NEED_LOGIN, needLogin);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    /**
     * webView打开的H5上，控制台等显示信息
     */
    private void initDebugTools() {
        if ("debug".equals("release")) { //默认false
            findViewById(R.id.lly_web_page_debugger).setVisibility(View.VISIBLE);
        }
    }

    public void initPaymentHelper() {
        // Creates the helper only once, so repeated calls keep the same instance.
        if (paymentHelper == null) {
            paymentHelper = new PaymentHelper(this, paymentListener);
        }
    }

    public PaymentHelper getPaymentHelper() {
        return paymentHelper;
    }

}
