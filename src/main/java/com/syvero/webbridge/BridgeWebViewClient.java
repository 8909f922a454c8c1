/*
 * Routes WebView navigations for a BridgeWebView. Phone and SMS links go to native handlers.
 * Bridge-scheme URLs either deliver return data or run a page-side "input" function whose result
 * goes back to performBridgeFunction. Links to the app's own domain are reloaded with the network
 * headers. Page start and finish events keep two history stacks in step: the action stack when
 * needAddToStack is set, and the unified navigation stack when useUnifiedNavigation is set; on
 * finish the client also injects the local bridge scripts and flushes the startup messages.
 */
package com.syvero.webbridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.SystemClock;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syvero.libs.base.config.Environment;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.project.network.NetworkUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;

import unnamed.R;
import unnamed.BridgeMessage;
import unnamed.UrlHelper;
import com.syvero.project.utils.UrlParamParser;
import unnamed.StringHelper;
import unnamed.LogUtils;

public class BridgeWebViewClient extends WebViewClient {


    /**
     * The owning BridgeWebView; the callbacks call its phone, SMS, return-data and bridge helpers.
     */
    private BridgeWebView webView;
    private String TAG = "BridgeWebViewClient";

    public UrlStackHelper getActionStack() {
        return actionStack;
    }

    /**
     * Built with an empty allowed-action list, so every URL matches and is its own action, and a
     * push first drops any earlier entry for the same URL and everything above it.
     */
    private UrlStackHelper actionStack = new UrlStackHelper(new String[]{});

    /**
     * WebManager.getUnifiedNavigation returns a new object on each call, so every client gets its
     * own stack rather than a shared one.
     */
    private WebManager.UnifiedNavigation unifiedNavigation = WebManager.getInstance().getUnifiedNavigation();

    public WebManager.UnifiedNavigation getUnifiedNavigation() {
        return unifiedNavigation;
    }

    public void setNeedAddToStack(boolean needAddToStack) {
        this.needAddToStack = needAddToStack;
    }

    private boolean needAddToStack = false;


    public String getCurrentFinishedUrl() {
        return currentFinishedUrl;
    }

    /**
     * Holds view.getUrl() from the last onPageFinished and stays empty until the first page
     * finishes.
     */
    private String currentFinishedUrl = "";





    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    private boolean useUnifiedNavigation = false;

    public boolean isUseUnifiedNavigation() {
        return useUnifiedNavigation;
    }

    public void setUseUnifiedNavigation(boolean useUnifiedNavigation) {
        // Only the switch from false to true seeds the stack with the current URL; appPush skips a
        // null URL and URLs already present.
        if (!this.useUnifiedNavigation && useUnifiedNavigation) {
            unifiedNavigation.appPush(webView.getUrl());
        }
        this.useUnifiedNavigation = useUnifiedNavigation;

    }

    private long startTime;

    /**
     * Maps each decoded bridge URL to its "output" parameter, so a later reply can find the JS
     * function meant to receive the result; a repeated URL overwrites its entry.
     */
    private HashMap<String , String> mBridgeOutputFunctionMap = new HashMap<String, String>();

    private String requestId = "-1";

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Defaults to true, so the WebView does not load the URL itself unless a branch replaces
        // the value with the super result.
        boolean bIsHandled = true;

        Log.e(TAG, "shouldOverrideUrlLoading :" + url);

        String rawUrl = url;
        try {
            // The decoded form is used for the scheme checks and the parameter parsing; if
            // decoding fails, the exception is only printed and url keeps its raw value.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        // The tel and sms branches keep the result true, so the WebView does not try to navigate
        // to these URLs.
        if (url.startsWith("tel:")) {

            webView.callPhone(url);

        } else if (url.startsWith("sms:")) {

            webView.callNativeSMS(url);

        } else if (url.startsWith("tujiabridge://return/")) {
            webView.handleReturnData(url);
            bIsHandled = super.shouldOverrideUrlLoading(view, url);
        } else if (url.startsWith("tujiabridge://")) {

            startTime = SystemClock.elapsedRealtime();


            // Parameters come from the decoded URL: "output" names the function for the result,
            // and "input" names the function whose result becomes the call data.
            HashMap<String, String> params = UrlParamParser.parseUrlParams(url);
            mBridgeOutputFunctionMap.put(url, params.get("output"));//建立关系
            String inputFunctionName = params.get("input");


            if (!StringHelper.isEmpty(inputFunctionName)) {
                // getBaseUrl hands this bridge URL back inside the callback, so
                // performBridgeFunction can tie the input data to the call that asked for it.
                webView.loadUrl("javascript:" + inputFunctionName + "()", new CallBackFunctionImpl(url) {
                    @Override
                    public void onCallBack(String data) {
                        webView.performBridgeFunction(getBaseUrl(), data);
                    }
                });
            }
            bIsHandled = super.shouldOverrideUrlLoading(view, url);



        }
        //访问http://
        else if (UrlHelper.isHttpUrl(url)) {
            // The host is taken from the undecoded URL.
            Uri uri = Uri.parse(rawUrl);
            String host = uri.getHost();
            if (isSyveroHost(host)) {
                HashMap<String, String> requsetHeads = NetworkUtils.getHeaders();
                // Own-domain links are loaded again with the common request headers and reported
                // as handled, so the WebView does not carry on with its own request.
                view.loadUrl(rawUrl, requsetHeads);
                return bIsHandled;
            } else {
                bIsHandled = super.shouldOverrideUrlLoading(view, url);
            }


        } else {
            bIsHandled = super.shouldOverrideUrlLoading(view, url);
        }


        return bIsHandled;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        super.onPageStarted(view, url, favicon);
        // Takes view.getUrl() instead of the url parameter, and ignores it when empty.
        String finishedUrl = view.getUrl();


        if (StringHelper.isNotEmpty(finishedUrl)) {
            if (needAddToStack) {
                // push only adds a URL that matches an allowed action; with the empty list here,
                // every URL matches.
                getActionStack().push(finishedUrl, view.getTitle());
            }
            if (useUnifiedNavigation) {
                unifiedNavigation.appPush(finishedUrl);
            }
        }


    }


