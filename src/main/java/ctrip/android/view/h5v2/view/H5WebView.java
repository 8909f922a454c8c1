/*
 * Routes a hybrid page's loading and bridge through one WebView. init configures the settings,
 * installs the inner Client and exposes each plugin the business config supplies;
 * loadUrlWithPackageCheck asks for a local page's package, merges headers and loads. The Client
 * keeps the public load-state fields and locationURL current and passes each navigation event to
 * the H5WebViewClientListener given to init, whose answers decide overrides, SSL errors and
 * intercepted responses. On each finished page the bridge script is evaluated, and its callback
 * raises the bridge flags. clear stops the page, detaches the listener and destroys the view,
 * after which the instance must not be used.
 */
package ctrip.android.view.h5v2.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ctrip.android.pkg.PackageFilePath;
import ctrip.android.pkg.PackageInstallManager;
import ctrip.android.view.h5.view.H5SourceEnum;
import ctrip.android.view.h5v2.HybridConfigV2;
import ctrip.android.view.h5v2.interfaces.H5WebViewClientListener;
import ctrip.android.view.h5v2.invoke.H5JsManager;
import ctrip.android.view.h5v2.invoke.JsInvokeHolder;
import ctrip.android.view.h5v2.plugin.H5Plugin;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.LogUtil;

/**
 * The hybrid page's WebView: loads pages (installing a page's offline package first), forwards
 * its navigation events to the page's H5WebViewClientListener, exposes the page's bridge plugins to
 * its script, and injects the bridge script once each page finished.
 */
public class H5WebView extends H5BaseWebView {

    /** Answers an address picked for the page (a contact's address, or null when none was picked). */
    public interface AddressCallbackListener {
        void callbackAddressToHybrid(Uri contactUri);
    }

    /** Told when the page's activity is destroyed (the page's calendar reminders). */
    public interface CalendarEventListener {
        void onActivityDestroyed();
    }

    /** Handles dialog fragments a page's plugin opened. */
    public interface DialogFragmentEventHandler {
    }

    /**
     * Raised together with bridgeInjectSuccess once the bridge script's evaluation calls back.
     */
    public boolean isBridgeSupport;
    public boolean isCached;
    /**
     * Cleared at each page start and set at its finish; isWebPageLoadFailed is cleared at start
     * and set on an error, so both can be true for a page that failed and then finished.
     */
    public boolean isWebPageLoadFinished;
    public boolean isWebPageLoadFailed;
    /**
     * The URL last passed to loadUrlWithPackageCheck, as requested; locationURL instead follows
     * what the WebView reports on start, finish and history updates, so after a redirect the two
     * differ.
     */
    public String lastLoadUrl = "";
    public String locationURL = "";

    /**
     * Created in the constructor around this view, so every callBackToH5 overload and any caller
     * of getLoadJsHolder go through the same holder.
     */
    private final JsInvokeHolder loadJsHolder;
    private H5SourceEnum h5SourceEnum = H5SourceEnum.Native;
    private boolean thirdH5PageSkipDialogFlag;
    private H5WebViewClientListener clientListener;
    private AddressCallbackListener businessEventListener;
    private AddressCallbackListener hyToolEventListener;
    private CalendarEventListener calendarEventListener;
    private DialogFragmentEventHandler dialogFragmentEventHandler;

    public H5WebView(Context context) {
        this(context, null);
    }

