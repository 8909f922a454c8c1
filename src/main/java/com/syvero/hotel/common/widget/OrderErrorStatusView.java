package com.syvero.hotel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The order list's empty and error state. listType says what happened: 8 no network, 4 the
 * service failed (both offer a retry), anything else an empty list. An empty list of one status
 * (statusType other than 100, the all-orders mode) offers the way to all orders when the user has
 * any order.
 */
public class OrderErrorStatusView extends LinearLayout {

    public interface OnErrorClickListener {
        void onRetry();

        void onViewAllOrders();
    }

    public static final int STATUS_ALL_ORDERS = 100;

    private final TextView messageText;
    private final TextView actionButton;
    private OnErrorClickListener listener;
    private boolean retryAction;

    public OrderErrorStatusView(Context context) {
        this(context, null);
    }

    public OrderErrorStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        messageText = new TextView(context);
        actionButton = new TextView(context);
        addView(messageText);
        addView(actionButton);
        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                if (retryAction) {
                    listener.onRetry();
                } else {
                    listener.onViewAllOrders();
                }
            }
        });
    }

    public void setOnErrorClickListener(OnErrorClickListener listener) {
        this.listener = listener;
    }

    public void setStatus(int statusType, int listType) {
        setStatus(statusType, listType, false);
    }

    public void setStatus(int statusType, int listType, boolean hasOrders) {
        retryAction = listType == 8 || listType == 4;
        if (retryAction) {
            messageText.setText(listType == 8 ? "网络未连接，请检查网络设置" : "网络不太稳定, 请稍后再试~");
            actionButton.setText("重新加载");
            actionButton.setVisibility(VISIBLE);
        } else {
            messageText.setText("暂无订单");
            actionButton.setText("查看全部订单");
            actionButton.setVisibility(statusType != STATUS_ALL_ORDERS && hasOrders ? VISIBLE : GONE);
        }
    }
}
