/*
 * Opens the native booking page for a page's CreateOrder call and later reports the created order
 * id to that page. createOrder reformats the two dates, registers an OrderResultHandler on the web
 * view, then opens the booking route for result with request code 8. When that page returns, the
 * handler reads the order id from the result intent and sends it through successCallback as a
 * wrapped bridge result.
 */
package com.syvero.hy.browser.oldplugin.general;

import android.content.Intent;

import app.plugin.base.BasePlugin;

import com.syvero.base.util.JsonUtils2;
import com.syvero.webbridge.JsBridgeBaseResultJsonModel;
import com.syvero.webbridge.JsBridgeResultJsonModel;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.hy.webview.HyPageStatusAdapter;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class SyveroCreateOrderPlugin extends BasePlugin {

    public static final long serialVersionUID = -2098041571481617227L;

    public void handleCallback(PluginCallContext pluginCall, String callbackId, Boolean handled) {

    }

    @Override
    public void onCallback(PluginCallContext pluginCall, String callbackId, Object handled) {
        handleCallback(pluginCall, callbackId, (Boolean) handled);
    }

    @Override
    @JsApi(value = "CreateOrder")
    public void receiveJsMsg(PluginCallContext pluginCall, Object data, String callbackId) throws JSONException {
        // data must be a JsOldCreateOrderModel or null, otherwise this cast throws.
        createOrder(pluginCall, (JsOldCreateOrderModel) data, callbackId);
    }

    @JsApi(value = "CreateOrder")
    public void createOrder(final PluginCallContext pluginCall, JsOldCreateOrderModel data, final String callbackId) throws JSONException {
        // A null model ends the call with no callback.
        if (data == null) {
            return;
        }
        try {
            // Dates arrive as year/month/day separated by slashes and are reformatted into the
            // app-wide format. A null or malformed date throws before the handler is registered or
            // the page is opened, and the catch only prints the trace, so the page gets no reply.
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
            Date checkInDate = format.parse(data.checkInDate);
            Date checkOutDate = format.parse(data.checkOutDate);
            // The handler is registered before the booking page opens, so it is in place when the
            // activity result arrives.
            pluginCall.webView.addHyPageStatus(new OrderResultHandler(pluginCall));
            RouterModel routerModel = new RouterModel.RouterModelBuilder().page("order/booking").param("unitID", data.unitID)
                    .param("productId", data.productId).param("checkInDate", AppInsntance.getInstance().getDateForat().format(checkInDate))
                    .param("checkOutDate", AppInsntance.getInstance().getDateForat().format(checkOutDate)).build();
            // request code 8 is matched in OrderResultHandler
            UrlRouter.openModelForResult(pluginCall.webView.getContext(), routerModel, 8);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Of these fields, createOrder reads only unitID, productId, checkInDate and checkOutDate.
     */
    public static class JsOldCreateOrderModel implements Serializable {
        public static final long serialVersionUID = 5556622007873759133L;

        public long unitID;
        public int productId;
        public String checkInDate;
        public String checkOutDate;
        public int isExpressBooking;
        public int extraBedLimit;
        public int isLandlord;
        public String channelCode;
        public String unitName;
        public String productName;
        public String defaultImageURL;
        public int supportFullPrepay;
        public String strategyName;
        public int recommendedGuests;
    }

    /**
     * The class is inner, not static, so it replies through the enclosing plugin's successCallback
     * using the call context it captured.
     */
    public class OrderResultHandler extends HyPageStatusAdapter {

        public static final long serialVersionUID = -3598506868344827564L;
        private PluginCallContext bridge;

        public OrderResultHandler(PluginCallContext myWebBridge) {
            this.bridge = myWebBridge;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Only results for request code 8 that carry an intent are handled; resultCode itself
            // is not checked.
            if (requestCode == 8 && data != null) {
                long orderId = data.getLongExtra("orderid", -1);
                // A missing extra yields -1, so only positive order ids are reported, as
                // {"orderId": id} inside a result with code 0 and action "CreateOrder_3_9".
                if (orderId > 0) {
                    Map<String, Object> paramMap = new HashMap<String, Object>();
                    paramMap.put("orderId", orderId);

                    JsBridgeResultJsonModel jsBridgeResultJsonModel = new JsBridgeResultJsonModel();
                    jsBridgeResultJsonModel.setResult(0);
                    jsBridgeResultJsonModel.setAction("CreateOrder_3_9");
                    jsBridgeResultJsonModel.setParameter(paramMap);

                    JsBridgeBaseResultJsonModel baseResultJson = new JsBridgeBaseResultJsonModel(jsBridgeResultJsonModel);
                    try {
                        // The wrapper is serialized with JsonUtils2 and reparsed into a
                        // JSONObject; if that parse fails, the trace is only printed.
                        successCallback(this.bridge, new JSONObject(JsonUtils2.toJson(baseResultJson)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
