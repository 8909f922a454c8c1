/*
 * Shows or hides individual order flag icons according to fields on an MOrder, then shows the flag
 * container only when at least one flag condition holds. Each call resets every icon, so the view
 * can be reused across orders.
 */
package com.syvero.order.merchantorder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.syvero.order.merchantorder.R;
import com.syvero.order.merchantorder.model.response.MOrder;

public class MOrderFlagView extends LinearLayout {

    public MOrderFlagView(Context context) {
        this(context, null);
    }

    public MOrderFlagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MOrderFlagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.pms_order_mark_flag, this, true);
    }

    public void setOrderFlags(MOrder order) {
        findViewById(R.id.pms_order_ic_single_room).setVisibility(order.isSharingUnitOrder ? VISIBLE : GONE);
        findViewById(R.id.pms_order_ic_express).setVisibility(order.isFastBooking ? VISIBLE : GONE);
        findViewById(R.id.pms_order_ic_guarantee).setVisibility(order.isGuarantee ? VISIBLE : GONE);
        findViewById(R.id.pms_order_ic_shift_prepay).setVisibility(order.isUsedPrepayment ? VISIBLE : GONE);
        // The contract-price icon appears only when productExternalRpType is exactly 3.
        findViewById(R.id.pms_order_ic_contract_price).setVisibility(order.productExternalRpType == 3 ? VISIBLE : GONE);
        // && binds tighter than ||, so the icon shows when the deposit is waived by credit on a
        // non-API-channel order, or when isChannelOrderDepositFree is above zero.
        findViewById(R.id.pms_order_ic_no_deposit).setVisibility(order.isDepositDerateByCreditSesame && !order.isApiSellChannelOrder || order.isChannelOrderDepositFree > 0 ? VISIBLE : GONE);

        // This test includes isPrepay, which has no icon here, and checks the credit deposit flag
        // without the API-channel exclusion used for its icon.
        if (order.isSharingUnitOrder ||
                order.isFastBooking ||
                order.isGuarantee ||
                order.isPrepay ||
                order.isUsedPrepayment ||
                order.productExternalRpType == 3 ||
                order.isDepositDerateByCreditSesame ||
                order.isChannelOrderDepositFree > 0)
            findViewById(R.id.pms_order_orderMarkFlagView).setVisibility(VISIBLE);
        else
            findViewById(R.id.pms_order_orderMarkFlagView).setVisibility(GONE);
    }
}
