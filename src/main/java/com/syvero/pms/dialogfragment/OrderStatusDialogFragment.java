/*
 * Shows a full-screen, transparent dialog for one room-unit instance of an order, where staff can
 * check the guest in or out, open the order detail or delete the order. newInstance packs the ids,
 * status and lock unit ids into arguments. onCreateView looks up the views, bindArguments reads
 * the arguments back, and loadOrderDetail fetches a brief detail. applyOrderDetail copies that
 * detail into the flags hasLock, instanceCheckedIn, remainedAmount, unpaidOrder and
 * checkInOverdue, which onClick reads to choose a direct request, a GeneralConfirmDialog or the
 * detail screen. A successful request notifies the ActionCallback and shows a toast; a failed one
 * only shows the server message.
 */
package com.syvero.pms.dialogfragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.pms.model.PMSOrderBriefDetailInfo;
import com.syvero.pms.order.activity.OrderViewActivity;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.widget.dialog.BaseDialogFragment;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import unnamed.CustomToast;
import unnamed.DateUtils;
import com.syvero.libs.base.config.HostConfig;
import unnamed.R;
import unnamed.StringUtils;
import unnamed.TrackAction;
import unnamed.Tracker;

/**
 * 订单状态面板
 */
@NBSInstrumented
public class OrderStatusDialogFragment extends BaseDialogFragment implements
        View.OnClickListener {

    /**
     * These views are bound in onCreateView, and bindArguments and applyOrderDetail set text and
     * listeners on them, so neither may run before the layout is inflated.
     */
    private View closeButton;
    private ImageView closeIcon;
    private ImageView trashIcon;
    private LinearLayout containerLayout;
    private LinearLayout loadingLayout;

    private TextView orderHintText;
    private TextView nameText;
    private TextView sourceText;
    private TextView statusText;
    private TextView orderNameText;
    private TextView priceText;
    private TextView descText;
    private TextView detailText;
    private TextView actionText;

    /**
     * Host context stored in onAttach; toasts, tracking, drawables, the detail screen and every
     * network request use it.
     */
    private Context context;

    /**
     * Read from the arguments by bindArguments. orderStatus 1 gives the check-in button, 2 the
     * check-out button and 3 the detail-only style, both there and in onClick.
     */
    private long orderId;
    /**
     * Sent as orderUnitInstanceId to the brief-detail, check-in and check-out requests, and passed
     * as a string to the detail screen.
     */
    public long orderUnitInstanceId;
    private int orderStatus;
    /**
     * Handed unchanged to OrderViewActivity.start. bindArguments replaces this empty list with the
     * argument value, and a bundle without the key gives null.
     */
    private ArrayList<String> lockUnitIds = new ArrayList<>();

    /**
     * Whether the lock password is sent automatically. Only the check-in dialog's checkbox changes
     * it, and sendAutoSendSetting posts it.
     */
    private boolean autoSend = true;
    /**
     * hasLock and instanceCheckedIn start true and remainedAmount starts at zero until the detail
     * response overwrites them. A click before the load finishes uses these defaults: for example,
     * status 2 with remainedAmount 0 checks out with no confirmation.
     */
    private boolean hasLock = true;
    private boolean instanceCheckedIn = true;
    /**
     * Set only by applyOrderDetail. Either flag makes the status-1 action open the detail screen
     * instead of checking in.
     */
    private boolean unpaidOrder = false;
    private boolean checkInOverdue = false;
    private float remainedAmount;

    /**
     * Used both to show the stay dates and to cut dates down to whole days in compareWithToday.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");

    /**
     * Kept as fields so each request's success callback can dismiss the dialog that started it.
     */
    private GeneralConfirmDialog deleteDialog;
    private GeneralConfirmDialog checkInDialog;
    private GeneralConfirmDialog checkOutDialog;
    /**
     * Optional; every success callback checks it for null before calling onActionSucceeded.
     */
    private ActionCallback listener;

    /**
     * Stores all four values in the argument bundle so they survive fragment re-creation;
     * bindArguments reads them back under the same keys.
     */
    public static OrderStatusDialogFragment newInstance(long orderId, long unitInstanceId, int orderStatus, ArrayList<String> lockUnitIds) {
        Bundle arguments = new Bundle();
        arguments.putLong("order_id", orderId);
        arguments.putLong("order_unit_instance_id", unitInstanceId);
        arguments.putInt("order_status", orderStatus);
        arguments.putSerializable("lock_unit_ids", lockUnitIds);

        OrderStatusDialogFragment fragment = new OrderStatusDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public void setListener(ActionCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The window calls run only when the fragment is shown as a dialog.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            // requestFeature must come before the dialog's content is set, which
            // super.onActivityCreated does, so this call has to stay ahead of it. The window is
            // then made transparent and stretched to full screen.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            super.onActivityCreated(savedInstanceState);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /** NBS Trace Agent Fragment Tag Start */
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.pms.dialogfragment.OrderStatusDialogFragment", container);

        // Every view is looked up before bindArguments, which sets text, visibility and listeners
        // on them.
        View view = inflater.inflate(R.layout.pms_dialog_fragment_order_status, container, false);
        containerLayout = (LinearLayout) view.findViewById(R.id.lly_container);
        loadingLayout = (LinearLayout) view.findViewById(R.id.lly_loading);
        closeButton = view.findViewById(R.id.closeBtn);
        closeIcon = (ImageView) view.findViewById(R.id.iv_close);
        trashIcon = (ImageView) view.findViewById(R.id.iv_trash);
        orderHintText = (TextView) view.findViewById(R.id.tv_order_hint);
        nameText = (TextView) view.findViewById(R.id.tv_name);
        sourceText = (TextView) view.findViewById(R.id.tv_source);
        statusText = (TextView) view.findViewById(R.id.tv_status);
        orderNameText = (TextView) view.findViewById(R.id.tv_order_name);
        priceText = (TextView) view.findViewById(R.id.tv_order_price);
        descText = (TextView) view.findViewById(R.id.tv_order_desc);
        detailText = (TextView) view.findViewById(R.id.tv_order_detail);
        actionText = (TextView) view.findViewById(R.id.tv_check_in_or_out);

        // bindArguments must run first, because loadOrderDetail sends the orderId and
        // orderUnitInstanceId it reads.
        bindArguments();
        loadOrderDetail();

        /** NBS Trace Agent Fragment Tag End */
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.pms.dialogfragment.OrderStatusDialogFragment");
        return view;
    }

    private void bindArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            orderId = arguments.getLong("order_id");
            orderUnitInstanceId = arguments.getLong("order_unit_instance_id");
            orderStatus = arguments.getInt("order_status");
            lockUnitIds = (ArrayList<String>) arguments.getSerializable("lock_unit_ids");
        }

        // Sets the first action from the passed status: 1 checks in with the trash icon hidden, 2
        // checks out with it shown, and 3 uses the detail style. Other values keep the layout's
        // defaults, and applyOrderDetail may later override the trash visibility and the style.
        switch (orderStatus) {
            case 1:
                trashIcon.setVisibility(View.GONE);
                actionText.setText("办理入住");
                break;
            case 2:
                trashIcon.setVisibility(View.VISIBLE);
                actionText.setText("办理离店");
                break;
            case 3:
                trashIcon.setVisibility(View.GONE);
                showOrderDetailStyle();
                break;
            default:
                break;
        }

        // Every clickable view routes to onClick, which tells them apart by reference.
        closeButton.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        detailText.setOnClickListener(this);
        actionText.setOnClickListener(this);
        trashIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The trace entry and the TASMDispatcher call run before the branching, and the matching
        // exit call at the end runs after every branch.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Each branch dismisses this panel before opening the next screen or dialog.
        if (v == closeButton || v == closeIcon) {
            dismiss();
        } else if (v == trashIcon) {
            this.dismiss();
            // In that mode the trash icon opens OrderPenalRentFragment for the order instead of
            // the delete confirmation; the Delete event is tracked either way.
            if (AppInsntance.getInstance().isRBA()) {
                OrderPenalRentFragment.newInstance(orderId).show(getFragmentManager(), "OrderPenalRent");
            } else {
                // The delete request is sent only from the confirm button, and its success
                // callback closes this dialog.
                deleteDialog = new GeneralConfirmDialog.Builder()
                        .setMessage("确定要删除该订单吗？")
                        .setTitle("删除后将释放该订单下所有已占库存，删除后不可恢复！")
                        .setConfirmListener(new View.OnClickListener() {//确定
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                TASMDispatcher.dispatchVirtualMethod(this, v,
                                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                                sendDeleteOrderRequest();
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        })
                        .build();

                deleteDialog.show(getFragmentManager(), deleteDialog.getClass().getName());
            }
            Tracker.track(context, TrackAction.Delete, orderId + "", orderStatus);
        } else if (v == detailText) {
            this.dismiss();
            // 101 is passed as the last argument in every call here that opens the detail screen.
            OrderViewActivity.start(context, String.valueOf(orderId), String.valueOf(orderUnitInstanceId), lockUnitIds, 101);
            Tracker.track(context, TrackAction.OrderDetail, orderId + "", orderStatus);
        } else if (v == actionText) {
            this.dismiss();
            // Uses the same status codes as bindArguments; the flags below come from
            // applyOrderDetail or from their field defaults.
            switch (orderStatus) {
                case 1:
                    // An unpaid order or a check-in date after today sends the user to the detail
                    // screen instead of checking in.
                    if (unpaidOrder || checkInOverdue) {
                        OrderViewActivity.start(context, String.valueOf(orderId), String.valueOf(orderUnitInstanceId), lockUnitIds, 101);
                        Tracker.track(context, TrackAction.OrderDetail, orderId + "", orderStatus);
                    } else if (instanceCheckedIn || hasLock) {
                        // The message warns that the previous guest will be checked out, and it
                        // shows only when instanceCheckedIn is true. The checkbox and its listener
                        // exist only with a lock, and the message is left-aligned in that case.
                        checkInDialog = new GeneralConfirmDialog.Builder()
                                .setMessage("确定要办理入住吗？")
                                .setTitle("为该房客办理入住，将同时为上一位房客办理离店。")
                                .setMessageGravity(hasLock ? Gravity.LEFT : Gravity.CENTER)
                                .setMessageVisibility(instanceCheckedIn ? View.VISIBLE : View.GONE)
                                .setCheckboxVisibility(hasLock ? View.VISIBLE : View.GONE)
                                .setCheckboxText("  帮我发送门锁密码给房客")
                                .setCheckedChangeListener(hasLock ? new CompoundButton.OnCheckedChangeListener() {//是否自动发送密码
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        TASMDispatcher.dispatchVirtualMethod(this, buttonView, Boolean.valueOf(isChecked),
                                                "android.widget.CompoundButton$OnCheckedChangeListener|onCheckedChanged|[android.widget.CompoundButton, boolean]|void|1");
                                        // Stores the checkbox state, which sendAutoSendSetting
                                        // reads once the confirm button is pressed.
                                        autoSend = isChecked;
                                        Tracker.track(context, TrackAction.AutoSendPassword, orderId + "", orderStatus);
                                    }

                                } : null)
                                .setConfirmListener(new View.OnClickListener() {//确定
                                    @Override
                                    public void onClick(View v) {
                                        NBSActionInstrumentation.onClickEventEnter(v, this);
                                        TASMDispatcher.dispatchVirtualMethod(this, v,
                                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                                        // Check-in is always sent; with a lock, the current
                                        // autoSend value follows as a separate request.
                                        sendCheckInRequest();
                                        if (hasLock) {
                                            sendAutoSendSetting();
                                        }
                                        Tracker.track(context, TrackAction.AutoSendPasswordConfirm, orderId + "", orderStatus);
                                        NBSActionInstrumentation.onClickEventExit();
                                    }
                                })
                                .build();

                        checkInDialog.show(getFragmentManager(), checkInDialog.getClass().getName());
                        Tracker.track(context, TrackAction.CheckIn, orderId + "", orderStatus);
                    } else {
                        sendCheckInRequest();
                        Tracker.track(context, TrackAction.CheckIn, orderId + "", orderStatus);
                    }
                    break;
                case 2:
                    // A zero balance checks out directly; any other balance is shown in a
                    // confirmation first.
                    if (remainedAmount == 0) {
                        sendCheckOutRequest();
                    } else {
                        // Example: remainedAmount -25.5 gives "-25.50", formatAmount turns it into
                        // "-25.5", and substring(1) drops the sign, so the refund text shows 25.5.
                        // A positive 100 gives "100.00" and then "100".
                        String amount = formatAmount(String.format("%.2f", remainedAmount));
                        checkOutDialog = new GeneralConfirmDialog.Builder()
                                .setMessage("确定要办理离店吗？")
                                .setTitle(remainedAmount > 0 ?
                                        "当前房单所属订单仍需收费¥" + amount + "，如房费已结清，请及时维护" :
                                        "当前房单所属订单仍需退款¥" + amount.substring(1) + "，如房费已结清，请及时维护")
                                .setConfirmListener(new View.OnClickListener() {//确定
                                    @Override
                                    public void onClick(View v) {
                                        NBSActionInstrumentation.onClickEventEnter(v, this);
                                        TASMDispatcher.dispatchVirtualMethod(this, v,
                                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                                        sendCheckOutRequest();
                                        NBSActionInstrumentation.onClickEventExit();
                                    }
                                })
                                .build();

                        checkOutDialog.show(getFragmentManager(), checkOutDialog.getClass().getName());
                    }

                    // Tracked whether the check-out was sent directly or only offered in the
                    // dialog.
                    Tracker.track(context, TrackAction.CheckOut, orderId + "", orderStatus);
                    break;
                // Status 3 only opens the detail screen.
                case 3:
                    OrderViewActivity.start(context, String.valueOf(orderId), String.valueOf(orderUnitInstanceId), lockUnitIds, 101);
                    Tracker.track(context, TrackAction.OrderDetail, orderId + "", orderStatus);
                    break;
                default:
                    break;
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Implemented by the host to react after a delete, check-in or check-out succeeds; no data is
     * passed.
     */
    public interface ActionCallback {
        void onActionSucceeded();
    }

    /**
     * Skips empty messages, so a server error without text shows nothing.
     */
    private void showToast(String message) {
        if (StringUtils.isNotEmpty(message)) {
            CustomToast.makeText(context, (CharSequence) message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called from the brief-detail success callback. It copies the flags that onClick depends on
     * and fills the text views from the response.
     */
    private void applyOrderDetail(PMSOrderBriefDetailInfo detail) {
        hasLock = detail.hasLock;
        instanceCheckedIn = detail.isInstanceCheckIn;
        remainedAmount = detail.remainedAmount;
        orderHintText.setVisibility(View.VISIBLE);

        // detail.orderStatus 2 marks the order unpaid, and the unpaid hint shows for any passed
        // status. Only a panel opened with status 1 also switches to the detail style and sets
        // unpaidOrder.
        if (detail.orderStatus == 2) {
            if (orderStatus == 1) {
                showOrderDetailStyle();
                unpaidOrder = true;
            }
            orderHintText.setText("订单尚未支付");
        } else {
            // Otherwise the hint shows the balance: a positive value is a fee still to collect,
            // and a negative one is a refund shown without its minus sign. Zero hides the hint but
            // keeps its space.
            if (detail.remainedAmount != 0) {
                String amount = formatAmount(String.format("%.2f", detail.remainedAmount));
                orderHintText.setText(detail.remainedAmount > 0 ? "所属订单还需收房费¥" + amount : "所属订单还需退房费¥" + amount.substring(1));
            } else {
                orderHintText.setVisibility(View.INVISIBLE);
            }
        }

        // Names are joined with a slash and the trailing slash is cut off, so ["A","B"] gives
        // "A/B/" and then "A/B". The size check keeps the cut from running on an empty builder.
        if (detail.guestNames != null && detail.guestNames.size() > 0) {
            StringBuilder nameBuilder = new StringBuilder();
            for (String name : detail.guestNames) {
                nameBuilder.append(name + "/");
            }
            nameText.setText(nameBuilder.subSequence(0, nameBuilder.length() - 1));
        }
        sourceText.setText(detail.channelName);

        // The server's canDelete overrides the visibility that bindArguments chose from the
        // status.
        trashIcon.setVisibility(detail.canDelete ? View.VISIBLE : View.GONE);

        // Instance statuses 2, 3 and 5 map to booked, checked in and checked out, each with its
        // own colour; other values keep the layout's text.
        switch (detail.orderUnitInstanceStatus) {
            case 2:
                statusText.setText("已预订");
                statusText.setTextColor(Color.parseColor("#FD8238"));
                break;
            case 3:
                statusText.setText("已入住");
                statusText.setTextColor(Color.parseColor("#50E3C2"));
                break;
            case 5:
                statusText.setText("已离店");
                statusText.setTextColor(Color.parseColor("#666666"));
                break;
            default:
                break;
        }

        orderNameText.setText(detail.unitName + " " + detail.instanceName);
        // The price shows two decimals with trailing zeros trimmed, so 388.50 appears as ¥388.5.
        priceText.setText("¥" + formatAmount(String.format("%.2f", detail.amount)));
        descText.setText(dateFormat.format(DateUtils.toDate(detail.checkIn)) + " - " + dateFormat.format(DateUtils.toDate(detail.checkOut)) + " 共" + detail.nights + "晚");

        // The check-in date is formatted to a day string and compared with today. A later day sets
        // checkInOverdue and switches to the detail style, so the status-1 action then opens the
        // detail screen.
        if (compareWithToday(dateFormat.format(DateUtils.toDate(detail.checkIn))) > 0) {
            checkInOverdue = true;
            showOrderDetailStyle();
        }
    }

    /**
     * Both sides pass through dateFormat, which drops the time of day so only calendar days are
     * compared. The result is negative, zero or positive as Calendar.compareTo returns it. A parse
     * failure leaves the unset calendars at the moment they were created.
     */
    private int compareWithToday(String checkIn) {
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        try {
            c1.setTime(dateFormat.parse(checkIn));
            c2.setTime(dateFormat.parse(dateFormat.format(new Date())));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return c1.compareTo(c2);
    }

    /**
     * Turns the action button into an orange order-detail button and hides the separate detail
     * link. The style alone does not change what onClick does, because the click still follows
     * orderStatus and the flags.
     */
    private void showOrderDetailStyle() {
        detailText.setVisibility(View.INVISIBLE);
        actionText.setText("订单详情");
        actionText.setTextColor(Color.parseColor("#ff6600"));
        actionText.setBackground(context.getResources().getDrawable(R.drawable.pms_order_sel_orange_btn));
    }

    /**
     * Shows the loading layout and hides the content until a response arrives. On error only a
     * toast appears and the loading layout stays.
     */
    private void loadOrderDetail() {
        loadingLayout.setVisibility(View.VISIBLE);
        containerLayout.setVisibility(View.INVISIBLE);

        HashMap<String, Object> params = new HashMap<>();
        params.put("pmsOrderId", orderId);
        params.put("orderUnitInstanceId", orderUnitInstanceId);

        // The TypeToken carries the generic response type for the network layer; the success
        // callback casts what it receives straight to PMSOrderBriefDetailInfo.
        Type type = new TypeToken<SimpleResponse<PMSOrderBriefDetailInfo>>() {
        }.getType();
        NetAgentBuilder.init()
                .setParams(params)
                .setControlerName("v1")
                .setHostName(HostConfig.getHost("PMS"))
                .setApiName("getpmsorderbriefinfo")
                .setResponseType(type)
                .setTag(new Object())
                .setCallBack(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object response, Object tag) {
                        loadingLayout.setVisibility(View.INVISIBLE);
                        containerLayout.setVisibility(View.VISIBLE);

                        PMSOrderBriefDetailInfo detail = (PMSOrderBriefDetailInfo) response;
                        // A null detail leaves the content visible with the layout's default
                        // texts.
                        if (detail != null) {
                            applyOrderDetail(detail);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        showToast(error.errorMessage);
                    }
                })
                .setContext(context)
                .sendW();
    }

    /**
     * Deletes by pmsOrderId, so it acts on the whole order and not only this unit instance.
     */
    private void sendDeleteOrderRequest() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pmsOrderId", orderId);

        Type type = new TypeToken<SimpleResponse<Object>>() {
        }.getType();
        NetAgentBuilder.init()
                .setParams(params)
                .setControlerName("v1")
                .setHostName(HostConfig.getHost("PMS"))
                .setApiName("deletepmsorder")
                .setResponseType(type)
                .setTag(new Object())
                .setCallBack(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object response, Object tag) {
                        // The confirmation may already be gone, so it is dismissed only while
                        // visible.
                        if (deleteDialog != null && deleteDialog.isVisible()) {
                            deleteDialog.dismiss();
                        }

                        if (listener != null) {
                            listener.onActionSucceeded();
                        }

                        CustomToast.makeText(context, (CharSequence) "删除成功", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        showToast(error.errorMessage);
                    }
                })
                .setContext(context)
                .sendW();
    }

    /**
     * Check-in and check-out both send only orderUnitInstanceId, so they act on this instance.
     * Each success callback closes its own dialog, notifies the listener and shows a toast.
     */
    private void sendCheckInRequest() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderUnitInstanceId", orderUnitInstanceId);

        Type type = new TypeToken<SimpleResponse<Object>>() {
        }.getType();
        NetAgentBuilder.init()
                .setParams(params)
                .setControlerName("v1")
                .setHostName(HostConfig.getHost("PMS"))
                .setApiName("pmsordercheckin")
                .setResponseType(type)
                .setTag(new Object())
                .setCallBack(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object response, Object tag) {
                        if (checkInDialog != null && checkInDialog.isVisible()) {
                            checkInDialog.dismiss();
                        }

                        if (listener != null) {
                            listener.onActionSucceeded();
                        }

                        CustomToast.makeText(context, (CharSequence) "办理入住成功", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        showToast(error.errorMessage);
                    }
                })
                .setContext(context)
                .sendW();
    }

    /**
     * Reached either directly for a zero balance or from the check-out confirmation.
     */
    private void sendCheckOutRequest() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderUnitInstanceId", orderUnitInstanceId);

        Type type = new TypeToken<SimpleResponse<Object>>() {
        }.getType();
        NetAgentBuilder.init()
                .setParams(params)
                .setControlerName("v1")
                .setHostName(HostConfig.getHost("PMS"))
                .setApiName("pmsordercheckout")
                .setResponseType(type)
                .setTag(new Object())
                .setCallBack(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object response, Object tag) {
                        if (checkOutDialog != null && checkOutDialog.isVisible()) {
                            checkOutDialog.dismiss();
                        }

                        if (listener != null) {
                            listener.onActionSucceeded();
                        }

                        CustomToast.makeText(context, (CharSequence) "办理离店成功", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        showToast(error.errorMessage);
                    }
                })
                .setContext(context)
                .sendW();
    }

    /**
     * Posts only the autoSend flag, with no order or instance id. The toast saying the password is
     * being sent appears only when autoSend is true.
     */
    private void sendAutoSendSetting() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("autoSend", autoSend);

        Type type = new TypeToken<SimpleResponse<Object>>() {
        }.getType();
        NetAgentBuilder.init()
                .setParams(params)
                .setControlerName("v1")
                .setHostName(HostConfig.getHost("PMS"))
                .setApiName("savelockpasswordsetting")
                .setResponseType(type)
                .setTag(new Object())
                .setCallBack(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object response, Object tag) {
                        if (autoSend) {
                            CustomToast.makeText(context, (CharSequence) "门锁密码下发中", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        showToast(error.errorMessage);
                    }
                })
                .setContext(context)
                .sendW();
    }

    /**
     * Trims trailing zeros and then a bare trailing point from a decimal string. A string whose
     * point is at index 0, or that has no point, is returned unchanged. Examples: "12.50" becomes
     * "12.5", and "100.00" becomes "100." and then "100".
     */
    private String formatAmount(String amount) {
        if (amount.indexOf(".") > 0) {
            amount = amount.replaceAll("0+?$", "");
            amount = amount.replaceAll("[.]$", "");
        }
        return amount;
    }

    /**
     * Each lifecycle override wraps the super call in the trace agent calls and adds no behaviour
     * of its own.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        /** NBS Trace Agent Fragment Tag Start */
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        /** NBS Trace Agent Fragment Tag End */

        super.onCreate(savedInstanceState);

        /** NBS Trace Agent Fragment Tag Start */
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
        /** NBS Trace Agent Fragment Tag End */
    }

    @Override
    public void onPause() {
        /** NBS Trace Agent Fragment Tag Start */
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        /** NBS Trace Agent Fragment Tag End */

        super.onPause();
    }

    @Override
    public void onResume() {
        /** NBS Trace Agent Fragment Tag Start */
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.pms.dialogfragment.OrderStatusDialogFragment");
        /** NBS Trace Agent Fragment Tag End */

        super.onResume();

        /** NBS Trace Agent Fragment Tag Start */
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.pms.dialogfragment.OrderStatusDialogFragment");
        /** NBS Trace Agent Fragment Tag End */
    }

    @Override
    public void onStart() {
        /** NBS Trace Agent Fragment Tag Start */
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.syvero.pms.dialogfragment.OrderStatusDialogFragment");
        /** NBS Trace Agent Fragment Tag End */

        super.onStart();

        /** NBS Trace Agent Fragment Tag Start */
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.pms.dialogfragment.OrderStatusDialogFragment");
        /** NBS Trace Agent Fragment Tag End */
    }

}
