/*
 * Shows one order's summary in a dialog whose layout depends on `isOnlineOrder()`: online orders
 * get a card with an avatar and order-details, phone and chat buttons, and all other orders get a
 * text-only card. `initView` stores the context and order in fields before binding, so the click
 * listeners and network callbacks read them later. The phone button sends a request with this
 * dialog as its `NetCallback`. `onNetSuccess` then opens the "ctripTel" route when the response
 * flags allow it, and otherwise falls back to `callCustomer`. Any network error also falls back to
 * `callCustomer`. Each button click is logged through `reportEvent` after its action runs.
 */
package com.syvero.publishhouse.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.project.BaseActivity;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;
import unnamed.StringUtils2;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.model.EnumMerchantRequestType;
import com.syvero.publishhouse.model.business.ProductListOrderModel;
import com.syvero.publishhouse.model.request.CtripChannelParam;
import com.syvero.publishhouse.model.response.CtripChannelResponse;
import com.syvero.tav.asm.dialog.TAVDialog;
import com.syvero.widget.CircleImageView;
import app.statistics.UserActionLogger;

import java.lang.reflect.Type;

public class InventoryHouseDialog extends TAVDialog implements NetCallback {

    /**
     * `initView` runs inside the constructor, right after the `TAVDialog` super call, so the
     * content view and listeners are in place before any caller can show the dialog.
     */
    public InventoryHouseDialog(@NonNull Context context, ProductListOrderModel order) {
        super(context);
        initView(context, order);
    }

    /**
     * Assigned in `initView` and reused by routing, logging and the network request, all of which
     * run after construction.
     */
    private Context mContext;
    private ProductListOrderModel order;

    /**
     * A null order takes the offline branch, where `bindOfflineCard` returns before filling in any
     * text.
     */
    private void initView(Context context, ProductListOrderModel order) {
        mContext = context;
        this.order = order;

        if (order != null && order.isOnlineOrder()) {
            setContentView(R.layout.publish_pop_inventory_house_card_layout);
            bindOnlineCard();
        } else {
            setContentView(R.layout.publish_pop_inventory_house_no_card_layout);
            bindOfflineCard();
        }
    }

