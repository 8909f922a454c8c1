/*
 * A base class for JS bridge plugins. receiveJs is final: it converts a call's JSON params into
 * the subclass's parameter type T and passes them to receiveJsMsg. The successCallback overloads
 * decide how a reply reaches the page: keep-alive calls get a script that calls the bridge
 * function named by the callback id, and other calls go through the inherited success.
 * performJsFunction calls a named handler in the page through the bridge's _android2js entry
 * point. String data placed inside single-quoted script literals goes through escapeJsString
 * first.
 */
package app.plugin.base;

import com.syvero.base.util.JsonUtils;
import com.syvero.hy.plugin.JsPlugin;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.project.utils.JsonUtils2;
import unnamed.StringUtils2;

import com.syvero.hy.plugin.JsApi;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义JsPlugin基类
 */
public abstract class BasePlugin<T, V> extends JsPlugin<V> {
    
    private static final String TAG = "BasePlugin";
    
    public static final long serialVersionUID = -1007389353540060625L;
    
    @Override
    public final void receiveJs(PluginCallContext context, JSONObject obj, String callbackId) throws JSONException {
        // With no context or no params, v stays null and receiveJsMsg still runs with null.
        T v = null;
        if (context != null && context.hasParams()) {
            // The first generic argument of the subclass's direct superclass picks the parse type;
            // a raw subclass gets the type its own @JsApi handler takes (a String handler the raw text).
            Type type = getClass().getGenericSuperclass() instanceof ParameterizedType ? ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0] : rawParamType();
            // Example: a subclass declared as BasePlugin<HashMap, JSONObject> resolves HashMap, so
            // params are parsed into a HashMap. One declared with String as the first argument
            // gets the raw JSON text.
            v = type == String.class ? (T) context.params.toString() : (T) JsonUtils2.fromJson(context.params.toString(), type);
        }
        receiveJsMsg(context, v, callbackId);
    }
    
    public abstract void receiveJsMsg(PluginCallContext context, T params, String callbackId) throws JSONException;

    private Type rawParamType() {
        for (Method m : getClass().getDeclaredMethods()) {
            if (m.isAnnotationPresent(JsApi.class) && !m.getName().equals("receiveJsMsg") && m.getParameterTypes().length == 3) return m.getGenericParameterTypes()[1];
        }
        return Object.class;
    }
    
    /**
     * 用于对方法结果的回调
     * 该方法会根据PluginCall持有的参数对回调的行为进行调整
     * 如果为keepAlive则使用evaluateJavascript进行回调
     * 否则使用继承自Plugin的success方法进行回调
     *
     * @param call 对应的call
     * @param result 返回结果
     */
    public void successCallback(PluginCallContext call, JSONObject result) {
        // Keep-alive calls are answered by a script. All other calls use the inherited success.
        if (call.keepAlive) {
            evaluateJavascript(call, result);
        } else {
            success(call, result);
        }
    }
    
    /**
     * 继承 JsPlugin
     * 不需再使用的 success 和 failure 方法.
     * 即非 keepAlive，让上层自己调用
     * @param call 对应的call
     * @param result 返回结果
     * @use {@link #successCallback(PluginCallContext, JSONObject)}
     */
    @Deprecated
    public void successCallback(PluginCallContext call, String result) {
        if (call.keepAlive) {
            // The text is escaped and wrapped in single quotes so it reaches the function as a JS
            // string. Calls that are not keep-alive get nothing from either deprecated overload.
            evaluateJavascript(call, "'" + escapeJsString(result) + "'");
        }
    }
    
    /**
     * 同上
     * @use {@link #successCallback(PluginCallContext, JSONObject)}
     */
    @Deprecated
    public void successCallback(PluginCallContext call, Object result) {
        if (call.keepAlive) {
            // The object is serialized with JsonUtils and inserted unquoted, as a JS literal
            // argument.
            evaluateJavascript(call, JsonUtils.toJson(result));
        }
    }
    
    private void evaluateJavascript(PluginCallContext call, JSONObject result) {
        // The WebViewJavascriptBridge&& guard makes the script do nothing when the page has no
        // bridge object. The JSON text is inserted directly as an object literal argument.
        String script = "javascript:window.WebViewJavascriptBridge&&window.WebViewJavascriptBridge." + call.callbackId + "(" + result.toString() + ")";
        call.bridge.loadUrl(script, call.webView);
    }
    
    private void evaluateJavascript(PluginCallContext call, String result) {
        String script = "javascript:window.WebViewJavascriptBridge&&window.WebViewJavascriptBridge." + call.callbackId + "(" + result + ")";
        call.bridge.loadUrl(script, call.webView);
    }
    
    /**
     * 转义后可安全放入JS单引号字符串中
     */
    private static String escapeJsString(String value) {
        // String.valueOf turns null into the text "null". Backslashes are escaped first so the
        // backslashes added by later replacements are not doubled; for example, it's becomes
        // it\'s.
        return String.valueOf(value)
                .replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }
    
    
    /**
     * 执行js函数
     *
     * @param data 结果
     * @param jsMethodName js函数名称
     */
    public void performJsFunction(PluginCallContext call, String jsMethodName, String data) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("handlerName", jsMethodName);
            // The data key is added only for non-empty text, so empty or null data leaves it out.
            if (StringUtils2.isNotEmpty(data)) {
                jsonObj.put("data", data);
            }
            // The JSON is escaped so it fits inside a single-quoted literal; for example, handler
            // "x" with no data gives '{"handlerName":"x"}'.
            String jsCmd = "window.WebViewJavascriptBridge&&WebViewJavascriptBridge._android2js&&WebViewJavascriptBridge._android2js('" + escapeJsString(jsonObj.toString()) + "');";
            // The void function wrapper makes the javascript: URL evaluate to undefined, so the
            // browser does not treat a returned value as new page content.
            String script = "javascript:void function(){" + jsCmd + "}()";
            call.bridge.loadUrl(script, call.webView);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
    }
    
    @Override
    public void onDestory() {
        super.onDestory();
    }
    
    @Override
    public void onCallback(PluginCallContext call, String callbackName, V response){
    }
}
