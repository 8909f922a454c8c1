/*
 * Acts as a transit screen that loads one order from the server and forwards the user to a
 * payment, waiting or order detail screen based on the order's status. Start-up reads an order id
 * or a JSON order from the intent extras, fetches the order, then checks the contact mobile
 * against the black list, and only after that lets Refresh pick a destination. For orders that
 * still need payment, a strict chain of requests follows, each success starting the next: allowed
 * payment types, CEB bank remark, UnionPay remark, saved card info and instalments. The results
 * collect in fields and go to PayOnline together. Every error handler in the chain writes its
 * message into the info text and hides the loading dialog, so the chain stops there and this
 * screen stays open.
 */
package com.syvero.hotel.business.order;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.syvero.hotel.SyveRoService;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.order.model.CheckBlackListResponseContent;
import com.syvero.hotel.business.order.model.GetCebBankPayRemarkConfigResponseContent;
import com.syvero.hotel.business.order.model.InstalmentModel;
import com.syvero.hotel.business.order.model.ThirdPaymentInfo;
import com.syvero.hotel.business.profile.OrderDetailActivity1;
import com.syvero.hotel.common.net.SyveRoRequestConfig;
import com.syvero.hotel.common.net.request.CheckBlackListRequestParams;
import com.syvero.hotel.common.net.request.GetCebBankPayRemarkConfigParams;
import com.syvero.hotel.common.net.request.GetCustomerCardInfoForPayParams;
import com.syvero.hotel.common.net.request.GetInstalmentsRequestParams;
import com.syvero.hotel.common.net.request.GetOrderInfoRequestParams;
import com.syvero.hotel.common.net.request.GetThirdPaymentTypeParams;
import com.syvero.hotel.common.net.request.GetchinaunionpayremarkParams;
import com.syvero.hotel.common.net.response.CheckBlackListResponse;
import com.syvero.hotel.common.net.response.GetCebBankPayRemarkConfigResponse;
import com.syvero.hotel.common.net.response.GetCustomerCardInfoResponse;
import com.syvero.hotel.common.net.response.GetInstalmentsResponse;
import com.syvero.hotel.common.net.response.GetOrderInfoResponse;
import com.syvero.hotel.common.net.response.GetThirdPaymentTypeResponse;
import com.syvero.hotel.common.net.response.GetchinaunionpayremarkResponse;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.CustomerCardInfo;
import com.syvero.hotel.model.EnumOrderStatus;
import com.syvero.hotel.model.orderInfo;
import com.syvero.tutui.R;
import com.syvero.widget.dialog.LoadingDialog;

import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.ClickTracker;
import unnamed.EventDispatcher;
import app.util.RequestHeaderBuilder;
import com.syvero.hotel.common.net.NetRequestCanceller;
import unnamed.StringUtils2;

/**
 * 将订单相关页面，重定向到相关页面的中转器
 */
@NBSInstrumented
public class OrderRedirect extends BaseActivity {
    /**
     * When non-null, each method that checks it passes its call to this object through
     * _access$dispatch, using its own signature string, and returns without running its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public NBSTraceUnit _nbs_trace;
    public static final long serialVersionUID = -5843600011017548780L;

    /**
     * Holds this activity; set in onCreate and used by the callbacks and Goto methods to start
     * activities and record click tracking.
     */
    private Context mContext;
    /**
     * Set from orderInfo.unitID only when an order arrives in the extras.
     */
    private long uid;
    /**
     * Order id sent by the GetOrderInfo and UnionPay remark requests; comes from the "orderid"
     * extra, default 0, unless an "order" JSON extra replaces it.
     */
    private long orderID;
    /**
     * Passed through unchanged from the incoming extras to PayOnline.
     */
    private String productTitle;
    private String dateCheckInfo;
    /**
     * Passed to PayOnline and also picks the label GotoSuccess tracks, new-order success versus
     * payment success.
     */
    private boolean isNewOrder;
    /**
     * Text view for error messages or the final order status when no redirect happens.
     */
    private TextView mInfo;
    /**
     * Created in init, so init must run before any request method calls show on it.
     */
    private LoadingDialog loading;
    /**
     * Starts as the parsed "order" extra and is replaced by the server response; Refresh,
     * getInstalments and the Goto methods all read it, and Refresh does nothing while it is null.
     */
    private orderInfo orderInfo;

