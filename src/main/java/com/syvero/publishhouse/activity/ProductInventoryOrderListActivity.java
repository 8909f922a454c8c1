/*
 * Shows a list of calendar orders for a house and lets the user call the guest on each one.
 * initData binds the order list from the launching Intent when there is one; otherwise requestData
 * posts the order query params with mHouseGuid and binds the list when the reply arrives. A phone
 * tap in OrderAdapter reaches onTelBtnClick. That method stores the chosen order in
 * clickProductListOrderModel and asks the server whether the order goes through the ctrip channel.
 * onNetSuccess or onNetError then read that stored order to open either the ctripTel route or the
 * callCustomer route.
 */
package com.syvero.publishhouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.util.CollectionUtils;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.view.base.BaseActivity;
import com.syvero.libs.base.config.HostConfig;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;
import com.syvero.project.utils.ListUtils;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.adapter.OrderAdapter;
import com.syvero.publishhouse.model.EnumMerchantRequestType;
import com.syvero.publishhouse.model.business.ProductListOrderModel;
import com.syvero.publishhouse.model.request.CtripChannelParam;
import com.syvero.publishhouse.model.request.QueryOrderParam;
import com.syvero.publishhouse.model.request.QueryOrdersParams;
import com.syvero.publishhouse.model.response.CtripChannelResponse;
import com.syvero.publishhouse.model.response.OrderRespanse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ProductInventoryOrderListActivity extends BaseActivity implements NetCallback, OrderAdapter.TelephoneListener {

    public static final long serialVersionUID = 6134604727321296466L;
    /**
     * When set, each method of this class passes its call and arguments to this object with a
     * signature string and returns without running its own body.
     */
    public static transient volatile FlashChange $flashChange;
    /**
     * Orders shown in the list. They come from the orders extra or are replaced by the server
     * reply, and onTelBtnClick indexes them by adapter position.
     */
    private List<ProductListOrderModel> mOrderModels;
    private ImageView mCloseBtn;
    private TextView mDateTv;
    private ListView mListView;
    private OrderAdapter mAdapter;
    private String mDateStr;
    /**
     * Dates from the launching Intent; only the first one is shown in the header.
     */
    private List<String> mDates;
    private List<String> mOrderIds;
    /**
     * Query params sent to the order list endpoint when no orders came with the Intent. If this is
     * also empty, no request is made and the list is never bound.
     */
    private ArrayList<QueryOrderParam> mListOrderModel;
    /**
     * Defaults to 0 when the Intent has no unitId; it is copied as a string onto every fetched
     * order.
     */
    private long mUnitId;
    private String mHouseGuid;
    /**
     * Order whose phone button was tapped last. onTelBtnClick sets it, and the channel reply
     * handlers read it later.
     */
    private ProductListOrderModel clickProductListOrderModel;

    @Override
    public void initialize(Bundle savedInstanceState) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("initialize.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // The layout must be set before initData, because initData may call initViews, which looks
        // up views in it.
        setStatsActPage(getString(R.string.stats_house_calendar));
        setContentView(R.layout.publish_activity_inventory_order_layout);
        initData();
    }

    private void initListener() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("initListener.()V", this);
            return;
        }
        // This must run after initViews, which assigns mCloseBtn; both call sites keep that order.
        mCloseBtn.setOnClickListener(new View.OnClickListener() {

            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6388530509852628906L;

            @Override
            public void onClick(View v) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                // The click is passed with a signature string to TASMDispatcher before the back
                // action runs.
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                onBackPressed();
            }
        });
    }

    private void initData() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("initData.()V", this);
            return;
        }
        Intent intent = getIntent();
        mUnitId = intent.getLongExtra("unitId", 0);
        mHouseGuid = intent.getStringExtra("houseGuid");
        mDates = (List<String>) intent.getSerializableExtra("dates");
        mOrderIds = (List<String>) intent.getSerializableExtra("orderId");
        mOrderModels = (List<ProductListOrderModel>) intent.getSerializableExtra("orders");
        mListOrderModel = intent.getParcelableArrayListExtra("order_params");
        // Only the first date is kept. With no dates, mDateStr stays null and the header text is
        // set to null.
        if (ListUtils.isNotEmpty(mDates)) {
            mDateStr = mDates.get(0);
        }
        // Orders passed in take priority: with at least one order, the list is drawn without any
        // request.
        if (ListUtils.isNotEmpty(mOrderModels)) {
            initViews();
            initListener();
        } else {
            requestData();
        }
    }

    private void requestData() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("requestData.()V", this);
            return;
        }
        if (ListUtils.isNotEmpty(mListOrderModel)) {
            QueryOrdersParams params = new QueryOrdersParams();
            params.parameter.calendarOrderList = mListOrderModel;
            params.parameter.houseGuid = mHouseGuid;
            ParamRequest request = RequestParams.getRequestParams(params.parameter);
            // The anonymous TypeToken subclass keeps the generic argument, so Gson gets
            // SimpleResponse<OrderRespanse> rather than a raw type.
            Type type = new TypeToken<SimpleResponse<OrderRespanse>>() {

                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 8684342721865427707L;
            }.getType();
            // The reply goes to this anonymous callback, not to the activity. The activity's own
            // onNetSuccess and onNetError therefore handle only the channel check.
            new RequestConfig.Builder()
                    .setParams(request)
                    .setResponseType(type)
                    .setTag(this)
                    .setUrl(HostConfig.getHost("PMS") + "/bingo/b/app/calendar/getcalendarorderlist")
                    .create(mContext, new NetCallback() {

                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -1543324877659663897L;

                        @Override
                        public void onNetSuccess(Object response, Object o) {
                            FlashChange flashChange = $flashChange;
                            if (flashChange != null) {
                                flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, response, o);
                                return;
                            }
                            // Replies of any other type are ignored, and an empty order list
                            // leaves the screen unbound.
                            if (response instanceof OrderRespanse) {
                                mOrderModels = ((OrderRespanse) response).calendarOrderVoList;
                                if (ListUtils.isNotEmpty(mOrderModels)) {
                                    for (int i = 0; i < mOrderModels.size(); i++) {
                                        // For example, with mUnitId 42 each order gets the unit id
                                        // "42".
                                        mOrderModels.get(i).setUnitId(mUnitId + "");
                                    }
                                    initViews();
                                    initListener();
                                }
                            }
                        }

                        @Override
                        public void onNetError(TJError tjError, Object o) {
                            FlashChange flashChange = $flashChange;
                            if (flashChange != null) {
                                flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, o);
                                return;
                            }
                            // A failed fetch only shows a short toast; nothing is drawn and no
                            // retry is made.
                            ToastMaker.makeText(ProductInventoryOrderListActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                        }
                    });
        }

    }

    private void initViews() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("initViews.()V", this);
            return;
        }
        mCloseBtn = (ImageView) findViewById(R.id.close_image_btn);
        mDateTv = (TextView) findViewById(R.id.date_content);
        mListView = (ListView) findViewById(R.id.list_content);
        mDateTv.setText(mDateStr);
        // The adapter gets this activity twice: as the context and as the TelephoneListener that
        // receives phone taps.
        mAdapter = new OrderAdapter(this, mOrderModels, this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onNetSuccess(Object response, Object o) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, response, o);
            return;
        }
        // Only replies tagged judgectripchannel, which onTelBtnClick sends, are handled; the tag
        // arrives as the second argument.
        if (o.equals(EnumMerchantRequestType.judgectripchannel)) {
            CtripChannelResponse responseTemp = (CtripChannelResponse) response;
            // The ctripTel route opens only when the reply is non-null, ctripChannel is true and
            // cgg is false. A null reply or any other flag mix falls back to handleOldCall.
            if (responseTemp != null && responseTemp.ctripChannel && !responseTemp.cgg) {
                if (clickProductListOrderModel != null) {
                    RouterModel model = new RouterModel.RouterModelBuilder().setAction("ctripTel").addParam("ctripOrderNumber", clickProductListOrderModel.getOrderNumber()).build();
                    UrlRouter.openModelUri(mContext, model);
                }
            } else {
                handleOldCall();
            }
        }

    }

    private void handleOldCall() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("handleOldCall.()V", this);
            return;
        }
        // Does nothing when no order was stored, as happens when the tapped position was past the
        // end of the list.
        if (this.clickProductListOrderModel != null) {
            String chatId = clickProductListOrderModel.getChatId();
            // An empty chat id is replaced by the fixed value "123", so the route always carries
            // an id.
            chatId = TextUtils.isEmpty(clickProductListOrderModel.getChatId()) ? "123" : chatId;
            RouterModel model = new RouterModel.RouterModelBuilder().setAction("callCustomer").addParam("id", chatId).addParam("touristNumber", clickProductListOrderModel.getLinkmanMobile())
                    .addParam("orderNo", clickProductListOrderModel.getOrderNumber()).build();
            UrlRouter.openModelUri(mContext, model);
        }
    }

    @Override
    public void onNetError(TJError tjError, Object o) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, o);
            return;
        }
        // A failed channel check still lets the user call, because it takes the same route as a
        // non-channel reply.
        handleOldCall();
    }

    @Override
    public void onTelBtnClick(int position) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onTelBtnClick.(I)V", this, position);
            return;
        }
        Type type = new TypeToken<SimpleResponse<CtripChannelResponse>>() {

            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2738588002471158704L;
        }.getType();
        CtripChannelParam param = new CtripChannelParam();
        // For example, with two orders and position 1, the second order's number is sent. With
        // position 2, the number is an empty string and the stored order becomes null.
        param.orderNumber = CollectionUtils.isNotEmpty(mOrderModels) && position < mOrderModels.size() ? mOrderModels.get(position).getOrderNumber() : "";
        clickProductListOrderModel = CollectionUtils.isNotEmpty(mOrderModels) && position < mOrderModels.size() ? mOrderModels.get(position) : null;
        ParamRequest request = RequestParams.getRequestParams(param);
        // The enum tag routes the reply to this activity's onNetSuccess branch, and passing this
        // makes the activity itself the callback.
        new RequestConfig.Builder().setParams(request).setResponseType(type).setTag(EnumMerchantRequestType.judgectripchannel).setUrl(HostConfig.getHost("PMS") + "/v1/judgectripchannel")
                .create(mContext, this);
    }

}
