/*
 * Read-only summary of an order's basic information: channel with optional channel order number,
 * booker, phone, order type, and total and received amounts. It also offers edit, comment, call
 * and message actions. setOrder must run first, since every other method reads the stored order.
 * Callers use setAmount to show the balance still due and updateCallLayout to choose which contact
 * buttons appear. A call tap first asks the server whether the order is a Ctrip channel order. The
 * answer arrives in onNetSuccess or onNetError, which either opens the Ctrip calling route or
 * dials through callContact.
 */
package com.syvero.pms.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.pms.model.EnumOrderType;
import com.syvero.pms.model.PMSOrderBrife;
import com.syvero.pms.model.PMSOrderDetail;
import com.syvero.pms.order.activity.OrderCommentActivity;
import com.syvero.pms.order.activity.OrderEditActivity;
import com.syvero.pms.response.CtripChannelParam;
import com.syvero.pms.response.CtripChannelResponse;
import com.syvero.pms.response.EnumPMSOrderRequestType;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.config.EnumPMSPermission;
import com.syvero.project.modle.config.StoreHomeInfo;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;

import java.lang.reflect.Type;

import unnamed.StringUtils;
import unnamed.R;
import unnamed.OrderAction;
import unnamed.Tracker;
import unnamed.AmountFormatter;
import com.syvero.libs.base.config.HostConfig;
import com.syvero.project.config.AppConfig;
import unnamed.RouteRequest;
import unnamed.Router;
import com.syvero.project.utils.PhoneUtils;
import unnamed.StringUtils3;
import unnamed.StringUtils2;

/**
 * <p>
 * <p/>
 * 订单基本信息
 * <p/>
 */
public class PMSOrderBrifeView extends LinearLayout implements View.OnClickListener, NetCallback {

    private Context context;


    /**
     * Set by setOrder; setAmount changes its totalAmount, and getOrder returns this same instance.
     */
    private PMSOrderDetail order;

    private View editButton;
    private View commentButton;
    private PMSOrderSimpleView channelView;
    private PMSOrderSimpleView bookerView;
    private PMSOrderSimpleView mobileView;
    private View phoneCallView;
    private View contactCallView;
    private View contactSplitView;
    private View contactMessageView;

    private PMSOrderSimpleView typeView;
    private PMSOrderSimpleView totalAmountView;
    private PMSOrderSimpleView receiveAmountView;
    private TextView amountAdditionInfoView;
    private RelativeLayout phoneCallLayout;
    private View noPhoneNumberView;

