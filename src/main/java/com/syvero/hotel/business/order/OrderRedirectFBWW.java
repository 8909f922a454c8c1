/*
 * Takes a worldwide order and sends the user either to online payment or to an order-success
 * screen. The order comes from a JSON extra or, when that is absent, from a server fetch by order
 * id; Refresh then branches on needPay. The payment branch runs requests strictly one after
 * another: allowed payment types, the cebInfo remark, the chinaunionpayremark remark, customer
 * card info, then instalments. Each success callback stores its result in a field and starts the
 * next request, and GotoPay hands all of those fields to PayOnline. A failed step writes its error
 * into mInfo, hides the shared loading dialog and stops the chain, leaving this screen open.
 */
package com.syvero.hotel.business.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.order.model.CheckBlackListResponseContent;
import com.syvero.hotel.business.order.model.GetCebBankPayRemarkConfigResponseContent;
import com.syvero.hotel.business.order.model.InstalmentModel;
import com.syvero.hotel.business.order.model.ThirdPaymentInfo;
import com.syvero.hotel.common.net.SyveRoRequestConfig;
import com.syvero.hotel.common.net.request.CheckBlackListRequestParams;
import com.syvero.hotel.common.net.request.GetCebBankPayRemarkConfigParams;
import com.syvero.hotel.common.net.request.GetCustomerCardInfoForPayParams;
import com.syvero.hotel.common.net.request.GetInstalmentsRequestParams;
import com.syvero.hotel.common.net.request.GetOrderInfoWWRequestParams;
import com.syvero.hotel.common.net.request.GetThirdPaymentTypeParams;
import com.syvero.hotel.common.net.request.GetchinaunionpayremarkParams;
import com.syvero.hotel.common.net.response.CheckBlackListResponse;
import com.syvero.hotel.common.net.response.GetCebBankPayRemarkConfigResponse;
import com.syvero.hotel.common.net.response.GetCustomerCardInfoResponse;
import com.syvero.hotel.common.net.response.GetInstalmentsResponse;
import com.syvero.hotel.common.net.response.GetOrderInfoWWResponse;
import com.syvero.hotel.common.net.response.GetThirdPaymentTypeResponse;
import com.syvero.hotel.common.net.response.GetchinaunionpayremarkResponse;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.CustomerCardInfo;
import com.syvero.hotel.model.EnumPropertySource;
import com.syvero.hotel.model.orderInfo;
import com.syvero.hotel.model.orderInfoWW;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.ClickTracker;
import unnamed.DialogHelper;
import com.android.volley.Response;
import app.util.RequestHeaderBuilder;
import com.syvero.hotel.common.net.NetRequestCanceller;
import com.android.volley.VolleyError;
import unnamed.StringUtils;

public class OrderRedirectFBWW extends BaseActivity {
    private TextView mInfo;
    private long uid;
    /**
     * Starts from the "orderid" extra and is replaced by the parsed order's own id when order JSON
     * is supplied; it keys both the order fetch and the chinaunionpayremark request.
     */
    private long orderID;
    private boolean isNeedMockState;
    /**
     * Only forwarded to the success screen and used to pick the tracking label in GotoSuccess.
     */
    private boolean isNewOrder;
    /**
     * When true, GotoSuccess always routes to the confirmation-style success screen, whatever the
     * property source.
     */
    private boolean needConfirm;
    /**
     * One dialog shared by every request; several steps show it, and it is dismissed on any error
     * or when the chain reaches its last step.
     */
    private Dialog loading;

    private orderInfoWW orderInfoWW;
    /**
     * Filled by the instalment response and passed to PayOnline as a Serializable extra.
     */
    private ArrayList<InstalmentModel> instalmentList = new ArrayList<>();
    private CustomerCardInfo customerCardInfo;
    /**
     * Holds the payment type codes that survive the filter in handleThirdPaymentTypes; it is
     * cleared at the start of each response.
     */
    private ArrayList<Integer> paymentTypeArray = new ArrayList<>();
    /**
     * Only ever set to true, never back to false, so one positive check stays in force for the
     * life of this screen.
     */
    private boolean isUserInBlackList;
    private Context mContext;

