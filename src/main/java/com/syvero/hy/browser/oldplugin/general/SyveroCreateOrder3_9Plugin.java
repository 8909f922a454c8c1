/*
 * Handles the page's CreateOrder_3_9 call. It parses the page's check-in and check-out dates,
 * reformats them with the app's date format, and opens the order/booking route with the unit and
 * product ids under request code 8. Before routing, createOrder attaches an OrderResultHandler to
 * the web view. That handler replies with result 0 and the order id once an activity result for
 * request code 8 carries a positive orderid extra. Nothing is sent to the page at routing time.
 * Each method first passes its call to the static FlashChange hook when one is set.
 */
package com.syvero.hy.browser.oldplugin.general;

import android.content.Intent;

import com.syvero.base.util.JsonUtils2;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.webbridge.JsBridgeBaseResultJsonModel;
import com.syvero.webbridge.JsBridgeResultJsonModel;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.hy.webview.HyPageStatusAdapter;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;
import app.plugin.base.BasePlugin;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SyveroCreateOrder3_9Plugin extends BasePlugin {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3051173129769537459L;


    @Override
    public void onCallback(PluginCallContext callContext, String action, Object result) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCallback.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Object;)V", this, callContext, action, result);
            return;
        }

        // result must be a Boolean or null, or the cast throws ClassCastException.
        handleBooleanCallback(callContext, action, (Boolean) result);
    }


    /**
     * app创建订单的主接口.
     */
    @Override
    @JsApi(value = "CreateOrder_3_9")
    public void receiveJsMsg(PluginCallContext callContext, Object messageModel, String doApiName) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("receiveJsMsg.(Lcom/syvero/hy/plugin/b;Ljava/lang/Object;Ljava/lang/String;)V", this, callContext, messageModel, doApiName);
            return;
        }

        // messageModel must be a JsNewCreateOrderModel or null, or the cast throws
        // ClassCastException.
        createOrder(callContext, (JsNewCreateOrderModel) messageModel, doApiName);
    }

    /**
     * Non-static inner class, so an instance needs an enclosing plugin; channelCode is carried but
     * createOrder does not pass it to the router.
     */
    public class JsNewCreateOrderModel implements Serializable {

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -8752302876959263093L;
        public long unitID;
        public int productId;
        public String checkInDate;
        public String checkOutDate;
        public String channelCode;
    }


    /**
     * app创建订单的主流程.
     */
    @JsApi(value = "CreateOrder_3_9")
    public void createOrder(PluginCallContext callContext, JsNewCreateOrderModel createOrderModel, String callBackTag) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Lcom/syvero/hy/browser/oldplugin/general/SyveroCreateOrder3_9Plugin$JsNewCreateOrderModel;Ljava/lang/String;)V", this, callContext, createOrderModel, callBackTag);
            return;
        }

        // A null model returns with no handler, no routing and no reply.
        if (createOrderModel == null) {
            return;
        }

        try {
            // Input dates must follow the yyyy/MM/dd pattern; SimpleDateFormat is lenient by
            // default, so an out-of-range day such as 32 rolls into the next month instead of
            // failing.
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
            // A null or non-matching date string throws, and the catch below prints the stack
            // trace before any handler is attached or page opened, so the page gets no reply.
            Date check_in = format.parse(createOrderModel.checkInDate);
            Date check_out = format.parse(createOrderModel.checkOutDate);

            // The handler is attached only after both dates parse, so a bad date never leaves a
            // handler waiting on the web view.
            callContext.webView.addHyPageStatus(new OrderResultHandler(callContext));
            // The dates go on in the app's own format from getDateForat, not in the page's slash
            // pattern.
            RouterModel model = new RouterModel.RouterModelBuilder().method("order/booking")
                    .param("unitID", createOrderModel.unitID)
                    .param("productId", createOrderModel.productId)
                    .param("checkInDate", AppInsntance.getInstance().getDateForat().format(check_in))
                    .param("checkOutDate", AppInsntance.getInstance().getDateForat().format(check_out))
                    .build();
            // Request code 8 must match the check in OrderResultHandler.onActivityResult; if the
            // two differ, the order id is never reported.
            UrlRouter.openModel(callContext.webView.getContext(), model, 8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return;
    }


    /**
     * Only the dispatch hook gives this method an effect; without one it returns straight away.
     */
    public void handleBooleanCallback(PluginCallContext callContext, String action, Boolean result) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Boolean;)V", this, callContext, action, result);
            return;
        }
    }

    /**
     * Keeps the creating call's context so the order id goes back to the page that asked for the
     * booking.
     */
    public class OrderResultHandler extends HyPageStatusAdapter {

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -1897041874462463796L;

        private PluginCallContext plugin;

        public OrderResultHandler(PluginCallContext plugin) {
            this.plugin = plugin;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            FlashChange change = $flashChange;
            if (change != null) {
                // The hook replaces the whole method, including the request code and order id
                // checks below.
                change._access$dispatch("a.(IILandroid/content/Intent;)V", this, requestCode, resultCode, data);
                return;
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }


            // 8 is the request code used when opening the booking page
            if (requestCode != 8) {
                return;
            }

            // resultCode is not checked; only the orderid extra decides whether a reply is sent.
            if (data != null) {
                // Example: an orderid of 123 gives result 0 with parameter orderId 123; a missing
                // extra reads as -1 and, like 0 or any negative id, sends nothing.
                long orderId = data.getLongExtra("orderid", -1L);
                if (orderId > 0) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("orderId", orderId);

                    JsBridgeResultJsonModel result = new JsBridgeResultJsonModel();
                    result.setResult(0);
                    result.setAction("CreateOrder_3_9");
                    result.setParameter(map);

                    JsBridgeBaseResultJsonModel modelResultModel = new JsBridgeBaseResultJsonModel(result);

                    try {
                        // successCallback resolves to the outer plugin's method; a JSONException
                        // while parsing is printed and the reply is dropped.
                        successCallback(plugin, new JSONObject(JsonUtils2.toJson(modelResultModel)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }


        }
    }
}
