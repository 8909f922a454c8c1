/*
 * Shows the booker card of an order detail screen and routes its taps. The constructor inflates
 * the layout, finds every child, and sizes the call, chat and message buttons to one third of the
 * padded screen width. setData fills text and visibility from one OrderBookerInfoModel and wires
 * the clicks. Taps on the portrait or score row open the model's url through the router. A chat
 * tap launches an IM session built from the mobile data. Call and message taps go to the
 * OnSmsClickListener; because that field is read at tap time, setSmsClickListener may be called
 * before or after setData.
 */
package com.syvero.order.merchantorder.neworder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.order.merchantorder.R;
import android.net.Uri;
import android.text.TextUtils;
import com.syvero.order.merchantorder.neworder.model.response.MobileModel;
import unnamed.ChatLauncher;
import unnamed.ChatParams;
import unnamed.ImageLoadHelper;
import com.syvero.order.merchantorder.neworder.model.response.OrderBookerInfoModel;
import com.syvero.widget.CircleImageView;

import unnamed.DensityUtils;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.StringUtils;

public class MCOrderDetailBookingPeopleView extends LinearLayout {
    /**
     * flash change 必须项
     */
    public static transient volatile FlashChange $flashChange;
    /**
     * flash change 必须项
     */
    public static final long serialVersionUID = -4889305641174945601L;

    /**
     * Kept from the constructor for inflation, resources, routing and launching chat.
     */
    private Context context;
    private TextView titleView;
    private CircleImageView portraitView;
    private TextView nameView;
    private TextView evaluateView;
    private LinearLayout evaluateLayout;
    private LinearLayout rootLayout;
    private LinearLayout callLayout;
    private LinearLayout imLayout;
    private LinearLayout containerLayout;
    private LinearLayout smsLayout;

    private TextView agentNameView;
    private LinearLayout chatContainer;
    private View dividerView;

    private ImageView evaluateIcon;

    private LinearLayout mainContainer;
    /**
     * Holds the model from the last setData call. bookerInfoClickListener reads it at tap time, so
     * taps always use the latest model.
     */
    private OrderBookerInfoModel bookerInfo;

    /**
     * May be null. The call and message handlers check it before calling and otherwise do nothing.
     */
    private OnSmsClickListener smsClickListener;

