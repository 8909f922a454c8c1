/*
 * Shows one order row of a chat's order list. The constructor finds the row's views and gives each
 * action button a click handler that hands the listener the holder's current order. bindOrder
 * stores that order, fills the texts and flags, and shows each action button only when the order
 * allows that action. Because holders are recycled, bindOrder sets every text and visibility on
 * each call, and a tap always acts on the order bound last.
 */
package com.syvero.order.merchantorder.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.order.merchantorder.R;
import com.syvero.order.merchantorder.model.EnumCommentFlag;
import com.syvero.order.merchantorder.model.EnumOrderOperationFlag;
import com.syvero.order.merchantorder.model.response.MOrder;
import com.syvero.order.merchantorder.view.MOrderFlagView;

import unnamed.OrderActionCallbacks;
import unnamed.StringUtils;

/**
 * One order of a guest in the list opened from a chat: the house, dates, status and amount, and
 * the actions the order allows. The first row carries the heading with the guest's name.
 */
public class MOrderList4ChatVH extends RecyclerView.ViewHolder {
    private final Context context;
    private final OrderActionCallbacks.OrderActionListener listener;
    private final TextView headerText;
    private final TextView unitNameText;
    private final TextView statusText;
    private final TextView datesText;
    private final TextView amountText;
    private final MOrderFlagView flagView;
    private final View confirmBtn;
    private final View refuseBtn;
    private final TextView insureBtn;
    private final View depositBtn;
    private final TextView commentBtn;
    /**
     * Replaced on each bindOrder and read by the click handlers at tap time, so it stays null
     * until the first bind.
     */
    private MOrder order;

    /**
     * The layout must hold every id looked up below, with the header, unit, status, dates, amount,
     * insure and comment ids as TextViews and the flags id as an MOrderFlagView, or the casts
     * fail.
     */
    public MOrderList4ChatVH(Context context, View itemView, OrderActionCallbacks.OrderActionListener listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        headerText = (TextView) itemView.findViewById(R.id.pms_order_chat_header);
        unitNameText = (TextView) itemView.findViewById(R.id.pms_order_item_unit_name);
        statusText = (TextView) itemView.findViewById(R.id.pms_order_item_status);
        datesText = (TextView) itemView.findViewById(R.id.pms_order_item_dates);
        amountText = (TextView) itemView.findViewById(R.id.pms_order_item_amount);
        flagView = (MOrderFlagView) itemView.findViewById(R.id.pms_order_item_flags);
        confirmBtn = itemView.findViewById(R.id.pms_order_item_confirm);
        refuseBtn = itemView.findViewById(R.id.pms_order_item_refuse);
        insureBtn = (TextView) itemView.findViewById(R.id.pms_order_item_insure);
        depositBtn = itemView.findViewById(R.id.pms_order_item_deposit);
        commentBtn = (TextView) itemView.findViewById(R.id.pms_order_item_comment);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MOrderList4ChatVH.this.listener.onConfirmOrder(order);
            }
        });
        refuseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MOrderList4ChatVH.this.listener.onRejectOrder(order);
            }
        });
        insureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MOrderList4ChatVH.this.listener.onInsureEdit(order);
            }
        });
        depositBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MOrderList4ChatVH.this.listener.onDepositClick(order);
            }
        });
        commentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dereferences order.comment, but bindOrder hides this button whenever the
                // comment is null, so a visible button always has a comment to open.
                MOrderList4ChatVH.this.listener.onCommentDetail(order.comment.id);
            }
        });
    }

    public void bindOrder(MOrder order, int position, String chatTitle, boolean isFirstOrder) {
        this.order = order;
        // The header is shown only on the first row, but its text is set on every bind so a
        // recycled holder never keeps another chat's title.
        headerText.setVisibility(isFirstOrder ? View.VISIBLE : View.GONE);
        headerText.setText(chatTitle);
        unitNameText.setText(order.unitName);
        statusText.setText(order.orderStatusLabel);
        // Fills check-in, check-out, nights and units, so a two-night booking of one unit reads
        // "<in> 至 <out> 共2晚 1套"; the two counts must be integer types for %d.
        datesText.setText(String.format("%s 至 %s 共%d晚 %d套", order.checkInDate, order.checkOutDate, order.bookingDays, order.bookingCount));
        // A null currency symbol becomes an empty prefix, so only the formatted amount shows
        // rather than the text "null".
        amountText.setText((order.currencySymbol == null ? "" : order.currencySymbol) + StringUtils.formatAmount(order.totalUnitAmount));
        flagView.setOrderFlags(order);

        // Confirm and refuse hang on this one flag, so they are always shown or hidden together.
        boolean canConfirm = order.enumOperationFlag == EnumOrderOperationFlag.ConfirmOrRefuse.getValue();
        // Insurance status 1 (to fill in) and 3 (submitted) offer the insurance page.
        boolean canInsure = order.houseInsurance != null && (order.houseInsurance.insureStatus == 1 || order.houseInsurance.insureStatus == 3);
        confirmBtn.setVisibility(canConfirm ? View.VISIBLE : View.GONE);
        refuseBtn.setVisibility(canConfirm ? View.VISIBLE : View.GONE);
        insureBtn.setVisibility(canInsure ? View.VISIBLE : View.GONE);
        // Only statuses 1 and 3 reach this branch, so any status other than 1 gets the submitted
        // label.
        if (canInsure) {
            insureBtn.setText(order.houseInsurance.insureStatus == 1 ? R.string.pms_order_list_item_operation_insure_pending
                    : R.string.pms_order_list_item_operation_insure_submitted);
        }
        // The deposit button needs both a deposit and its isOperable flag; a missing deposit hides
        // it.
        depositBtn.setVisibility(order.deposit != null && order.deposit.isOperable ? View.VISIBLE : View.GONE);
        commentBtn.setVisibility(order.comment != null ? View.VISIBLE : View.GONE);
        if (order.comment != null) {
            // The label comes from looking up the comment's flag value in EnumCommentFlag and
            // taking that flag's name for this context.
            commentBtn.setText(EnumCommentFlag.getFlag(order.comment.commentFlag).getName(context));
        }
    }
}
