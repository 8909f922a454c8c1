/*
 * Shows a single dialog, with no layout of its own behind it, that tells the merchant to contact
 * the channel's service. When an order number was passed, it is added on a second line, and a
 * button opens the dialer. Every way of closing the dialog finishes the activity, so the activity
 * never stays open on its own.
 */
package com.syvero.order.merchantorder.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.hotel.base.BaseActivity;

/**
 * Route ctripTel: an order of the sales channel is handled through the channel's service line.
 * Shows the channel order number to quote and opens the dialer for the merchant to call.
 */
public class CallCtripTelActivity extends BaseActivity {
    public static final String EXTRA_ORDER_NUMBER = "ctripOrderNumber";

    /**
     * The order number may be null or empty; onCreate then shows the notice without the
     * order-number line.
     */
    public static void open(Context context, String orderNumber) {
        Intent intent = new Intent(context, CallCtripTelActivity.class);
        intent.putExtra(EXTRA_ORDER_NUMBER, orderNumber);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String orderNumber = getIntent().getStringExtra(EXTRA_ORDER_NUMBER);
        String message = TextUtils.isEmpty(orderNumber) ? "请联系渠道客服处理此订单" : "请联系渠道客服处理此订单\n渠道订单号：" + orderNumber;
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("拨打电话", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // ACTION_DIAL only opens the dialer; the user still has to place the
                            // call.
                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:")));
                        } catch (ActivityNotFoundException ignored) {
                            // no dialer on this device
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Runs after either button, the back key or a tap outside, because each of
                        // them dismisses the dialog.
                        finish();
                    }
                })
                .show();
    }
}
