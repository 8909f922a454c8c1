package com.syvero.order.merchantorder.activity;

import android.content.Context;
import android.os.Bundle;

import orderlink.OrderLinkRouter;

/** The landlord's free insurance of an order. The native screen is gone: the page is the Flutter one that {@link OrderLinkRouter} opens. */
public final class MOrderInsureEditor {

    private MOrderInsureEditor() {
    }

    public static void launch(Context context, String orderNumber) {
        Bundle bundle = new Bundle();
        bundle.putString("orderNumber", orderNumber);
        OrderLinkRouter.openLandlordFreeInsure(context, bundle);
    }
}
