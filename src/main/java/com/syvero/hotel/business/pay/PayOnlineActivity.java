/*
 * Shows the online payment page for one order and carries it from loading through payment to the
 * order-detail screen. Three requests run in a fixed order through the shared onNetSuccess
 * callback: order info for payment, then the cashier's list of payment methods, then a
 * pay-together request when the user confirms. The payment method views built from the cashier
 * list are the only record of the user's choice, and getPayTogetherParam reads them again whenever
 * a choice is needed. A PayCore instance performs the actual payment and reports back through
 * payCallback, which opens the success screen or shows the failure.
 */
package com.syvero.hotel.business.pay;

import com.syvero.hotel.SyveRoService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.pay.model.CashierData;
import com.syvero.hotel.business.pay.model.CashierItem;
import com.syvero.hotel.business.pay.model.HuabeiStage;
import com.syvero.hotel.business.pay.model.OrderInfo4Pay;
import com.syvero.hotel.business.pay.model.PayParam;
import com.syvero.hotel.business.pay.view.CountDownView;
import com.syvero.hotel.business.pay.view.PaymentMethodView;
import com.syvero.hotel.business.pay.view.TJConfirmDialog;
import com.syvero.hotel.business.profile.OrderDetailActivity1;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.PayTogetherContent;
import com.syvero.hotel.model.orderInfo;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.tutui.R;
import com.syvero.hotel.paylibrary.view.CircleLoadingView;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import com.syvero.base.core.AlertDialogHelper;
import unnamed.DateUtils;
import unnamed.DensityUtil;
import com.syvero.base.widget.ToastMaker;
import unnamed.PayOnlineStats;
import unnamed.EventBusHelper;
import unnamed.PreferenceHelper;
import unnamed.DensityUtils;
import unnamed.StringUtils2;
import unnamed.PayCallback;
import unnamed.PayCore;

/**
 * Implements both the click listener for its own views and the network callback, so every response
 * and most clicks arrive at the two shared methods below and are told apart by the response type
 * or the view clicked.
 */
@NBSInstrumented
public class PayOnlineActivity extends BaseActivity implements View.OnClickListener, NetCallback {

    /**
     * When this is non-null, each method below passes its name, signature and arguments to it and
     * returns that result instead of running its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4338131053284522579L;
    public NBSTraceUnit _nbs_trace;

    /**
     * Intent extra key for the order number, also sent as a request parameter key when order info
     * is loaded.
     */
    private static final String ORDER_NO = "orderNo";
    private static final String ORDER_ID = "orderid";
    /**
     * Preference file and key holding the payType of the last successful payment, read with a
     * default of -1 when nothing has been saved yet.
     */
    private static final String PAYMENT_PRF_TYPE = "online_payment";
    private static final String PAYMENT_PRE_LATEST = "latest_payment";
    private String mOrderNo;
    /**
     * Zero when the page was opened without an order id; doPay then fills it from the pay-together
     * response so the success screen gets a real id.
     */
    private long mOrderId;
    private TextView tvOrderUnit; // 房源和房型
    private TextView tvOrderDesc; // 入离时间
    private View vSHowMore; // 展开更多
    private CountDownView mCountDown; // 倒计时
    private TextView tvOrderAmount; // 付款金额
    private TextView tvPaySubmit;
    private LinearLayout llHeaderGroup;
    /**
     * Set only after the order-info request succeeds; its countdown, cashierToken and payAmount
     * feed the countdown view and the cashier request.
     */
    private OrderInfo4Pay mOrder;
    private CircleLoadingView mLoadingLayout;
    private Context mContext;
    private TextView tvPaySubmitDesc;
    private PayCore payCore;
    /**
     * Created only once order info arrives, so every use below checks it for null first.
     */
    private PayOnlineStats mStats;// 埋点
    /**
     * Taken from the pay-together response; its unitID goes into the payment stats, or an empty
     * string is sent while it is still null.
     */
    private orderInfo mOrderInfo;
    private String afterPayIntroForSuccess;

