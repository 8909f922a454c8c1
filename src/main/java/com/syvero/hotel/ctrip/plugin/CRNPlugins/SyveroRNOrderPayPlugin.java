/*
 * Handles the React Native "pay" call by starting online payment for an order through
 * PaymentManager. toPay reads the order ID and number and hands them to toPayOnline. If the user
 * is not logged in, toPayOnline stops with a toast. Otherwise it starts payment with a listener
 * that passes the result back to PaymentManager. mContext carries the activity between these
 * steps, and the JS callback is never invoked.
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.app.Activity;

import app.toast2.ToastHelper;

import app.payment.PaymentManager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.paylibrary.model.PaymentResult;

import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

import pay.channel.PayResultListener;

/**
 * 发起订单在线支付
 */
public class SyveroRNOrderPayPlugin implements CRNPlugin {
    /**
     * Plugin "SyveRoPay". It starts online payment for an order and never invokes the JS callback.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4302695344140627941L;
    /**
     * Activity from the latest pay call; toPayOnline reads it, and so does the payment listener
     * later, which uses the application context instead when it is null.
     */
    private Activity mContext;

    @CRNPluginMethod("pay")
    public void toPay(Activity context, String pluginName, ReadableMap params, Callback javaCallback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("toPay.(Landroid/app/Activity;Ljava/lang/String;Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V",
                    this, context, pluginName, params, javaCallback);
            return;
        }
        mContext = context;

        try {
            // orderId arrives as a JS number and is truncated to long; any read failure lands in
            // the catch, so payment never starts.
            long orderId = (long) params.getDouble("orderId");
            String orderNo = params.getString("orderNo");
            toPayOnline(orderNo, orderId);
        } catch (Exception e) {
            String error = e.getMessage();
        }
    }

    private void toPayOnline(String orderNo, long orderId) {
        FlashChange change = $flashChange;
        if (change != null) {
            // orderId is boxed as a Long because the forwarded call takes objects.
            change._access$dispatch("toPayOnline.(Ljava/lang/String;J)V", this, orderNo, new Long(orderId));
            return;
        }
        // Login is checked before the listener is created; when logged out, only a toast is shown.
        if (!SyveRoApplication.getInstance().isLogin()) {
            ToastHelper.showToast(mContext, "未登录或登录过期，请先登录！");
            return;
        }
        // The listener has its own $flashChange field, so its result handling can be forwarded
        // separately from this class's methods.
        PayResultListener payResultListener = new PayResultListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 785688983166660489L;

            @Override
            public void onPayResult(PaymentResult paymentResult) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onPayResult.(Lcom/syvero/hotel/paylibrary/model/PaymentResult;)V", this,
                            paymentResult);
                } else {
                    // mContext is read when the result arrives, so it holds the activity of the
                    // most recent pay call on this plugin instance.
                    if (mContext != null)
                        PaymentManager.getInstance().handlePayResult(mContext, paymentResult);
                    else
                        PaymentManager.getInstance().handlePayResult(SyveRoApplication.getContext(), paymentResult);
                }
            }
        };

        // Payment starts from the same mContext, and the listener above receives the outcome.
        PaymentManager.getInstance().startPayment(mContext, orderNo, orderId, payResultListener);
    }

    @Override
    public String getPluginName() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getPluginName.()Ljava/lang/String;", this);
        }
        return "SyveRoPay";
    }
}
