/*
 * Turns a list of orders owned by the caller into order cards for a load-more list. Each card
 * shows dates, status, price, a countdown or summary line, and a row of action buttons chosen from
 * the bits of the order's operation flag. Every action button is tagged with its order and wired
 * to itemClickListener, which logs a click event and then runs the handler mapped to the view id
 * in onClickListeners; the constructor fills that map once. The handlers open comment, payment,
 * detail, booking, navigation, invoice, unlock or landlord-contact screens, or send a delete
 * request whose success posts an event-bus message that onEvent turns back into a row removal.
 * Per-order timers redraw the list every minute, and one list-wide timer tells the action listener
 * when the earliest countdown ends; stopTimers unregisters from the event bus and cancels both
 * kinds of timer.
 */
package com.syvero.hotel.business.profile.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import app.calendar.AppConfigManager;
import app.contact.ContactLandlordManager;
import app.device.CountDownTimer2;
import app.navigation.NavigationHelper;
import app.payment.PaymentManager;
import app.toast2.ToastHelper;
import app.tracking.ActionTracker;
import app.util.DateUtils2;
import unnamed.EventBusHelper;
import app.util.FastClickUtils;
import app.util.KeyboardUtils;
import app.util.ListUtils;
import app.util.NetworkUtils2;
import app.util.StringUtils2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvero.base.util.ScreenUtils;
import com.syvero.base.widget.ToastMaker;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.base.DialogUtils;
import com.syvero.hotel.business.order.ExtraPackage4OrderDetailActivity;
import com.syvero.hotel.business.product.model.UnitDetailModel;
import com.syvero.hotel.business.product.newUnitDetail.BookingLauncher;
import com.syvero.hotel.business.profile.ProfileDataRequests;
import androidx.fragment.app.Fragment;
import com.syvero.hotel.common.net.ItemListCallback;
import com.syvero.hotel.common.net.NetRequestCanceller;
import com.syvero.hotel.common.net.request.DeleteOrderRequestParams;
import com.syvero.hotel.common.net.request.GetContactLandlordInfoRequest;
import com.syvero.hotel.dal.DALManager;
import com.syvero.hotel.model.EnumOrderOperationFlag;
import com.syvero.hotel.model.NewOrderModel;
import com.syvero.hotel.model.OrderChooserQuickRoutesModel;
import com.syvero.hotel.paylibrary.model.PaymentResult;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.hy.browser.plugin.business.lanvonix.FaceCertificatePlugin;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.project.router.UrlRouter;
import unnamed.StringUtils;
import com.syvero.tav.R;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.widget.dialog.LoadingDialog;
import com.syvero.widget.roundedImageView.RoundedImageView;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import pay.channel.PayResultListener;

/**
 * Extends LoadMoreAdapter2, which supplies the inherited context field, and overrides its
 * getDataSize and getDataView hooks to supply order rows.
 */
public class OrderListAdapter extends LoadMoreAdapter2 {
    /**
     * This is the caller's list itself, not a copy: appendOrders adds to it and removeOrder
     * removes from it, so the caller sees both changes.
     */
    private List<NewOrderModel> orders;
    /**
     * List-wide timer, set by appendOrders for the smallest positive countdown; each append
     * cancels it and may replace it.
     */
    private CountDownTimer2 countDownTimer;
    private Fragment fragment;
    /**
     * Only returned by getListType; nothing else in this class reads it.
     */
    private int listType;
    private OnOrderActionListener actionListener;
    /**
     * Passed to every ActionTracker call as the page source; it stays 0 until setSourceType is
     * called.
     */
    private int sourceType;
    private long sourceId;

    /**
     * Tag under which delete requests are sent through NetRequestCanceller.
     */
    private String logTag = OrderListAdapter.class.getSimpleName();
    private LayoutInflater inflater2;
    private FragmentManager fragmentManager;
    /**
     * Only openMapPage uses it, and only to dismiss it when it is added.
     */
    private LoadingDialog loadingDialog;
    /**
     * removeOrder notifies it when the list is empty after a removal.
     */
    private OnEmptyListener emptyListener;

    /**
     * These handler instances are created by field initializers, which Java runs before the
     * constructor body, so they already exist when initClickListeners puts them into
     * onClickListeners.
     */
    private DeleteClickListener deleteClickListener = new DeleteClickListener();
    private DetailClickListener detailClickListener = new DetailClickListener();
    private SeeCommentClickListener seeCommentClickListener = new SeeCommentClickListener();
    private CreateCommentClickListener createCommentClickListener = new CreateCommentClickListener();
    private PayClickListener payClickListener = new PayClickListener();
    private NavigationClickListener navigationClickListener = new NavigationClickListener();
    private ContactLandlordClickListener contactLandlordClickListener = new ContactLandlordClickListener();
    private InvoiceClickListener invoiceClickListener = new InvoiceClickListener();
    private OrderDetailClickListener orderDetailClickListener = new OrderDetailClickListener();
    private UnitDetailClickListener unitDetailClickListener = new UnitDetailClickListener();
    private UnlockClickListener unlockClickListener = new UnlockClickListener();

    private HashMap<Long, UnitDetailModel> unitDetailCache = new HashMap<>();
    public static final long serialVersionUID = -3278414516946186313L;

    /**
     * The fragment must already be attached, because getActivity() is dereferenced for the super
     * call and for the fragment manager. The adapter registers on the event bus so onEvent can
     * receive delete results; stopTimers is the only place that unregisters it. The click map is
     * filled last.
     */
    public OrderListAdapter(Fragment fragment, List<NewOrderModel> orders, int listType, long sourceId) {
        super(fragment.getActivity());
        this.fragment = fragment;
        this.orders = orders;
        this.listType = listType;
        this.sourceId = sourceId;
        // context is the inherited field, set by the super call above.
        this.inflater2 = LayoutInflater.from(context);
        this.fragmentManager = fragment.getActivity().getSupportFragmentManager();
        this.loadingDialog = new LoadingDialog();
        EventBusHelper.register(this);
        initClickListeners();
    }

