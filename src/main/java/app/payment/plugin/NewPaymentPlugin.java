/*
 * Handles the appDoNewPayment call from the page. receiveJsMsg passes the call to doNewPayment,
 * which parses the raw call parameters again and starts a payment through the PaymentParamFactory
 * singleton when both payTradeNo and token are present. The result comes back later through a
 * PaymentResultCallback bound to that call's context, which turns it into a JSON object and hands
 * it to successCallback. If either key is missing, the method returns and the page gets no reply.
 */
package app.payment.plugin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syvero.hotel.paylibrary.PaymentParamFactory;
import com.syvero.hotel.paylibrary.model.PaymentResult;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.project.utils.JsonUtils2;

import app.plugin.base.BasePlugin;

import pay.channel.PayResultListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付插件，处理 appDoNewPayment
 */
public class NewPaymentPlugin extends BasePlugin<HashMap, JSONObject> {
    
    public static final long serialVersionUID = 4656356150977949299L;
    
    @Override
    @JsApi(value = "appDoNewPayment")
    public void receiveJsMsg(final PluginCallContext context, HashMap params, String callbackId) throws JSONException {
        doNewPayment(context, params, callbackId);
    }
    
    
    @JsApi(value = "appDoNewPayment")
    public void doNewPayment(final PluginCallContext context, HashMap params, String callbackId) throws JSONException {
        JSONObject data = context.params;
        // The params argument is replaced by a fresh parse of context.params, so the map that
        // BasePlugin already parsed is not used.
        params = (HashMap) JsonUtils2.fromJson(data.toString(), HashMap.class);
        
        if (params == null || !params.containsKey("payTradeNo") || !params.containsKey("token")) return;
        
        // Values are read through toString, so non-string JSON values are accepted as their text
        // form.
        String payTradeNo = params.get("payTradeNo").toString();
        String token = params.get("token").toString();
        PaymentParamFactory.getInstance().startPayment(context.webView.getContext(), payTradeNo, token, new PaymentResultCallback(context));
    }
    
    /**
     * This is an inner class so it can reach the outer plugin's successCallback. Each payment gets
     * its own instance, which holds that call's context.
     */
    public class PaymentResultCallback implements PayResultListener {
        
        private PluginCallContext plugin;
        
        public PaymentResultCallback(PluginCallContext plugin) {
            super();
            this.plugin = plugin;
        }
        
        public static final long serialVersionUID = -1208881322250425006L;
        
        @Override
        public void onPayResult(PaymentResult paymentResult) {
            // Every result reaches the page; a null result sends an empty object.
            HashMap<String, Object> resultMap = new HashMap<>();
            if (paymentResult != null) {
                // The result code is sent as decimal text; for example, code 0 becomes "0".
                resultMap.put("paymentResult", String.valueOf(paymentResult.resultCode));
                resultMap.put("paymentMessage", paymentResult.message);
            }
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String jsonData = gson.toJson(resultMap);
            
            try {
                // The map is turned into a JSON string and then into an org.json object for
                // successCallback. If that parse fails, the error is only printed and the page
                // gets no reply.
                successCallback(plugin, new JSONObject(jsonData));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
