/*
 * Keeps the merchant's orders in one list and draws each one as an order row or, at position 0
 * when headerVisible is set, as the entry row. addOrders and updateOrder stamp each order with the
 * time it arrived, and secondsToConfirm subtracts the seconds since then from the order's cutoff,
 * so countdowns run on the device without new requests. A Handler ticker redraws once a second
 * while any order still has time left, and stops by itself when none has; release stops it early.
 * The update methods find an order by its number and replace or patch it in place, then redraw.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.order.merchantorder.R;
import com.syvero.order.merchantorder.model.EnumCommentFlag;
import com.syvero.order.merchantorder.model.EnumMOrderStatus;
import com.syvero.order.merchantorder.model.EnumOrderOperationFlag;
import com.syvero.order.merchantorder.model.response.MOrder;
import com.syvero.order.merchantorder.model.response.MOrderDeposit;
import com.syvero.order.merchantorder.model.response.OrderHouseInsurance;
import com.syvero.order.merchantorder.view.MOrderFlagView;
import com.syvero.project.BaseFragment;
import com.syvero.project.modle.Comment;

import java.util.ArrayList;
import java.util.List;

/**
 * The merchant's order list rows: what each order is, its confirm countdown and the actions it
 * allows (confirm/refuse, insurance, deposit, comment). The first row may be the business-travel
 * entry (a stand-in MOrder with unitName, productName and businessTravelUrl).
 */
public class OrderActionCallbacks extends BaseAdapter {

    /** The actions of an order row. */
    public interface OrderActionListener {
        /**
         * Called on a tap of the confirm button, which shows only when the order allows confirm or
         * refuse.
         */
        void onConfirmOrder(MOrder order);

        void onRejectOrder(MOrder order);

        void onCommentDetail(int commentId);

        void onInsureEdit(MOrder order);

        void onDepositClick(MOrder order);
    }

    /** The business-travel entry above the orders. */
    public interface OrderEntryListener {
        void onBusinessTravelClick(MOrder order);
    }

    /** Raised when a row opened a page that may change the order; the list reloads on its return. */
    public boolean pendingRefresh;