    private String cityName;
    /**
     * isRemark and cityName start from the extras and are overwritten by the fetched order;
     * isRemark gates the extra city-tagged click tracking in the Goto methods.
     */
    private boolean isRemark;
    /**
     * The CEB and UnionPay remark strings are filled by their chain steps and forwarded to
     * PayOnline.
     */
    private String cebInfo;
    private String chinaunionpayremark;
    /**
     * Set to true only when the black list response carries flag bit 1 or bit 16; nothing in this
     * class resets it to false.
     */
    private boolean isUserInBlackList;
    private CustomerCardInfo customerCardInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(2131494248);
        mContext = this;
        Bundle bundle = getIntent().getExtras();
        // 0 is the fallback when no id extra is present; a valid "order" extra below overrides
        // this value.
        orderID = bundle.getLong("orderid", 0);
        String tempOrderInfo = bundle.getString("order");
        // Parsed only when the string is non-empty, so an absent or empty extra leaves orderInfo
        // null and the "orderid" extra stays in use.
        if (StringUtils2.isNotEmpty(tempOrderInfo))
            orderInfo = (orderInfo) StringUtils2.fromJson(tempOrderInfo, new TypeToken<orderInfo>() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -5022274542911992509L;
            }.getType());
        // Ids from the passed order take precedence over the separate "orderid" extra.
        if (orderInfo != null) {
            uid = orderInfo.unitID;
            orderID = orderInfo.orderID;
        }
        isNewOrder = bundle.getBoolean("isNewOrder", false);
        productTitle = bundle.getString("productTitle");
        dateCheckInfo = bundle.getString("dateCheckInfo");
        isRemark = bundle.getBoolean("extra_is_remark");
        cityName = bundle.getString("extra_city_name");
        // init must come before getOrderInfo, because getOrderInfo calls show on the loading
        // dialog that init creates.
        init();
        getOrderInfo();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * First request of the flow: fetches the order by orderID with the loading dialog shown. The
     * result reaches onGetOrderInfoSuccess or onGetOrderInfoError.
     */
    private void getOrderInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getOrderInfo.()V", this);
            return;
        }
        loading.show(getSupportFragmentManager());
        GetOrderInfoRequestParams request = new GetOrderInfoRequestParams();
        request.parameter.orderNo = orderID;
        // The response type must match the envelope the request config parses; the listener then
        // receives only the orderInfo inside it.
        Type responseType = new TypeToken<GetOrderInfoResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 1857433682829201041L;
        }.getType();
        SyveRoRequestConfig<orderInfo> config =
                new SyveRoRequestConfig<orderInfo>(request.getEnumType(), responseType, onGetOrderInfoSuccess, onGetOrderInfoError);
        config.sendToServer(request, new TypeToken<GetOrderInfoRequestParams>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5291622567754515014L;
        }.getType());
        // Sending goes through NetRequestCanceller rather than directly through the config.
        NetRequestCanceller.send(config, null);
    }

    /**
     * Receives the fetched order and moves the flow on to the black list check.
     */
    private Response.Listener<orderInfo> onGetOrderInfoSuccess = new Response.Listener<orderInfo>() {
        public static transient volatile FlashChange $flashChange;

        @Override
        public void onResponse(orderInfo response) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onResponse.(Ljava/lang/Object;)V", this, response);
                return;
            }
            handleResponse(response);
        }

        public static final long serialVersionUID = 2041638703385806046L;

        // A null order ends the flow with an "invalid order" message. Otherwise the server's
        // isRemark and cityName replace the values from the extras before the contact mobile is
        // checked against the black list.
        public void handleResponse(orderInfo response) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Lcom/syvero/hotel/model/orderInfo;)V", this, response);
                return;
            }
            orderInfo = response;
            if (orderInfo == null) {
                mInfo.setText("订单信息无效");
                loading.dismiss();
                return;
            }
            isRemark = orderInfo.isRemark;
            cityName = orderInfo.cityName;
            checkBlackListOnline(orderInfo.linkMobile);
        }
    };

    /**
     * Shows the request error in the info text and hides the dialog; the flow stops, and the
     * activity stays open on this message.
     */
    private Response.ErrorListener onGetOrderInfoError = new Response.ErrorListener() {
        public static transient volatile FlashChange $flashChange;

        @Override
        public void onErrorResponse(VolleyError error) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onErrorResponse.(Llw;)V", this, error);
                return;
            }
            mInfo.setText(error.getMessage());
            loading.dismiss();
        }

        public static final long serialVersionUID = -2600006541680525789L;
    };

    /**
     * 敏感用户检验
     */
    private void checkBlackListOnline(String linkMobile) {
        // Checks the order's contact mobile against the black list. The loading dialog is shown
        // again here because this step is also the entry to the next stage.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("checkBlackListOnline.(Ljava/lang/String;)V", this, linkMobile);
            return;
        }
        loading.show(getSupportFragmentManager());
        CheckBlackListRequestParams params = new CheckBlackListRequestParams();
        params.parameter.mobile = linkMobile;
        Type responseType = new TypeToken<CheckBlackListResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2218778455786186411L;
        }.getType();
        SyveRoRequestConfig<CheckBlackListResponseContent> quest =
                new SyveRoRequestConfig<CheckBlackListResponseContent>(params.getEnumType(), responseType, checkBlackListSuccessCallback, checkBlackListErrorCallback);
        quest.sendToServer(params, new TypeToken<CheckBlackListRequestParams>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3427265043849645616L;
        }.getType());
        NetRequestCanceller.send(quest, null);
    }

    private Response.Listener<CheckBlackListResponseContent> checkBlackListSuccessCallback = new Response.Listener<CheckBlackListResponseContent>() {
        public static transient volatile FlashChange $flashChange;

        @Override
        public void onResponse(CheckBlackListResponseContent response) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onResponse.(Ljava/lang/Object;)V", this, response);
                return;
            }
            handleResponse(response);
        }

        public static final long serialVersionUID = -2464726831915378017L;

        // Hides the dialog, records the black list state and hands over to Refresh, which may show
        // the dialog again for the payment chain.
        public void handleResponse(CheckBlackListResponseContent response) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Lcom/syvero/hotel/business/order/model/CheckBlackListResponseContent;)V", this, response);
                return;
            }
            loading.dismiss();
            if (response != null) {
                // Only bits 1 and 16 count. For example, flags 17 gives 17 & 1 = 1, so the user is
                // blacklisted; flags 16 sets it through the second test; flags 2 passes both tests
                // as zero and leaves the field false.
                if (((response.enumBlackLimitFlags & 1) != 0) || ((response.enumBlackLimitFlags & 16) != 0)) {
                    isUserInBlackList = true;
                }
            }
            // Refresh runs even when the response is null, so a missing result counts as not
            // blacklisted.
            Refresh();
        }
    };

    /**
     * On failure Refresh is not called, so no redirect happens and the error message stays on
     * screen.
     */
    private Response.ErrorListener checkBlackListErrorCallback = new Response.ErrorListener() {
        public static transient volatile FlashChange $flashChange;

        @Override
        public void onErrorResponse(VolleyError error) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onErrorResponse.(Llw;)V", this, error);
                return;
            }
            mInfo.setText(error.getMessage());
            loading.dismiss();
        }

        public static final long serialVersionUID = -1284162700266597399L;
    };


    /**
     * Wires the header's back button and finds the info view. It also creates the loading dialog
     * that every request step shows.
     */
    private void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
            return;
        }
        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.top_header);
        int backgroundResId = 0;

        header.setButtons(2131230840, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3720700385597012990L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                // The NBS enter and exit calls bracket the click handling; the back press goes
                // through mContext, which is this activity.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                ((Activity) mContext).onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
            }

        }, backgroundResId, null, "");

        mInfo = (TextView) findViewById(com.syvero.tav.R.id.info);
        loading = LoadingDialog.newInstance();
    }

    /**
     * Payment type codes the server marks as allowed; filled by onGetThirdPaymentTypeSuccess and
     * passed to PayOnline as "extra_payment_type".
     */
    private ArrayList<Integer> paymentTypeArray = new ArrayList<>();

    /**
     * First step of the payment chain, reached from Refresh only for WaitPay, WaitPayDeposit and
     * PartialPay orders.
     */
    private void getThirdPaymentType() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getThirdPaymentType.()V", this);
            return;
        }
        loading.show(getSupportFragmentManager());
        GetThirdPaymentTypeParams request = new GetThirdPaymentTypeParams();
        Type responseType = new TypeToken<GetThirdPaymentTypeResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -586761405017125319L;
        }.getType();
        SyveRoRequestConfig<List<ThirdPaymentInfo>> config =
                new SyveRoRequestConfig<List<ThirdPaymentInfo>>(request.getEnumType(), responseType, onGetThirdPaymentTypeSuccess, onGetThirdPaymentTypeError);
        config.sendToServer(request, new TypeToken<GetThirdPaymentTypeParams>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 1793201313067035528L;
        }.getType());
        NetRequestCanceller.send(config, null);
    }

    private Response.Listener<List<ThirdPaymentInfo>> onGetThirdPaymentTypeSuccess = new Response.Listener<List<ThirdPaymentInfo>>() {
        public static transient volatile FlashChange $flashChange;

        @Override
        public void onResponse(List<ThirdPaymentInfo> response) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onResponse.(Ljava/lang/Object;)V", this, response);
                return;
            }
            handleResponse(response);
        }

        public static final long serialVersionUID = -6297395089297957630L;

        // Keeps only the allowed entries. For example, entries of type 1 allowed and type 2 not
        // allowed leave the list as [1]. The CEB remark request then follows.
        public void handleResponse(List<ThirdPaymentInfo> response) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Ljava/util/List;)V", this, response);
                return;
            }
            // Clearing first keeps a repeated run of this step from adding the same types twice.
            paymentTypeArray.clear();
            for (int i = 0; i < response.size(); i++) {
                ThirdPaymentInfo tempTypeInfo = response.get(i);
                if (tempTypeInfo.IsAllow)
                    paymentTypeArray.add(tempTypeInfo.ThirdPaymentType);
            }
            getCebBankPayRemarkConfig();
        }
    };

    private Response.ErrorListener onGetThirdPaymentTypeError = new Response.ErrorListener() {
        public static transient volatile FlashChange $flashChange;

        @Override
        public void onErrorResponse(VolleyError error) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onErrorResponse.(Llw;)V", this, error);
                return;
            }
            mInfo.setText(error.getMessage());
            loading.dismiss();
        }

        public static final long serialVersionUID = -1279232549973721446L;
    };

    /**
     * 获取CEB银行支付备注配置
     */

    private void getCebBankPayRemarkConfig() {
        // Second chain step, started only from the payment-type success handler; fetches a remark
        // config that takes no order-specific parameter.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getCebBankPayRemarkConfig.()V", this);
            return;
        }
        loading.show(getSupportFragmentManager());
        GetCebBankPayRemarkConfigParams request = new GetCebBankPayRemarkConfigParams();
        Type responsetype = new TypeToken<GetCebBankPayRemarkConfigResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4008308822319616609L;
        }.getType();
        SyveRoRequestConfig<GetCebBankPayRemarkConfigResponseContent> config =
                new SyveRoRequestConfig<GetCebBankPayRemarkConfigResponseContent>(request.getEnumType(), responsetype, onGetCebBankPayRemarkConfigSuccess, onGetCebBankPayRemarkConfigError);
        config.sendToServer(request, new TypeToken<GetCebBankPayRemarkConfigParams>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5788716326861392430L;
        }.getType());
        NetRequestCanceller.send(config, null);
    }

    private Response.Listener<GetCebBankPayRemarkConfigResponseContent> onGetCebBankPayRemarkConfigSuccess = new Response.Listener<GetCebBankPayRemarkConfigResponseContent>() {
        public static transient volatile FlashChange $flashChange;

        @Override
        public void onResponse(GetCebBankPayRemarkConfigResponseContent response) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onResponse.(Ljava/lang/Object;)V", this, response);
                return;
            }
            handleResponse(response);
        }

        public static final long serialVersionUID = -1306343430095537017L;

        // Stores the CEB remark and starts the UnionPay remark request; the loading dialog stays
        // up across the steps.
        public void handleResponse(GetCebBankPayRemarkConfigResponseContent response) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Lcom/syvero/hotel/business/order/model/GetCebBankPayRemarkConfigResponseContent;)V", this, response);
                return;
            }
            cebInfo = response.cebbankpayremark;
            getchinaunionpayremark();
        }
    };

    private Response.ErrorListener onGetCebBankPayRemarkConfigError = new Response.ErrorListener() {
        public static transient volatile FlashChange $flashChange;

        @Override
        public void onErrorResponse(VolleyError error) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onErrorResponse.(Llw;)V", this, error);
                return;
            }
            mInfo.setText(error.getMessage());
            loading.dismiss();
        }

        public static final long serialVersionUID = -2357670038938124464L;
    };

    /**
     * 获取银联支付备注信息
     */
    private void getchinaunionpayremark() {
        // Third chain step. It does not call loading.show, relying on the dialog still being up
        // from the previous steps.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getchinaunionpayremark.()V", this);
            return;
        }
        GetchinaunionpayremarkParams request = new GetchinaunionpayremarkParams();
        // Unlike the previous step, this remark request is tied to the current order id.
        request.parameter.orderid = orderID;
        Type responseType = new TypeToken<GetchinaunionpayremarkResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6123936449301875392L;
        }.getType();
        SyveRoRequestConfig<String> config =
                new SyveRoRequestConfig<String>(request.getEnumType(), responseType, onGetchinaunionpayremarkSuccess, onGetchinaunionpayremarkError);
        config.sendToServer(request, new TypeToken<GetchinaunionpayremarkParams>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7657321536141444834L;
        }.getType());
        NetRequestCanceller.send(config, null);
    }

    private Response.Listener<String> onGetchinaunionpayremarkSuccess = new Response.Listener<String>() {
        public static transient volatile FlashChange $flashChange;

        @Override
        public void onResponse(String response) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onResponse.(Ljava/lang/Object;)V", this, response);
                return;
            }
            handleResponse(response);
        }

        public static final long serialVersionUID = -8097648516624431100L;

        // Stores the UnionPay remark text and continues to the saved-card lookup.
        public void handleResponse(String response) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Ljava/lang/String;)V", this, response);
                return;
            }
            chinaunionpayremark = response;
            getCustomerCardInfo();
        }
    };

    private Response.ErrorListener onGetchinaunionpayremarkError = new Response.ErrorListener() {
        public static transient volatile FlashChange $flashChange;

        @Override
        public void onErrorResponse(VolleyError error) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onErrorResponse.(Llw;)V", this, error);
                return;
            }
            mInfo.setText(error.getMessage());
            loading.dismiss();
        }

        public static final long serialVersionUID = 2598929853584500160L;
    };

    /**
     * 获取用户保存的卡信息
     */
    private void getCustomerCardInfo() {
        // Fourth chain step; the request sets no parameters before it is sent.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getCustomerCardInfo.()V", this);
            return;
        }
        GetCustomerCardInfoForPayParams request = new GetCustomerCardInfoForPayParams();
        Type responseType = new TypeToken<GetCustomerCardInfoResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -277316944285120397L;
        }.getType();
        SyveRoRequestConfig<CustomerCardInfo> config =
                new SyveRoRequestConfig<CustomerCardInfo>(request.getEnumType(), responseType, onGetCustomerCardInfoSuccess, onGetCustomerCardInfoError);
        config.sendToServer(request, new TypeToken<GetCustomerCardInfoForPayParams>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2631546146050734532L;
        }.getType());
        NetRequestCanceller.send(config, null);
    }

    private Response.Listener<CustomerCardInfo> onGetCustomerCardInfoSuccess = new Response.Listener<CustomerCardInfo>() {
        public static transient volatile FlashChange $flashChange;

        @Override
        public void onResponse(CustomerCardInfo response) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onResponse.(Ljava/lang/Object;)V", this, response);
                return;
            }
            handleResponse(response);
        }

        public static final long serialVersionUID = -8044439041206014478L;

        // Keeps the card info as returned, possibly null, and continues to the instalment query.
        public void handleResponse(CustomerCardInfo response) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Lcom/syvero/hotel/model/CustomerCardInfo;)V", this, response);
                return;
            }
            customerCardInfo = response;
            getInstalments();
        }
    };

    private Response.ErrorListener onGetCustomerCardInfoError = new Response.ErrorListener() {
        public static transient volatile FlashChange $flashChange;

        @Override
        public void onErrorResponse(VolleyError error) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onErrorResponse.(Llw;)V", this, error);
                return;
            }
            mInfo.setText(error.getMessage());
            loading.dismiss();
        }

        public static final long serialVersionUID = -2195205004110279576L;
    };

    /**
     * Instalment options returned by the last chain step; passed to PayOnline as a Serializable
     * under "extra_ant_check_later_instalment".
     */
    private ArrayList<InstalmentModel> instalmentList = new ArrayList<>();

    /**
     * 获取蚂蚁花呗分期信息
     */
    private void getInstalments() {
        // Last chain step. Builds the amount to split into instalments from the order, then sends
        // it through RequestConfig and NetCallback instead of SyveRoRequestConfig.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getInstalments.()V", this);
            return;
        }
        GetInstalmentsRequestParams requestParameter = new GetInstalmentsRequestParams();
        // The base amount is payToHotel for pay-at-hotel orders, otherwise needPayAmount. A
        // deposit that is not exempted is added on top. For example, payToHotel 300 with
        // onlineDeposit 100 and isExempteDeposit false gives 400.
        float needPayAmount = orderInfo.isPayToHotel() ? orderInfo.payToHotel : orderInfo.needPayAmount;
        if (!orderInfo.isExempteDeposit) {
            needPayAmount += orderInfo.onlineDeposit;
        }
        requestParameter.parameter.payAmount = needPayAmount;
        Type type = new TypeToken<GetInstalmentsResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8541611120882910193L;
        }.getType();
        RequestConfig.Builder builder = new RequestConfig.Builder();
        // The request carries headers from RequestHeaderBuilder and is tagged with GetInstalments;
        // its URL comes from ApiHelper for the same request type.
        builder.addHeader(RequestHeaderBuilder.build(this)).setParams(requestParameter).setResponseType(type)
                .setTag(EnumRequestType.GetInstalments).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.GetInstalments)).create(this, new NetCallback<GetInstalmentsResponse.GetInstalmentsContent>() {
                    public static transient volatile FlashChange $flashChange;

                    @Override
                    public void onNetSuccess(GetInstalmentsResponse.GetInstalmentsContent content, Object tag) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, content, tag);
                            return;
                        }
                        // Results are appended, then GotoPay starts PayOnline and finishes this
                        // activity before the dialog is dismissed.
                        instalmentList.addAll(content.instalmentList);
                        GotoPay();
                        loading.dismiss();
                    }

                    public static final long serialVersionUID = -4200287070521412973L;

                    @Override
                    public void onNetError(TJError tjError, Object tag) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, tag);
                            return;
                        }
                        // Same stop-on-error behaviour as the other steps, using the TJError
                        // message.
                        mInfo.setText(tjError.getMessage());
                        loading.dismiss();
                    }
                });

    }

    /**
     * Chooses the destination from the order status once the order and black list state are known;
     * does nothing while orderInfo is null.
     */
    private void Refresh() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("Refresh.()V", this);
            return;
        }
        if (orderInfo == null) return;
        // PaySuccess, ConfirmOnGoing and WaitCheckIn all open the order detail through
        // GotoSuccess. The three unpaid states start the payment chain, and WaitConfirm goes to
        // GotoWait.
        switch (EnumOrderStatus.valueOf(orderInfo.enumOrderStatus)) {
            case PaySuccess:
                GotoSuccess();
                break;
            case WaitPay:
            case WaitPayDeposit:
            case PartialPay:
                getThirdPaymentType();
                break;
            case WaitConfirm:
                GotoWait();
                break;
            case ConfirmOnGoing:
                GotoSuccess();
                break;
            case WaitCheckIn:
                GotoSuccess();
                break;
            // Any other status stays on this screen and shows "order status:" followed by the
            // status name from EnumOrderStatus.
            default:
                loading.dismiss();
                mInfo.setText(MessageFormat.format("订单状态: {0}", EnumOrderStatus.valueOf(orderInfo.enumOrderStatus).getName()));
                break;
        }
    }

    /**
     * Passes everything the payment chain gathered to PayOnline: the order as JSON, payment types,
     * instalments, both remarks, the black list flag, card info and the remark and city values.
     */
    private void GotoPay() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("GotoPay.()V", this);
            return;
        }
        Intent intent = new Intent(this, PayOnline.class);
        Bundle bundle = new Bundle();
        bundle.putString("order", StringUtils2.toJson(orderInfo));
        bundle.putBoolean("isNewOrder", isNewOrder);
        bundle.putString("productTitle", productTitle);
        bundle.putString("dateCheckInfo", dateCheckInfo);
        bundle.putIntegerArrayList("extra_payment_type", paymentTypeArray);
        bundle.putSerializable("extra_ant_check_later_instalment", instalmentList);
        bundle.putString("extra_ceb_bank_info", cebInfo);
        bundle.putString("extra_china_union_bank_info", chinaunionpayremark);
        bundle.putBoolean("extra_is_user_in_black_list", isUserInBlackList);
        bundle.putSerializable("extra_customer_card_info", customerCardInfo);
        bundle.putBoolean("extra_is_remark", isRemark);
        bundle.putString("extra_city_name", cityName);
        intent.putExtras(bundle);
        startActivity(intent);
        // finish right after startActivity removes this transit screen from the back stack, so
        // going back from PayOnline skips it.
        finish();
        // Tracking runs after finish, which still works because mContext is the same activity
        // object.
        if (isRemark) {
            ClickTracker.track(mContext, "payclick", cityName, 1);
        }
    }

    /**
     * For orders awaiting confirmation, opens the order detail flagged as coming from pay success
     * and finishes this screen. It then posts the order id on event channel 5 and starts two
     * summary refresh tasks.
     */
    private void GotoWait() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("GotoWait.()V", this);
            return;
        }
        Intent intent = new Intent(mContext, OrderDetailActivity1.class);
        intent.putExtra("orderid", orderInfo.orderID);
        intent.putExtra("extra_is_from_pay_success", true);
        mContext.startActivity(intent);
        finish();
        Bundle bundle = new Bundle();
        bundle.putLong("orderid", orderInfo.orderID);
        // The bundle carries only the order id under "orderid".
        EventDispatcher.post(5, bundle);
        // Refreshes the user summary and the order summary through SyveRoService after the order
        // state has been seen.
        SyveRoService.startTask(OrderRedirect.this, SyveRoService.EnumTaskValueType.GetUserSummaryInfo.getValue());
        SyveRoService.startTask(OrderRedirect.this, SyveRoService.EnumTaskValueType.GetOrderSummaryInfo.getValue());
        if (isRemark) {
            ClickTracker.track(mContext, "confirmclick", cityName, 1);
        }
    }

    /**
     * Opens the order detail for paid or confirmed orders and finishes this screen, recording a
     * "paysuccess" event.
     */
    private void GotoSuccess() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("GotoSuccess.()V", this);
            return;
        }
        Intent intent = new Intent(mContext, OrderDetailActivity1.class);
        intent.putExtra("orderid", orderInfo.orderID);
        intent.putExtra("extra_is_from_pay_success", true);
        mContext.startActivity(intent);
        finish();
        // The label depends on isNewOrder, so a new order that needed no payment is tracked apart
        // from a completed payment.
        ClickTracker.track(mContext, "paysuccess", isNewOrder ? "新单直接成功" : "支付成功");
        if (isRemark) {
            ClickTracker.track(mContext, "paysuccess", cityName, 1);
        }
    }

    /**
     * Reports the key press to NBS and otherwise keeps the default key handling, including back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            // keyCode is boxed because _access$dispatch takes its arguments as objects, and the
            // result is unboxed back to boolean.
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode), event);
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The restart, resume and start overrides each wrap the superclass call in NBS begin and end
     * calls without changing behaviour.
     */
    @Override
    public void onRestart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRestart.()V", this);
            return;
        }
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Reports the stop to the NBS state monitor before the default stop handling.
     */
    @Override
    public void onStop() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStop.()V", this);
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * The super$ methods call the superclass lifecycle and key methods directly, bypassing this
     * class's overrides along with their $flashChange check and tracing calls.
     */
    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public boolean super$onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void super$onRestart() {
        super.onRestart();
    }

    @Override
    public void super$onResume() {
        super.onResume();
    }

    @Override
    public void super$onStart() {
        super.onStart();
    }

    @Override
    public void super$onStop() {
        super.onStop();
    }
}
