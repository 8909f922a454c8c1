/*
 * Carries messages between a page's JavaScript and native plugins. handleMessage parses each JSON
 * string from the page. A message with a responseId goes to the matching ResponseCallback; any
 * other becomes a PluginCallContext that the PluginManager dispatches, with this bridge and the
 * WebView attached so a plugin can reply. sendResponse builds a success or error reply with
 * BridgeMessages and escapes it into a javascript: URL. It hands that URL to loadUrl, which runs
 * it on the main thread. The WebView of the latest call is held weakly for getWebView until
 * release clears it.
 */
package app.webbridge;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.hy.plugin.PluginManager;
import com.syvero.hy.utils.HyLog;
import com.syvero.hy.webview.HyWebView2;
import webview.intercept.LoadListener;
import webview.intercept.LoadListenerRegistry;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * webview 协议
 */
public class WebViewJsBridge implements JsBridge {
    /**
     * When this hook is set, each method forwards its arguments to it and returns its result in
     * place of its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 309257501337410007L;
    /**
     * Shared by all instances and bound to the main looper, so posted work runs on the main
     * thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Callback id of the most recently dispatched call, overwritten by each new call.
     */
    private String currentCallbackId;
    private PluginManager dispatcher;
    /**
     * Callbacks keyed by response id; handleMessage removes an entry when the page answers with
     * that id.
     */
    private Map<String, ResponseCallback> responseCallbacks = Collections.synchronizedMap(new HashMap<>());
    /**
     * Held weakly so the bridge does not keep the WebView reachable; handleMessage sets it,
     * release clears it.
     */
    private WeakReference<HyWebView2> webViewRef;

    public WebViewJsBridge(PluginManager pluginManager) {
        this.dispatcher = pluginManager;
    }

    /**
     * 生成调用页面 JS 桥的 javascript: 地址
     */
    private String buildJavascriptUrl(String json) {
        FlashChange flashChange = $flashChange;
        // The JSON is escaped and wrapped in single quotes, e.g. {"a":"it's"} becomes
        // _android2js('{"a":"it\'s"}'). The guard checks that the page defined
        // WebViewJavascriptBridge._android2js, so on pages without it the URL does nothing.
        return flashChange != null ? (String) flashChange._access$dispatch("b.(Ljava/lang/String;)Ljava/lang/String;", this, json) : "javascript:void function(){window.WebViewJavascriptBridge&&WebViewJavascriptBridge._android2js&&WebViewJavascriptBridge._android2js" + String.format("('%s')", escapeJs(json)) + ";}()";
    }

