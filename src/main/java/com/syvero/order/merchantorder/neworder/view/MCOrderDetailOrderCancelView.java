/*
 * Shows an order's cancellation rule as a title and description. The whole block opens the rule's
 * url through ChatLauncher when one is given.
 */
package com.syvero.order.merchantorder.neworder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvero.order.merchantorder.R;
import android.text.TextUtils;
import com.syvero.order.merchantorder.neworder.model.response.OrderCancelInfoVo;
import unnamed.ChatLauncher;

public class MCOrderDetailOrderCancelView extends LinearLayout {
    private Context context;

    private LinearLayout rootContainer;
    private TextView cancelTitle;
    private TextView cancelDescription;

    public MCOrderDetailOrderCancelView(Context context) {
        this(context, null);
    }

    public MCOrderDetailOrderCancelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MCOrderDetailOrderCancelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.merchant_order_detail_cancel_order, this, true);
        rootContainer = view.findViewById(R.id.merchant_order_detail_order_cancel_ll_root_container);
        cancelTitle = view.findViewById(R.id.merchant_order_detail_order_cancel_tv_title);
        cancelDescription = view.findViewById(R.id.merchant_order_detail_order_cancel_tv_description);
    }

    /** Shows the cancel rule's title and text; with a link, a tap on the block opens the full rule. */
    public void setData(final OrderCancelInfoVo cancelInfo) {
        cancelTitle.setText(cancelInfo.title);
        cancelDescription.setText(cancelInfo.introduction);
        // An empty introduction hides the description line instead of leaving a blank gap.
        cancelDescription.setVisibility(TextUtils.isEmpty(cancelInfo.introduction) ? View.GONE : View.VISIBLE);
        if (TextUtils.isEmpty(cancelInfo.url)) {
            // Clears any listener from an earlier call, so a reused view stops opening a previous
            // rule's url.
            rootContainer.setOnClickListener(null);
        } else {
            rootContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The url is read from the final parameter captured when setData ran.
                    ChatLauncher.openUrl(context, cancelInfo.url);
                }
            });
        }
    }
}