    /**
     * Builds the page and starts loading. The payment core is created before any view exists
     * because it takes the callback that later stops the spinner and handles the result.
     */
    @Override
    public void onCreate(Bundle bundle) {
        // The same forwarding check opens every method in this class; when it fires, none of the
        // method's own code runs.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        this.mContext = this;
        payCore = new PayCore(this, payCallback);

        // Order matters: views must be found before initEvent attaches listeners to them, and
        // loadData comes last because its callbacks write into those views.
        setContentView(R.layout.pay_version_2);
        initHeader();
        initView();
        initEvent();
        loadData();
        NBSAppInstrumentation.activityCreateEndIns();

    }

    private void initHeader() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initHeader.()V", this);
            return;
        }

        // The header's back button goes through confirmFinish, the same path as the hardware back
        // key, so leaving early always asks first while the countdown runs.
        TJCommonHeader header = (TJCommonHeader) this.findViewById(R.id.header);
        header.setButtonsWithRightTitle(R.drawable.cm_back_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                confirmFinish();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, null, null, "订单支付");
    }

    private void initView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initView.()V", this);
            return;
        }

        // Looks up every view that later steps write to; all of them must be found before any
        // network callback can arrive.
        mCountDown = (CountDownView) findViewById(R.id.order_pay_count_down_time);
        tvOrderUnit = (TextView) findViewById(R.id.tv_order_unit);
        tvOrderDesc = (TextView) findViewById(R.id.tv_order_desc);
        llHeaderGroup = (LinearLayout) findViewById(R.id.ll_header_group);
        vSHowMore = findViewById(R.id.v_show_more);
        tvOrderAmount = (TextView) findViewById(R.id.tv_order_amount);
        tvPaySubmit = (TextView) findViewById(R.id.tv_pay_submit);
        tvPaySubmitDesc = (TextView) findViewById(R.id.tv_pay_submit_desc);
        mLoadingLayout = (CircleLoadingView) findViewById(R.id.loading_layout);
        mLoadingLayout.setParams(mContext, DensityUtils.dip2px(mContext, 2), DensityUtils.dip2px(mContext, 1),DensityUtil.dpToPx(3));
        // The spinner starts at once and keeps running until the cashier list is drawn or a
        // request fails, since both of those call stopLoading.
        mLoadingLayout.start();
    }

    private void initEvent() {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initEvent.()V", this);
            return;
        }

        // Only the show-more link and the pay button use the activity's own onClick; payment
        // method rows get their own listeners in initCashierView.
        vSHowMore.setOnClickListener(this);
        tvPaySubmit.setOnClickListener(this);
    }

    private void loadData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("loadData.()V", this);
            return;
        }

        // Reads the order keys from the launching intent; without either one, an error dialog that
        // closes the page on confirm is shown and no request is sent.
        Intent intent = getIntent();
        if (intent.hasExtra(ORDER_NO) || intent.hasExtra(ORDER_ID)) {
            mOrderNo = intent.getStringExtra(ORDER_NO);
            // The id is read as an int with a default of 0, so an intent carrying only the order
            // number leaves mOrderId at 0.
            mOrderId = intent.getIntExtra(ORDER_ID, 0);
        } else {
            TJConfirmDialog.newInstance("参数异常", getString(R.string.btn_know), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    TASMDispatcher.dispatchVirtualMethod(this, view,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    finish();
                    NBSActionInstrumentation.onClickEventExit();
                }
            }).show(getSupportFragmentManager());
            return;
        }

        // Both keys are always sent, even when one of them is null or 0; the response arrives in
        // onNetSuccess as an OrderInfo4Pay.
        Map<String, Object> params = new HashMap<>();
        params.put(ORDER_NO, mOrderNo);
        params.put("orderId", mOrderId);
        Type type = new TypeToken<SimpleResponse<OrderInfo4Pay>>() {
        }.getType();
        NetAgentBuilder.init().setParams(params).setFullApi(EnumRequestType.getorderforpay.getUrl())
                .setTag(hashCode()).setResponseType(type)
                .setCallBack(this).setContext(mContext).sendW();
    }

    /**
     * Handles the show-more link and the pay button. For the pay button it either stops to offer
     * an Alipay install or sends the pay-together request.
     */
    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

        if (v.equals(vSHowMore)) {
            expandAll();
        } else if (v.equals(tvPaySubmit)) {
            // The button reads 去授权 only when the selected method has payType 201 (see
            // onCheckChanged); that path needs the Alipay app, so it is checked first.
            if ("去授权".equals(tvPaySubmit.getText().toString())) {
                if (!checkAliPayInstalled()) {
                    AlertDialogHelper.createConfirmDialog(this,
                        "使用先住后付功能，需要您的手\n机里安装最新版本支付宝",
                        "去安装", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                TASMDispatcher.dispatchVirtualMethod(this, v,
                                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                                openBrowser();
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        }, "暂不", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                TASMDispatcher.dispatchVirtualMethod(this, v,
                                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        }).show();
                    // The click exit is recorded here because the early return skips the one at
                    // the end of the method.
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

            }
            // Hides the pay button while the request runs, which also blocks a second submit until
            // stopLoading shows it again.
            showLoading();


            // May be null when no method is checked; the request is still sent, and doPay then
            // shows the choose-a-method toast once the response arrives.
            PayParam param = getPayTogetherParam();

            Type type = new TypeToken<SimpleResponse<PayTogetherContent>>() {
            }.getType();
            NetAgentBuilder.init().setParams(param).setFullApi(EnumRequestType.PayTogether.getUrl())
                .setTag(hashCode()).setResponseType(type)
                .setCallBack(this).setContext(mContext).sendW();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private boolean checkAliPayInstalled() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("checkAliPayInstalled.()Z", this);
        }

        // Returns true when some installed app can open the Alipay URI scheme, which is used here
        // as the test for whether Alipay is installed.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        return it.resolveActivity(mContext.getPackageManager()) != null;
    }

    private void openBrowser() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("openBrowser.()V", this);
            return;
        }

        // Opens the Alipay download page in a browser picked through a chooser, or shows a toast
        // when no app can handle the link.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://ds.alipay.com/?from=mobileweb"));
        if (intent.resolveActivity(getPackageManager()) != null) {
            intent.resolveActivity(getPackageManager());
            startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            ToastMaker.makeText(getApplicationContext(), (CharSequence) "没有匹配的程序", 0).show();
        }
    }

    /**
     * 计算两个日期之间相差的天数
     */
    public static int daysBetween(Date smdate, Date bdate) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("daysBetween.(Ljava/util/Date;Ljava/util/Date;)I", smdate, bdate))
                    .intValue();
        }

        // Converts both dates to milliseconds and divides the gap by 86,400,000 ms per day, so
        // partial days are cut off.
        Calendar cal = Calendar.getInstance();
        cal.setTime(smdate);
        long time1 = cal.getTimeInMillis();
        cal.setTime(bdate);
        long time2 = cal.getTimeInMillis();
        // Example: check-in at midnight and check-out three days later at midnight gives
        // 259,200,000 ms, and dividing gives 3; a gap of two and a half days gives 2.
        long between_days = (time2 - time1) / (1000 * 3600 * 24);

        // Turns the long into an int by way of its text form, which gives the same number for any
        // gap that fits in an int.
        return Integer.parseInt(String.valueOf(between_days));
    }


    /**
     * Dispatches on the type of the parsed response. Order info triggers the cashier request, the
     * cashier list builds the method views, and the pay-together result starts the actual payment.
     */
    @Override
    public void onNetSuccess(Object responseObj, Object requestType) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, responseObj, requestType);
            return;
        }

        if (responseObj instanceof OrderInfo4Pay) {
            mOrder = (OrderInfo4Pay) responseObj;
            // When the server countdown runs out, a timeout dialog is shown and the pay button is
            // disabled and greyed, so no payment can start after the deadline.
            mCountDown.start(mOrder.countdown, new CountDownView.FinishListener() {
                @Override
                public void onFinish2() {
                    TJConfirmDialog.newInstance("超时支付，订单已取消").show(getSupportFragmentManager());

                    tvPaySubmit.setEnabled(false);
                    tvPaySubmit.setBackgroundColor(getResources().getColor(R.color.grey_9));
                }
            });
            tvOrderUnit.setText(mOrder.houseName);
            Date checkInDate = DateUtils.parseDate(mOrder.checkInDate);
            Date checkOutDate = DateUtils.parseDate(mOrder.checkOutDate);
            // The whole days between check-in and check-out are shown as the number of nights, for
            // example 3 for a three-day gap.
            int days = daysBetween(checkInDate, checkOutDate);
            String in = DateUtils.formatDate(checkInDate, DateUtils.DatePattern.MM_DD_CN);
            String out = DateUtils.formatDate(checkOutDate, DateUtils.DatePattern.MM_DD_CN);

            tvOrderDesc.setText(String.format("%s-%s 共%d晚", in, out, days));
            // Two decimals with a yuan sign, so a payAmount of 199.5 shows as ￥199.50.
            tvOrderAmount.setText(String.format("￥%.2f", mOrder.payAmount));

            // The cashier request depends on the token and amount of this order, so it can only be
            // sent from here, after order info has arrived.
            Map<String, Object> params = new HashMap<>();
            params.put("cashierToken", mOrder.cashierToken);
            params.put("payAmount", mOrder.payAmount);
            Type type = new TypeToken<SimpleResponse<CashierData>>() {
            }.getType();
            NetAgentBuilder.init().setParams(params).setFullApi(EnumRequestType.getcashier.getUrl())
                    .setTag(hashCode()).setResponseType(type)
                    .setCallBack(this).setContext(mContext).sendW();

            // Stats start here, so clicks on expand, pay or give-up before order info arrives are
            // not recorded.
            mStats = new PayOnlineStats(this);

        } else if (responseObj instanceof CashierData) {
            CashierData cashierData = (CashierData) responseObj;
            // Marks every item whose payType matches the last successful payment as sticky before
            // sorting, so the sort can use that flag.
            int latest = PreferenceHelper.getInt(PAYMENT_PRF_TYPE, PAYMENT_PRE_LATEST, -1);
            for (CashierItem cashierItem : cashierData.cashierItems) {
                if (cashierItem.payType == latest) {
                    cashierItem.sticky = true;
                }

            }
            // Sorting happens in place, using the items' own ordering, before the views are built;
            // initCashierView depends on items of one group lying next to each other.
            Collections.sort(cashierData.cashierItems);
            initCashierView(cashierData);
            stopLoading();
        } else if (responseObj instanceof PayTogetherContent) {
            PayTogetherContent mContent = (PayTogetherContent) responseObj;
            mOrderInfo = mContent.orderInfo;
            afterPayIntroForSuccess = mContent.afterPayIntroForSuccess;
            // The spinner is stopped only after doPay has handed off to the payment core; the
            // result then comes back through payCallback.
            doPay(mContent);
            stopLoading();
        }
    }

    /**
     * Stops the spinner for any failed request. A server message is shown in a dialog that closes
     * the page on confirm; with no message, only a network toast appears.
     */
    @Override
    public void onNetError(TJError error, Object requestType) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, requestType);
            return;
        }
        stopLoading();
        if (StringUtils2.isNotBlank(error.errorMessage)) {
            TJConfirmDialog.newInstance(error.errorMessage, getString(R.string.btn_know), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    TASMDispatcher.dispatchVirtualMethod(this, view,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    finish();
                    NBSActionInstrumentation.onClickEventExit();
                }
            }).show(getSupportFragmentManager());

        } else
            ToastMaker.makeText(mContext, "数据访问异常，请检查您的网络", 0).show();
    }

    /**
     * Builds one vertical container per run of equal group values inside llHeaderGroup, with one
     * PaymentMethodView per item, then picks the method that starts out selected.
     */
    private void initCashierView(CashierData cashierData) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initCashierView.(Lcom/syvero/hotel/business/pay/model/CashierData;)V", this, cashierData);
            return;
        }

        // A null list leaves the page without payment methods; the spinner has still been stopped
        // by the caller.
        if (cashierData == null || cashierData.cashierItems == null)
            return;

        PaymentMethodView lastPaymentMethodView = null;
        PaymentMethodView paymentMethodView = null;
        LinearLayout groupView = null;
        // Starts at a value no group is expected to have, so the first item always opens a new
        // container.
        int group = -100;
        boolean hasDefault = false;
        boolean hasOthers = false;
        for (CashierItem cashierItem : cashierData.cashierItems) {
            // Items with payType 46 get no view, so they can never be selected or counted in the
            // checks below.
            if (cashierItem.payType == 46)// 不展示该支付方式
                continue;

            // A new container starts each time the group value changes. Items sorted as groups 1,
            // 1, 2 give two containers, with the second item of group 1 styled as its group's last
            // row.
            if (cashierItem.group != group) {
                if (paymentMethodView != null)// 设置上一分组最后一项的样式
                    paymentMethodView.setStyle(true);

                groupView = new LinearLayout(mContext);

                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                llp.topMargin = DensityUtils.dip2px(mContext, 10);
                groupView.setLayoutParams(llp);
                groupView.setOrientation(LinearLayout.VERTICAL);
                llHeaderGroup.addView(groupView);
                group = cashierItem.group;
            }
            paymentMethodView = new PaymentMethodView(mContext);
            paymentMethodView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            paymentMethodView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    if (v instanceof PaymentMethodView) {
                        PaymentMethodView pmv = (PaymentMethodView) v;
                        if (!pmv.isChecked())
                            onCheckChanged((PaymentMethodView) v);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // Rows are only ever added inside group containers, which is the two-level layout that
            // onCheckChanged, expandAll and getPayTogetherParam walk.
            if (groupView != null) {
                groupView.addView(paymentMethodView);
            }


            // True when this item matches the last saved payment type; the row view receives it
            // when it is bound.
            boolean defaultShowLatest = cashierItem.payType == PreferenceHelper.getInt(PAYMENT_PRF_TYPE, PAYMENT_PRE_LATEST, -1);
            // The flag becomes true at the first displayed item that is neither in group 1 nor
            // sticky, and it stays true after that, so the show-more link appears only when such
            // an item exists.
            if (hasDefault == false && (cashierItem.group == 1 || cashierItem.sticky)) {
                hasDefault = false;
            } else {
                hasDefault = true;
            }
            // PayType 121 is bound with the payment core as well; every other type gets the plain
            // bind.
            if (cashierItem.payType == 121) {
                paymentMethodView.bindSePay(cashierItem, defaultShowLatest, payCore);
            } else {
                paymentMethodView.bind(cashierItem, defaultShowLatest);
            }
            // PayType 76 is the only type given the cashier's stage list, which getStage later
            // reads when building the payment parameters.
            if (cashierItem.payType == 76) {
                paymentMethodView.bindStages(cashierData.huabeiStages);
            }
            // The first displayed row is the default choice. A later row replaces it only when its
            // payType matches the saved one, so stored type 26 with rows for 11 then 26 selects
            // the 26 row.
            if (hasOthers == false) {
                paymentMethodView.setExpanded(true);
                lastPaymentMethodView = paymentMethodView;
                hasOthers = true;
            } else {
                if (cashierItem.payType == PreferenceHelper.getInt(PAYMENT_PRF_TYPE, PAYMENT_PRE_LATEST, -1)) {
                    lastPaymentMethodView = paymentMethodView;
                }
            }


        }
        vSHowMore.setVisibility(hasDefault ? View.VISIBLE : View.GONE);
        if (lastPaymentMethodView != null) {
            // Selecting the chosen row also collapses every other row and sets the pay button's
            // label for that method.
            onCheckChanged(lastPaymentMethodView);
        }
    }

    /**
     * Expands only the given row, collapses every other row in every group, and sets the pay
     * button and its caption to match the chosen method's payType.
     */
    private void onCheckChanged(PaymentMethodView checkedChild) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCheckChanged.(Lcom/syvero/hotel/business/pay/view/PaymentMethodView;)V", this,
                    checkedChild);
            return;
        }

        int count = llHeaderGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = llHeaderGroup.getChildAt(i);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                int pcount = group.getChildCount();
                for (int j = 0; j < pcount; j++) {
                    View pView = group.getChildAt(j);
                    if (pView instanceof PaymentMethodView) {
                        PaymentMethodView pmv = (PaymentMethodView) pView;
                        // Compared by equals, so exactly the clicked row stays expanded and all
                        // the others collapse.
                        pmv.setExpanded(pmv.equals(checkedChild));
                    }
                }
            }
        }
        // PayType 201 gives 去授权 with the caption 先住后付; any other type gives 确认支付 with 待付金额. The
        // 去授权 text is what onClick tests for.
        tvPaySubmit.setText(checkedChild.getData().payType == 201 ? "去授权" : "确认支付");
        tvPaySubmitDesc.setText(checkedChild.getData().payType == 201 ? "先住后付" : "待付金额");
    }


    /**
     * Hides the show-more link and asks every row in every group to show itself if its own rules
     * allow; which rows appear is decided inside PaymentMethodView.
     */
    private void expandAll() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("expandAll.()V", this);
            return;
        }

        vSHowMore.setVisibility(View.GONE);
        int count = llHeaderGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = llHeaderGroup.getChildAt(i);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                int pcount = group.getChildCount();
                for (int j = 0; j < pcount; j++) {
                    View pView = group.getChildAt(j);
                    if (pView instanceof PaymentMethodView) {
                        PaymentMethodView pmv = (PaymentMethodView) pView;
                        pmv.showIfAllowed();
                    }
                }
            }
        }
        // 埋点
        if (mStats != null) {
            mStats.onExpandAll();
        }
    }


    /**
     * Finds the checked row by walking both layout levels and builds the pay-together parameters
     * from its item and stage. Returns null when no row is checked.
     */
    private PayParam getPayTogetherParam() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (PayParam) change._access$dispatch("getPayTogetherParam.()Lcom/syvero/hotel/business/pay/model/PayParam;",
                    this);
        }

        int count = llHeaderGroup.getChildCount();
        CashierItem selectedCashierItem = null;
        HuabeiStage selectedHuabeiStage = null;
        for (int i = 0; i < count; i++) {
            View view = llHeaderGroup.getChildAt(i);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                int pcount = group.getChildCount();
                for (int j = 0; j < pcount; j++) {
                    View pView = group.getChildAt(j);
                    if (pView instanceof PaymentMethodView) {
                        PaymentMethodView pmv = (PaymentMethodView) pView;
                        if (pmv.isChecked()) {
                            selectedCashierItem = pmv.getData();
                            selectedHuabeiStage = pmv.getStage();
                            // This break leaves only the inner loop, so a checked row in a later
                            // group would replace the pick from an earlier one.
                            break;
                        }
                    }
                }
            }
        }
        // The stage count is set only when the row has a stage, that is for rows bound with
        // bindStages.
        if (selectedCashierItem != null) {

            PayParam param = new PayParam();
            param.orderNo = mOrderNo;
            param.EnumPaymentType = selectedCashierItem.payType;
            param.payTypeName = selectedCashierItem.name;
            if (selectedHuabeiStage != null) {
                param.totalStages = selectedHuabeiStage.numbersOfStage;
            }
            return param;
        }
        return null;

    }


    /**
     * Runs after the pay-together response arrives. It fills in a missing order id, reads the
     * selected method again, and passes the response GUID to the payment core with the channel
     * number that payType maps to.
     */
    private void doPay(PayTogetherContent payContent) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("doPay.(Lcom/syvero/hotel/model/PayTogetherContent;)V", this, payContent);
            return;
        }

        PayParam param = getPayTogetherParam();
        // Covers pages opened through startMe, where only the order number was given and the id
        // was left at 0.
        if (mOrderId <= 0) {
            mOrderId = payContent.orderInfo.orderID;
        }
        // The selection is read again here rather than kept from the click, so a null result at
        // this point ends payment with a toast.
        if (param == null) {
            ToastMaker.makeText(mContext, "请选择支付方式", 0).show();
            return;
        }
        // Each listed payType maps to one payCore channel from 0 to 10, with 11 and 76 both using
        // 0. Unlisted types do nothing, but the stats call below still runs.
        switch (param.EnumPaymentType) {
            case 11:
            case 76://花呗分期
                payCore.pay(0, payContent.GUID);
                break;
            case 18:
                payCore.pay(2, payContent.GUID);
                break;
            case 20:
                payCore.pay(4, payContent.GUID);
                break;
            case 21:
                payCore.pay(3, payContent.GUID);
                break;
            case 26:
                payCore.pay(1, payContent.GUID);
                break;
            case 40:
                payCore.pay(5, payContent.GUID);
                break;
            case 59:
                payCore.pay(6, payContent.GUID);
                break;
            case 65:
                payCore.pay(7, payContent.GUID);
                break;
            case 121:
                payCore.pay(8, payContent.GUID);
                break;
            case 131:
                payCore.pay(9, payContent.GUID);
                break;
            case 201:
                payCore.pay(10, payContent.GUID);
                break;
            default:
                break;
        }
        // 埋点记录
        if (mStats != null) {
            // Records the attempted method's type and name, and the order's unit id once order
            // info is known.
            mStats.onPay(param.EnumPaymentType, param.payTypeName,mOrderInfo != null?String.valueOf(mOrderInfo.unitID):"");
        }


    }


    /**
     * Swaps the pay button for the spinner; stopLoading reverses it, and both are called on every
     * request or payment outcome.
     */
    private void showLoading() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showLoading.()V", this);
            return;
        }

        mLoadingLayout.setVisibility(View.VISIBLE);
        tvPaySubmit.setVisibility(View.GONE);
        mLoadingLayout.start();
    }

    private void stopLoading() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("stopLoading.()V", this);
            return;
        }

        mLoadingLayout.setVisibility(View.GONE);
        tvPaySubmit.setVisibility(View.VISIBLE);
        mLoadingLayout.stop();
    }

    /**
     * Sends the hardware back key through the same confirmation as the header's back button.
     */
    @Override
    public void onBackPressed() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBackPressed.()V", this);
            return;
        }

        confirmFinish();
    }

    /**
     * Leaves at once after the countdown has ended. Otherwise asks first: continuing keeps the
     * page and records false, giving up records true and closes it.
     */
    public void confirmFinish() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("confirmFinish.()V", this);
            return;
        }

        if (mCountDown.isFinished()) {
            finish();
        } else {
            TJConfirmDialog.newInstance("确认放弃支付吗？", "已为您生成订单，请尽快完成支付，超时支付订单将被取消", "继续支付", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    TASMDispatcher.dispatchVirtualMethod(this, view,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // 埋点记录
                    if (mStats != null) {
                        mStats.onGiveUpPay(false);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            }, "暂时放弃", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    TASMDispatcher.dispatchVirtualMethod(this, view,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // 埋点记录
                    if (mStats != null) {
                        mStats.onGiveUpPay(true);
                    }
                    finish();
                    NBSActionInstrumentation.onClickEventExit();
                }
            }).show(getSupportFragmentManager());
        }
    }


    /**
     * Starts this page with only the order number; the id is filled in later by doPay from the
     * pay-together response.
     */
    public static void startMe(Context context, String orderno) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Landroid/content/Context;Ljava/lang/String;)V", context, orderno);
            return;
        }

        Intent intent = new Intent(context, PayOnlineActivity.class);
        intent.putExtra(ORDER_NO, orderno);
        context.startActivity(intent);
    }

    /**
     * Receives the payment core's outcome. A result of 0 is success and goes to the order-detail
     * screen; any other value shows the error message, when there is one, and records the failure.
     */
    private PayCallback payCallback = new PayCallback() {
        @Override
        public void onPayResult(int result, String errorMsg) {
            stopLoading();

            if (result == 0) {// 支付成功
                ToastMaker.makeText(mContext, "支付成功", 0).show();
                gotosuccess();
                // The rows are still attached after finish, so the selection can be read again
                // right after this to save it.
                finish();
                //保存最近一次支付类型
                PayParam param = getPayTogetherParam();
                // Saving the type here is what lets the next visit mark it sticky and preselect
                // it; failed payments never change the saved type.
                if (param != null)
                    PreferenceHelper.putInt(PAYMENT_PRF_TYPE, PAYMENT_PRE_LATEST, param.EnumPaymentType);
            } else {// 支付失败
                if (StringUtils2.isNotEmpty((CharSequence) errorMsg))
                    ToastMaker.makeText(mContext, errorMsg, 0).show();

                if (mStats != null) {
                    mStats.onPayFailed(errorMsg);
                }
            }
        }

        // Only stops the spinner, bringing back the pay button for another attempt.
        @Override
        public void onPayDone() {
            stopLoading();
        }
    };

    /**
     * Opens order detail for this order with a flag to show the success text, reports RESULT_OK to
     * the caller, closes the page, posts event 5 carrying the order id, and asks the service to
     * refresh the user and order summaries.
     */
    private void gotosuccess() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("gotosuccess.()V", this);
            return;
        }

        Intent intent = new Intent(mContext, OrderDetailActivity1.class);
        // The id is put as a long, the value that doPay may have filled in from the pay-together
        // response.
        intent.putExtra("orderid", mOrderId);
        // 支付成功需要显示文案
        intent.putExtra("extra_is_from_pay_success", true);
        mContext.startActivity(intent);
        setResult(RESULT_OK);
        finish();

        Bundle data = new Bundle();
        data.putLong("orderid", mOrderId);
        // Uses the same orderid key in a Bundle so listeners of this event can find the paid
        // order.
        EventBusHelper.post(5, data);

        // 刷新用户和订单概要信息
        SyveRoService.startTask(this, SyveRoService.EnumTaskValueType.GetUserSummaryInfo.getValue());
        SyveRoService.startTask(this, SyveRoService.EnumTaskValueType.GetOrderSummaryInfo.getValue());
    }

    /**
     * Releases the payment core and cancels the countdown timer, so neither calls back into this
     * page after it is gone.
     */
    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }

        super.onDestroy();
        payCore.release();

        if (mCountDown.getmTimer() != null) {
            mCountDown.getmTimer().cancel();
        }
    }


    /**
     * Passes every activity result on to the payment core, which is how results from activities it
     * started get back to payCallback.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, new Integer(requestCode),
                    new Integer(resultCode), data);
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);

        payCore.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Records the key code for tracing and then uses the default key handling; the back key is
     * still handled by onBackPressed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode),
                    event);
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());

        return super.onKeyDown(keyCode, event);
    }

    /**
     * The restart, resume, start and stop overrides add tracing around the base lifecycle calls
     * and change nothing else.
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
     * The super$ methods run BaseActivity's version of each lifecycle call directly, skipping this
     * class's overrides and their tracing.
     */
    @Override
    public void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void super$onDestroy() {
        super.onDestroy();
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
