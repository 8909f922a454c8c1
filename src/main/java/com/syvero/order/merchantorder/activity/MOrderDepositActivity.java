package com.syvero.order.merchantorder.activity;

import android.content.Context;
import android.os.Bundle;

import orderlink.OrderLinkRouter;

/** The order's deposit: collect it or ask for a deduction. The native screen is gone: the page is the Flutter one that {@link OrderLinkRouter} opens. */
public final class MOrderDepositActivity {

    private MOrderDepositActivity() {
    }

    public static void launch(Context context, String orderNumber) {
        Bundle bundle = new Bundle();
        bundle.putString("orderNum", orderNumber);
        OrderLinkRouter.openOrderDepositPage(context, bundle);
    }
}