    private void bindOnlineCard() {

        CircleImageView avatorView = findViewById(R.id.publish_inventory_house_avator);
        TextView userNameView = findViewById(R.id.publish_inventory_house_user_name);
        TextView statusView = findViewById(R.id.publish_inventory_house_status);
        TextView dateView = findViewById(R.id.publish_inventory_house_date);
        TextView personView = findViewById(R.id.publish_inventory_house_person_count);
        TextView sourceView = findViewById(R.id.publish_inventory_house_source);
        TextView orderBtn = findViewById(R.id.publish_inventory_house_order_btn);
        ImageView telphoneBtn = findViewById(R.id.publish_inventory_house_telphone_btn);
        ImageView chatBtn = findViewById(R.id.publish_inventory_house_chat_btn);
        View telphoneDiveder = findViewById(R.id.publish_inventory_house_telphone_diveder);

        // When the avatar URL is empty, the image view is left as the layout defines it.
        if (order != null && StringUtils2.isNotEmpty(order.getUserAvatar())) {
            ImageEngine.loadInto(order.getUserAvatar(), avatorView, R.drawable.default_unit_big);
        }
        userNameView.setText(order.getOrderGuestName());
        statusView.setText(order.getOrderCheckStatus());
        // Both dates go into one field, joined as "checkIn/checkOut".
        dateView.setText(order.getCheckInDate() + "/" + order.getCheckOutDate());
        personView.setText("入住人数：" + String.valueOf(order.getOrderGuestCount()));
        sourceView.setText("订单来源：" + order.getChannelName());
        // `TextUtils.isEmpty` treats both null and "" as no chat. The chat button and the divider
        // before it are hidden or shown together.
        if (TextUtils.isEmpty(order.getChatId())) {
            telphoneDiveder.setVisibility(View.GONE);
            chatBtn.setVisibility(View.GONE);
        } else {
            telphoneDiveder.setVisibility(View.VISIBLE);
            chatBtn.setVisibility(View.VISIBLE);
        }

        orderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the "morder" route, keyed by the order number, and then logs the click.
                RouterModel model = new RouterModel.RouterModelBuilder()
                        .setPath("morder")
                        .addParam("orderNumber", order.getOrderNumber())
                        .build();
                UrlRouter.openModelUri(mContext, model);
                reportEvent("5-1", "订单详情");
            }
        });

        telphoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ask the server whether the order came through the Ctrip channel; the result arrives in onNetSuccess
                Type responseType = new TypeToken<SimpleResponse<CtripChannelResponse>>() {
                }.getType();
                // With a null order the request carries an empty order number instead of failing
                // here.
                CtripChannelParam ctripChannelParam = new CtripChannelParam();
                ctripChannelParam.orderNumber = (order != null ? order.getOrderNumber() : "");
                ParamRequest params = RequestParams.getRequestParams(ctripChannelParam);
                // The tag is what `onNetSuccess` compares against to recognise this reply. The URL
                // is the "PMS" host plus the endpoint path.
                new RequestConfig.Builder<>().setParams(params)
                        .setResponseType(responseType)
                        .setTag(EnumMerchantRequestType.judgectripchannel)
                        .setUrl(HostConfig2.getHost("PMS") + "/v1/judgectripchannel")
                        .create(mContext, InventoryHouseDialog.this);
                reportEvent("5-2", "电话");
            }
        });

        chatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the order's chat, unit, session-type, team and hotel identifiers to the
                // "immessage" route as named parameters.
                RouterModel model = new RouterModel.RouterModelBuilder()
                        .setPath("immessage")
                        .addParam("chatID", order.getChatId())
                        .addParam("unitID", order.getUnitId())
                        .addParam("chatSessionType", order.getChatSessionType())
                        .addParam("teamId", order.getTeamId())
                        .addParam("newChatId", order.getNewChatId())
                        .addParam("hotelId", order.getHotelId())
                        .build();
                UrlRouter.openModelUri(mContext, model);
                reportEvent("5-3", "聊天");
            }
        });
    }

    /**
     * The context is cast to `BaseActivity` for the logger. A failing cast or logging call is
     * caught and printed, and because callers invoke this after navigating, the navigation has
     * already happened.
     */
    private void reportEvent(String key, String value) {
        try {
            UserActionLogger.logActivityEvent((BaseActivity) mContext, key, value);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The views are looked up before the null check, so with a null order they keep their layout
     * defaults.
     */
    private void bindOfflineCard() {
        TextView userNameView = findViewById(R.id.publish_inventory_house_no_user_name);
        TextView statusView = findViewById(R.id.publish_inventory_house_no_status);
        TextView dateView = findViewById(R.id.publish_inventory_house_no_date);
        TextView personView = findViewById(R.id.publish_inventory_house_no_person_count);
        TextView sourceView = findViewById(R.id.publish_inventory_house_no_source);

        if (order == null) {
            return;
        }
        userNameView.setText(order.getOrderGuestName());
        statusView.setText(order.getOrderCheckStatus());
        dateView.setText(order.getCheckInDate() + "/" + order.getCheckOutDate());
        personView.setText("入住人数：" + String.valueOf(order.getOrderGuestCount()));
        sourceView.setText("订单来源：" + order.getChannelName());
    }

    @Override
    public void onNetSuccess(Object response, Object tag) {
        // Replies carrying any other tag are ignored.
        if (tag.equals(EnumMerchantRequestType.judgectripchannel)) {
            CtripChannelResponse ctripChannelResponse = (CtripChannelResponse) response;
            // The channel page opens only when `ctripChannel` is true and `cgg` is false. A null
            // response, or any other flag combination, goes to `callCustomer`.
            if (ctripChannelResponse != null && ctripChannelResponse.ctripChannel && !ctripChannelResponse.cgg) {
                RouterModel.RouterModelBuilder modelBuilder = new RouterModel.RouterModelBuilder()
                        .setPath("ctripTel");
                // Reads the field into a local so that the null check and the order-number lookup
                // use the same reference.
                ProductListOrderModel order = this.order;
                RouterModel model = modelBuilder
                        .addParam("ctripOrderNumber", order != null ? order.getOrderNumber() : "")
                        .build();
                UrlRouter.openModelUri(mContext, model);
            } else {
                callCustomer();
            }
        }
    }

    @Override
    public void onNetError(TJError e, Object tag) {
        // Falls back to a direct customer call for every failure, whatever the tag.
        callCustomer();
    }

    /**
     * Does nothing when there is no order. Otherwise it opens the "callCustomer" route with an id,
     * the contact's mobile number and the order number.
     */
    private void callCustomer() {

        ProductListOrderModel order = this.order;
        if (order == null) {
            return;
        }

        String chatId = order.getChatId();
        // fall back to a placeholder id when the order has no chat
        String id = TextUtils.isEmpty(this.order.getChatId()) ? "123" : chatId;

        RouterModel.RouterModelBuilder modelBuilder = new RouterModel.RouterModelBuilder()
                .setPath("callCustomer")
                .addParam("id", id)
                .addParam("touristNumber", this.order.getLinkmanMobile())
                .addParam("orderNo", this.order.getOrderNumber());
        // The check reads the `unitId` field directly, but the value sent comes from
        // `getUnitId()`. When the field is empty, the parameter is left out rather than sent
        // blank.
        if (!TextUtils.isEmpty(this.order.unitId)) {
            modelBuilder.addParam("unitId", this.order.getUnitId());
        }
        UrlRouter.openModelUri(mContext, modelBuilder.build());
    }
}