    public H5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadJsHolder = new JsInvokeHolder(this);
    }

    public JsInvokeHolder getLoadJsHolder() {
        return loadJsHolder;
    }

    /** Hands a result to the page's callback (the old stack's name for the holder's call). */
    public void callBackToH5(String tagName, org.json.JSONObject param) {
        loadJsHolder.callBackToH5(tagName, param);
    }

    /** Hands any result (JSON text, map, model) to the page's callback, as the old stack's plugins do. */
    public void callBackToH5(String tagName, Object param) {
        loadJsHolder.callBackToH5(tagName, param);
    }

    public void callBackToH5(String tagName, String responseText, Object param) {
        loadJsHolder.callBackToH5(tagName, responseText, param);
    }

    private ctrip.android.view.h5v2.plugin.interfaces.event.H5LocateEventListener locateEventListener;

    /** The plugin that locates the device for this page's commands. */
    public void setLocateEventListener(ctrip.android.view.h5v2.plugin.interfaces.event.H5LocateEventListener listener) {
        locateEventListener = listener;
    }

    /** Writes a line to the page's console log. */
    public void writeLog(String message) {
        ctrip.android.view.h5v2.debug.H5ConsoleUtils.sendConsoleLog(message);
    }

    /** Sets the WebView up for the page hosted by fragment, which first loads url. */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    public void init(Object fragment, String url, H5WebViewClientListener listener) {
        clientListener = listener;
        // A null url is kept as "", so loadUrlWithPackageCheck, which fills originalLoadUrl only
        // while it is empty, records its own first URL instead.
        originalLoadUrl = url == null ? "" : url;
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // The inner Client has to be in place before any load, so page events update this view's
        // flags and reach clientListener.
        setWebViewClient(new Client());
        // Without a business config no plugin is exposed, and the page's script finds no bridge
        // objects.
        if (HybridConfigV2.getHybridBusinessConfig() != null) {
            List<H5Plugin> plugins = HybridConfigV2.getHybridBusinessConfig().getH5Plugins(fragment, this);
            if (plugins != null) {
                for (H5Plugin plugin : plugins) {
                    // Each plugin is bound to the fragment and this view before it becomes
                    // reachable from script, so a call from the page finds its host already set.
                    plugin.setAttachedView(fragment, this);
                    addJavascriptInterface(plugin, pluginName(plugin));
                }
            }
        }
    }

    /** A plugin is exposed to the page under its class's TAG. */
    private static String pluginName(H5Plugin plugin) {
        // getField finds only a public field, declared or inherited; a missing, non-string or
        // empty TAG, or any reflection error, falls back to the simple class name. A plugin whose
        // public TAG holds "Util" is exposed as Util.
        try {
            Object tag = plugin.getClass().getField("TAG").get(plugin);
            if (tag instanceof String && !TextUtils.isEmpty((String) tag)) {
                return (String) tag;
            }
        } catch (Exception ignored) {
        }
        return plugin.getClass().getSimpleName();
    }

    /** Loads url with the app's extra headers, installing its offline package first if it is one. */
    public void loadUrlWithPackageCheck(String url, Map<String, String> headers) {
        // An empty or null url loads nothing and leaves every field unchanged.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Only URLs that are not online http ones are looked up as packaged pages; a URL that maps
        // to no sandbox name loads as it is.
        if (!CtripURLUtil.isOnlineHTTPURL(url)) {
            String product = PackageFilePath.getSandboxNameByPageURL(url);
            if (!TextUtils.isEmpty(product)) {
                // Requested before loadUrl below, so the product's package is asked for before the
                // WebView fetches the page.
                PackageInstallManager.installPackageForProduct(product);
            }
        }
        if (TextUtils.isEmpty(originalLoadUrl)) {
            originalLoadUrl = url;
        }
        lastLoadUrl = url;
        // Config headers go in first and the caller's after, so on a shared key the caller wins:
        // config {X:1} with headers {X:2} sends X:2.
        Map<String, String> allHeaders = new HashMap<String, String>();
        if (HybridConfigV2.getHybridBusinessConfig() != null) {
            Map<String, String> extra = HybridConfigV2.getHybridBusinessConfig().getAdditionalHttpHeaders(url);
            if (extra != null) {
                allHeaders.putAll(extra);
            }
        }
        if (headers != null) {
            allHeaders.putAll(headers);
        }
        loadUrl(url, allHeaders);
    }

    public String getCurrentLoadURL() {
        return lastLoadUrl;
    }

    public String getCurrentLocationURL() {
        return locationURL;
    }

    public H5SourceEnum getH5SourceEnum() {
        return h5SourceEnum;
    }

    public boolean isThirdH5PageSkipDialogFlag() {
        return thirdH5PageSkipDialogFlag;
    }

    public void setThirdH5PageSkipDialogFlag(boolean flag) {
        thirdH5PageSkipDialogFlag = flag;
    }

    public AddressCallbackListener getBusinessEventListener() {
        return businessEventListener;
    }

    public AddressCallbackListener getHyToolEventListener() {
        return hyToolEventListener;
    }

    public CalendarEventListener getCalendarEventListener() {
        return calendarEventListener;
    }

    public DialogFragmentEventHandler getDialogFragmentEventHandler() {
        return dialogFragmentEventHandler;
    }

    /** Stops the page and releases the WebView for good. */
    public void clear() {
        // Order matters: loading stops, a plain WebViewClient replaces Client so late events no
        // longer touch this view's flags or listener, and destroy comes last because no WebView
        // call is allowed after it.
        stopLoading();
        setWebViewClient(new WebViewClient());
        clientListener = null;
        removeAllViews();
        destroy();
    }

    private void injectBridge() {
        String bridge;
        try {
            // If the bridge script can't be had, the failure is logged and the flags keep their
            // earlier values, so the page runs without the bridge.
            bridge = H5JsManager.getBridgeJsCode();
        } catch (Exception e) {
            LogUtil.e("H5WebView", "bridge script unavailable", e);
            return;
        }
        // The flags are raised inside the evaluation callback, whatever value the script returned;
        // the callback runs later, so until then the flags keep their earlier values.
        evaluateJavascript(bridge, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                bridgeInjectSuccess = true;
                isBridgeSupport = true;
            }
        });
    }

    private class Client extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // With no listener, as before init or after clear, false lets the WebView load the URL
            // itself.
            return clientListener != null && clientListener.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request form is routed to the string form, so both callback forms share one
            // decision.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A new load clears both result flags and points locationURL at the new page.
            isWebPageLoadFinished = false;
            isWebPageLoadFailed = false;
            locationURL = url;
            if (clientListener != null) {
                clientListener.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The finished flag is set and injection started before the listener is told, but
            // injection completes later, so the listener cannot yet rely on the bridge flags.
            isWebPageLoadFinished = true;
            locationURL = url;
            injectBridge();
            if (clientListener != null) {
                clientListener.onPageFinished(view, url);
            }
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            if (clientListener != null) {
                clientListener.onPageCommitVisible(view, url);
            }
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            // History updates keep locationURL current even when the page's URL changes without a
            // new page load.
            locationURL = url;
            if (clientListener != null) {
                clientListener.doUpdateVisitedHistory(view, url, isReload);
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only this older error callback raises the failed flag.
            isWebPageLoadFailed = true;
            if (clientListener != null) {
                clientListener.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // An SSL error is cancelled unless the listener returns true, in which case the
            // listener itself has to proceed with or cancel the handler.
            if (clientListener == null || !clientListener.onReceivedSslError(view, handler, error)) {
                handler.cancel();
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // null makes the WebView fetch the resource itself.
            return clientListener == null ? null : clientListener.shouldInterceptRequest(view, request);
        }
    }
}