    /**
     * 转义字符串以便放入 JS 单引号字符串
     */
    public static String escapeJs(String str) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", str);
        }
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        int length = str.length();
        // Twice the length fits the worst case, where every character gains a backslash.
        StringBuilder sb = new StringBuilder(length * 2);
        // Only form feed, carriage return, single quote, backslash and newline are escaped, each
        // as a backslash pair, e.g. it's becomes it\'s; tabs, double quotes and all other
        // characters pass through.
        for (int i = 0; i < length; i++) {
            char charAt = str.charAt(i);
            if (charAt == '\f') {
                sb.append("\\f");
            } else if (charAt != '\r') {
                if (charAt == '\'') {
                    sb.append("\\'");
                } else if (charAt != '\\') {
                    switch (charAt) {
                        case '\n':
                            sb.append("\\n");
                            break;
                        default:
                            sb.append(charAt);
                            continue;
                    }
                } else {
                    sb.append("\\\\");
                }
            } else {
                sb.append("\\r");
            }
        }
        return sb.toString();
    }

    @Override
    public void handleMessage(final HyWebView2 webView, String message) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lcom/syvero/hy/webview/h;Ljava/lang/String;)V", this, webView, message);
            return;
        }
        // Empty messages are dropped before any listener sees them.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Each registered LoadListener may claim the raw message; the first whose
        // shouldOverrideUrl returns true stops all further handling, parsing included.
        List<LoadListener> listeners = LoadListenerRegistry.getInstance().getListeners();
        if (listeners != null && listeners.size() > 0) {
            for (LoadListener listener : listeners) {
                if (listener.shouldOverrideUrl(webView, message)) {
                    return;
                }
            }
        }
        final PluginCallContext pluginCallContext = new PluginCallContext();
        try {
            // Any parse or dispatch failure falls to the catch below and is only logged, so this
            // method sends the page no reply.
            JSONObject json = new JSONObject(message);
            String responseId = json.optString("responseId");
            // A non-empty responseId marks the page's answer to an earlier native call; its
            // callback is taken out of the map and given the responseData object.
            if (!TextUtils.isEmpty(responseId)) {
                this.responseCallbacks.remove(responseId).onResponse(json.optJSONObject("responseData"));
                return;
            }
            // Missing fields take the opt defaults: false for isDeprecatedAPI, empty strings for
            // handlerName and callbackId.
            pluginCallContext.keepAlive = json.optBoolean("isDeprecatedAPI");
            pluginCallContext.apiName = json.optString("handlerName");
            pluginCallContext.callbackId = json.optString("callbackId");
            pluginCallContext.params = json.optJSONObject("data");
            // Plugins always receive a params object, empty when the page sent no data.
            if (pluginCallContext.params == null) {
                pluginCallContext.params = new JSONObject();
            }
            pluginCallContext.webView = webView;
            // Attaching the bridge lets the plugin reply later through sendResponse.
            pluginCallContext.bridge = this;
            this.currentCallbackId = pluginCallContext.callbackId;
            // Replaced on every dispatched call, so getWebView reports the WebView of the latest
            // message.
            this.webViewRef = new WeakReference<>(webView);
            this.dispatcher.dispatchJsMessage(pluginCallContext);
        } catch (Exception e) {
            HyLog.logThrowable(e);
        }
    }

    @Override
    public void loadUrl(final String url, final HyWebView2 webView) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Ljava/lang/String;Lcom/syvero/hy/webview/h;)V", this, url, webView);
        } else if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            webView.loadUrl(url);
        } else {
            mainHandler.post(new Runnable() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -3662214619793048333L;

                @Override
                public void run() {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        flashChange._access$dispatch("run.()V", this);
                    } else {
                        WebViewJsBridge.this.loadUrl(url, webView);
                    }
                }
            });
        }
    }

    @Override
    public void release() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.()V", this);
            return;
        }
        // After release, getWebView returns null until the next handleMessage sets a new
        // reference; a second call finds null and does nothing.
        WeakReference<HyWebView2> weakReference = this.webViewRef;
        if (weakReference != null) {
            if (weakReference.get() != null) {
                this.webViewRef.clear();
            }
            this.webViewRef = null;
        }
    }

    @Override
    public void sendResponse(HyWebView2 webView, String responseId, boolean success, int errorCode, String errorMessage, JSONObject data) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lcom/syvero/hy/webview/h;Ljava/lang/String;ZILjava/lang/String;Lorg/json/JSONObject;)V", this, webView, responseId, new Boolean(success), new Integer(errorCode), errorMessage, data);
            return;
        }
        // A null data becomes an empty object, so the reply always carries a data field.
        if (data == null) {
            data = new JSONObject();
        }
        // The success flag picks the reply shape; errorCode and errorMessage are used only when
        // success is false.
        JSONObject response = success ? BridgeMessages.buildSuccessResponse(responseId, data) : BridgeMessages.buildErrorResponse(responseId, errorCode, errorMessage, data);
        loadUrl(buildJavascriptUrl(response.toString()), webView);
    }

    public HyWebView2 getWebView() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (HyWebView2) flashChange._access$dispatch("b.()Lcom/syvero/hy/webview/h;", this);
        }
        // Returns null before the first message, after release, or once the referenced WebView has
        // been collected.
        WeakReference<HyWebView2> weakReference = this.webViewRef;
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }
}
