/*
 * Runs an order's payment in steps: startPayment stores the order number, id and listener on the
 * shared instance, asks the server for payment info, and hands the returned trade number and token
 * to the payment SDK together with the stored listener. handlePayResult takes the SDK's result; on
 * result code 0 it completes the order, directly when the order id is known, or after looking the
 * order up by number when it is not. Completion opens the order detail, posts message 5 with the
 * id and starts two summary refresh tasks. All state lives on one instance, so a new startPayment
 * overwrites the fields of an earlier one.
 */
package app.payment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import unnamed.EventBusHelper;
import app.util.RequestHeaderBuilder;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.widget.ToastMaker;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.business.pay.model.PaymentInfoRequest;
import com.syvero.hotel.business.pay.model.PaymentInfoResponse;
import com.syvero.hotel.business.profile.ProfileDataRequests;
import com.syvero.hotel.common.net.request.GetOrderDetailRequestParams;
import com.syvero.hotel.common.net.response.GetOrderDetailResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.model.orderInfo;
import com.syvero.hotel.paylibrary.PaymentParamFactory;
import com.syvero.hotel.paylibrary.model.PaymentResult;

import pay.channel.PayResultListener;

import java.lang.reflect.Type;

/**
 * Entry point for launching the payment flow of an order.
 */
public class PaymentManager {
    /**
     * Created eagerly; orderNo, orderId and callback are shared by all callers, so the state of
     * only one payment flow is held at a time.
     */
    private static final PaymentManager instance = new PaymentManager();
    private String orderNo;
    private long orderId;
    private PayResultListener callback;

    private PaymentManager() {}

    public static PaymentManager getInstance() {
        return instance;
    }

    /**
     * Launch payment for the given order. Handles PaymentInfo fetching and SDK launch.
     */
    public void startPayment(Context context, String orderNo, long orderId, PayResultListener callback) {
        // Stored before the request so launchPaymentSdk and handlePayResult can read them later.
        this.orderNo = orderNo;
        this.orderId = orderId;
        this.callback = callback;
        fetchPaymentInfo(context, orderNo, orderId);
    }

    /**
     * Handle the result returned from the payment SDK plugin.
     */
    public void handlePayResult(Context context, PaymentResult result) {
        if (result == null) return;
        // The SDK message is shown for every result, success or not.
        ToastMaker.makeText(context, (CharSequence) result.message, Toast.LENGTH_SHORT).show();
        // Only resultCode 0 goes on; any other code ends after the toast.
        if (result.resultCode == 0) { // success
            // An orderId of zero or less counts as unknown, for example 0 from payFromBundle
            // without an orderId key, so the order is first looked up by the stored number.
            if (orderId <= 0) {
                fetchOrderDetail(context, "");
            } else {
                onOrderPaid(context, orderNo, orderId);
            }
        }
    }

    // ---- internal helpers ----

    private void fetchPaymentInfo(Context context, String orderNo, long orderId) {
        requestPaymentInfo(context, orderNo, new NetCallback() {
            @Override
            public void onNetSuccess(Object response, Object extra) {
                // Any other response type, including null, ends the flow without a toast and
                // without calling the listener.
                if (!(response instanceof PaymentInfoResponse.ResponseModel)) return;
                PaymentInfoResponse.ResponseModel model = (PaymentInfoResponse.ResponseModel) response;
                launchPaymentSdk(context, orderId, model);
            }

            @Override
            public void onNetError(TJError error, Object extra) {
                // Logged and shown to the user; the listener is never called.
                Log.d("pay error ", "onNetError: " + error.errorMessage);
                ToastMaker.makeText(context, (CharSequence) error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void requestPaymentInfo(Context context, String orderNo, NetCallback callback) {
        // The anonymous TypeToken subclass captures the full PaymentInfoResponse type for the
        // response parser.
        Type typeInfo = new TypeToken<PaymentInfoResponse>() {
        }.getType();
        PaymentInfoRequest request = new PaymentInfoRequest();
        request.parameter.orderNo = orderNo;
        // create sends the built request; the callback receives the parsed result.
        new RequestConfig.Builder<>()
                .addHeader(RequestHeaderBuilder.build(context))
                .setUrl(ApiHelper.getFunctionUrl(request.getEnumType()))
                .setParams(request)
                .setResponseType(typeInfo)
                .setContext(context)
                .create(callback);
    }

    private void launchPaymentSdk(Context context, long orderId, PaymentInfoResponse.ResponseModel model) {
        // The listener comes from the field, not a parameter, so it is the one set by the latest
        // startPayment.
        PaymentParamFactory.getInstance().launch(context,
                model.payTradeNo,
                model.token,
                model.afterPayIntroForSuccess,
                orderId,
                callback
        );
    }

    private void fetchOrderDetail(Context context, String orderNo) {
        GetOrderDetailRequestParams requestParams = new GetOrderDetailRequestParams();
        // The stored order number must be a decimal number, because the request takes it as a
        // long.
        requestParams.parameter.orderNo = Long.parseLong(this.orderNo);
        Type responseType = new TypeToken<GetOrderDetailResponse>() {
        }.getType();
        new RequestConfig.Builder<>()
                .addHeader(RequestHeaderBuilder.build(context))
                .setParams(requestParams)
                .setResponseType(responseType)
                .setUrl(ApiHelper.getFunctionUrl(requestParams.getEnumType()))
                .setContext(context)
                .create(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object o, Object extra) {
                        orderInfo orderInfo = (orderInfo) o;
                        // A null payload shows the failure toast and does not complete the order.
                        if (orderInfo == null) {
                            ToastMaker.makeText(context, (CharSequence) "\u83b7\u53d6\u8ba2\u5355\u4fe1\u606f\u5931\u8d25,\u8bf7\u68c0\u67e5\u767b\u5f55\u4fe1\u606f", Toast.LENGTH_LONG).show();
                        } else {
                            // Uses the number and id from the server's order, not the stored
                            // fields.
                            onOrderPaid(context, orderInfo.orderNumber, orderInfo.orderID);
                        }
                    }

                    @Override
                    public void onNetError(TJError tjError, Object extra) {
                        ToastMaker.makeText(context, (CharSequence) tjError.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void onOrderPaid(Context context, String orderNo, long orderId) {
        ProfileDataRequests.openOrderDetail(context, orderNo, orderId);
        Bundle bundle = new Bundle();
        bundle.putLong("orderid", orderId);
        // Posts message 5 with the paid order id under the key orderid.
        EventBusHelper.postMessageWithBundle(5, bundle);
        // Refreshes the user and order summaries after the payment.
        SyveRoService.startTask(context, SyveRoService.EnumTaskValueType.GetUserSummaryInfo.getValue());
        SyveRoService.startTask(context, SyveRoService.EnumTaskValueType.GetOrderSummaryInfo.getValue());
    }

    /**
     * Convenience method to launch payment from a bundle holding the order id and number.
     */
    public static void payFromBundle(final Context context, Bundle paramBundle) {
        // A missing orderId yields 0, which after success makes handlePayResult look the order up
        // by number.
        long orderId = paramBundle.getLong("orderId", 0L);
        String orderNo = paramBundle.getString("orderNo");
        // The listener sends the SDK result back into handlePayResult on the same shared instance.
        getInstance().startPayment(context, orderNo, orderId, new PayResultListener() {
            @Override
            public void onPayResult(PaymentResult result) {
                getInstance().handlePayResult(context, result);
            }
        });
    }
}
