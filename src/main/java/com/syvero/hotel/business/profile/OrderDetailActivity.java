/*
 * Resolves an order id from the launching intent, fetches that order's detail from the server
 * while showing a progress view, and then hands off to a routed page and closes itself. onCreate
 * reads the extras, prefers the serialized order's id, and either starts the request or finishes
 * when no login is present. Both callbacks hide the progress view and always end with finish, so
 * the activity never stays on screen after the request completes. onDestroy cancels the pending
 * request.
 */
package com.syvero.hotel.business.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.util.KeyboardUtils;
import app.util.RequestHeaderBuilder;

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

public class OrderDetailActivity extends BaseLoginRequiredActivity {


    public static final long serialVersionUID = 4165702866517464069L;
    private orderInfo order;
    private RequestConfig mDataRequest;
    private ViewGroup mProgress;
    private Context mContext;
    private long orderId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The progress view must exist before getOrderInfo, which toggles its visibility
        // immediately.
        mProgress = KeyboardUtils.createProgressView(this);
        mContext = this;
        getData();
        // If a serialized order was passed, its id overrides the "orderid" extra; otherwise
        // orderId keeps that extra or -1 when absent.
        if (order != null) {
            orderId = order.orderID;
        }
        if (SyveRoApplication.getInstance().isLogin()) {
            getOrderInfo();
        } else {
            finish();
        }
    }

    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            order = (orderInfo) intent.getSerializableExtra("extra_order");
            orderId = intent.getLongExtra("orderid", -1);
        }
    }

    private void getOrderInfo() {
        setLoadingVisible(true);
        GetOrderDetailRequestParams params = new GetOrderDetailRequestParams();
        params.parameter.orderID = orderId;
        // The anonymous TypeToken subclass captures the generic type so the response can be
        // deserialized into GetOrderDetailResponse.
        Type responseType = new TypeToken<GetOrderDetailResponse>() {
            public static final long serialVersionUID = -2182605612180121214L;
        }.getType();


        mDataRequest = new RequestConfig.Builder().addHeader(RequestHeaderBuilder.build(this)).setParams(params)
                .setResponseType(responseType).setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
                .create(this, new NetCallback() {
                    public static final long serialVersionUID = -1367336989109032615L;

                    @Override
                    public void onNetSuccess(Object result, Object extra) {
                        setLoadingVisible(false);
                        // The result is cast to orderInfo; a null result is reported as a failed
                        // fetch and closes the screen.
                        order = (orderInfo) result;
                        if (order == null) {
                            ToastMaker.makeText(mContext, "获取订单信息失败,请检查登录信息", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {

                            // The routed URL carries both the order number and the order id read
                            // from the fetched order, not the id from the intent.
                            UrlRouter.openUrl(mContext, "syvero://crn?module=rn_product_order&page=OrderDetailPage&orderNo=" + order.orderNumber + "&orderId=" + order.orderID);
                            finish();
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object responseObject) {
                        setLoadingVisible(false);
                        // The server error message is shown as-is in a short toast before closing.
                        ToastMaker.makeText(mContext, error.getMessage(), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });

    }

    private void setLoadingVisible(boolean visible) {
        int vis = visible ? View.VISIBLE : View.GONE;
        mProgress.setVisibility(vis);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Canceling here stops a request still in flight once the activity is gone.
        if (mDataRequest != null) mDataRequest.cancel();
    }
}
