package com.syvero.hotel.paylibrary;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the payment channels' SDK bridge (WeChat, Alipay, UnionPay and the like, picked by
 * mode): no channel SDK is in this build, so every payment answers unpaid (-1) to the listener.
 * The pay host and WeChat app id are kept as set at start.
 */
public class PayManager {
    private static String host;
    private static String wxAppId;

    private final Activity activity;
    private final PayListener listener;

    public PayManager(Activity activity, PayListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public static void setHost(String payHost) {
        host = payHost;
    }

    public static void setWxAppId(String appId) {
        wxAppId = appId;
    }

    /** Starts a payment of the channel given by mode (0..5) with the cashier's token. */
    public void pay(int mode, String token) {
        if (listener != null) {
            listener.onPayResult(-1, mode < 0 ? "unsupported payment mode" : "payment channel unavailable");
        }
    }

    /** Results of a channel's own screens; no channel screen is opened by this stand-in. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
