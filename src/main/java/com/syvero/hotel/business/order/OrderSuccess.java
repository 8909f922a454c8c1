/*
 * Shows the confirmation screen after an order is placed or paid, built from an order passed as
 * JSON in the launch extras. onCreate decodes the order into the orderInfo field and tracks its
 * unit. init then binds the views and click handlers and calls refreshOrderPanel, which fills in
 * the order number, unit name, phone and addresses, and through refreshRecommendServiceInfo
 * decides which recommended services appear. Taps go through the activity's onClick, keyed by view
 * id, to order detail, a call dialog, the map, sharing, or web pages for car rental and tianqibao.
 * Each method first hands the call to $flashChange when it is set and skips its own body.
 */
package com.syvero.hotel.business.order;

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
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.unitdetail.UnitDetailMapActivity;
import com.syvero.hotel.business.profile.OrderDetailActivity;
import com.syvero.hotel.business.profile.OrderDetailActivity1;
import com.syvero.hotel.model.EnumOrderStatus;
import com.syvero.hotel.model.orderInfo;
import com.syvero.tav.R;

import unnamed.DialogHelper;
import unnamed.AnalyticsTracker;
import unnamed.TjLog;
import unnamed.ShareManager;
import unnamed.StringUtils;
import unnamed.EventTracker;
import com.syvero.project.router.UrlRouter;

/**
 * Acts as its own click listener for the order detail, phone, address, front-office address,
 * share, car rent and tianqibao views, while the two bottom buttons get their own anonymous
 * listeners that only finish the activity.
 */