    /**
     * The list-wide timer calls this listener with a null order when the earliest countdown runs
     * out.
     */
    public void setCallback(OnOrderActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Shared error path for delete requests: it hides the loading indicator managed by
     * NetRequestCanceller and shows the Volley error message as a toast.
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            NetRequestCanceller.dismissLoading();
            ToastHelper.showToast(context, error.getMessage());
        }
    };

    /**
     * Appends a page and redraws, then restarts the list-wide timer from the smallest positive
     * countdown across all orders, old and new. Example: countdowns of 0, 300 and 120 give
     * minSeconds 120, so the timer runs for 120000 ms with 60000 ms ticks and calls onAction(null)
     * at the end. If no order has a positive countdown, minSeconds stays Integer.MAX_VALUE and no
     * new timer starts, though the old one is still cancelled.
     */
    public void appendOrders(List<NewOrderModel> orders) {
        this.orders.addAll(orders);
        notifyDataSetChanged();
        int minSeconds = Integer.MAX_VALUE;
        for (int i = 0; i < this.orders.size(); i++) {
            NewOrderModel reservation = this.orders.get(i);
            // Orders with a zero or negative countdown are skipped, so only countdowns that are
            // still running can set the minimum.
            minSeconds = (minSeconds > reservation.getCountdown() && reservation.getCountdown() > 0) ? reservation.getCountdown() : minSeconds;
        }
        // The old timer is cancelled before it is replaced, so two list-wide timers never run at
        // once.
        if (countDownTimer != null)
            countDownTimer.cancel();
        if (minSeconds > 0 && minSeconds != Integer.MAX_VALUE) {
            countDownTimer = new CountDownTimer2(minSeconds * 1000, 60000L);
            countDownTimer.setListener(new CountDownTimer2.TimerCallback() {

                // Ticks are ignored here; the per-order timers in bindViewHolder handle the
                // minute-by-minute redraws.
                @Override
                public void onTick(long millisUntilFinished, View view) {
                }

                @Override
                public void onFinish() {
                    // A null order is passed: the listener only learns that a countdown has
                    // expired, not which row it belongs to.
                    if (actionListener != null) {
                        actionListener.onAction(null);
                    }
                }
            });
            countDownTimer.start();
        }
    }

    /**
     * Each tracking call reads sourceType when it runs, so it should be set before the user starts
     * tapping rows.
     */
    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public int getDataSize() {
        return orders.size();
    }

    /**
     * Reuses a recycled row only when it carries a ViewHolder2 tag; otherwise it inflates
     * order_list_cell and attaches a new holder to it.
     */
    @Override
    public View getDataView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater2.inflate(R.layout.order_list_cell, parent, false);
            holder = new ViewHolder2(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        NewOrderModel order = orders.get(position);
        // The row position is written onto the model on every bind, so the index that click
        // handlers pass to ActionTracker follows the row after inserts or removals.
        order.index = position;
        bindViewHolder(holder, order);
        return convertView;
    }

    /**
     * Caches every view of one order card, so findViewById runs only once per inflated row.
     */
    public class ViewHolder2 {

        public TextView cancelReasonText;
        public TextView summaryText;
        public TextView[] buttons;
        public View itemView;
        public TextView statusText;
        public TextView unitNameText;
        public RoundedImageView unitPicture;
        public TextView checkInText;
        public TextView checkInTimeText;
        public TextView checkOutText;
        public TextView checkOutTimeText;
        public TextView footerText;
        public TextView priceText;


        public View cardView;
        public TextView bookAgainButton;
        public TextView deleteButton;
        public TextView airportButton;
        public TextView invoiceButton;
        public TextView moreButton;
        public TextView seeCommentButton;
        public TextView createCommentButton;
        public TextView contactButton;
        public TextView navigationButton;
        public TextView unlockButton;
        public TextView payButton;

        public ViewHolder2(View view) {
            itemView = view;
            cardView = view.findViewById(R.id.order_card_container);
            cancelReasonText = (TextView) view.findViewById(R.id.order_cancel_reason_text);
            summaryText = (TextView) view.findViewById(R.id.order_summary_text);
            statusText = (TextView) view.findViewById(R.id.order_status);
            unitNameText = (TextView) view.findViewById(R.id.house_name_text);
            unitPicture = (RoundedImageView) view.findViewById(R.id.unit_picture_img);
            checkInText = (TextView) view.findViewById(R.id.check_in_text);
            checkInTimeText = (TextView) view.findViewById(R.id.check_in_time_text);
            checkOutText = (TextView) view.findViewById(R.id.check_out_text);
            checkOutTimeText = (TextView) view.findViewById(R.id.check_out_time_text);
            footerText = (TextView) view.findViewById(R.id.order_info_text);
            priceText = (TextView) view.findViewById(R.id.price_text);

            bookAgainButton = (TextView) view.findViewById(R.id.right_btn_5);
            deleteButton = (TextView) view.findViewById(R.id.right_btn_1);
            airportButton = (TextView) view.findViewById(R.id.right_btn_2);
            invoiceButton = (TextView) view.findViewById(R.id.right_btn_3);
            moreButton = (TextView) view.findViewById(R.id.right_btn_4);
            seeCommentButton = (TextView) view.findViewById(R.id.right_btn_6);
            createCommentButton = (TextView) view.findViewById(R.id.right_btn_7);
            contactButton = (TextView) view.findViewById(R.id.right_btn_8);
            navigationButton = (TextView) view.findViewById(R.id.left_btn_1);
            unlockButton = (TextView) itemView.findViewById(R.id.left_btn_2);
            payButton = (TextView) view.findViewById(R.id.left_btn_3);

            // The order of this array sets the order of the button texts in the exposure event.
            buttons = new TextView[]{bookAgainButton, deleteButton, airportButton, invoiceButton, moreButton, seeCommentButton, createCommentButton, contactButton, navigationButton, unlockButton, payButton,};
        }

    }

    /**
     * Fills one card from its order: dates, status, name, price, picture, the summary line, then
     * the action buttons and the tracking keys. Visibility is set on both sides of each check
     * because rows are recycled and would otherwise keep the previous order's state.
     */
    private void bindViewHolder(ViewHolder2 holder, NewOrderModel order) {
        // parseDate falls back to the current time when a date cannot be parsed, so a malformed
        // date shows as today instead of failing the bind.
        Date checkInDate = parseDate(order.getCheckInDate());
        Date checkOutDate = parseDate(order.getCheckOutDate());
        String checkInDateText = DateUtils2.formatDate(checkInDate, DateUtils2.DATE_PATTERNS[11]);
        String checkOutDateText = DateUtils2.formatDate(checkOutDate, DateUtils2.DATE_PATTERNS[11]);
        String checkInWeekDay = DateUtils2.getShortWeekday(checkInDate);
        String checkOutWeekDay = DateUtils2.getShortWeekday(checkOutDate);
        // The text is cleared explicitly when empty, so a recycled row does not keep the previous
        // order's cancel reason.
        if (StringUtils2.isNotEmpty(order.getCancelReasonDesc())) {
            holder.cancelReasonText.setText(order.getCancelReasonDesc());
        } else {
            holder.cancelReasonText.setText("");
        }
        if (StringUtils2.isNotEmpty(order.getOrderStatusDesc())) {
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText(order.getOrderStatusDesc());
            // When no color is given, the status text keeps whatever color the view already has.
            if (StringUtils2.isNotEmpty(order.getOrderStatusDescColor())) {
                holder.statusText.setTextColor(Color.parseColor(order.getOrderStatusDescColor()));
            }
        } else {
            holder.statusText.setVisibility(View.GONE);
        }

        if (StringUtils2.isNotEmpty(order.getUnitName())) {
            holder.unitNameText.setVisibility(View.VISIBLE);
            holder.unitNameText.setText(order.getUnitName());
        } else {
            holder.unitNameText.setVisibility(View.GONE);
        }
        // The price shown is the prepay amount, after the pay_price string and a space.
        holder.priceText.setText(context.getString(R.string.pay_price) + " " + StringUtils.formatPrice(order.getPrepayAmount()));
        ImageEngine.loadInto(order.getUnitPicture(), holder.unitPicture, R.drawable.default_unit_big);
        holder.checkInText.setText(checkInDateText);
        holder.checkInTimeText.setText(checkInWeekDay + " " + order.getCheckInLatestTime());
        holder.checkOutText.setText(checkOutDateText);
        holder.checkOutTimeText.setText(checkOutWeekDay + " " + order.getCheckOutLatestTime());
        // A positive countdown takes priority over the plain summary: the summary line gets an
        // 11dp clock icon and starts with the remaining minutes.
        if (order.getCountdown() > 0) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.img_small_clock);
            drawable.setBounds(0, 0, ScreenUtils.dp2px(11.0F), ScreenUtils.dp2px(11.0F));
            holder.summaryText.setVisibility(View.VISIBLE);
            holder.summaryText.setCompoundDrawablePadding(ScreenUtils.dp2px(2.0F));
            holder.summaryText.setCompoundDrawables(drawable, null, null, null);
            // The timer lives on the model, not on the row, so it is created once per order and
            // keeps running across recycling; later binds only read its remaining time.
            if (order.orderCountDownTimer == null) {
                order.orderCountDownTimer = new CountDownTimer2(order.getCountdown() * 1000, 60000L);
                order.orderCountDownTimer.setListener(new CountDownTimer2.TimerCallback() {

                    @Override
                    public void onTick(long millisUntilFinished, View view) {
                        // Redraws the whole list each minute so the remaining minutes in every
                        // summary refresh.
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish() {
                    }
                });
                order.orderCountDownTimer.start();
            }
            // The text is the formatted minutes followed directly by the summary. Because the time
            // comes first, indexOf returns 0 and the orange span covers exactly the time part.
            String timeText = DateUtils2.formatMinutes(order.orderCountDownTimer.getMillisUntilFinished());
            String text = timeText + order.getSummary();
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            int start = text.indexOf(timeText);
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_FF9645)), start, start + timeText.length(),
                          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.summaryText.setText(style);
        } else if (StringUtils2.isNotEmpty(order.getSummary())) {
            holder.summaryText.setVisibility(View.VISIBLE);
            holder.summaryText.setCompoundDrawables(null, null, null, null);
            holder.summaryText.setCompoundDrawablePadding(ScreenUtils.dp2px(2.0F));

            if (StringUtils2.isNotEmpty(order.getHighLightSummary())) {
                SpannableStringBuilder summaryStyle = new SpannableStringBuilder(order.getSummary());
                int index = order.getSummary().indexOf(order.getHighLightSummary());
                // When the highlight is not found in the summary, the code falls back to plain
                // text instead of setting a span at -1.
                if (index >= 0) {
                    summaryStyle.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_FF9645)), index,
                                         index + order.getHighLightSummary().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.summaryText.setText(summaryStyle);
                } else {
                    holder.summaryText.setText(order.getSummary());
                }
            } else {
                holder.summaryText.setText(order.getSummary());
            }
        } else {
            // The line is hidden when there is neither a countdown nor a summary.
            holder.summaryText.setVisibility(View.GONE);
        }
        bindActionButtons(holder, order);

        // 添加ASM标签
        setTrackingKey(holder.payButton, order.getOrderId(), order.getOrderStatusDesc());
        setTrackingKey(holder.navigationButton, order.getOrderId(), order.getOrderStatusDesc());
        setTrackingKey(holder.unlockButton, order.getOrderId(), order.getOrderStatusDesc());
        setTrackingKey(holder.airportButton, order.getOrderId(), order.getOrderStatusDesc());
        setTrackingKey(holder.seeCommentButton, order.getOrderId(), order.getOrderStatusDesc());
        setTrackingKey(holder.createCommentButton, order.getOrderId(), order.getOrderStatusDesc());
        setTrackingKey(holder.contactButton, order.getOrderId(), order.getOrderStatusDesc());
        setTrackingKey(holder.deleteButton, order.getOrderId(), order.getOrderStatusDesc());
        setTrackingKey(holder.bookAgainButton, order.getOrderId(), order.getOrderStatusDesc());
        setTrackingKey(holder.invoiceButton, order.getOrderId(), order.getOrderStatusDesc());
        setTrackingKey(holder.cardView, order.getOrderId(), order.getOrderStatusDesc());
    }

    public int getListType() {
        return listType;
    }

    /**
     * Attaches a JSON object holding the order id under "orderid" and the status text under
     * "ordertype" to the view through TAVOpenApi. Any exception is printed and ignored, so
     * tracking never stops a bind.
     */
    public void setTrackingKey(View view, long orderid, String ordertype) {
        try {
            JSONObject custom = new JSONObject();
            custom.put("orderid", orderid);
            custom.put("ordertype", ordertype);
            TAVOpenApi.setCustomKey(view, custom.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each button is shown only when its bit is set in operationFlag; it is then tagged with the
     * order and wired to itemClickListener, which finds the real handler by view id. Buttons whose
     * bit is clear are set to GONE. count totals the visible buttons. Example: a flag with the
     * NeedPay, Navigation and DeleteOrder bits gives count 3, so the smaller-count branch below
     * runs.
     */
    private void bindActionButtons(@NonNull ViewHolder2 holder, NewOrderModel order) {

        int operationFlag = order.getOperationFlag();
        int count = 0;
        if ((EnumOrderOperationFlag.NeedPay.getValue() & operationFlag) != 0) {
            holder.payButton.setTag(order);
            holder.payButton.setVisibility(View.VISIBLE);
            holder.payButton.setOnClickListener(itemClickListener);
            count++;
        } else {
            holder.payButton.setVisibility(View.GONE);
        }
        if ((EnumOrderOperationFlag.Navigation.getValue() & operationFlag) != 0) {
            count++;
            holder.navigationButton.setTag(order);
            holder.navigationButton.setVisibility(View.VISIBLE);
            holder.navigationButton.setOnClickListener(itemClickListener);
        } else {
            holder.navigationButton.setVisibility(View.GONE);
        }
        if ((EnumOrderOperationFlag.UNLOCK.getValue() & operationFlag) != 0) {
            count++;
            holder.unlockButton.setTag(order);
            holder.unlockButton.setVisibility(View.VISIBLE);
            holder.unlockButton.setOnClickListener(itemClickListener);
        } else {
            holder.unlockButton.setVisibility(View.GONE);
        }
        if ((EnumOrderOperationFlag.AIRPORT.getValue() & operationFlag) != 0) {
            count++;
            holder.airportButton.setTag(order);
            holder.airportButton.setVisibility(View.VISIBLE);
            holder.airportButton.setOnClickListener(itemClickListener);
        } else {
            holder.airportButton.setVisibility(View.GONE);
        }
        if ((EnumOrderOperationFlag.SeeComment.getValue() & operationFlag) != 0) {
            count++;
            // Both comment buttons take their label from the model's commentButtonText.
            holder.seeCommentButton.setText(order.commentButtonText);
            holder.seeCommentButton.setTag(order);
            holder.seeCommentButton.setVisibility(View.VISIBLE);
            holder.seeCommentButton.setOnClickListener(itemClickListener);
        } else {
            holder.seeCommentButton.setVisibility(View.GONE);
        }
        if ((EnumOrderOperationFlag.CreateComment.getValue() & operationFlag) != 0) {
            count++;
            holder.createCommentButton.setText(order.commentButtonText);
            holder.createCommentButton.setTag(order);
            holder.createCommentButton.setVisibility(View.VISIBLE);
            holder.createCommentButton.setOnClickListener(itemClickListener);
        } else {
            holder.createCommentButton.setVisibility(View.GONE);
        }
        if ((EnumOrderOperationFlag.CONTACT.getValue() & operationFlag) != 0) {
            count++;
            holder.contactButton.setTag(order);
            holder.contactButton.setVisibility(View.VISIBLE);
            holder.contactButton.setOnClickListener(itemClickListener);
        } else {
            holder.contactButton.setVisibility(View.GONE);
        }
        if ((EnumOrderOperationFlag.DeleteOrder.getValue() & operationFlag) != 0) {
            count++;
            holder.deleteButton.setTag(order);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(itemClickListener);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }
        if ((EnumOrderOperationFlag.BookingAgain.getValue() & operationFlag) != 0) {
            count++;
            holder.bookAgainButton.setVisibility(View.VISIBLE);
            holder.bookAgainButton.setTag(order);
            holder.bookAgainButton.setOnClickListener(itemClickListener);
        } else {
            holder.bookAgainButton.setVisibility(View.GONE);
        }
        if ((EnumOrderOperationFlag.CREATE_INVOICE.getValue() & operationFlag) != 0) {
            count++;
            holder.invoiceButton.setVisibility(View.VISIBLE);
            holder.invoiceButton.setTag(order);
            holder.invoiceButton.setOnClickListener(itemClickListener);
        } else {
            holder.invoiceButton.setVisibility(View.GONE);
        }
        // The card bypasses itemClickListener and goes straight to detailClickListener, so card
        // taps are not sent to trackClick.
        holder.cardView.setTag(order);
        holder.cardView.setOnClickListener(detailClickListener);
        // with four or more visible buttons the secondary buttons get a different layout
        if (count >= 4) {
            KeyboardUtils.applyLayout(holder.deleteButton);
            KeyboardUtils.applyLayout(holder.invoiceButton);
            KeyboardUtils.applyLayout(holder.moreButton);
            // Only one of the two comment buttons gets the layout call: seeComment when its bit is
            // set, otherwise createComment.
            if ((operationFlag & EnumOrderOperationFlag.SeeComment.getValue()) != 0) {
                KeyboardUtils.applyLayout(holder.seeCommentButton);
            } else {
                KeyboardUtils.applyLayout(holder.createCommentButton);
            }
        } else {
            // triggerLoadMore gives each of these views a fixed 86dp width and weight 0.
            triggerLoadMore(holder.deleteButton);
            triggerLoadMore(holder.invoiceButton);
            triggerLoadMore(holder.moreButton);
            if ((operationFlag & EnumOrderOperationFlag.SeeComment.getValue()) != 0) {
                triggerLoadMore(holder.seeCommentButton);
            } else {
                triggerLoadMore(holder.createCommentButton);
            }
        }
        // isExposured is stored on the model, so each order model sends at most one exposure event
        // however often its row is rebound. The flag is set even when no button is visible, so
        // such an order is never reported later.
        if (!order.isExposured) {
            order.isExposured = true;
            JSONArray buttonTexts = new JSONArray();
            for (int i = 0; i < holder.buttons.length; i++) {
                TextView button = holder.buttons[i];
                if (button.getVisibility() == View.VISIBLE) {
                    // Collects the text of every visible button, in holder.buttons order, after
                    // the visibility updates above have been applied.
                    buttonTexts.put(button.getText().toString());
                }
            }
            if (buttonTexts.length() > 0) {
                trackExposure(holder.cardView, buttonTexts, order.getOrderNumber(), order.getOperationFlag(), order.getOrderStatusDesc());
            }
        }
    }

    /**
     * Exposure payload: a fixed key, module name and module id, the order number under "order_id",
     * the visible button texts, the raw operation flag and the status text. JSON errors are
     * printed and swallowed.
     */
    public void trackExposure(View view, JSONArray buttonTexts, String order_id, int button_flag, String status) {
        try {
            JSONObject custom = new JSONObject();
            custom.put("key", "o_bnb_orderlist_module_app");
            custom.put("module_name", "订单卡片");
            custom.put("moduleid", "A2");
            custom.put("order_id", order_id);
            // putOpt skips the entry when buttonTexts is null; the only caller passes a non-empty
            // array.
            custom.putOpt("button_texts", buttonTexts);
            custom.put("operation_flag", button_flag);
            custom.put("status", status);
            TAVOpenApi.manualStatistics(view, "exposure", custom);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Click counterpart of trackExposure, with the text of the single tapped button in place of
     * the list; itemClickListener calls it before the mapped handler runs.
     */
    public void trackClick(View view, String button_text, String order_id, int button_flag, String status) {
        try {
            JSONObject custom = new JSONObject();
            custom.put("key", "c_bnb_orderlist_module_app");
            custom.put("module_name", "订单卡片");
            custom.put("moduleid", "A2");
            custom.put("order_id", order_id);
            custom.put("button_text", button_text);
            custom.put("operation_flag", button_flag);
            custom.put("status", status);
            TAVOpenApi.manualStatistics(view, "click", custom);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only resizes the view: it gets a fixed 86dp width and zero weight. The cast assumes the
     * parent is a LinearLayout; a view with no layout params is left unchanged.
     */
    private void triggerLoadMore(View view) {
        if (view == null) {
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (params != null) {
            params.width = ScreenUtils.dp2px(86.0F);
            params.weight = 0;
        }
    }

    /**
     * Parses with DATE_PATTERNS[1]; on a ParseException it prints the trace and returns the
     * current time instead of null.
     */
    private Date parseDate(String dateString) {
        Date date;
        try {
            date = DateUtils2.parseDateWithPattern(dateString, DateUtils2.DATE_PATTERNS[1]);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }

    /**
     * Shared by both comment buttons: the order id is appended to a fixed router URL, which is
     * opened through UrlRouter.
     */
    private void openCommentPage(long orderId) {
        String url = "syvero://crn?page=Comment&module=rn_booking&channelId=1003&orderId=" + orderId;
        UrlRouter.openUrl(context, url);
    }

    /**
     * Handler for right_btn_6. It tracks a review view, then opens the comment page only when the
     * network is available; otherwise it shows the lost-network toast.
     */
    public class SeeCommentClickListener implements View.OnClickListener {

        private SeeCommentClickListener() {
        }

        @Override
        public void onClick(View view) {
            // The tag is the order set by bindActionButtons. The casts here and in the other
            // handlers assume the view was bound by this adapter and that context is a
            // BaseActivity.
            NewOrderModel tag = (NewOrderModel) view.getTag();
            ActionTracker.TabTracker.OrderCardTracker.trackViewReview((BaseActivity) context, sourceType, tag.index, tag.getOrderId(), tag.getOrderStatusDesc());
            boolean isNetworkUnavailable = !NetworkUtils2.isNetworkAvailable(context);
            if (isNetworkUnavailable) {
                ToastMaker.makeText(context, R.string.net_res_error_lost, Toast.LENGTH_SHORT).show();
            } else {
                openCommentPage(tag.getOrderId());
            }

        }

    }

    /**
     * Handler for right_btn_7. It behaves exactly like SeeCommentClickListener, including the same
     * trackViewReview call.
     */
    public class CreateCommentClickListener implements View.OnClickListener {

        private CreateCommentClickListener() {
        }

        @Override
        public void onClick(View view) {
            NewOrderModel tag = (NewOrderModel) view.getTag();
            ActionTracker.TabTracker.OrderCardTracker.trackViewReview((BaseActivity) context, sourceType, tag.index, tag.getOrderId(), tag.getOrderStatusDesc());
            boolean isNetworkUnavailable = !NetworkUtils2.isNetworkAvailable(context);
            if (isNetworkUnavailable) {
                ToastMaker.makeText(context, R.string.net_res_error_lost, Toast.LENGTH_SHORT).show();
            } else {
                openCommentPage(tag.getOrderId());
            }
        }

    }

    /**
     * Returns without sending a request when the order is null or its unit id is negative; a unit
     * id of zero is accepted. The request passes the order-list source constant and the order's
     * midNightFlag.
     */
    public void contactLandlord(NewOrderModel order) {
        if (order == null || order.getUnitId() < 0) {
            return;
        }
        ContactLandlordManager.getInstance()
                              .requestContactInfo(context, order.getUnitId(), GetContactLandlordInfoRequest.CONNECT_LANDLORD_FROM_ORDERLIST,
                                                  order.midNightFlag);
    }

    /**
     * Used by the book-again button. The dates default to the app's configured check-in and
     * check-out. An order's own dates are kept only when check-in is not before today and
     * check-out is not before tomorrow; without a network the method only shows a toast.
     */
    private void openUnitDetailPage(NewOrderModel order) {
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            ToastMaker.makeText(context, R.string.net_res_error_lost, Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle bundle = new Bundle();

        Date checkInDate = AppConfigManager.getInstance().getDefaultCheckInDate();
        Date checkOutDate = AppConfigManager.getInstance().getDefaultCheckOutDate();

        if (order != null) {
            bundle.putLong("unitid", order.getUnitId());
            checkInDate = parseDate(order.getCheckInDate());
            checkOutDate = parseDate(order.getCheckOutDate());

            Date todayStart = DateUtils2.getTodayStart();
            // Check-out is measured from the start of tomorrow, so a stay that ends today counts
            // as past.
            Date todayStart2 = DateUtils2.addDaysToDate(DateUtils2.getTodayStart(), 1);
            int beginDayDiff = -1;
            int endDayDiff = -1;
            if ((checkInDate != null) && (checkOutDate != null)) {
                beginDayDiff = DateUtils2.daysBetween(todayStart, checkInDate);
                endDayDiff = DateUtils2.daysBetween(todayStart2, checkOutDate);
            }
            // Example: a check-in two days ago gives beginDayDiff -2, and both dates revert to the
            // defaults; check-in today with check-out tomorrow gives 0 and 0, and the order's
            // dates are kept.
            if (beginDayDiff < 0 || endDayDiff < 0) {
                checkInDate = AppConfigManager.getInstance().getDefaultCheckInDate();
                checkOutDate = AppConfigManager.getInstance().getDefaultCheckOutDate();
            }
        }
        String beginTime = "";
        String endTime = "";
        // If either date is null, both strings stay empty.
        if ((checkInDate != null) && (checkOutDate != null)) {
            beginTime = SyveRoApplication.mDateFormat.format(checkInDate);
            endTime = SyveRoApplication.mDateFormat.format(checkOutDate);
        }

        // A null order launches booking with unit id 0.
        BookingLauncher.start(context, order != null ? order.getUnitId() : 0L, beginTime, endTime, false, "", null);
    }

    /**
     * Returns early when FastClickUtils.isFastClick() is true. Otherwise it starts a payment with
     * the order number and id, and the listener passes the result to handlePayResult.
     */
    private void openPaymentPage(NewOrderModel order) {
        if (FastClickUtils.isFastClick()) {
            return;
        }
        PaymentManager.getInstance().startPayment(context, order.getOrderNumber(), order.getOrderId(), new PayResultListener() {

            @Override
            public void onPayResult(PaymentResult paymentResult) {
                PaymentManager.getInstance().handlePayResult(context, paymentResult);
            }

        });
    }

    /**
     * Does nothing when the order is null or its detail flag is disabled. Otherwise it opens the
     * order's own detail URL when present and falls back to ProfileDataRequests with the order
     * number and id.
     */
    private void openOrderDetailPage(NewOrderModel order) {
        if (order != null && !order.isDetailOperationFlagEnable()) {
            return;
        }
        if (order != null) {
            if (StringUtils2.isNotEmpty(order.orderDetailUrl)) {
                UrlRouter.openUrl(context, order.orderDetailUrl);
            } else {
                ProfileDataRequests.openOrderDetail(context, order.getOrderNumber(), order.getOrderId());
            }
        }
    }

    /**
     * Handler for right_btn_1. It shows a confirmation dialog; only the confirm button sends the
     * delete request, and the second button has no handler.
     */
    public class DeleteClickListener implements View.OnClickListener {

        private DeleteClickListener() {
        }

        @Override
        public void onClick(View view) {
            // Declared final so the dialog's inner listener can read it when the user confirms
            // later.
            final NewOrderModel order = (NewOrderModel) view.getTag();
            DialogUtils.showTitledTwoButtonDialog(//
                                                  context, //
                                                  "确定删除订单？", //
                                                  "订单删除后将无法还原。", //
                                                  "删除", //
                                                  new View.OnClickListener() {

                                                      @Override
                                                      public void onClick(View v) {
                                                          DeleteOrderRequestParams requestParams = new DeleteOrderRequestParams();
                                                          requestParams.parameter.orderID = order.getOrderId();
                                                          // The request is registered under logTag, so it can
                                                          // be cancelled together with the other requests from
                                                          // this adapter. Both the success and error paths
                                                          // call dismissLoading.
                                                          NetRequestCanceller.send(DALManager.deleteOrder(requestParams,
                                                                                                       new DeleteOrderCallback(order.getOrderId()),
                                                                                                       errorListener), logTag, context);
                                                      }
                                                  }, "点错了", null);
            // The delete is tracked as soon as the dialog opens, whether or not the user then
            // confirms.
            ActionTracker.TabTracker.OrderCardTracker.trackDelete((BaseActivity) context, sourceType, order.index, order.getOrderId(), order.getOrderStatusDesc());
        }

    }

    /**
     * Success path of a delete. The row is not removed here; it is removed through the event
     * posted below, which this adapter's own onEvent receives.
     */
    public class DeleteOrderCallback extends ItemListCallback<Void> {
        private long orderId;

        public DeleteOrderCallback(long orderId) {
            super(true);
            this.orderId = orderId;
        }

        @Override
        public void onSuccess(Class<Void> mClass) {
            NetRequestCanceller.dismissLoading();
            ToastHelper.showToast(context, "删除成功");

            Bundle bundle = new Bundle();
            bundle.putLong("orderid", orderId);
            bundle.putInt("extra_order_type", 701);
            // Code 20 is the code onEvent checks, and the bundle carries the "orderid" key it
            // reads; extra_order_type is not read anywhere in this class.
            EventBusHelper.postMessageWithBundle(20, bundle);
        }
    }

    /**
     * Card tap handler: it opens the detail page, then tracks the card click with the row index.
     */
    public class DetailClickListener implements View.OnClickListener {

        private DetailClickListener() {
        }

        @Override
        public void onClick(View view) {
            NewOrderModel tag = (NewOrderModel) view.getTag();
            openOrderDetailPage(tag);
            ActionTracker.TabTracker.OrderCardTracker.trackOrderCardClick((BaseActivity) context, sourceType, tag.index, tag.getOrderId(), tag.getOrderStatusDesc());
        }
    }

    /**
     * Handler for left_btn_1; it tracks inside openMapPage instead of here.
     */
    public class NavigationClickListener implements View.OnClickListener {

        private NavigationClickListener() {
        }

        @Override
        public void onClick(View view) {
            NewOrderModel tag = (NewOrderModel) view.getTag();
            openMapPage(tag);
        }
    }

    /**
     * Handler for right_btn_8 and for the literal id registered next to it in initClickListeners.
     */
    public class ContactLandlordClickListener implements View.OnClickListener {

        private ContactLandlordClickListener() {
        }

        @Override
        public void onClick(View view) {
            NewOrderModel tag = (NewOrderModel) view.getTag();
            contactLandlord(tag);
            ActionTracker.TabTracker.OrderCardTracker.trackContactLandlord((BaseActivity) context, sourceType, tag.index, tag.getOrderId(), tag.getOrderStatusDesc());
        }
    }

    /**
     * Handler for right_btn_3. It opens the invoice link only when both the link and its URL
     * exist, but tracks the tap in every case.
     */
    public class InvoiceClickListener implements View.OnClickListener {

        private InvoiceClickListener() {
        }

        @Override
        public void onClick(View view) {
            NewOrderModel tag = (NewOrderModel) view.getTag();
            if (tag.getInvoiceLink() != null && StringUtils2.isNotEmpty(tag.getInvoiceLink().navigateUrl)) {
                UrlRouter.from(context).withFlag(true).open(tag.getInvoiceLink().navigateUrl);
            }
            ActionTracker.TabTracker.OrderCardTracker.trackInvoiceSupplement((BaseActivity) context, sourceType, tag.index, tag.getOrderId(), tag.getOrderStatusDesc());
        }
    }

    /**
     * Handler for left_btn_2. When the order has no lock info, nothing happens, not even tracking;
     * an empty unlock URL is skipped inside openBrowser, but the tap is still tracked.
     */
    public class UnlockClickListener implements View.OnClickListener {

        private UnlockClickListener() {
        }

        @Override
        public void onClick(View view) {
            NewOrderModel tag = (NewOrderModel) view.getTag();
            if (tag.getLock() != null) {
                openBrowser(tag.getLock().unlockNavigateUrl);
                ActionTracker.TabTracker.OrderCardTracker.trackUnlock((BaseActivity) context, sourceType, tag.getOrderId());
            }
        }
    }

    /**
     * Handler for left_btn_3. It tracks the tap even when openPaymentPage returns early on a fast
     * click.
     */
    public class PayClickListener implements View.OnClickListener {

        private PayClickListener() {
        }

        @Override
        public void onClick(View view) {
            NewOrderModel tag = (NewOrderModel) view.getTag();
            openPaymentPage(tag);
            ActionTracker.TabTracker.OrderCardTracker.trackPay((BaseActivity) context, sourceType, tag.index, tag.getOrderId(), tag.getOrderStatusDesc());
        }
    }

    /**
     * Handler for right_btn_5, the book-again button, which is tracked as a rebook.
     */
    public class UnitDetailClickListener implements View.OnClickListener {

        private UnitDetailClickListener() {
        }

        @Override
        public void onClick(View view) {
            NewOrderModel tag = (NewOrderModel) view.getTag();
            openUnitDetailPage(tag);
            ActionTracker.TabTracker.OrderCardTracker.trackRebook((BaseActivity) context, sourceType, tag.index, tag.getOrderId(), tag.getOrderStatusDesc());
        }
    }

    /**
     * Handler for right_btn_2, the view held as airportButton. It opens
     * ExtraPackage4OrderDetailActivity with the order id and KEY_PRODUCT_TYPE set to 3, then
     * tracks a receipt-info tap.
     */
    public class OrderDetailClickListener implements View.OnClickListener {

        private OrderDetailClickListener() {
        }

        @Override
        public void onClick(View view) {
            NewOrderModel tag = (NewOrderModel) view.getTag();
            final Intent i = new Intent(context, ExtraPackage4OrderDetailActivity.class);
            i.putExtra("orderid", tag.getOrderId());
            i.putExtra("KEY_PRODUCT_TYPE", 3);
            context.startActivity(i);
            ActionTracker.TabTracker.OrderCardTracker.trackReceiptInfo((BaseActivity) context, sourceType, tag.index, tag.getOrderId(), tag.getOrderStatusDesc());
        }
    }

    @Override
    public boolean hasStableIds() {
        return super.hasStableIds();
    }

    /**
     * Dismisses the loading dialog if it is attached. A quick-route model is built only when the
     * order has navigation data with quickExisted set; otherwise null is passed and a plain
     * navigate is tracked. The last argument is true for every enumCoordinate value except 1.
     */
    private void openMapPage(NewOrderModel order) {
        if (loadingDialog != null && loadingDialog.isAdded()) {
            loadingDialog.dismiss();
        }

        OrderChooserQuickRoutesModel orderChooserQuickRoutesModel = null;
        if (order.getHouseNavigation() != null && order.getHouseNavigation().quickExisted) {
            orderChooserQuickRoutesModel = new OrderChooserQuickRoutesModel(//
                                                                            order.getHouseNavigation().quickExisted,//
                                                                            sourceType, order.index, order.getOrderId(), order.getOrderStatusDesc(),
                                                                            order.getUnitId());
            ActionTracker.TabTracker.OrderCardTracker.trackQuickFindHouse((BaseActivity) context);
        } else {
            ActionTracker.TabTracker.OrderCardTracker.trackNavigate((BaseActivity) context, sourceType, order.index, order.getOrderId(), order.getOrderStatusDesc());
        }

        NavigationHelper.getInstance().startNavigationWithFlag(//
                                                               (Activity) context, //
                                                               order.getAddress(),//
                                                               order.getLatitude(),//
                                                               order.getLongitude(),//
                                                               order.getCityName(), //
                                                               orderChooserQuickRoutesModel,//
                                                               0,//
                                                               order.enumCoordinate != 1);
    }

    /**
     * Called with null by the list-wide countdown timer; nothing else in this class calls it.
     */
    public interface OnOrderActionListener {

        void onAction(NewOrderModel order);
    }

    /**
     * The only place that unregisters from the event bus. It cancels every per-order timer and the
     * list-wide timer, but only when the order list is not empty.
     */
    public void stopTimers() {
        EventBusHelper.unregister(this);
        if (ListUtils.isNotEmpty(orders)) {
            for (NewOrderModel order : orders) {
                if (order.orderCountDownTimer != null) {
                    order.orderCountDownTimer.cancel();
                }
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    /**
     * Resets FaceCertificatePlugin.failureCount before opening the URL in the app browser; null or
     * empty URLs are ignored.
     */
    private void openBrowser(String url) {
        if (StringUtils2.isEmpty(url)) {
            return;
        }
        FaceCertificatePlugin.failureCount = 0;
        BrowserOpener
                .createBuilder(context)
                .open(url);
    }

    /**
     * Handles event-bus messages: code 20 with an "orderid" entry, as posted by
     * DeleteOrderCallback, removes that order from the list.
     */
    public void onEvent(EventBusHelper.BusEvent event) {
        if (event.getCode() == 20) {
            Bundle bundle = event.getBundle();
            if (bundle != null && bundle.containsKey("orderid")) {
                long orderId = bundle.getLong("orderid");
                removeOrder(orderId);
            }
        }
    }

    /**
     * Removes only the first order with the matching id and redraws. If the list is empty
     * afterwards, emptyListener is notified, even when no order matched.
     */
    private void removeOrder(long orderId) {
        if (ListUtils.isNotEmpty(orders)) {
            for (int i = 0; i < orders.size(); i++) {
                if (orders.get(i).getOrderId() == orderId) {
                    orders.remove(i);
                    notifyDataSetChanged();
                    break;
                }
            }
            if (ListUtils.isNullOrEmpty(orders) && emptyListener != null) {
                emptyListener.onEmpty();
            }
        }
    }

    public void setEmptyListener(OnEmptyListener listener) {
        this.emptyListener = listener;
    }

    public static interface OnEmptyListener {

        void onEmpty();
    }

    /**
     * Central dispatcher for the action buttons. Ids with no mapping, or mapped to null, are
     * ignored, tracking included; otherwise the tapped text is sent as a click event before the
     * mapped handler runs.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onClickListeners.containsKey(v.getId()) && onClickListeners.get(v.getId()) != null) {
                NewOrderModel order = (NewOrderModel) v.getTag();
                // The cast to TextView holds because every button wired to this listener is a
                // TextView.
                trackClick(v, ((TextView) v).getText().toString(), order.getOrderNumber(), order.getOperationFlag(), order.getOrderStatusDesc());
                onClickListeners.get(v.getId()).onClick(v);
            }
        }
    };
    /**
     * Filled once by initClickListeners from the constructor; bindActionButtons relies on each
     * button id having an entry here.
     */
    public HashMap<Integer, View.OnClickListener> onClickListeners = new HashMap<>();

    /**
     * Maps each button id to its handler. right_btn_4 is mapped to null, so itemClickListener
     * ignores taps on it.
     */
    private void initClickListeners() {
        onClickListeners.put(R.id.right_btn_5, unitDetailClickListener);
        onClickListeners.put(R.id.right_btn_1, deleteClickListener);
        onClickListeners.put(R.id.right_btn_2, orderDetailClickListener);
        onClickListeners.put(R.id.right_btn_3, invoiceClickListener);
        onClickListeners.put(R.id.right_btn_4, null);
        onClickListeners.put(R.id.right_btn_6, seeCommentClickListener);
        onClickListeners.put(R.id.right_btn_7, createCommentClickListener);
        onClickListeners.put(R.id.right_btn_8, contactLandlordClickListener);
        // A literal id, used as it stands, routed to the same contact handler as right_btn_8.
        onClickListeners.put(2131299468, contactLandlordClickListener);
        onClickListeners.put(R.id.left_btn_1, navigationClickListener);
        onClickListeners.put(R.id.left_btn_2, unlockClickListener);
        onClickListeners.put(R.id.left_btn_3, payClickListener);
    }
}