    // remark
    private String cebInfo;
    /**
     * Both remark strings are fetched in the payment chain and forwarded unchanged to PayOnline.
     */
    private String chinaunionpayremark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unit_booking_redirect);
        mContext = this;

        Bundle extras = getIntent().getExtras();
        orderID = extras.getLong("orderid");
        String orderFBWW = extras.getString("orderFBWW");
        // A non-empty extra is deserialized with Gson through a type token; otherwise orderInfoWW
        // stays null and the order is fetched from the server instead.
        if (StringUtils.isNotEmpty(orderFBWW)) {
            orderInfoWW = (orderInfoWW) StringUtils.fromJson(orderFBWW, new TypeToken<orderInfoWW>() {
            }.getType());
        }
        if (orderInfoWW != null) {
            uid = orderInfoWW.unitID;
            orderID = orderInfoWW.orderID;
        }

        // The mock flag is applied only to an order fetched from the server (see
        // handleOrderInfoWW), not to one passed in as JSON.
        isNeedMockState = extras.getBoolean("isNeedMockState");
        isNewOrder = extras.getBoolean("isNewOrder", false);
        needConfirm = extras.getBoolean("extra_need_confirm");

        // init must run before either branch, because both use loading and mInfo.
        init();
        if (orderInfoWW == null) {
            requestOrderInfoWW();
        } else {
            Refresh();
        }
    }

    /**
     * 获取第三方支付类型
     */
    private void getThirdPaymentType() {
        // Shows the dialog for the whole chain; the later steps getchinaunionpayremark,
        // getCustomerCardInfo and getInstalments do not show it again and rely on it still being
        // visible.
        loading.show();
        GetThirdPaymentTypeParams params = new GetThirdPaymentTypeParams();
        Type type = new TypeToken<GetThirdPaymentTypeResponse>() {
        }.getType();
        // The response type token tells the config how to parse the reply; the second token
        // describes the params object sent with it.
        SyveRoRequestConfig requestConfig = new SyveRoRequestConfig(params.getEnumType(), type,
                onGetThirdPaymentTypeSuccess, onGetThirdPaymentTypeError);
        type = new TypeToken<GetThirdPaymentTypeParams>() {
        }.getType();
        requestConfig.sendToServer(params, type);
        NetRequestCanceller.addRequest(requestConfig, null);
    }

    /**
     * A raw listener: onResponse receives Object and casts it to the expected content type, so a
     * payload of another type would throw ClassCastException at the cast.
     */
    private Response.Listener<List<ThirdPaymentInfo>> onGetThirdPaymentTypeSuccess = new Response.Listener() {
        @Override
        public void onResponse(Object paramObject) {
            handleThirdPaymentTypes((List<ThirdPaymentInfo>) paramObject);
        }

        public void handleThirdPaymentTypes(List<ThirdPaymentInfo> bodyContent) {
            // Clearing first keeps a repeated Refresh from adding the same codes twice.
            paymentTypeArray.clear();
            for (int i = 0; i < bodyContent.size(); i++) {
                ThirdPaymentInfo info = bodyContent.get(i);
                // Keeps only entries marked allowed and drops code 76; e.g. {12 allowed, 76
                // allowed, 30 not allowed} yields [12].
                if (info.IsAllow && (info.ThirdPaymentType != 76)) {
                    paymentTypeArray.add(info.ThirdPaymentType);
                }
            }
            // 获取ceb银行remark
            getCebBankPayRemarkConfig();
        }
    };

    private Response.ErrorListener onGetThirdPaymentTypeError = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Every error listener in the chain ends here in the same way: the message is shown,
            // the dialog is hidden and no later request is sent.
            mInfo.setText(error.getMessage());
            loading.dismiss();
        }
    };

    /**
     * 获取ceb银行remark
     */
    private void getCebBankPayRemarkConfig() {
        loading.show();
        GetCebBankPayRemarkConfigParams params = new GetCebBankPayRemarkConfigParams();
        Type type = new TypeToken<GetCebBankPayRemarkConfigResponse>() {
        }.getType();
        SyveRoRequestConfig requestConfig = new SyveRoRequestConfig(params.getEnumType(), type,
                onGetCebBankPayRemarkConfigSuccess, onGetCebBankPayRemarkConfigError);
        type = new TypeToken<GetCebBankPayRemarkConfigParams>() {
        }.getType();
        requestConfig.sendToServer(params, type);
        NetRequestCanceller.addRequest(requestConfig, null);
    }

    private Response.Listener<GetCebBankPayRemarkConfigResponseContent> onGetCebBankPayRemarkConfigSuccess = new Response.Listener() {
        @Override
        public void onResponse(Object paramObject) {
            handleCebBankPayRemarkConfig((GetCebBankPayRemarkConfigResponseContent) paramObject);
        }

        public void handleCebBankPayRemarkConfig(GetCebBankPayRemarkConfigResponseContent bodyContent) {
            // Saves the remark, then moves on to the next request in the chain.
            cebInfo = bodyContent.cebbankpayremark;
            getchinaunionpayremark();
        }
    };

    private Response.ErrorListener onGetCebBankPayRemarkConfigError = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            mInfo.setText(error.getMessage());
            loading.dismiss();
        }
    };

    /**
     * 获取中国银联remark
     */
    private void getchinaunionpayremark() {
        GetchinaunionpayremarkParams params = new GetchinaunionpayremarkParams();
        // This remark is requested per order, unlike the earlier parameterless requests.
        params.parameter.orderid = orderID;
        Type type = new TypeToken<GetchinaunionpayremarkResponse>() {
        }.getType();
        SyveRoRequestConfig requestConfig = new SyveRoRequestConfig(params.getEnumType(), type,
                onGetchinaunionpayremarkSuccess, onGetchinaunionpayremarkError);
        type = new TypeToken<GetchinaunionpayremarkParams>() {
        }.getType();
        requestConfig.sendToServer(params, type);
        NetRequestCanceller.addRequest(requestConfig, null);
    }

    private Response.Listener<String> onGetchinaunionpayremarkSuccess = new Response.Listener() {
        @Override
        public void onResponse(Object paramObject) {
            handleChinaUnionPayRemark((String) paramObject);
        }

        public void handleChinaUnionPayRemark(String bodyContent) {
            chinaunionpayremark = bodyContent;
            // Stores the remark and continues to the card-info step.
            getCustomerCardInfo();
        }
    };

    private Response.ErrorListener onGetchinaunionpayremarkError = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            mInfo.setText(error.getMessage());
            loading.dismiss();
        }
    };

    /**
     * 获取用户卡信息
     */
    private void getCustomerCardInfo() {
        GetCustomerCardInfoForPayParams params = new GetCustomerCardInfoForPayParams();
        Type type = new TypeToken<GetCustomerCardInfoResponse>() {
        }.getType();
        SyveRoRequestConfig requestConfig = new SyveRoRequestConfig(params.getEnumType(), type,
                onGetCustomerCardInfoSuccess, onGetCustomerCardInfoError);
        type = new TypeToken<GetCustomerCardInfoForPayParams>() {
        }.getType();
        requestConfig.sendToServer(params, type);
        NetRequestCanceller.addRequest(requestConfig, null);
    }

    private Response.Listener<CustomerCardInfo> onGetCustomerCardInfoSuccess = new Response.Listener() {
        @Override
        public void onResponse(Object paramObject) {
            handleCustomerCardInfo((CustomerCardInfo) paramObject);
        }

        public void handleCustomerCardInfo(CustomerCardInfo bodyContent) {
            customerCardInfo = bodyContent;
            // Card info is saved before instalments are requested, so GotoPay finds it set.
            getInstalments();
        }
    };

    private Response.ErrorListener onGetCustomerCardInfoError = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            mInfo.setText(error.getMessage());
            loading.dismiss();
        }
    };

    /**
     * 获取分期信息
     */
    private void getInstalments() {
        GetInstalmentsRequestParams params = new GetInstalmentsRequestParams();
        // Reads orderInfoWW without a null check; that is fine because the chain only starts from
        // Refresh after it has checked for null.
        params.parameter.payAmount = orderInfoWW.needpayAmount;

        Type responseType = new TypeToken<GetInstalmentsResponse>() {
        }.getType();
        // This step uses the generic builder with explicit headers, URL and tag instead of
        // SyveRoRequestConfig, and reports back through NetCallback.
        new RequestConfig.Builder<>()
                .addHeader(RequestHeaderBuilder.build(this))
                .setParams(params).setResponseType(responseType)
                .setTag(EnumRequestType.GetInstalments)
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.GetInstalments))
                .create(this, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object response, Object tag) {
                        // Appends the returned instalments and opens the payment screen.
                        instalmentList.addAll(((GetInstalmentsResponse.GetInstalmentsContent) response).instalmentList);
                        GotoPay();

                        // This still runs after GotoPay, since finish() only schedules teardown
                        // and does not end this callback.
                        loading.dismiss();
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        mInfo.setText(error.getMessage());
                        loading.dismiss();
                    }
                });
    }

    private Response.Listener<orderInfoWW> onGetOrderInfoWWSuccess = new Response.Listener() {
        @Override
        public void onResponse(Object paramObject) {
            handleOrderInfoWW((orderInfoWW) paramObject);
        }

        public void handleOrderInfoWW(orderInfoWW bodyContent) {
            orderInfoWW = bodyContent;

            // An empty order reply shows a toast and the same text in mInfo, then stops without
            // navigating.
            if (orderInfoWW == null) {
                Toast.makeText(mContext, "订单信息无效", Toast.LENGTH_LONG).show();
                mInfo.setText("订单信息无效");
                loading.dismiss();
            } else {
                // With the mock flag set, a fetched order is treated as already paid, so Refresh
                // goes straight to GotoSuccess.
                if (isNeedMockState) {
                    orderInfoWW.needPay = false;
                }

                Refresh();
            }
        }
    };

    private Response.ErrorListener onGetOrderInfoWWError = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            mInfo.setText(error.getMessage());
            loading.dismiss();
        }
    };

    /**
     * Fetches the order by orderID; on success handleOrderInfoWW stores it and calls Refresh.
     */
    private void requestOrderInfoWW() {
        loading.show();
        GetOrderInfoWWRequestParams params = new GetOrderInfoWWRequestParams();
        params.parameter.id = orderID;
        Type type = new TypeToken<GetOrderInfoWWResponse>() {
        }.getType();
        SyveRoRequestConfig requestConfig = new SyveRoRequestConfig(params.getEnumType(), type,
                onGetOrderInfoWWSuccess, onGetOrderInfoWWError);
        type = new TypeToken<GetOrderInfoWWRequestParams>() {
        }.getType();
        requestConfig.sendToServer(params, type);
        NetRequestCanceller.addRequest(requestConfig, null);
    }

    /**
     * 查黑名单
     *
     * @param phoneNum 手机号
     */
    private void checkBlackListOnline(String phoneNum) {
        // Sends the mobile number to the blacklist check; the success handler re-runs Refresh,
        // which restarts the routing.
        loading.show();
        CheckBlackListRequestParams params = new CheckBlackListRequestParams();
        params.parameter.mobile = phoneNum;
        Type type = new TypeToken<CheckBlackListResponse>() {
        }.getType();
        SyveRoRequestConfig requestConfig = new SyveRoRequestConfig(params.getEnumType(), type,
                checkBlackListSuccessCallback, checkBlackListErrorCallback);
        type = new TypeToken<CheckBlackListRequestParams>() {
        }.getType();
        requestConfig.sendToServer(params, type);
        NetRequestCanceller.addRequest(requestConfig, null);
    }

    // 接口中字段enumBlackLimitFlags为1时需要限制，因此对应的二进制为1
    // 字段enumBlackLimitFlags为0x10时需要限制，因此对应的二进制为10000
    // 由于可能是多值叠加情况，因此使用位与，只要存在一项需要限制，则需要限制
    private Response.Listener<CheckBlackListResponseContent> checkBlackListSuccessCallback = new Response.Listener() {
        @Override
        public void onResponse(Object paramObject) {
            handleCheckBlackList((CheckBlackListResponseContent) paramObject);
        }

        public void handleCheckBlackList(CheckBlackListResponseContent bodyContent) {
            loading.dismiss();
            // Checks bit 0x1 and bit 0x10 separately. Example: flags 0x11 sets the flag, 0x10
            // alone sets it, 0x04 does not; a null body leaves the flag unchanged.
            if (bodyContent != null && (((bodyContent.enumBlackLimitFlags & 1) != 0) || ((bodyContent.enumBlackLimitFlags & 0x10) != 0))) {
                isUserInBlackList = true;
            }

            Refresh();
        }
    };

    private Response.ErrorListener checkBlackListErrorCallback = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            mInfo.setText(error.getMessage());
            loading.dismiss();
        }
    };

    private void init() {
        TJCommonHeader tjHeader = (TJCommonHeader) findViewById(R.id.top_header);
        // The back arrow delegates to onBackPressed; the remaining arguments leave the right
        // button and title empty.
        tjHeader.setButtons(R.drawable.arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) mContext).onBackPressed();
            }
        }, 0, null, "");

        mInfo = (TextView) findViewById(R.id.info);

        loading = DialogHelper.createLoadingDialog(mContext, false, null);
        // Dismissed right after creation so the screen starts with no dialog; the request steps
        // show it when needed.
        loading.dismiss();
    }

    /**
     * Does nothing while orderInfoWW is null, so it is safe to call before an order is known.
     */
    private void Refresh() {
        if (orderInfoWW != null) {
            if (orderInfoWW.needPay) {
                getThirdPaymentType();
            } else {
                GotoSuccess();
            }
        }
    }

    private void GotoPay() {
        Intent intent = new Intent(this, PayOnline.class);
        Bundle bundle = new Bundle();

        // "order" carries a reduced orderInfo built by debugOrderInfo, while the full worldwide
        // order goes under extra_order_info_ww.
        bundle.putString("order", StringUtils.toJson(debugOrderInfo(orderInfoWW)));
        bundle.putString("extra_order_info_ww", StringUtils.toJson(orderInfoWW));
        // && binds tighter than ||. First source without fast booking → true; first source with
        // fast booking → false; second source → always true; any other source → false.
        bundle.putBoolean("extra_need_confirm", orderInfoWW.enumUnitSource == EnumPropertySource
                .Roomorama.getValue() && !orderInfoWW.isFastBooking || orderInfoWW.enumUnitSource == EnumPropertySource
                .Hanniwan.getValue());
        // Always false here; the isNewOrder received by this screen is only used on the success
        // path.
        bundle.putBoolean("isNewOrder", false);
        bundle.putIntegerArrayList("extra_payment_type", paymentTypeArray);
        bundle.putSerializable("extra_ant_check_later_instalment", instalmentList);
        bundle.putString("extra_ceb_bank_info", cebInfo);
        bundle.putString("extra_china_union_bank_info", chinaunionpayremark);
        bundle.putBoolean("extra_is_user_in_black_list", isUserInBlackList);
        bundle.putSerializable("extra_customer_card_info", customerCardInfo);
        bundle.putBoolean("extra_is_worldwide", true);

        intent.putExtras(bundle);
        startActivity(intent);
        // Finishing removes this screen, so back from payment does not return to it.
        finish();
    }

    /**
     * Copies id, number, amounts and limits into an orderInfo; it dereferences item.orderPayInfo,
     * so that must be non-null. payAmount is mapped to needPayAmount.
     */
    private orderInfo debugOrderInfo(orderInfoWW item) {
        orderInfo info = new orderInfo();
        info.orderID = item.orderID;
        info.orderNumber = item.orderNumber;
        info.needPayAmount = item.payAmount;
        info.paidByGiftcardAmount = item.orderPayInfo.paidByGiftcardAmount;
        info.paidByIntegrationAmount = item.orderPayInfo.paidByIntegrationAmount;
        info.paidByCashAccountAmount = item.orderPayInfo.paidByCashAccountAmount;
        info.paidByPrepayCardAmount = item.orderPayInfo.paidByPrePayCardAmount;
        info.integrationUseLimit = item.integrationUseLimit;
        info.lastPayTime = item.lastPayTime;
        return info;
    }

    private void GotoSuccess() {
        // 管家
        refreshHouseKeeperInfo();

        // Goes to OrderSuccessFBWW only if needConfirm is false, the source is not the first one
        // unless fast booking is set, and the source is not the second one. Example: needConfirm
        // false with any other source goes to OrderSuccessFBWW; the first source without fast
        // booking goes to OrderSuccessWW.
        if (!needConfirm && (orderInfoWW.enumUnitSource != EnumPropertySource.Roomorama.getValue() || orderInfoWW.isFastBooking) &&
                orderInfoWW.enumUnitSource != EnumPropertySource.Hanniwan.getValue()) {
            Intent intent = new Intent(this, OrderSuccessFBWW.class);
            Bundle bundle = new Bundle();
            bundle.putString("orderInfoWW", StringUtils.toJson(orderInfoWW));
            bundle.putBoolean("isNewOrder", isNewOrder);
            intent.putExtras(bundle);
            // SINGLE_TOP reuses an instance already at the top of the stack instead of stacking a
            // duplicate.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, OrderSuccessWW.class);
            Bundle bundle = new Bundle();
            bundle.putString("orderNumber", orderInfoWW.orderNumber);
            // This branch always asks the target screen to show the confirmation state and passes
            // the source code so it can adapt.
            bundle.putBoolean("extra_need_confirm", true);
            bundle.putInt("extra_property_source", orderInfoWW.enumUnitSource);
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }

        // The result is set before finish() so the caller receives RESULT_OK.
        setResult(Activity.RESULT_OK);
        finish();
        // Tracking still runs after finish() because finish only schedules teardown; the label
        // depends on isNewOrder.
        ClickTracker.track(mContext, "paysuccess", isNewOrder ? "新单直接成功" : "支付成功");
    }
}
