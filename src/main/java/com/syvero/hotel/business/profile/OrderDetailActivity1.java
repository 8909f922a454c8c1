/*
 * Resolves an order from the launch extras, forwards to an order-detail route URL, then closes
 * itself. onCreate creates the loading view and reads the ids through getIntentData. When an order
 * number above zero is known, it opens the route at once. Otherwise a logged-in user triggers
 * getOrderInfo, whose callback opens the route with the fetched number and id, and a logged-out
 * user just finishes. The pending request is kept in mDataRequest so onDestroy can cancel it. Each
 * method first checks the static $flashChange field and, when it is set, hands the call to it with
 * its signature string instead of running its own body.
 */
package com.syvero.hotel.business.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.util.KeyboardUtils;
import app.util.RequestHeaderBuilder;
import app.util.StringUtils2;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseLoginRequiredActivity;
import com.syvero.hotel.common.net.request.GetOrderDetailRequestParams;
import com.syvero.hotel.common.net.response.GetOrderDetailResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.model.orderInfo;
import com.syvero.project.router.UrlRouter;

import java.lang.reflect.Type;

public class OrderDetailActivity1 extends BaseLoginRequiredActivity {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6539524444031903838L;

    private Context mContext;

    /**
     * Both stay at -1 when the matching extra is absent; only an mOrderNo above zero selects the
     * direct-route path in onCreate.
     */
    private long mOrderId, mOrderNo;
    private orderInfo mOrderInfo;

    private ViewGroup mProgress;

    private RequestConfig mDataRequest;

    public OrderDetailActivity1() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }

        super.onCreate(savedInstanceState);
        mContext = this;

        // Created before any request starts, so setLoadingVisible has a view to toggle.
        mProgress = KeyboardUtils.createLoadingView(this);
        getIntentData();

        // The base URL carries only orderId; orderNo is appended when known, so orderId 7 and
        // orderNo 123 end in orderId=7&orderNo=123.
        String url = "syvero://crn?module=rn_product_order&page=OrderDetailPage&orderId=" + mOrderId;
        if (mOrderNo > 0) {
            UrlRouter.openUrl(this, url + "&orderNo=" + mOrderNo);
            finish();
            return;
        }

        // Without a number, a logged-in user gets a lookup, and the activity stays open until the
        // request callback finishes it.
        if (SyveRoApplication.getInstance().isLogin()) {
            getOrderInfo();
            return;
        }

        finish();
    }

    /**
     * 获取订单信息
     */
    private void getOrderInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getOrderInfo.()V", this);
            return;
        }

        setLoadingVisible(true);
        GetOrderDetailRequestParams param = new GetOrderDetailRequestParams();
        // The request is keyed by order number when it is positive, otherwise by order id.
        if (mOrderNo > 0) {
            param.parameter.orderNo = mOrderNo;
        } else {
            param.parameter.orderID = mOrderId;
        }
        // The anonymous TypeToken subclass keeps the generic response type available at runtime
        // for parsing.
        Type type = new TypeToken<GetOrderDetailResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -773263892648090431L;
        }.getType();

        mDataRequest = new RequestConfig.Builder<GetOrderDetailResponse>().addHeader(RequestHeaderBuilder.build(this)).setParams(param).setResponseType(type)
                .setUrl(ApiHelper.getFunctionUrl(param.getEnumType())).create(OrderDetailActivity1.this, new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5559885109184881545L;

            @Override
            public void onNetSuccess(Object resultObject, Object resultTag) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, resultObject, resultTag);
                    return;
                }

                setLoadingVisible(false);
                mOrderInfo = (orderInfo) resultObject;

                // A null result shows a toast and finishes without opening the route.
                if (mOrderInfo == null) {
                    ToastMaker.makeText(mContext, "获取订单信息失败,请检查登录信息", 0).show();
                    finish();
                    return;
                }

                // Uses the order number and id from the server, not the launch extras.
                UrlRouter.openUrl(mContext, "syvero://crn?module=rn_product_order&page=OrderDetailPage&orderNo=" + mOrderInfo.orderNumber + "&orderId=" + mOrderInfo.orderID);
                finish();
            }

            @Override
            public void onNetError(TJError error, Object errorTag) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, errorTag);
                    return;
                }

                setLoadingVisible(false);
                // The toast appears only for a non-null error with a non-empty message; the
                // activity finishes either way.
                if ((error != null) && (StringUtils2.isNotEmpty((CharSequence) error.getMessage())))
                    ToastMaker.makeText(mContext, error.getMessage(), 0).show();
                finish();
            }
        });
    }

    private void getIntentData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getIntentData.()V", this);
            return;
        }

        Intent intent = getIntent();

        if (intent != null) {
            // -1 marks a missing extra and keeps it out of the positive-number check in onCreate.
            mOrderId = intent.getLongExtra("orderid", -1);
            mOrderNo = intent.getLongExtra("orderno", -1);
            String strOrder = intent.getStringExtra("extra_order");
            try {
                if (strOrder != null) {
                    Type type = new TypeToken<orderInfo>() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -1591345764670517930L;
                    }.getType();
                    // When extra_order holds JSON, it is parsed into an orderInfo whose ids
                    // override the plain extras.
                    mOrderInfo = (orderInfo) StringUtils2.fromJson2(strOrder, type);
                }

                if (mOrderInfo != null) {
                    mOrderId = mOrderInfo.orderID;
                    // orderNumber is a string, so "20031" yields 20031, while a non-numeric value
                    // throws NumberFormatException. In that case mOrderId is already overwritten
                    // but mOrderNo keeps its extra value.
                    mOrderNo = Long.parseLong(mOrderInfo.orderNumber);
                }

            } catch (Exception e) {
                // A parse failure is only logged, so onCreate continues with whatever ids were set
                // before the exception.
                e.printStackTrace();
            }

        }
    }

    private void setLoadingVisible(boolean isVisible) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setLoadingVisible.(Z)V", this, new Boolean(isVisible));
            return;
        }

        mProgress.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }

        super.onDestroy();
        // mDataRequest is null when onCreate routed directly or finished without login, so only a
        // request that was started gets cancelled.
        if (mDataRequest != null) {
            mDataRequest.cancel();
        }
    }

    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void super$onDestroy() {
        super.onDestroy();
    }
}