    public PMSOrderBrifeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.pms_order_brife_view, this, true);

        editButton = findViewById(R.id.pms_btn_edit);
        commentButton = findViewById(R.id.pms_btn_comment);
        channelView = (PMSOrderSimpleView) findViewById(R.id.pms_order_channel);
        bookerView = (PMSOrderSimpleView) findViewById(R.id.pms_order_booker);
        mobileView = (PMSOrderSimpleView) findViewById(R.id.pms_order_mobile);
        phoneCallView = findViewById(R.id.pms_order_phone_call);
        contactCallView = findViewById(R.id.pms_order_contact_call);
        noPhoneNumberView = findViewById(R.id.pms_order_no_phone_number);
        contactSplitView = findViewById(R.id.pms_order_contact_split);
        contactMessageView = findViewById(R.id.pms_order_contact_message);
        typeView = (PMSOrderSimpleView) findViewById(R.id.pms_order_type);
        totalAmountView = (PMSOrderSimpleView) findViewById(R.id.pms_order_total_amount);
        receiveAmountView = (PMSOrderSimpleView) findViewById(R.id.pms_order_recieve_amount);
        amountAdditionInfoView = (TextView) findViewById(R.id.pms_order_amount_addition_info);
        phoneCallLayout = (RelativeLayout) findViewById(R.id.rl_pms_order_call);
        editButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        contactCallView.setOnClickListener(this);
        contactMessageView.setOnClickListener(this);
        noPhoneNumberView.setOnClickListener(this);
    }


    public void setOrder(PMSOrderDetail order) {
        this.order = order;

        if (StringUtils3.isNotEmpty(this.order.channelOrderNumber)) {
            // For example, channel name "A" with channel order number "123" is shown as "A | 123".
            channelView.setText(String.format("%s | %s", this.order.pmsChannelName, this.order.channelOrderNumber));
        } else {
            channelView.setText(this.order.pmsChannelName);
        }


        bookerView.setText(this.order.linkmanName);
        // The literal "无电话" (no phone) is a placeholder, so it is shown as an empty value instead
        // of as a number.
        mobileView.setTextCanEmpty("无电话".equals(this.order.linkmanMobile) ? "" : this.order.linkmanMobile);
        typeView.setText(EnumOrderType.fromId(this.order.enumOrderType).getName());

        // Amounts are joined here as raw doubles; setAmount later replaces both texts with
        // formatted amounts and a space after the currency flag.
        totalAmountView.setText(this.order.currencyFlag + this.order.totalAmount);
        receiveAmountView.setText(this.order.currencyFlag + this.order.prePaymentAmount);
        commentButton.setVisibility(!order.isShowComment ? GONE : VISIBLE);
    }

    public PMSOrderBrife getOrder() {
        return order;
    }

    /**
     * Only the total is written back to the order; the received amount is shown but not stored.
     * For example, total 300 and received 200 show 还需收款 (still to collect) with 100, total 200 and
     * received 300 show 还需退款 (still to refund) with 100, and equal amounts clear the text.
     */
    public void setAmount(double totalAmount, double receiveAmount) {

        this.order.totalAmount = totalAmount;
        totalAmountView.setText(String.format("%s %s", this.order.currencyFlag, AmountFormatter.format(totalAmount)));
        receiveAmountView.setText(String.format("%s %s", this.order.currencyFlag, AmountFormatter.format(receiveAmount)));

        if (totalAmount > receiveAmount) {
            amountAdditionInfoView.setText(String.format("还需收款%s%s", this.order.currencyFlag, AmountFormatter.format(totalAmount - receiveAmount)));
        } else if (totalAmount < receiveAmount) {
            amountAdditionInfoView.setText(String.format("还需退款%s%s", this.order.currencyFlag, AmountFormatter.format(receiveAmount - totalAmount)));
        } else {
            amountAdditionInfoView.setText("");
        }
    }

    //显示或隐藏电话和短信按钮
    public void updateContactVisibility(boolean visible) {
        // The call button needs a non-empty number. Without a channel order number the number must
        // also pass isPhoneNumber; with one, any non-empty string is enough.
        boolean ret = StringUtils3.isNotEmpty(this.order.linkmanMobile);
        //没有渠道订单号时，还需校验联系人号码
        if (!hasChannelOrderNumber()) {
            ret = ret & StringUtils2.isPhoneNumber(this.order.linkmanMobile);
        }
        phoneCallView.setVisibility(visible && ret ? View.VISIBLE : View.GONE);
        // The message button and its separator need visible plus a mobile number, whether or not
        // there is a channel order number.
        boolean ret6 = visible && StringUtils2.isMobileNumber(this.order.linkmanMobile);
        contactMessageView.setVisibility(ret6 ? View.VISIBLE : View.GONE);
        contactSplitView.setVisibility(ret6 ? View.VISIBLE : View.GONE);
        // The placeholder overrides the result above: the call button hides and the no-phone view
        // shows, and in onClick that view still starts the call flow.
        if ("无电话".equals(this.order.linkmanMobile)) {
            noPhoneNumberView.setVisibility(VISIBLE);
            phoneCallView.setVisibility(GONE);
        } else {
            noPhoneNumberView.setVisibility(GONE);
        }
    }

    //hide为true时隐藏整个电话区域
    public void updateCallLayout(boolean hide, boolean allow) {
        // When hide is true the inner buttons keep their last state; they are only refreshed, from
        // allow, when the layout is shown.
        if (hide) {
            phoneCallLayout.setVisibility(View.GONE);
        } else {
            phoneCallLayout.setVisibility(View.VISIBLE);
            updateContactVisibility(allow);
        }
    }

    private boolean hasChannelOrderNumber() {
        return StringUtils3.isNotEmpty(order.channelOrderNumber);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling hides the edit button entirely instead of only disabling it.
        editButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(final View v) {

        if (v.getId() == R.id.pms_btn_edit) {
            OrderEditActivity.start(context, order);
        } else if (v.getId() == R.id.pms_btn_comment) {
            // Without a reference order number, a new comment is written in OrderCommentActivity;
            // otherwise the existing comment opens by its id on the commentDetail route.
            if (StringUtils.isEmpty(this.order.refOrderNumber)) {
                OrderCommentActivity.start(context, order.pmsOrderId);
            } else {
                RouteRequest request = new RouteRequest.Builder().setPath("commentDetail")
                        .putParam("CommentId", Long.valueOf(order.commentId))
                        .build();
                Router.open(context, request);
            }
        } else if (v.getId() == R.id.pms_order_contact_call || v.getId() == R.id.pms_order_no_phone_number) {
            // Both the call button and the no-phone view start with the Ctrip channel check, so
            // dialing happens only when the response or error comes back; the tracking event is
            // logged right away.
            requestCtripChannel();
            Tracker.trackOrderAction(context, OrderAction.CallContact, order.pmsOrderId, order.enumOrderStatus);
        } else if (v.getId() == R.id.pms_order_contact_message) {
            // The placeholders are filled in order: SMS permission, online-order flag,
            // channel-order flag, contact mobile, user id, user token and store guid.
            final String urlMask = HostConfig.getHost("PWA") + "/h5/appw/pms/sendmessage?isbcclient=true&navBar=0&haspower=%s&fromsystem=%s&fromchannel=%s&telnumber=%s&tjuserid=%s&tjusertoken=%s&tjstoreguid=%s";
            StoreHomeInfo storeHomeInfo = AppConfig.getStoreHomeInfo();
            // Missing store info counts as having no SMS permission.
            boolean hasSMSAuthority = storeHomeInfo != null && storeHomeInfo.hasPermission(EnumPMSPermission.SMS);
            AppInsntance instance = AppInsntance.getInstance();
            String urlPath = String.format(urlMask, hasSMSAuthority, order.isOnlineOrder, order.isChannelOrder,
                    order.linkmanMobile,
                    instance.getUser().userID,
                    instance.getUser().userToken,
                    AppConfig.getInstance().storeGuid);
            RouteRequest request = new RouteRequest.Builder()
                    .setPath("pmsweb")
                    .putParam("url", urlPath)
                    .putParam("mNeedLogin", true)
                    .build();
            Router.open(context, request);
            Tracker.trackOrderAction(context, OrderAction.SMSContact, order.pmsOrderId, order.enumOrderStatus);
        }
    }


    //先判断是否携程渠道订单，再决定拨打方式
    public void requestCtripChannel() {

        // An anonymous TypeToken subclass keeps the generic argument for parsing; onNetSuccess
        // then casts the delivered object to CtripChannelResponse.
        Type responseType = new TypeToken<SimpleResponse<CtripChannelResponse>>() {
            public static final long serialVersionUID = -323697966709891979L;
        }.getType();
        CtripChannelParam params = new CtripChannelParam();
        // A null order sends an empty order number, so the request is still built.
        params.orderNumber = order != null ? order.refOrderNumber : "";
        ParamRequest paramRequest = RequestParams.getRequestParams(params);
        // create registers this view as the callback, so the result comes back to onNetSuccess or
        // onNetError with the tag set below.
        new RequestConfig.Builder<>()
                .setParams(paramRequest)
                .setResponseType(responseType)
                .setTag(EnumPMSOrderRequestType.judgectripchannel)
                .setUrl(HostConfig.getHost("PMS") + "/v1/judgectripchannel").create(context, this);

    }

    @Override
    public void onNetSuccess(Object response, Object tag) {
        // Only the Ctrip check result is handled; responses with any other tag are ignored.
        if (tag.equals(EnumPMSOrderRequestType.judgectripchannel)) {
            CtripChannelResponse ctripChannelResponse = (CtripChannelResponse) response;
            // A null response or a false flag falls back to a normal call.
            if (ctripChannelResponse != null && ctripChannelResponse.ctripChannel) {
                if (order != null) {
                    RouteRequest r = new RouteRequest.Builder()
                            .setPath("ctripTel")
                            .putParam("ctripOrderNumber", order.refOrderNumber)
                            .build();
                    Router.open(context, r);
                }
            } else {
                callContact();
            }
        }

    }

    private void callContact() {
        // With a channel order number and a non-empty callNumber, callNumber is dialed; otherwise
        // the contact mobile is dialed, even when it holds the no-phone placeholder.
        if (hasChannelOrderNumber() && StringUtils3.isNotEmpty(order.callNumber)) {
            PhoneUtils.call(context, order.callNumber);
        } else {
            PhoneUtils.call(context, order.linkmanMobile);
        }
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        // A failed check still dials, so calling does not depend on the request succeeding.
        callContact();
    }
}
