/*
 * Supplies the data rows of a paged domestic order list built on LoadMoreAdapter2. Each row fills
 * order_list_cell from one Order, and tapping it opens OrderDetailActivity with that order's id
 * under "orderid". The adapter keeps the caller's list rather than a copy, so changes the caller
 * makes to it show once the adapter is notified.
 */
package com.syvero.hotel.business.profile.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syvero.hotel.R;
import com.syvero.hotel.business.profile.OrderDetailActivity;
import com.syvero.hotel.model.Order;

import java.util.List;

/**
 * Rows of the domestic order list in the older skin (replies without tnsSkin): one order_list_cell
 * per order that opens the order detail, then the paging footer of LoadMoreAdapter2.
 * listType (1 to 4) is the tab the list was made for.
 */
public class OldOrderAdapter extends LoadMoreAdapter2 {

    /**
     * Same list object the caller passed in; getDataSize and getDataView read it directly.
     */
    private final List<Order> orders;

    public OldOrderAdapter(Fragment fragment, int listType, List<Order> orders) {
        super(fragment.getActivity());
        this.orders = orders;
    }

    @Override
    public int getDataSize() {
        return orders.size();
    }

    @Override
    public View getDataView(int position, View convertView, ViewGroup parent) {
        // A recycled view without house_name_text comes from some other layout, so it is replaced
        // rather than reused; this keeps every findViewById below from returning null.
        if (convertView == null || convertView.findViewById(R.id.house_name_text) == null) {
            convertView = inflater.inflate(R.layout.order_list_cell, parent, false);
        }
        // Final so the click listener captures this row's order. Because the listener is replaced
        // on every bind, a reused view never opens an earlier order. The price is shown only when
        // needPayAmount is positive: 358 becomes "¥358", while 0 leaves the field blank.
        final Order order = orders.get(position);
        ((TextView) convertView.findViewById(R.id.order_status)).setText(order.enumOrderStatusDesc);
        ((TextView) convertView.findViewById(R.id.house_name_text)).setText(order.unitName);
        ((TextView) convertView.findViewById(R.id.check_in_text)).setText(order.checkInDate);
        ((TextView) convertView.findViewById(R.id.check_out_text)).setText(order.checkOutDate);
        ((TextView) convertView.findViewById(R.id.order_info_text)).setText(order.orderNumber);
        ((TextView) convertView.findViewById(R.id.price_text))
                .setText(order.needPayAmount > 0 ? "¥" + order.needPayAmount : "");
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("orderid", order.orderID);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
