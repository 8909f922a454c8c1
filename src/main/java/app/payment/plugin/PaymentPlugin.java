/*
 * Handles the appDoPayment call from the page. doPayment creates one PayManager and PayCallback on
 * first use and adds one page-status listener per web view, so activity results reach the manager.
 * It then parses the call parameters into the resultMap field, maps the page's mode number to the
 * manager's mode and starts the payment. When the manager reports back, PayCallback adds
 * paymentResult and paymentMessage to that same resultMap and sends the whole map, request keys
 * included, to the caller. Since resultMap and the callback's context are fields, each doPayment
 * call replaces both, and a result reaches the most recent caller.
 */
package app.payment.plugin;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syvero.hotel.paylibrary.PayListener;
import com.syvero.hotel.paylibrary.PayManager;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.hy.webview.HyPageStatusAdapter;
import com.syvero.project.utils.JsonUtils2;

import app.plugin.base.BasePlugin;

import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付插件，处理 appDoPayment
 */
public class PaymentPlugin extends BasePlugin<HashMap, Object> {
    
    public static final long serialVersionUID = 1675042615629063536L;
    private PayManager       payManager;
    private HashMap<String, Object> resultMap;
    private PayCallback callback;
    /**
     * The set is backed by a WeakHashMap, so tracked web views are held weakly. add returns false
     * for a web view that is already present.
     */
    private Set<Object> statusWebViews = Collections.newSetFromMap(new WeakHashMap<Object, Boolean>());
    
    @Override
    public void onCallback(PluginCallContext call, String callbackName, Object response) {
        // The response is cast to Boolean, so a non-Boolean value throws ClassCastException.
        handleCallback(call, callbackName, (Boolean) response);
    }
    
    
    @Override
    @JsApi(value = "appDoPayment")
    public void receiveJsMsg(final PluginCallContext context, HashMap params, String callbackId) throws JSONException {
        doPayment(context, params, callbackId);
    }
    
    @JsApi(value = "appDoPayment")
    public void doPayment(final PluginCallContext context, HashMap params, final String callbackId) throws JSONException {
        JSONObject data = context.params;
        // PayManager and its callback are built once; each call points the callback at its own
        // context so the result reaches the current caller.
        if (payManager == null) {
            callback = new PayCallback(context);
            // The web view's context is cast to Activity. The manager is built only with the
            // activity from the first call's web view.
            payManager = new PayManager((Activity) context.webView.getContext(), callback);
        }
        callback.plugin = context;
        
        // The page-status listener is added once per web view, so each activity result is
        // forwarded a single time.
        if (statusWebViews.add(context.webView)) {
            context.webView.addHyPageStatus(new HyPageStatusAdapter() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    super.onActivityResult(requestCode, resultCode, data);
                    // Every activity result of the page is forwarded here, with no filtering by
                    // request code at this point.
                    payManager.onActivityResult(requestCode, resultCode, data);
                }
            });
        }
        
        // resultMap is a field that PayCallback reads later, so the parsed request becomes the
        // body of the reply.
        resultMap = (HashMap) JsonUtils2.fromJson(data.toString(), HashMap.class);
        
        if (resultMap == null || !resultMap.containsKey("mode") || !resultMap.containsKey("token")) return;
        // mode is parsed as a double and then truncated, so "3", 3 and 3.0 all give 3, and 3.9
        // also gives 3.
        int mode = (int) Double.parseDouble(resultMap.get("mode").toString());
        String token = String.valueOf(resultMap.get("token"));
        // The callback was pointed at this context before pay runs, so the result goes to this
        // call.
        payManager.pay(toPayMode(mode), token);
    }
    
    /**
     * The mapping is 1→2, 2→0, 3→1, 4→3, 5→4 and 8→5. Any other input, such as 6 or 7, returns -1,
     * which is passed to pay as it is.
     */
    private int toPayMode(int inMode) {
        int mode = -1;
        switch (inMode) {
        case 1:
            mode = 2;
            break;
        case 2:
            mode = 0;
            break;
        case 3:
            mode = 1;
            break;
        case 4:
            mode = 3;
            break;
        case 5:
            mode = 4;
            break;
        case 8:
            mode = 5;
            break;
        }
        return mode;
        
    }
    
    public void handleCallback(PluginCallContext plugin, String callbackName, Boolean result) {
    }
    
    public class PayCallback implements PayListener {
        
        public static final long serialVersionUID = -7069676619250917212L;
        
        private PluginCallContext plugin;
        
        public PayCallback(PluginCallContext plugin) {
            super();
            this.plugin = plugin;
        }
        
        @Override
        public void onPayResult(int resultCode, String message) {
            // If no request has been parsed yet, the result is dropped and nothing is sent.
            Object result = resultMap;
            if (result == null) return;
            
            // Code 0 becomes 1 and code -1 becomes 2. Any other code adds no paymentResult, so the
            // page sees only the message and whatever keys it sent itself.
            if (resultCode == 0) {
                resultMap.put("paymentResult", 1);
            } else if (resultCode == -1) {
                resultMap.put("paymentResult", 2);
            }
            
            resultMap.put("paymentMessage", message);
            
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String jsonData = gson.toJson(result);
            
            try {
                successCallback(plugin, new JSONObject(jsonData));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        
        @Override
        public void onCancel() {
            
        }
    }
}