    /**
     * 打开预订人信息对应的网页
     */
    private View.OnClickListener bookerInfoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            TASMDispatcher.dispatchVirtualMethod(this, view,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            if (bookerInfo != null && StringUtils.isNotEmpty(bookerInfo.url)) {
                RouteRequest request = new RouteRequest.Builder().setPath("pmsweb").addParam("title", "")
                        .addParam("url", bookerInfo.url).build();
                Router.open(context, request);
            }
        }
    };

    public MCOrderDetailBookingPeopleView(Context context) {
        this(context, null);
    }

    public MCOrderDetailBookingPeopleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews runs here, so every child field is set before any setter or setData can use it.
     */
    public MCOrderDetailBookingPeopleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.initViews();
    }

    private void initViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }

        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // the whole inflated tree.
        final View view = LayoutInflater.from(context).inflate(R.layout.mc_order_detail_booking_people, this, true);

        rootLayout = view.findViewById(R.id.ll_order_rootLayout);
        containerLayout = view.findViewById(R.id.ll_booking_people_container);
        titleView = view.findViewById(R.id.tv_booking_people_title);
        portraitView = view.findViewById(R.id.civ_booking_people_portrait);
        nameView = view.findViewById(R.id.tv_booking_people_name);
        agentNameView = view.findViewById(R.id.tv_booking_people_name_agent);
        evaluateView = view.findViewById(R.id.tv_booking_people_evaluate);
        evaluateLayout = view.findViewById(R.id.ll_booking_people_evaluate);
        chatContainer = view.findViewById(R.id.ll_booking_people_chat_container);
        mainContainer = view.findViewById(R.id.ll_container);
        callLayout = view.findViewById(R.id.ll_booking_people_call);
        imLayout = view.findViewById(R.id.ll_booking_people_im);
        smsLayout = view.findViewById(R.id.mc_order_detail_booking_people_ll_sms_container);
        dividerView = view.findViewById(R.id.view_booking_people_divider);
        evaluateIcon = view.findViewById(R.id.iv_booking_people_evaluate);

        int paddingSize = context.getResources().getDimensionPixelSize(R.dimen.mc_order_view_size_15dp);
        // Screen width minus padding on both sides, split three ways. For example, with a 1080 px
        // screen and 45 px padding, (1080 - 90) / 3 = 330 px per button; integer division drops
        // any remainder.
        int width = (DensityUtils.getScreenWidth() - paddingSize * 2) / 3;

        // The cast expects LinearLayout params, so the parents of these three buttons must be
        // LinearLayouts.
        LayoutParams callParams = (LayoutParams) callLayout.getLayoutParams();
        callParams.width = width;
        callLayout.setLayoutParams(callParams);

        LayoutParams imParams = (LayoutParams) imLayout.getLayoutParams();
        imParams.width = width;
        imLayout.setLayoutParams(imParams);

        LayoutParams smsParams = (LayoutParams) smsLayout.getLayoutParams();
        smsParams.width = width;
        smsLayout.setLayoutParams(smsParams);
    }

    public void setSmsClickListener(OnSmsClickListener smsClickListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setSmsClickListener.(Lcom/syvero/order/merchantorder/neworder/view/MCOrderDetailBookingPeopleView$a;)V", this, smsClickListener);
            return;
        }
        this.smsClickListener = smsClickListener;
    }

    /**
     * 发短信的点击监听
     */
    public interface OnSmsClickListener {
        void onSmsClick();

        void onCallClick();
    }

    /**
     * Shows the booker: title, portrait, name, score and comment (a tap opens the booker's page), and
     * the contact actions: call and message go to the listener, chat opens the IM session when the
     * guest can chat.
     */
    public void setData(OrderBookerInfoModel bookerInfo) {
        // bookerInfo must be non-null; its fields are read without checks.
        this.bookerInfo = bookerInfo;
        titleView.setText(bookerInfo.title);
        ImageLoadHelper.loadImage(bookerInfo.headPortraitsUrl, portraitView);
        nameView.setText(bookerInfo.name);
        // The agent name line is hidden on every call.
        agentNameView.setVisibility(View.GONE);
        evaluateView.setText(bookerInfo.scoreAndComment);
        // The score row hides when its text is null or empty. The arrow icon shows only when there
        // is a url. Both click listeners are attached either way, and with no url a tap does
        // nothing.
        evaluateLayout.setVisibility(TextUtils.isEmpty(bookerInfo.scoreAndComment) ? View.GONE : View.VISIBLE);
        evaluateIcon.setVisibility(StringUtils.isNotEmpty(bookerInfo.url) ? View.VISIBLE : View.GONE);
        evaluateLayout.setOnClickListener(bookerInfoClickListener);
        portraitView.setOnClickListener(bookerInfoClickListener);
        final MobileModel mobile = bookerInfo.mobileVo;
        // Without mobile data, the whole contact block and its divider hide and no contact
        // listeners are set in this call.
        if (mobile == null) {
            chatContainer.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            return;
        }
        chatContainer.setVisibility(View.VISIBLE);
        dividerView.setVisibility(View.VISIBLE);
        callLayout.setVisibility(mobile.showCallEntrance ? View.VISIBLE : View.GONE);
        // Each call sets new listeners, replacing those from the previous call.
        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (smsClickListener != null) {
                    smsClickListener.onCallClick();
                }
            }
        });
        smsLayout.setVisibility(mobile.sendSms ? View.VISIBLE : View.GONE);
        smsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (smsClickListener != null) {
                    smsClickListener.onSmsClick();
                }
            }
        });
        imLayout.setVisibility(mobile.chatByIm ? View.VISIBLE : View.GONE);
        imLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mobile is captured from this call's model. The numeric ids become strings
                // through + "", and the built params are parsed as a URI for the chat launcher.
                ChatParams chatParams = new ChatParams.ChatParamsBuilder()
                        .path("immessage")
                        .param("chatID", mobile.chatId)
                        .param("unitID", mobile.unitId + "")
                        .param("hotelID", mobile.hotelId + "")
                        .param("chatSessionType", mobile.chatSessionType)
                        .param("teamId", mobile.teamId)
                        .param("syveroChatID", mobile.newChatId)
                        .build();
                ChatLauncher.openUri(context, Uri.parse(chatParams.toString()));
            }
        });
    }
}
