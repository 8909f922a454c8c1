/*
 * Binds a list of order items into RecyclerView rows. onCreateViewHolder inflates the row layout,
 * and OrderHolder looks up its views once. onBindViewHolder then fills them from the OrderDataItem
 * at that position. Holders are reused, so each bind sets every view again, which means clearing
 * the avatar and hiding the button when the order has none. The first button, when present, routes
 * to its jumpUrl through UrlRouter using the adapter's context.
 */
package com.syvero.house.publish.post.v.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.house.publish.post.m.content.OrderBottomButtonItem;
import com.syvero.house.publish.post.m.content.OrderDataItem;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.project.router.UrlRouter;
import com.syvero.publishhouse.R;

import java.util.List;

/**
 * The rows of a day's order list: channel, guest, stay dates, state and order number, with the
 * order's first button opening its jumpUrl.
 */
public class BottomSheetOrderListAdapter extends RecyclerView.Adapter<BottomSheetOrderListAdapter.OrderHolder> {

    /**
     * Used both to inflate rows and as the context for UrlRouter when a button is tapped.
     */
    public final Context mContext;
    private final List<OrderDataItem> orderList;

    public BottomSheetOrderListAdapter(Context context, List<OrderDataItem> orderList) {
        this.mContext = context;
        this.orderList = orderList;
    }

    @NonNull
    @Override
    public OrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params and leaves adding the view to RecyclerView.
        return new OrderHolder(LayoutInflater.from(mContext).inflate(R.layout.publish_inventory_order_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OrderHolder holder, int position) {
        OrderDataItem order = orderList.get(position);
        holder.source.setText(order.channelName);
        holder.userName.setText(order.guestName);
        holder.status.setText(order.checkStatus);
        holder.date.setText(order.checkInAndOutDate);
        // String.valueOf passes text to setText; an int passed straight to setText would be read
        // as a string resource id.
        holder.number.setText(String.valueOf(order.orderNo));
        // A recycled holder may still show the previous order's avatar, so an empty userAvatar
        // clears the image rather than leaving it.
        if (!TextUtils.isEmpty(order.userAvatar)) {
            ImageEngine.load(order.userAvatar).into(holder.avatar);
        } else {
            holder.avatar.setImageDrawable(null);
        }
        // Only the first entry of buttonList is used; a null or empty list, or a null first entry,
        // hides the button.
        if (order.buttonList != null && !order.buttonList.isEmpty() && order.buttonList.get(0) != null) {
            final OrderBottomButtonItem item = order.buttonList.get(0);
            holder.button.setVisibility(View.VISIBLE);
            holder.button.setText(item.title);
            // A new listener is set on every bind, replacing the one from the row this holder
            // showed before.
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dispatcher is notified before routing.
                    TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // The item was captured at binding; its jumpUrl is read only when clicked.
                    UrlRouter.openUrl(mContext, item.jumpUrl);
                }
            });
        } else {
            holder.button.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never asked for a position in that
        // case.
        return orderList == null ? 0 : orderList.size();
    }

    static class OrderHolder extends RecyclerView.ViewHolder {
        final TextView source;
        final ImageView avatar;
        final TextView userName;
        final TextView status;
        final TextView date;
        final TextView number;
        final TextView button;

        OrderHolder(View itemView) {
            super(itemView);
            source = (TextView) itemView.findViewById(R.id.publish_order_source_tv);
            avatar = (ImageView) itemView.findViewById(R.id.publish_order_avator);
            userName = (TextView) itemView.findViewById(R.id.publish_order_username);
            status = (TextView) itemView.findViewById(R.id.publish_order_user_in_status);
            date = (TextView) itemView.findViewById(R.id.publish_order_user_in_date);
            number = (TextView) itemView.findViewById(R.id.publish_order_number);
            button = (TextView) itemView.findViewById(R.id.publish_item_order_btn);
        }
    }
}