    /**
     * Tells the user the certificate check failed; the connection does not continue.
     *
     * @param view
     * @param handler
     * @param error
     */
    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {

        // Without a view there is no context for a dialog, so the request is cancelled at once.
        if (view == null) {
            handler.cancel();
            return;
        }


        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());

        builder.setMessage(R.string.certificate_validation);

        // Both buttons call cancel, so neither choice lets the request proceed.
        builder.setPositiveButton(view.getContext().getString(R.string.certificate_validation_continue), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.cancel();
            }
        });

        builder.setNegativeButton(view.getContext().getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.cancel();
            }
        });

        final AlertDialog dialog = builder.create();

        // The dialog is shown only when the context is an Activity that is not finishing.
        if (view.getContext() instanceof Activity) {
            if (!((Activity) view.getContext()).isFinishing()) {
                dialog.show();
            }
        }


    }


    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // The two scripts are injected in this order after every finished page.
        BridgeUtil.webViewLoadLocalJs(view, "SyveroJSBridge.min.js");
        BridgeUtil.webViewLoadLocalJs(view, "SyveRoJSBridgeAdapter.js");
        boolean bWillSetTitle = false;

        // Queued startup messages are sent once and the queue is then cleared, so a later page
        // finish does not send them again; each message needs a non-null handler name.
        if (webView.getStartupMessage() != null) {
            for (BridgeMessage m : webView.getStartupMessage()) {

                webView.dispatchMessage(m);
                if (m.getHandlerName().equals("appSetTitle")) {
                    bWillSetTitle = true;
                }


            }
            webView.setStartupMessage(null);
        }


        // BridgeUtil.JS_SET_TITLE runs only if no startup message was for appSetTitle.
        if (!bWillSetTitle) {
            //auto notify header title
            view.loadUrl(BridgeUtil.JS_SET_TITLE);
        }


        currentFinishedUrl = view.getUrl();

        if (StringHelper.isNotEmpty(currentFinishedUrl)) {
            // Removes the entry for this URL's action and all entries above it; with the empty
            // allowed list the action is the whole URL, so stack [A, B, C] with url B leaves [A].
            getActionStack().popUrl(url);
        }

    }

    public HashMap<String, String> getBridgeOutputFunctionMap() {
        return mBridgeOutputFunctionMap;
    }

    /**
     * Case-insensitive match on the domain itself or any subdomain; because of the leading dot, a
     * host that only ends in the same letters without a dot before them does not match.
     */
    private static boolean isSyveroHost(String host) {
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        return host.equals("syvero.com") || host.endsWith(".syvero.com");
    }

    /** The app's own hosts: syvero.com and its subdomains, and the hosts of the current environment's keys. */
    public static boolean isOwnHost(String host) {
        if (host == null) {
            return false;
        }
        if (isSyveroHost(host)) {
            return true;
        }
        // Each key of the current environment is resolved to a URL by the provider, and that URL's
        // host is compared ignoring case; a null environment or value map gives false.
        EnvironmentProvider provider = EnvironmentProvider.getInstance();
        Environment environment = provider.getCurrentEnvironment();
        if (environment != null && environment.value != null) {
            for (String key : environment.value.keySet()) {
                if (host.equalsIgnoreCase(Uri.parse(provider.getHost(key)).getHost())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Only adds a log line; the super call keeps the default error handling.
        LogUtils.d(TAG, "WEBVIEW ERROR:" + description + ",ErrorCode:" + errorCode);
    }
}
