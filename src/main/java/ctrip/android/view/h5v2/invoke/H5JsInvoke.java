/*
 * Sends native state into the page of an H5WebView. It builds JSON or script text and hands it to
 * the web view's load-JS holder. Raw script goes through asyncExcuteJS, and named events go
 * through eventCallBackToH5. The appear and receive-data events read one-shot values held in
 * H5Global and clear them right after, so a later event does not repeat them. Performance tracing
 * re-runs itself on the UI thread until the page reports a first contentful paint. The
 * finished-load event is sent only after a script has set page globals.
 */
package ctrip.android.view.h5v2.invoke;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import ctrip.android.view.h5.util.H5Global;
import ctrip.android.view.h5v2.HybridConfigV2;
import ctrip.android.view.h5v2.performance.H5PerforManager;
import ctrip.android.view.h5v2.plugin.interfaces.JavaScriptExecuteResultListener;
import ctrip.android.view.h5v2.util.H5Util;
import ctrip.android.view.h5v2.view.H5Container;
import ctrip.android.view.h5v2.view.H5Fragment;
import ctrip.android.view.h5v2.view.H5WebView;
import ctrip.business.messagecenter.UnreadMsgEvent;
import ctrip.business.messagecenter.UnreadType;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注意：主动调用Js代码的地方都在这里
 */

public class H5JsInvoke {

    /**
     * msg box的状态改变
     */
    public static void messageBoxMsgChange(final H5WebView webView, UnreadMsgEvent unreadMsgEvent) {
        if (null == unreadMsgEvent) return;

        // Both types start as "NONE". unreadType maps DOT to "MESSAGE" and NUM to "IM", while
        // unreadTypeV2 carries the enum name unchanged. For example, NUM with count 3 gives
        // {"unreadType":"IM","unreadTypeV2":"NUM","unreadCount":3}.
        String unreadType = UnreadType.NONE.name();
        String unreadTypeV2 = UnreadType.NONE.name();
        if (unreadMsgEvent.unreadType == UnreadType.DOT) {
            unreadType = "MESSAGE";
        } else if (unreadMsgEvent.unreadType == UnreadType.NUM) {
            unreadType = "IM";
        }
        unreadTypeV2 = unreadMsgEvent.unreadType.name();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("unreadType", unreadType);
            jsonObject.put("unreadTypeV2", unreadTypeV2);
            jsonObject.put("unreadCount", unreadMsgEvent.unreadCount);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The payload is always built, but it is delivered only when a web view exists and reports
        // bridge support.
        if (webView != null && webView.isBridgeSupport) {
            String eventName = "c_global_onCtripMessageboxMsgDidChanged";
            webView.getLoadJsHolder().eventCallBackToH5(eventName, null, jsonObject);
        }

    }



