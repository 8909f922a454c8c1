/*
 * Sends native results back to the page in one WebView. Every callBackToH5 overload leads into the
 * four-argument form. That form packs the tag name, the optional param and the optional error code
 * into a JSON object. It turns the object into a bridge callback script through H5JsManager and
 * logs a description to the H5 console. It then runs the script on the UI thread with
 * asyncExcuteJS and traces the callback, adding the page URL and the bridge-injection flag when
 * the view is an H5BaseWebView.
 */
package ctrip.android.view.h5v2.invoke;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import ctrip.android.view.h5v2.debug.H5ConsoleUtils;
import ctrip.android.view.h5v2.plugin.interfaces.JavaScriptExecuteResultListener;
import ctrip.android.view.h5v2.view.H5BaseWebView;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JsInvokeHolder {
    /**
     * May be null; asyncExcuteJS then drops every script without running it.
     */
    private WebView webView;

    public JsInvokeHolder(WebView webView) {
        this.webView = webView;
    }

    public void callBackToH5(String tagName, JSONObject jsonObject) {
        callBackToH5(tagName, null, jsonObject, null);
    }

    public void callBackToH5(String tagName, Object param) {
        callBackToH5(tagName, null, param, null);
    }

    public void callBackToH5(String tagName, String error_code, Object param) {
        callBackToH5(tagName, error_code, param, null);
    }

    /**
     * Same as the three-argument form, but passes the call type "event" into both the bridge
     * script builder and the trace.
     */
    public void eventCallBackToH5(String tagName, String error_code, Object param) {
        callBackToH5(tagName, error_code, param, "event");
    }

    public void callBackToH5(String tagName, String error_code, Object param, String callType) {
        // Without a tag the page has no callback to match, so nothing is sent, logged or traced.
        if (tagName == null || tagName.length() == 0) {
            return;
        }
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("tagname", tagName);

        if (param != null) {
            objectMap.put("param", param);
        }
        // A null or empty error code, or this one literal value, is left out of the payload, so
        // the page receives it as a success.
        if (!StringUtil.emptyOrNull(error_code) && !"from_sotp_send_http_requst".equals(error_code)) {
            objectMap.put("error_code", error_code);
        }

        LogUtil.d("ZZ", "js = " + objectMap.toString());
        JSONObject jsonObject = new JSONObject(objectMap);
        String js = H5JsManager.getBridgeCallbackJSString(jsonObject, callType);

        String js2run = jsonObject.toString();
        LogUtil.d("ZZ", "js = " + js2run);

        // Only a readable description for the console and the log; the script actually evaluated
        // is js, built by H5JsManager.
        String mesg = "执行js try{ __bridge_callback(\"" + js2run + "\");} catch(e){console.error(e.toString() + \"#tag#\" + \"" + tagName +
                "\"+ \"#tag#\" + \"" + callType + "\");}";
        H5ConsoleUtils.sendConsoleLog(mesg);
        H5ConsoleUtils.printLogInfo(mesg);
        asyncExcuteJS(js, null);
        boolean bridgeInjectSuccess = false;
        String loadUrl = "";
        // For a plain WebView the trace gets an empty URL and false for bridge injection.
        if (webView instanceof H5BaseWebView) {
            bridgeInjectSuccess = ((H5BaseWebView) webView).bridgeInjectSuccess;
            loadUrl = ((H5BaseWebView) webView).getOriginalLoadUrl();
        }
        H5JsManager.traceBridgeCallback(loadUrl, handleTagName(tagName), callType, bridgeInjectSuccess);
    }

    /**
     * Drops the suffix after the last underscore only when the tag holds both an underscore and a
     * hyphen, so "pay-x_17" is traced as "pay-x" while "pay_17" stays as it is; index > 0 keeps a
     * leading underscore from producing an empty name.
     */
    private String handleTagName(String tagName) {
        if (tagName.contains("_") && tagName.contains("-")) {
            int index = tagName.lastIndexOf("_");
            if (index > 0) {
                return tagName.substring(0, index);
            }
        }
        return tagName;
    }

    /**
     * 调用js方法，支持Android4.4以及以上的异步回调
     */
    public void asyncExcuteJS(final String expression, final JavaScriptExecuteResultListener resultListener) {
        // evaluateJavascript must run on the UI thread, so the call is posted there; the KITKAT
        // target marks that method's API 19 requirement. The listener, when one is given, receives
        // the script's result string.
        ThreadUtils.runOnUiThread(new Runnable() {
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void run() {
                if (webView != null) {
                    webView.evaluateJavascript(expression, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            if (resultListener != null) {
                                resultListener.onResult(value);
                            }
                        }
                    });
                }
            }
        });
    }
}
