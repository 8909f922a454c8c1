/*
 * Binds a list of ProductListOrderModel bookings to list-view rows, reusing each inflated row
 * through a view holder kept in the row's tag. getView fills the channel, guest, status, guest
 * count and date text. For online orders only, it shows the avatar, a divider and a bottom bar
 * with three buttons: one opens the order page, one opens a chat, and one passes the row position
 * to the TelephoneListener given at construction. Each click also logs a user-action event through
 * the context. Each method apart from the constructor first checks the static $flashChange hook
 * and, if it is set, forwards the call to it instead of running its own body.
 */
package com.syvero.publishhouse.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.project.BaseActivity;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;
import unnamed.StringUtils2;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.model.business.ProductListOrderModel;
import com.syvero.widget.CircleImageView;

import app.statistics.UserActionLogger;

import java.util.List;

public class OrderAdapter extends BaseAdapter {

    /**
     * Shared by all instances. Each method reads it once into a local and, when it is non-null,
     * hands its arguments and a method-descriptor string to _access$dispatch, returning that
     * result instead of running the rest of its body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3308074930423955009L;

    /**
     * Used for inflation, routing and event logging; reportEvent casts it to BaseActivity.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference rather than copied, so changes to the caller's list show after
     * notifyDataSetChanged; a null list is reported by getCount as zero rows.
     */
    private List<ProductListOrderModel> orders;
    /**
     * Optional; the phone button checks it for null before calling it.
     */
    private TelephoneListener telListener;

    public OrderAdapter(Context context, List<ProductListOrderModel> orders, TelephoneListener telListener) {
        this.context = context;
        this.orders = orders;
        this.inflater = LayoutInflater.from(this.context);
        this.telListener = telListener;

    }

    @Override
    public int getCount() {

        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getCount.()I", this)).intValue();
        }

        // A null list yields zero rows, so the list view asks for no items.
        return orders != null ? orders.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        FlashChange change = $flashChange;
        if (change != null) {
            return change._access$dispatch("getItem.(I)Ljava/lang/Object;", this, position);
        }