    /**
     * 通过执行js代码，得到所有WebX的加载时间
     */
    public static void invokePerforManceTrace(final H5WebView mWebView, final WeakReference<H5Fragment> mFragmentWeakReference, final int index) {
        // finalCount is the index passed to the next retry. A call with index 0 runs once and can
        // reschedule up to ten more runs one second apart. The run with index 10 computes
        // finalCount 11 and stops.
        final int finalCount = index + 1;
        // The fragment is resolved once and captured strongly by the callback. A fragment that has
        // already been collected ends the trace here.
        final H5Fragment fragment = mFragmentWeakReference.get();
        if (null == fragment) return;
        if (mWebView == null) return;
        mWebView.getLoadJsHolder().asyncExcuteJS(JS_PERF, new JavaScriptExecuteResultListener() {
            @Override
            public void onResult(String s) {
                H5Fragment mH5Fragment = fragment;
                if (null == mH5Fragment || null == mH5Fragment.getActivity()) return;
                // A result without "first-contentful-paint" counts as not ready yet, so the script
                // is retried after 1000 ms.
                if (TextUtils.isEmpty(s) || (!s.contains("first-contentful-paint"))) {
                    if (finalCount <= 10) { //最多10次，以防太多次数
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                invokePerforManceTrace(mWebView, mFragmentWeakReference, finalCount);
                            }
                        }, 1000);
                    }
                } else {
                    // The performance manager keys the result by the hash code of the fragment's
                    // activity.
                    H5PerforManager.instance().onPageFinished(s, fragment.getActivity().hashCode());
                }
            }
        });
    }

    /**
     * Returns window.webxPerfData if the page set it, otherwise a new object. It adds the
     * navigation timing and every performance entry, each serialized with toJSON.
     */
    public static String JS_PERF = "(function(){var result = {}; if(window.webxPerfData){result=window.webxPerfData;};" +
            "result.timing=window.performance.timing.toJSON();" +
            "result.resource=[];" +
            "window.performance.getEntries().forEach(function (entry) {result.resource.push(entry.toJSON());});" +
            "return result})();";


    /**
     * 如果Url中,marketRequireInjectMarketAdJsUrl有值且是自有域名(StringUtil.isCtripURL)的地址,那么需要将其注入到WebView中 注入JS
     */
    public static void isNeedinjectJSFile(WebView webView, String url, final WeakReference<H5Fragment> fragmentRef) {

        try {
            if (webView == null) {
                return;
            }
            // If the referenced fragment has been collected, the exception from this call is
            // caught below and nothing is injected.
            if (!fragmentRef.get().isOriginalUrlisCtripUrl()) {
                return;
            }
            // The lowercase copy is used only for a quick presence test. The parameter itself is
            // then read case-sensitively from the original url. So
            // "MARKETREQUIREINJECTMARKETADJSURL=x" passes this test but yields null below and
            // returns.
            String queryUrl = url.toLowerCase();
            if (queryUrl == null || !queryUrl.contains("marketrequireinjectmarketadjsurl")) {
                return;
            }
            Uri uri = Uri.parse(url);
            String mMarketRequireInjectMarketAdJsUrl = uri.getQueryParameter("marketRequireInjectMarketAdJsUrl");
            // The script URL must be non-empty and must pass StringUtil's URL check before it is
            // injected.
            if (mMarketRequireInjectMarketAdJsUrl == null || TextUtils.isEmpty(mMarketRequireInjectMarketAdJsUrl) || !StringUtil.isCtripURL(mMarketRequireInjectMarketAdJsUrl)) {
                return;
            }
            // The URL is embedded as UTF-8 Base64 so that quotes or other characters in it cannot
            // break the script literal. In the page, atob, escape and decodeURIComponent turn it
            // back into UTF-8 text, which becomes the src of a script appended to head.
            String createJsecode = "javascript:(function() {" +
                    "var parent = document.getElementsByTagName('head').item(0);" +
                    "var injectsCript = document.createElement('script');" +
                    "injectsCript.src = decodeURIComponent(escape(atob('" +
                    Base64.encodeToString(mMarketRequireInjectMarketAdJsUrl.getBytes("UTF-8"), Base64.NO_WRAP) + "')));" +
                    "parent.appendChild(injectsCript);" +
                    "})()";
            LogUtil.d("hybrid injectsCript", "marketRequireInjectMarketAdJsUrl js = " + createJsecode);
            // The cast requires an H5WebView. Any other WebView type throws here, and the catch
            // below swallows it.
            H5WebView mH5WebView = (H5WebView) webView;
            mH5WebView.getLoadJsHolder().asyncExcuteJS(createJsecode, new JavaScriptExecuteResultListener() {
                @Override
                public void onResult(String s) {
                    LogUtil.e("hybrid injectsCript:" + s);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 通知H5进程内部app生命周期状态已经变动
     *
     * @param eventName
     */
    public static void notifyAppActiveStatus(String eventName) {
        try {
            Activity activity = FoundationContextHolder.getCurrentActivity();
            // Events go only to the current activity, and only when it is an H5Container. The
            // instanceof test alone already rejects null.
            if (activity == null || !(activity instanceof H5Container)) {
                return;
            }
            if (StringUtil.emptyOrNull(eventName)) {
                return;
            }
            H5Fragment mH5Fragment = ((H5Container) activity).h5Fragment;
            if (mH5Fragment != null && mH5Fragment.mWebView != null) {
                mH5Fragment.mWebView.getLoadJsHolder().eventCallBackToH5(eventName, null, null);
            }
        } catch (Exception e) {
            LogUtil.e(H5Fragment.TAG, "notifyAppActiveStatus exception...err:" + e.getMessage());
        }
    }

    /**
     * 向H5发送返回事件 c_global_back_event
     *
     * @param mWebView
     */
    public static void sendBackEvent(H5WebView mWebView) {
        try {
            JSONObject object = new JSONObject();
            object.put("tagname", "c_global_back_event");
            // Wraps {"tagname":"c_global_back_event"} in a __bridge_callback call marked as type
            // "event". The script result is ignored.
            String js = H5JsManager.getBridgeCallbackJSString(object, H5JsManager.TYPE_EVENT);
            mWebView.getLoadJsHolder().asyncExcuteJS(js, new JavaScriptExecuteResultListener() {
                @Override
                public void onResult(String s) {

                }
            });

            // The trace records the page's original URL and whether bridge injection had succeeded
            // when the back event was sent.
            H5JsManager.traceBridgeCallback(mWebView.getOriginalLoadUrl(), "sendBackEvent", H5JsManager.TYPE_EVENT,
                    mWebView.bridgeInjectSuccess);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("error when send back event:", e.getMessage());
        }
    }

    /**
     * 反馈给h5 onReceiveData 事件
     */
    public static void eventWebViewOnReceiveData(H5WebView mWebView, String pageName) {
        if (mWebView == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageName", pageName);
            // The stored receive-data value is read into the payload and cleared at once, so it
            // reaches the page with this event only.
            jsonObject.put("data", H5Global.getH5CallbackOnReceiveData());
            H5Global.setH5CallbackOnReceiveData("");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (null == mWebView) return;
        try {
            mWebView.getLoadJsHolder().eventCallBackToH5("web_view_did_onReceiveData", null, jsonObject);
        } catch (Exception e) {
            LogUtil.d(e.getMessage(), e);
        }
    }

    /**
     * 反馈给h5 appear 事件，带上callback string
     */
    public static void eventWebviewDidAppear(H5WebView mWebView, String pageName) {
        if (mWebView == null) {
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("pageName", pageName);
            // The pending callback string is handed over once and then reset to "".
            jsonObject.put("callbackString", H5Global.getH5WebViewCallbackString());
            H5Global.setH5WebViewCallbackString("");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (null == mWebView) return;
        try {
            mWebView.getLoadJsHolder().eventCallBackToH5("web_view_did_appear", null, jsonObject);
        } catch (Exception e) {
            LogUtil.d(e.getMessage(), e);
        }
    }

    /**
     * 反馈给h5 disappear 事件
     */
    public static void eventWebviewDidDisappear(H5WebView mWebView, String pageName) {
        if (mWebView == null) {
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // The disappear payload carries only the page name.
            jsonObject.put("pageName", pageName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (null == mWebView) return;
        try {
            mWebView.getLoadJsHolder().eventCallBackToH5("web_view_did_disappear", null, jsonObject);
        } catch (Exception e) {
            LogUtil.d(e.getMessage(), e);
        }
    }


    public static void eventWebViewLoadFinishedLoad(final H5WebView mWebView, Context context) {
        JSONObject params;
        JSONObject messageBody;
        try {
            // 参数格式：{"tagname":"web_view_finished_load", "param":{"version":"...", "key":"value"}}
            //version是客户端版本
            params = new JSONObject();
            messageBody = new JSONObject();
            // The payload holds the app version from context, the platform "2", the configured ext
            // source id and an OS tag such as "Android_33". Page code reads these keys as spelled.
            params.put("version", H5Util.getAppVersion(context));
            params.put("platform", "2");
            params.put("extSouceID", HybridConfigV2.getHybridBusinessConfig().getExtSourceId());
            params.put("osVersion", "Android_" + Build.VERSION.SDK_INT);
            messageBody.put("tagname", "web_view_finished_load");
            messageBody.put("param", params);
            // Sets two page globals: the whole message body Base64-encoded with the default
            // charset, and the app inner version code.
            String js = "window.finished_load=\"" + Base64.encodeToString(messageBody.toString().getBytes(), Base64.NO_WRAP) + "\"; " +
                    "window.native_ctrip_inner_version=\"" + AppInfoConfig.getAppInnerVersionCode() + "\"";
            // The event is fired only after the globals script completes, so the page can already
            // read window.finished_load when the event arrives. params is the same object that is
            // nested in messageBody.
            mWebView.getLoadJsHolder().asyncExcuteJS(js, new JavaScriptExecuteResultListener() {
                @Override
                public void onResult(String s) {
                    //把这个Finish事件也按照Event的形式反馈给H5应用
                    mWebView.getLoadJsHolder().eventCallBackToH5("web_view_finished_load", null, params);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
