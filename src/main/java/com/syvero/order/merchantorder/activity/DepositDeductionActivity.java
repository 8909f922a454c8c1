package com.syvero.order.merchantorder.activity;

import android.content.Context;
import android.os.Bundle;

import orderlink.OrderLinkRouter;

/** The deduction the guest refused, settled on the order's deposit page. The native screen is gone: the page is the Flutter one that {@link OrderLinkRouter} opens. */
public final class DepositDeductionActivity {

    private DepositDeductionActivity() {
    }

    public static void launch(Context context, String orderNumber) {
        Bundle bundle = new Bundle();
        bundle.putString("orderNum", orderNumber);
        OrderLinkRouter.openOrderDepositPage(context, bundle);
    }
}
