package com.syvero.hotel.paylibrary;

import android.content.Context;

import com.syvero.hotel.paylibrary.model.PaymentParam;
import com.syvero.hotel.paylibrary.model.PaymentResult;

import pay.channel.PayResultListener;

/**
 * Holds the app's cashier settings and the listener of the payment in progress: launch/startPayment
 * open the cashier page, which hands its result back through notifyResult.
 */
public class PaymentParamFactory {
    private static final PaymentParamFactory instance = new PaymentParamFactory();
    private PaymentParam paymentParam;
    private PayResultListener listener;

    private PaymentParamFactory() {
    }

    public static PaymentParamFactory getInstance() {
        return instance;
    }

    public void init(Context context, PaymentParam param) {
        this.paymentParam = param;
    }

    /** The settings given to init, or null before init. */
    public PaymentParam create(Context context) {
        return paymentParam;
    }

    public PaymentParam createPaymentParam(Context context) {
        return create(context);
    }

    public void launch(Context context, String payTradeNo, String token, String afterPayIntroForSuccess, long orderId, PayResultListener listener) {
        this.listener = listener;
        OnlinePaymentActivity.start(context, payTradeNo, token, afterPayIntroForSuccess, orderId);
    }

    public void startPayment(Context context, String payTradeNo, String token, PayResultListener listener) {
        this.listener = listener;
        OnlinePaymentActivity.start(context, payTradeNo, token);
    }

    /** Hands the result to the listener of the last launch, once. */
    public void notifyResult(PaymentResult result) {
        PayResultListener l = this.listener;
        this.listener = null;
        if (l != null) {
            l.onPayResult(result);
        }
    }
}