    private final Context context;
    private final OrderActionListener actionListener;
    private final OrderEntryListener entryListener;
    private final List<MOrder> items = new ArrayList<>();
    private EnumMOrderStatus orderStatus;
    /**
     * When true, items[0] is the entry row and not an order: indexOf skips it and getItemViewType
     * gives it type 1. clear() resets it to false.
     */
    private boolean headerVisible;
    /**
     * new Handler() binds to the looper of the thread that builds this adapter, where the ticker's
     * redraws then run.
     */
    private final Handler handler = new Handler();
    // Redraws the rows once a second while an order's confirm countdown runs.
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Checked before each redraw, so the chain ends once every countdown has reached zero
            // or the list is empty; addOrders and updateOrder start it again.
            if (hasCountdown()) {
                notifyDataSetChanged();
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Both listeners are called without null checks, so both must be given.
     */
    public OrderActionCallbacks(BaseFragment host, OrderActionListener actionListener, OrderEntryListener entryListener) {
        this.context = host.getActivity();
        this.actionListener = actionListener;
        this.entryListener = entryListener;
    }

    public void setOrderStatus(EnumMOrderStatus orderStatus) {
        this.orderStatus = orderStatus;
    }

    public List<MOrder> getItems() {
        return items;
    }

    public void setHeaderVisible(boolean visible) {
        headerVisible = visible;
    }

    public boolean isBusinessTravelHeaderShown() {
        return headerVisible;
    }

    public void clear() {
        items.clear();
        headerVisible = false;
        notifyDataSetChanged();
    }

    public void addOrders(List<MOrder> orders) {
        // All orders of one page share one arrival time, the base their countdowns are measured
        // from.
        long now = System.currentTimeMillis();
        for (MOrder order : orders) {
            order.timestamp = now;
        }
        items.addAll(orders);
        notifyDataSetChanged();
        // Removing before posting keeps a single ticker chain; without it each page would start
        // another chain and the rows would redraw more than once a second.
        handler.removeCallbacks(ticker);
        handler.post(ticker);
    }

    /** Puts a newer copy of an order (same order number) in place of the old one. */
    public void updateOrder(MOrder order) {
        // An order whose number is not in the list is ignored. The copy put in gets a fresh
        // timestamp, so its cutoff is counted from now.
        int index = indexOf(order.orderNumber);
        if (index >= 0) {
            order.timestamp = System.currentTimeMillis();
            items.set(index, order);
            notifyDataSetChanged();
            handler.removeCallbacks(ticker);
            handler.post(ticker);
        }
    }

    public void updateInsurance(OrderHouseInsurance insurance) {
        // The insurance is patched into the existing order, whose timestamp and countdown stay as
        // they were; comment and deposit below work the same way.
        int index = indexOf(insurance.orderNumber);
        if (index >= 0) {
            items.get(index).houseInsurance = insurance;
            notifyDataSetChanged();
        }
    }

    public void updateComment(Comment comment) {
        int index = indexOf(comment.orderNumber);
        if (index >= 0) {
            items.get(index).comment = comment;
            notifyDataSetChanged();
        }
    }

    public void updateDeposit(MOrderDeposit deposit) {
        int index = indexOf(deposit.orderNumber);
        if (index >= 0) {
            items.get(index).deposit = deposit;
            notifyDataSetChanged();
        }
    }

    /** Stops the countdown ticks. */
    public void release() {
        handler.removeCallbacks(ticker);
    }

    private int indexOf(String orderNumber) {
        // Starting at 1 when the entry row is shown keeps it from ever matching; orders with a
        // null number never match, and the first match wins.
        for (int i = headerVisible ? 1 : 0; i < items.size(); i++) {
            String number = items.get(i).orderNumber;
            if (number != null && number.equals(orderNumber)) {
                return i;
            }
        }
        return -1;
    }

    private boolean hasCountdown() {
        for (MOrder order : items) {
            if (secondsToConfirm(order) > 0) {
                return true;
            }
        }
        return false;
    }

    private static long secondsToConfirm(MOrder order) {
        if (!order.isShowCountdown) {
            return 0;
        }
        // Example: a cutoff of 3600 s on an order stamped 90 s ago gives 3600 - 90 = 3510 s left.
        // The division drops partial seconds, and the result goes negative after the cutoff, which
        // callers treat like zero by testing > 0.
        return order.cutoffSecToConfirm - (System.currentTimeMillis() - order.timestamp) / 1000;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MOrder getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep an entry row from being handed back as the convertView of an order
        // row, and the reverse.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return headerVisible && position == 0 ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MOrder order = items.get(position);
        if (getItemViewType(position) == 1) {
            if (convertView == null) {
                // The entry row uses unitName as its title and productName as its button text.
                convertView = LayoutInflater.from(context).inflate(R.layout.pms_order_list_item_business_travel, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.pms_order_business_travel_title)).setText(order.unitName);
            TextView entry = (TextView) convertView.findViewById(R.id.pms_order_business_travel_btn);
            entry.setText(order.productName);
            // Click listeners are set again on every bind because a reused row now shows another
            // order.
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    entryListener.onBusinessTravelClick(order);
                }
            });
            return convertView;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.pms_order_list_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.pms_order_item_unit_name)).setText(order.unitName);
        ((TextView) convertView.findViewById(R.id.pms_order_item_status)).setText(order.orderStatusLabel);
        ((TextView) convertView.findViewById(R.id.pms_order_item_guest)).setText(order.guestName);
        ((TextView) convertView.findViewById(R.id.pms_order_item_dates)).setText(
                String.format("%s 至 %s 共%d晚 %d套", order.checkInDate, order.checkOutDate, order.bookingDays, order.bookingCount));
        ((TextView) convertView.findViewById(R.id.pms_order_item_amount)).setText(
                (order.currencySymbol == null ? "" : order.currencySymbol) + StringUtils.formatAmount(order.totalUnitAmount));
        ((MOrderFlagView) convertView.findViewById(R.id.pms_order_item_flags)).setOrderFlags(order);

        TextView countdown = (TextView) convertView.findViewById(R.id.pms_order_item_countdown);
        long seconds = secondsToConfirm(order);
        countdown.setVisibility(seconds > 0 ? View.VISIBLE : View.GONE);
        if (seconds > 0) {
            // Example: 3725 s gives 3725 / 3600 = 1 hour, 125 / 60 = 2 minutes and 5 seconds,
            // shown as 1:02:05.
            countdown.setText(String.format("%d:%02d:%02d后自动拒单", seconds / 3600, seconds % 3600 / 60, seconds % 60));
        }

        // Confirm and refuse are shown and hidden together, only when the order's operation flag
        // equals the ConfirmOrRefuse value.
        boolean canConfirm = order.enumOperationFlag == EnumOrderOperationFlag.ConfirmOrRefuse.getValue();
        // Insurance status 1 (to fill in) and 3 (submitted) offer the insurance page.
        boolean canInsure = order.houseInsurance != null && (order.houseInsurance.insureStatus == 1 || order.houseInsurance.insureStatus == 3);
        boolean canDeposit = order.deposit != null && order.deposit.isOperable;
        View confirm = convertView.findViewById(R.id.pms_order_item_confirm);
        View refuse = convertView.findViewById(R.id.pms_order_item_refuse);
        TextView insure = (TextView) convertView.findViewById(R.id.pms_order_item_insure);
        View deposit = convertView.findViewById(R.id.pms_order_item_deposit);
        TextView comment = (TextView) convertView.findViewById(R.id.pms_order_item_comment);
        confirm.setVisibility(canConfirm ? View.VISIBLE : View.GONE);
        refuse.setVisibility(canConfirm ? View.VISIBLE : View.GONE);
        insure.setVisibility(canInsure ? View.VISIBLE : View.GONE);
        if (canInsure) {
            // Status 1 shows the pending text; the only other status reaching here is 3, which
            // shows the submitted text.
            insure.setText(order.houseInsurance.insureStatus == 1 ? R.string.pms_order_list_item_operation_insure_pending
                    : R.string.pms_order_list_item_operation_insure_submitted);
        }
        deposit.setVisibility(canDeposit ? View.VISIBLE : View.GONE);
        comment.setVisibility(order.comment != null ? View.VISIBLE : View.GONE);
        if (order.comment != null) {
            // The label comes from the comment's flag, looked up through EnumCommentFlag.
            comment.setText(EnumCommentFlag.getFlag(order.comment.commentFlag).getName(context));
        }
        // The whole action bar is hidden when no action applies, so a row without actions takes no
        // extra space.
        convertView.findViewById(R.id.pms_order_item_actions).setVisibility(
                canConfirm || canInsure || canDeposit || order.comment != null ? View.VISIBLE : View.GONE);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onConfirmOrder(order);
            }
        });
        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onRejectOrder(order);
            }
        });
        insure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the insurance and deposit taps mark the list for reloading; confirm, refuse
                // and comment do not.
                pendingRefresh = true;
                actionListener.onInsureEdit(order);
            }
        });
        deposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingRefresh = true;
                actionListener.onDepositClick(order);
            }
        });
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This runs only on a visible comment button, which the bind shows only when
                // order.comment is not null.
                actionListener.onCommentDetail(order.comment.id);
            }
        });
        return convertView;
    }
}
