/*
 * Tells the page inside hybrid web views when a listed web activity becomes visible or hidden. On
 * resume or stop of an activity whose class name is in the list, it walks every container from
 * HybridManager whose URL handler is a WebViewJsBridge and loads a javascript: URL into that
 * bridge's web view. The script calls WebViewJavascriptBridge._android2js with an onShow or onHide
 * call message and sets viewStatus. Each script takes a fresh id from the shared callbackId
 * counter.
 */
package webview.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.syvero.hy.HybridContainer;
import com.syvero.hy.HybridManager;
import com.syvero.hy.webview.HyWebView2;

import app.webbridge.BridgeMessages;
import app.webbridge.JsBridge;
import app.webbridge.WebViewJsBridge;

import java.util.ArrayList;
import java.util.List;

public class WebViewVisibilityNotifier implements Application.ActivityLifecycleCallbacks {

    private int stateCounter = 0;

    /**
     * Matched against the runtime class's exact name, so a subclass of one of these activities
     * with its own name triggers nothing.
     */
    private List<String> webActivityClassNames = new ArrayList<>();
    /**
     * Pre-incremented before each message is built, so the first script carries id 2, the next 3,
     * and so on.
     */
    private int callbackId = 1;

    public WebViewVisibilityNotifier() {
        super();
        webActivityClassNames.add("com.syvero.hy.browser.HyWebBaseActivity");
        webActivityClassNames.add("com.syvero.hy.browser.activity.HyWebActivity01");
        webActivityClassNames.add("com.syvero.hy.browser.activity.HyWebActivity02");
        webActivityClassNames.add("com.syvero.hy.browser.activity.HyWebActivity03");
        webActivityClassNames.add("com.syvero.hy.browser.activity.HyWebActivity04");
        webActivityClassNames.add("com.syvero.hy.browser.activity.HyWebActivity05");
        webActivityClassNames.add("com.syvero.hy.browser.activity.HyWebActivity06");
        webActivityClassNames.add("com.syvero.hy.browser.activity.HyWebActivity07");
        webActivityClassNames.add("com.syvero.hy.browser.activity.HyWebActivity08");
        webActivityClassNames.add("com.syvero.hy.browser.activity.HyWebActivity09");
        webActivityClassNames.add("com.syvero.hy.browser.activity.HyWebActivity10");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Nothing happens unless the activity is listed and the container list is non-null and
        // non-empty.
        if (webActivityClassNames.contains(activity.getClass().getName())
                && HybridManager.getInstance().getContainers() != null
                && HybridManager.getInstance().getContainers().size() > 0) {
            for (HybridContainer container : HybridManager.getInstance().getContainers()) {
                // instanceof is false for a null handler, so containers without a bridge are
                // skipped.
                if (container != null && container.getUrlHandler() instanceof WebViewJsBridge) {
                    JsBridge bridge = container.getUrlHandler();
                    WebViewJsBridge webViewBridge = (WebViewJsBridge) bridge;

                    if (webViewBridge.getWebView() != null) {
                        bridge.loadUrl(getViewStatusScript(true), webViewBridge.getWebView());
                        // Skips the fallback, so each container gets at most one onShow script per
                        // resume.
                        continue;
                    }
                    try {
                        // fall back to the container's most recent web view
                        if (!container.getWebViews().isEmpty()) {
                            // Takes the last element of getWebViews(); the isEmpty check above
                            // keeps the index from becoming -1.
                            HyWebView2 webView = container.getWebViews().get(container.getWebViews().size() - 1);
                            bridge.loadUrl(getViewStatusScript(true), webView);
                        }
                    }catch (Exception e){}

                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Same walk as onActivityResumed but sends onHide, and only to the bridge's own web view,
        // with no fallback.
        if (webActivityClassNames.contains(activity.getClass().getName())
                && HybridManager.getInstance().getContainers() != null
                && HybridManager.getInstance().getContainers().size() > 0) {
            for (HybridContainer container : HybridManager.getInstance().getContainers()) {
                if (container != null && container.getUrlHandler() instanceof WebViewJsBridge) {
                    JsBridge bridge = container.getUrlHandler();
                    WebViewJsBridge webViewBridge = (WebViewJsBridge) bridge;
                    if (webViewBridge.getWebView() != null) {
                        bridge.loadUrl(getViewStatusScript(false), webViewBridge.getWebView());
                    }
                }
            }
        }
    }

    private String getViewStatusScript(boolean flag) {
        // Example: flag true with callbackId at 1 gives id 2 and method name "onShow"; the built
        // message is serialized through toString().
        return buildViewStatusScript(BridgeMessages.buildCallMessage(++callbackId, flag ? "onShow" : "onHide").toString(), flag);
    }

    private String buildViewStatusScript(String messageJSON, boolean visiable) {
        // The escaped JSON is placed inside a single-quoted JavaScript string argument.
        String format = String.format("('%s')", WebViewJsBridge.escapeJs(messageJSON));
        // The && chain skips the call without a script error when the bridge object or _android2js
        // is absent.
        String javaScriptCommand = "window.WebViewJavascriptBridge&&WebViewJavascriptBridge._android2js&&WebViewJavascriptBridge._android2js" + format + ";";
        // Creates WebViewJavascriptBridge if missing, so viewStatus ("show" or "hide") is always
        // recorded for page code to read.
        javaScriptCommand += ";" +
                "WebViewJavascriptBridge=window.WebViewJavascriptBridge||{};" +
                "WebViewJavascriptBridge.viewStatus='" + (visiable ? "show" : "hide") + "';";

        // Wrapping in an immediately invoked function under void runs the code and yields
        // undefined, so loading this URL does not replace the page.
        return "javascript:void function(){" + javaScriptCommand + "}()";
    }
}
