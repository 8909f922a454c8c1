package com.ctrip.apm.uiwatch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * The render check of a web page: a script run in the page decides whether it shows content (text
 * other than the black-listed words) and reports through a script interface to the page's watch.
 */
public class WebviewWatchExecutor {
    private static final String JS_INTERFACE = "__ctUIWatch";
    private static final WebviewWatchExecutor INSTANCE = new WebviewWatchExecutor();

    public static WebviewWatchExecutor instance() {
        return INSTANCE;
    }

    /** Lets the check script of webView report to activity's watch. */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void addUIWatchJS(Activity activity, WebView webView) {
        if (activity == null || webView == null) {
            return;
        }
        webView.addJavascriptInterface(new Reporter(activity), JS_INTERFACE);
    }

    /** The check script, with the page's watch options (JSON: textBlackList) built in. */
    public String getUiwatchJS(String optionsJson) {
        return "var __o=" + (optionsJson == null || optionsJson.isEmpty() ? "{}" : optionsJson) + ";"
                + "var __t=(document.body&&document.body.innerText||'').trim();"
                + "(__o.textBlackList||[]).forEach(function(w){__t=__t.split(w).join('');});"
                + "if(window." + JS_INTERFACE + "){window." + JS_INTERFACE + ".onRenderResult(__t.trim().length>0);}";
    }

    private static class Reporter {
        private final WeakReference<Activity> activityRef;

        Reporter(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @JavascriptInterface
        public void onRenderResult(boolean success) {
            Activity activity = activityRef.get();
            if (activity != null) {
                CTUIWatch.getInstance().customWatchEnd(activity, success, null);
            }
        }
    }
}