        // Requires a non-null list and a position within 0..getCount()-1.
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getItemId.(I)J", this, position)).longValue();
        }
        // The row position doubles as the id, so ids follow positions rather than orders.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", this, position, convertView, parent);
        }

        OrderAdapter.OrderViewHolder viewHolder;
        // First use of a row: inflate the layout, look up each child once and store them in a
        // holder set as the view's tag, so later binds of this view skip findViewById.
        if (convertView == null) {
            viewHolder = new OrderAdapter.OrderViewHolder();
            convertView = this.inflater.inflate(R.layout.publish_inventory_order_item_layout, null);
            viewHolder.sourceTitle = convertView.findViewById(R.id.publish_order_source_title);
            viewHolder.sourceText = convertView.findViewById(R.id.publish_order_source_tv);
            viewHolder.avatar = convertView.findViewById(R.id.publish_order_avator);
            viewHolder.userName = convertView.findViewById(R.id.publish_order_username);
            viewHolder.checkInStatus = convertView.findViewById(R.id.publish_order_user_in_status);
            viewHolder.checkInDate = convertView.findViewById(R.id.publish_order_user_in_date);
            viewHolder.orderNumberText = convertView.findViewById(R.id.publish_order_number);
            viewHolder.topDivider = convertView.findViewById(R.id.publish_order_item_line);
            viewHolder.actionButton = convertView.findViewById(R.id.publish_item_order_btn);
            viewHolder.chatButton = convertView.findViewById(R.id.publish_item_order_chat_btn);
            viewHolder.bottomLayout = convertView.findViewById(R.id.publish_item_order_bottom_layout);
            viewHolder.chatDivider = convertView.findViewById(R.id.publish_item_order_chat_line);
            viewHolder.phoneButton = convertView.findViewById(R.id.publish_item_order_telphone_btn);

            convertView.setTag(viewHolder);
        } else {
            // Recycled row: reuse the holder stored when it was inflated; the tag must be the
            // OrderViewHolder set above.
            viewHolder = (OrderAdapter.OrderViewHolder) convertView.getTag();
        }

        // Declared final so the click listeners below capture it; each listener acts on the order
        // bound when it was created.
        final ProductListOrderModel order = orders.get(position);
        // Chat visibility is set on every bind, so a recycled view matches the order it now shows.
        if (TextUtils.isEmpty(order.getChatId())) {
            viewHolder.chatDivider.setVisibility(View.INVISIBLE);
            viewHolder.chatButton.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.chatDivider.setVisibility(View.VISIBLE);
            viewHolder.chatButton.setVisibility(View.VISIBLE);
        }
        // A missing avatar URL shows the grey placeholder directly; otherwise the image engine
        // loads the URL with the same placeholder.
        if (StringUtils2.isNotEmpty(order.getUserAvatar())) {
            ImageEngine.loadInto(order.getUserAvatar(), viewHolder.avatar, R.drawable.grey);
        } else {
            viewHolder.avatar.setImageResource(R.drawable.grey);
        }
        viewHolder.sourceText.setText(order.getChannelName());
        viewHolder.userName.setText(order.getOrderGuestName());
        viewHolder.checkInStatus.setText(order.getOrderCheckStatus());
        // Prefixes the guest count with a fixed label meaning check-in guest count, e.g. a count
        // of 3 renders as 入住人数：3人.
        viewHolder.orderNumberText.setText("入住人数：" + order.getOrderGuestCount() + "人");
        // Check-in and check-out values are joined with a hyphen exactly as the getters return
        // them.
        viewHolder.checkInDate.setText(order.getCheckInDate() + "-" + order.getCheckOutDate());
        // Online orders get the avatar, top divider and action bar; other orders hide all three
        // with GONE, so the row collapses to its text fields.
        if (order.isOnlineOrder()) {
            viewHolder.avatar.setVisibility(View.VISIBLE);
            viewHolder.topDivider.setVisibility(View.VISIBLE);
            viewHolder.bottomLayout.setVisibility(View.VISIBLE);

            // Listeners are set again on every online bind, so a row reused for an online order
            // acts on its current order and position.
            viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {

                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -6323140228821296358L;

                @Override
                public void onClick(View v) {

                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    // Called with the listener, the clicked view and a descriptor of onClick
                    // before the click does its own work.
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                    RouterModel.RouterModelBuilder builder = new RouterModel.RouterModelBuilder();
                    // Routes to the "morder" target with the order number as its only parameter.
                    builder = builder.setTarget("morder").addParam("orderNumber", order.getOrderNumber());
                    RouterModel model = builder.build();
                    // Reaches the adapter's private fields through the static accessors below.
                    UrlRouter.open(getContext(OrderAdapter.this), model);
                    // Logs event "5-1" labelled 订单详情 (order details); a logging failure is caught
                    // inside reportEvent and does not undo the routing already done.
                    reportEvent(OrderAdapter.this, "5-1", "订单详情");

                }
            });

            viewHolder.chatButton.setOnClickListener(new View.OnClickListener() {

                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -7225914619411524311L;

                @Override
                public void onClick(View v) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                    RouterModel.RouterModelBuilder builder = new RouterModel.RouterModelBuilder();
                    // Builds the chat route from six order fields; session type and hotel id go
                    // through Integer.valueOf, and the rest are passed as the getters return them.
                    builder = builder.setTarget("immessage").addParam("chatID", order.getChatId()).addParam("unitID", order.getUnitId())
                            .addParam("chatSessionType", Integer.valueOf(order.getChatSessionType())).addParam("teamId", order.getTeamId())
                            .addParam("newChatId", order.getNewChatId()).addParam("hotelId", Integer.valueOf(order.getHotelId()));
                    RouterModel model = builder.build();
                    UrlRouter.open(getContext(OrderAdapter.this), model);
                    // Logs event "5-3" labelled 聊天 (chat) after opening the route.
                    reportEvent(OrderAdapter.this, "5-3", "聊天");
                }
            });

            viewHolder.phoneButton.setOnClickListener(new View.OnClickListener() {

                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -111176192075177955L;

                @Override
                public void onClick(View v) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                    // Passes the row position captured at bind time, not the order; nothing is
                    // called if no listener was supplied.
                    if (getTelListener(OrderAdapter.this) != null) {
                        getTelListener(OrderAdapter.this).onTelBtnClick(position);
                    }

                    // Logged as "5-2" labelled 电话 (phone) whether or not a listener is set.
                    reportEvent(OrderAdapter.this, "5-2", "电话");
                }
            });

        } else {
            viewHolder.bottomLayout.setVisibility(View.GONE);
            viewHolder.avatar.setVisibility(View.GONE);
            viewHolder.topDivider.setVisibility(View.GONE);
        }

        return convertView;

    }

    /**
     * Instance helper behind the static reportEvent. A context that is not a BaseActivity throws
     * ClassCastException inside the try; that exception is printed and swallowed, like any other
     * error from the logger.
     */
    private void reportEvent(String eventId, String label) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", this, eventId, label);
            return;
        }

        try {
            UserActionLogger.logActivityEvent(((BaseActivity) context), eventId, label);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Caches one row's child views; one instance is created per inflated row and kept in its tag.
     * Being a non-static inner class, each holder also keeps a reference to the adapter that
     * created it.
     */
    public class OrderViewHolder {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -2465751532486086480L;

        public CircleImageView avatar;
        public TextView sourceTitle;
        public TextView sourceText;
        public TextView userName;
        public TextView checkInStatus;
        public TextView orderNumberText;
        //入住日期
        public TextView checkInDate;
        public View topDivider;
        public ViewGroup bottomLayout;
        // 图标按钮：详情
        public TextView actionButton;
        // 图标按钮：聊天
        public ImageView chatButton;
        // 图标按钮：电话
        public ImageView phoneButton;
        public View chatDivider;


    }

    /**
     * Static accessor the anonymous listeners use to read the adapter's context for routing.
     */
    public static Context getContext(OrderAdapter orderAdapter) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Context) change._access$dispatch("a.(Lcom/syvero/publishhouse/adapter/i;)Landroid/content/Context;", orderAdapter);
        }
        return orderAdapter.context;
    }

    /**
     * Static entry point for the listeners, forwarding the same event id and label to the private
     * instance reportEvent.
     */
    public static void reportEvent(OrderAdapter orderAdapter, String eventId, String label) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/publishhouse/adapter/i;Ljava/lang/String;Ljava/lang/String;)V", orderAdapter, eventId, label);
            return;
        }
        orderAdapter.reportEvent(eventId, label);
    }

    /**
     * Returns the listener given at construction, which may be null, so callers must check before
     * use.
     */
    public static TelephoneListener getTelListener(OrderAdapter orderAdapter) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TelephoneListener) change._access$dispatch("b.(Lcom/syvero/publishhouse/adapter/i;)Lcom/syvero/publishhouse/adapter/i$a;", orderAdapter);
        }
        return orderAdapter.telListener;
    }

    /**
     * Callback for the phone button; position is the row index the button was bound to, which
     * equals the index in orders at that bind.
     */
    public interface TelephoneListener {

        void onTelBtnClick(int position);
    }


}