@NBSInstrumented
public class OrderSuccess
        extends BaseActivity
        implements View.OnClickListener {
    /**
     * Unit id copied from the decoded order in onCreate; it stays 0 when no order was passed.
     */
    private long uid;
    /**
     * Set to this activity in onCreate and used as the context for UrlRouter and the analytics
     * event.
     */
    private Context mContext;

    private View mOrderPanel;

    private TextView mTitle;
    private TextView mUnitName;
    private TextView mOrderNumber;
    private View mOrderDetailPanel;
    /**
     * Order decoded from the "order" extra; refreshOrderPanel, toMap and toOrderDetail all return
     * without acting while it is null.
     */
    private orderInfo orderInfo;
    private TextView mPhone;
    private View mPhoneItem;
    private TextView mPromptInfo;
    private View mCompleteBtn;
    private View confirmBtn;

    private TextView mAddress;
    private View mAddressItem;
    private View mShareItem;

    private TextView mFrontOfficeAddress;
    private View mFrontOfficeAddressDivider;
    private View mUnitFrontOfficeAddressPanel;

    private boolean isNewOrder = false;
    /**
     * Read from "extra_from_pay_to_hotel"; when true the screen shows the payment-success texts
     * and the second bottom button instead of the first.
     */
    private boolean fromPayToHotel = false;

    private View carRentPanel;
    private View tianqibao;
    private View recommendServiceLabel;
    private View recommendServicePanel;
    private TextView mTxtTitle;
    private TextView mTxtInfo;
    private TextView mTxtPrompt;

    /**
     * When non-null, each method passes a name-and-signature string and its arguments to this
     * object and returns without running its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 398221029398854008L;
    public NBSTraceUnit _nbs_trace;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // Tracing starts before super.onCreate and activityCreateEndIns closes it at the end, so
        // the measured span covers setContentView and init.
        NBSTraceEngine.startTracing(getClass().getName());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_business);

        this.mContext = this;
        // getExtras is used without a null check, so the activity must be started with extras.
        Bundle localBundle = getIntent().getExtras();
        this.isNewOrder = localBundle.getBoolean("isNewOrder", false);
        // No default is given here, so Bundle's own default of false applies when the key is
        // absent.
        this.fromPayToHotel = localBundle.getBoolean("extra_from_pay_to_hotel");
        String tmpOrderData = localBundle.getString("order");
        // An empty or missing "order" leaves orderInfo null. refreshOrderPanel then returns early,
        // but the click handlers for car rent and tianqibao dereference orderInfo without
        // checking it.
        if (StringUtils.isNotEmpty(tmpOrderData)) {
            // The anonymous TypeToken subclass carries orderInfo as the target type for the JSON
            // decode in StringUtils.fromJson.
            orderInfo = ((orderInfo) StringUtils.fromJson(tmpOrderData, new TypeToken<orderInfo>() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 403118305096274420L;
            }.getType()));
        }
        if (orderInfo != null) {
            uid = orderInfo.unitID;
            // The unit is tracked only when an order was decoded, using its unit id.
            EventTracker.instance.trackUnit(this, uid);
        }
        // init must run after orderInfo is set, because it ends by calling refreshOrderPanel,
        // which reads it.
        init();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onNewIntent(Intent intent) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onNewIntent.(Landroid/content/Intent;)V", this, intent);
            return;
        }
        super.onNewIntent(intent);
        // Each newly delivered intent is passed to ShareManager.handleIntent; the activity does
        // nothing else with it.
        ShareManager.getInstance().handleIntent(intent);
    }

    private void init() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("init.()V", this);
            return;
        }
        // Both bottom buttons only close the screen; fromPayToHotel below decides which one of
        // them is visible.
        this.mCompleteBtn = findViewById(R.id.button1);
        this.mCompleteBtn.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4906734950253727365L;

            @Override
            public void onClick(View v) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                OrderSuccess.this.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        this.confirmBtn = findViewById(R.id.button2);
        this.confirmBtn.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5701227906323760713L;

            @Override
            public void onClick(View v) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                OrderSuccess.this.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Exactly one of the two finish buttons is visible: the second after a pay-to-hotel
        // payment, the first otherwise.
        if (this.fromPayToHotel) {
            this.mCompleteBtn.setVisibility(View.GONE);
            this.confirmBtn.setVisibility(View.VISIBLE);
        } else {
            this.mCompleteBtn.setVisibility(View.VISIBLE);
            this.confirmBtn.setVisibility(View.GONE);
        }
        TextView titleTextView = (TextView) findViewById(R.id.title);
        TextView tv = (TextView) findViewById(R.id.txt_title);
        TextView infoTextView = (TextView) findViewById(R.id.txt_info);
        // The payment-success texts replace the layout's title texts only on the pay-to-hotel
        // path, where the info line is also hidden; otherwise the layout's own texts stay.
        if (this.fromPayToHotel) {
            titleTextView.setText("支付成功");
            tv.setText("恭喜您，支付成功！");
            infoTextView.setVisibility(View.GONE);
        }
        this.mUnitName = ((TextView) findViewById(R.id.textView1));
        this.mOrderNumber = ((TextView) findViewById(R.id.textView2));
        // button3 opens order detail; like the other items below, its clicks go to this activity's
        // onClick, which switches on the view id.
        this.mOrderDetailPanel = findViewById(R.id.button3);
        this.mOrderDetailPanel.setOnClickListener(this);

        this.mPhone = ((TextView) findViewById(R.id.textView4));
        this.mPhoneItem = findViewById(R.id.textView4_item);
        this.mPhoneItem.setOnClickListener(this);
        this.mAddress = ((TextView) findViewById(R.id.textView6));
        this.mAddressItem = findViewById(R.id.textView6_item);
        this.mAddressItem.setOnClickListener(this);
        this.mPromptInfo = ((TextView) findViewById(R.id.textView5));

        this.mShareItem = findViewById(R.id.button_share);
        this.mShareItem.setOnClickListener(this);

        // The front-office panel shares the map action with the address item; refreshOrderPanel
        // hides it when it would repeat the unit address.
        this.mUnitFrontOfficeAddressPanel = findViewById(R.id.unit_front_office_address_panel);
        this.mUnitFrontOfficeAddressPanel.setOnClickListener(this);
        this.mFrontOfficeAddress = ((TextView) findViewById(R.id.front_office_address));
        this.mFrontOfficeAddressDivider = findViewById(R.id.front_office_address_divider);

        recommendServiceLabel = findViewById(R.id.recommend_service_label);
        recommendServicePanel = findViewById(R.id.recommend_service_panel);
        carRentPanel = findViewById(R.id.carrent);
        carRentPanel.setOnClickListener(this);

        tianqibao = findViewById(R.id.tianqibao);
        tianqibao.setOnClickListener(this);

        // Runs only after every view above is found, because refreshOrderPanel and
        // refreshRecommendServiceInfo write to those fields directly.
        refreshOrderPanel();

    }


    /**
     * Writes order data into the views; with no order, the layout keeps its default contents.
     */
    private void refreshOrderPanel() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("refreshOrderPanel.()V", this);
            return;
        }
        if (orderInfo == null) {
            return;
        }
        this.mOrderNumber.setText("订单编号：" + orderInfo.orderNumber);
        // Called here, after the null check above, because refreshRecommendServiceInfo reads
        // orderInfo without checking it.
        refreshRecommendServiceInfo();
        this.mUnitName.setText(orderInfo.unitName);
        this.mPhone.setText(this.orderInfo.hotelPhone);
        // The front-office address is shown only when it is non-empty and differs from the unit
        // address; for example, if both hold the same text, the panel and its divider are hidden
        // and only the unit address below remains.
        if ((StringUtils.isEmpty(orderInfo.frontOfficeAddress)) || (orderInfo.frontOfficeAddress.equals(orderInfo.unitAddress))) {
            mUnitFrontOfficeAddressPanel.setVisibility(View.GONE);
            mFrontOfficeAddressDivider.setVisibility(View.GONE);
        } else {
            mFrontOfficeAddress.setText(orderInfo.frontOfficeAddress);
        }
        this.mAddress.setText(orderInfo.unitAddress);

        // The prompt line is always hidden on this screen.
        this.mPromptInfo.setVisibility(View.GONE);
    }


    /**
     * Car rental shows only for orders waiting for check-in, and tianqibao shows for any of six
     * listed statuses; each also needs its own flag on the order to be true.
     */
    private void refreshRecommendServiceInfo() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("refreshRecommendServiceInfo.()V", this);
            return;
        }
        if ((orderInfo.hasCtripCar) && (orderInfo.enumOrderStatus == EnumOrderStatus.WaitCheckIn.getValue())) {
            carRentPanel.setVisibility(View.VISIBLE);
        } else {
            carRentPanel.setVisibility(View.GONE);
        }
        if ((orderInfo.isShowTianQiBao) && ((orderInfo.enumOrderStatus == EnumOrderStatus.WaitCheckIn.getValue())
                || (orderInfo.enumOrderStatus == EnumOrderStatus.CheckIn.getValue())
                || (orderInfo.enumOrderStatus == EnumOrderStatus.CheckOut.getValue())
                || (orderInfo.enumOrderStatus == EnumOrderStatus.Closed.getValue())
                || (orderInfo.enumOrderStatus == EnumOrderStatus.ConfirmOnGoing.getValue())
                || (orderInfo.enumOrderStatus == EnumOrderStatus.PaySuccess.getValue()))) {
            tianqibao.setVisibility(View.VISIBLE);
        } else {
            tianqibao.setVisibility(View.GONE);
        }
        // 0 is View.VISIBLE, so the label and panel are hidden only when both entries are hidden;
        // for example, car rent GONE with tianqibao VISIBLE keeps the section shown.
        if ((carRentPanel.getVisibility() != 0) && (tianqibao.getVisibility() != 0)) {
            recommendServiceLabel.setVisibility(View.GONE);
            recommendServicePanel.setVisibility(View.GONE);
        } else {
            recommendServiceLabel.setVisibility(View.VISIBLE);
            recommendServicePanel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Views not listed match no case and do nothing, but the exit instrumentation below still
        // runs.
        switch (v.getId()) {
            case R.id.button3: {
                toOrderDetail();
                break;
            }
            case R.id.textView4_item: {
                // The call dialog opens only when there is an order with a non-empty hotel phone,
                // and the number is passed as both of the first two text arguments.
                if ((orderInfo != null) && (StringUtils.isNotEmpty(orderInfo.hotelPhone))) {
                    DialogHelper.showCallDialog(this, orderInfo.hotelPhone, orderInfo
                            .hotelPhone, null, null);
                }
                break;
            }
            // Both address views lead to the same map screen.
            case R.id.unit_front_office_address_panel:
            case R.id.textView6_item: {
                toMap();
                break;
            }
            case R.id.button_share: {
                // Shares the current order through ShareManager; onNewIntent and onActivityResult
                // forward what comes back to the same manager.
                ShareManager.getInstance().share(this, orderInfo);
                break;
            }
            case R.id.carrent: {
                toCarRentPage();
                break;
            }
            case R.id.tianqibao: {
                toTianqibaoPage();
                break;
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void toCarRentPage() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("toCarRentPage.()V", this);
            return;
        }


        // Opens the order's car-rental URL through UrlRouter, titled with the car-rental string,
        // then logs the jump.
        UrlRouter.with(mContext).setMode(2).setTitle(getString(R.string.title_car_rental)).setFlag(true).open(orderInfo.ctripCarUrl);
        TjLog.debug(TAG, "跳转租车界面");

    }

    private void toTianqibaoPage() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("toTianqibaoPage.()V", this);
            return;
        }

        // Uses the same router setup as toCarRentPage, but with the tianqibao title and URL.
        UrlRouter.with(mContext).setMode(2).setTitle(getString(R.string.title_avaliable_tianqi)).setFlag(true).open(orderInfo.tianQiBaoUrl);
    }


    private void toMap() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("toMap.()V", this);
            return;
        }
        if (orderInfo == null) {
            return;
        }
        // The map screen gets two levels of extras: top-level fromAbroad, an optional coordinate
        // and cityName, plus a nested "data" bundle holding the unit id, position, name, address
        // and the "order" origin.
        Intent i = new Intent(this, UnitDetailMapActivity.class);
        Bundle bundle1 = new Bundle();
        Bundle bundle2 = new Bundle();
        // fromAbroad is true and hwType is sent as "coordinate" only when the source type equals
        // 2; any other value sends false and no coordinate.
        if (orderInfo.EnumHotelSourceType == 2) {
            bundle1.putBoolean("fromAbroad", true);
            bundle1.putInt("coordinate", orderInfo.hwType);
        } else {
            bundle1.putBoolean("fromAbroad", false);
        }
        bundle1.putString("cityName", orderInfo.cityName);
        bundle2.putLong("unitid", orderInfo.unitID);
        bundle2.putDouble("longitude", orderInfo.longitude);
        bundle2.putDouble("latitude", orderInfo.latitude);
        bundle2.putString("unitname", orderInfo.unitName);
        bundle2.putString("unitaddress", orderInfo.unitAddress);
        bundle2.putString("from", "order");
        bundle2.putBoolean("isActivity", true);
        bundle1.putBundle("data", bundle2);
        i.putExtras(bundle1);
        i.addFlags(536870912);
        startActivity(i);
        // Records a "detailclick" event after the map screen has been started.
        AnalyticsTracker.trackEvent(this.mContext, "detailclick", "位置", 1);
    }

    private void toOrderDetail() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("toOrderDetail.()V", this);
            return;
        }
        if (orderInfo == null) {
            return;
        }
        Intent intent;
        // tnsSkin picks which of the two order-detail screens opens; both get the same order id
        // and the login extra.
        if (orderInfo.tnsSkin) {
            intent = new Intent(this, OrderDetailActivity1.class);
        } else {
            intent = new Intent(this, OrderDetailActivity.class);
        }
        intent.putExtra("extra_just_want_to_login", true);
        intent.putExtra("orderid", orderInfo.orderID);
        startActivity(intent);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ($flashChange != null) {
            return ((Boolean) $flashChange._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, Integer.valueOf(keyCode), event)).booleanValue();
        }
        // The key press is recorded before BaseActivity handles it, and its result is returned
        // unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onRestart.()V", this);
            return;
        }
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {

        if ($flashChange != null) {
            $flashChange._access$dispatch("onResume.()V", this);
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onStart.()V", this);
            return;
        }
        // Start and stop are reported by class name to NBSApplicationStateMonitor around the
        // superclass calls.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onStop.()V", this);
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, Integer.valueOf(requestCode), Integer.valueOf(resultCode), data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to ShareManager after the superclass has handled them.
        ShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The super$ methods call straight into BaseActivity's versions, skipping this class's
     * dispatch and instrumentation.
     */
    @Override
    public void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public boolean super$onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void super$onNewIntent(Intent intent) {
        super.onNewIntent(intent);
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
