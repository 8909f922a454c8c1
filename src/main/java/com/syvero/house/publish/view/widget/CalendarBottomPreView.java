/*
 * Shows one day's date and its order count as two stacked lines of text. Tapping the count line
 * asks the server for that day's orders and opens an OrderBottomSheet with them. setData has to
 * run first: it stores the day, the house ids and the Activity that the click handler reads. Until
 * then inventoryVo and activity are null, so a tap does nothing.
 */
package com.syvero.house.publish.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.util.ScreenUtils;
import com.syvero.house.publish.post.m.content.OrderDataItem;
import com.syvero.house.publish.post.m.content.OrderListResponse;
import com.syvero.house.publish.post.m.model.OrderListRequest;
import com.syvero.house.publish.post.view.fragment.OrderBottomSheet;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.RequestParams;
import com.syvero.project.utils.ListUtils;
import com.syvero.publishhouse.model.response.CalendarResponse;

import java.util.ArrayList;
import java.util.List;

import unnamed.ToastUtils;

/**
 * The bottom panel of a past day that has orders (multi mode): the date and its order count;
 * "查看订单" loads that day's orders and shows them in the order sheet.
 */
public class CalendarBottomPreView extends LinearLayout {

    private final TextView tvDate;
    private final TextView tvOrders;
    /**
     * The day shown. Its calendarShowVo.date is both the date text and the only day sent in the
     * order request.
     */
    private CalendarResponse.CalendarInventoryVo inventoryVo;
    private long houseId;
    private String houseGuid;
    /**
     * Serves as the context for the request, the sheet and the error toast. While it is null, taps
     * send no request.
     */
    private Activity activity;

    public CalendarBottomPreView(Context context) {
        this(context, null);
    }

    /**
     * The children stack top to bottom in the order addText is called, so the date sits above the
     * order count. The padding is 16dp on each side.
     */
    public CalendarBottomPreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int padding = ScreenUtils.dp2px(16.0f);
        setPadding(padding, padding, padding, padding);
        tvDate = addText(16, "#222222");
        tvOrders = addText(14, "#FD8238");
        // Only the count line is clickable, not the date or the panel.
        tvOrders.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestOrderList();
            }
        });
    }

    public void setData(CalendarResponse.CalendarInventoryVo inventoryVo, long houseId, String houseGuid, Activity activity) {
        this.inventoryVo = inventoryVo;
        this.houseId = houseId;
        this.houseGuid = houseGuid;
        this.activity = activity;
        // Either a null inventoryVo or a null calendarShowVo leaves the date empty instead of
        // throwing.
        tvDate.setText(inventoryVo != null && inventoryVo.calendarShowVo != null ? inventoryVo.calendarShowVo.date : "");
        // The count comes from the locally held orderList, not from the server. The sheet later
        // lists what the server returns.
        int count = inventoryVo != null && inventoryVo.orderList != null ? inventoryVo.orderList.size() : 0;
        // For example, three local orders give "共3笔订单，查看订单".
        tvOrders.setText("共" + count + "笔订单，查看订单");
    }

    /**
     * Appends a TextView at the bottom of this layout with its size in sp. Color.parseColor throws
     * on a malformed string; callers pass fixed hex colors.
     */
    private TextView addText(int sizeSp, String color) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTextColor(Color.parseColor(color));
        addView(textView);
        return textView;
    }

    /** Opens the order sheet only when the reply holds at least one order. */
    private void requestOrderList() {
        // The request needs a date to send and an Activity to run in. Without both, the tap is
        // ignored.
        if (inventoryVo == null || inventoryVo.calendarShowVo == null || inventoryVo.calendarShowVo.date == null
                || activity == null) {
            return;
        }
        final Context context = activity;
        OrderListRequest request = new OrderListRequest();
        // The numeric id is sent as decimal text, e.g. 1024 becomes "1024".
        request.houseId = houseId + "";
        request.houseGuid = houseGuid;
        // A one-element list: only the day this panel shows.
        List<String> dateList = new ArrayList<>();
        dateList.add(inventoryVo.calendarShowVo.date);
        request.dailyList = dateList;
        RequestConfig.Builder<OrderListResponse.OrderListContent> builder = new RequestConfig.Builder<>();
        builder.setParams(RequestParams.getRequestParams(request));
        // The reply is parsed as OrderListResponse. onNetSuccess acts only when data is an
        // OrderListContent and drops anything else without notice.
        builder.setResponseType(new TypeToken<OrderListResponse>() {
        }.getType());
        // The host configured under "PMS" plus the daily order list path.
        builder.setUrl(HostConfig2.getHost("PMS") + "/bingo/b/app/calendar/getDailyOrderListV2");
        builder.create(context, new NetCallback() {
            @Override
            public void onNetSuccess(@Nullable Object data, @Nullable Object extraData) {
                if (data instanceof OrderListResponse.OrderListContent) {
                    List<OrderDataItem> orderList = ((OrderListResponse.OrderListContent) data).orderList;
                    // An empty or null list opens nothing and shows no message.
                    if (ListUtils.isNotEmpty(orderList)) {
                        // The sheet is shown with this view passed in.
                        new OrderBottomSheet(context, orderList).show(CalendarBottomPreView.this);
                    }
                }
            }

            @Override
            public void onNetError(TJError error, @Nullable Object extraData) {
                // Shows the server's message when there is one, otherwise the fixed fallback text.
                ToastUtils.show(context, error != null && !TextUtils.isEmpty(error.errorMessage)
                        ? error.errorMessage : "获取订单数据错误，请稍后再试");
            }
        });
    }
}
