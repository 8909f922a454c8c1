package com.syvero.order.merchantorder.activity;

import android.content.Context;
import android.os.Bundle;

import orderlink.OrderLinkRouter;

/** Changing the price of an order. The native screen is gone: the page is the Flutter one that {@link OrderLinkRouter} opens. */
public final class MOrderChangePriceActivity {

    private MOrderChangePriceActivity() {
    }

    public static void launch(Context context, String orderNumber) {
        Bundle bundle = new Bundle();
        bundle.putString("orderNum", orderNumber);
        OrderLinkRouter.openModifyPrice(context, bundle);
    }
}
