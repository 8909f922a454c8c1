/*
 * Shows and edits one PMS order: creation reads the order id from the launching intent, requests
 * the order detail, and on success fills a summary view, a remark field and two containers of
 * account and unit views. Account and room sub-screens report back through result codes carrying a
 * child index, so onActivityResult edits those views in place and refreshAmount recomputes the
 * totals each time. Saving copies the views back into the same orderDetail object, runs the
 * smart-lock phone check and the overlapping-nights check, then posts the whole order. Both
 * requests share one callback and one progress dialog, and a successful save finishes with
 * RESULT_OK.
 */
package com.syvero.pms.order.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.pms.model.EnumBudgetCategory;
import com.syvero.pms.model.PMSAccount;
import com.syvero.pms.model.PMSOrderBrife;
import com.syvero.pms.model.PMSOrderDetail;
import com.syvero.pms.model.PMSUnitInstanceDetail;
import com.syvero.pms.order.view.PMSAccountView;
import com.syvero.pms.order.view.PMSOrderBrifeView;
import com.syvero.pms.order.view.PMSUnitInstanceView;
import com.syvero.pms.response.EnumPMSOrderRequestType;
import com.syvero.project.BaseActivity;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.project.widget.dialog.ConfirmDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.DateUtils;
import unnamed.LogUtils;
import unnamed.CustomToast;
import unnamed.R;
import unnamed.TrackAction;
import unnamed.Tracker;
import com.syvero.libs.base.config.HostConfig;
import unnamed.DialogHelper;
import unnamed.ListUtil;
import unnamed.StringUtils3;

/**
 * Serves as its own click listener for the add-account button and as the NetCallback for both the
 * detail request and the save request.
 */
@NBSInstrumented
public class OrderViewActivity extends BaseActivity implements View.OnClickListener, NetCallback {

    public static final long serialVersionUID = -8784974973797586997L;

    /**
     * Made visible in onNetSuccess only after a loaded order detail has been rendered.
     */
    private View scrollContainer;

    private PMSOrderBrifeView brifeView;
    /**
     * The position of each child view is the index handed to the account and room screens and read
     * back from their results, so it must stay in step with the visual order.
     */
    private LinearLayout accountContainer;
    private LinearLayout unitContainer;

    private View addAccountButton;

    private EditText remarkInput;

    private Context context;

    private String orderId;
    private PMSOrderDetail orderDetail;
    /**
     * Units whose guests must supply a phone number before saving; may be null when the launcher
     * passed none, and validateLockPhone only reads it through ListUtil.isNotEmpty first.
     */
    private ArrayList<String> lockUnitIds;

    /**
     * 是否可以编辑 true:可编辑；false:不可编辑
     */
    private boolean editable;

    /**
     * Created lazily on the first showProgress and reused by every later request.
     */
    private Dialog progressDialog;

    /**
     * Passes the view's current position so a 401 result can replace that same account view
     * instead of adding a new one.
     */
    private View.OnClickListener accountEditListener = new View.OnClickListener() {

        public static final long serialVersionUID = 5318782942401355287L;

        @Override
        public void onClick(View v) {
            if (v instanceof PMSAccountView) {
                AccountActivity.launchEditAccount(OrderViewActivity.this, ((PMSAccountView) v).getAccount(), accountContainer.indexOfChild(v));
            }
        }
    };

    private View.OnClickListener unitEditListener = new View.OnClickListener() {

        public static final long serialVersionUID = 6593265040613972448L;

        @Override
        public void onClick(View v) {

            if (v instanceof PMSUnitInstanceView) {

                int index = unitContainer.indexOfChild(v);
                // The boolean is true only while the container holds more than one unit view, and
                // the child index lets a 501 or 502 result find this view again.
                RoomOrderActivity.start(OrderViewActivity.this, ((PMSUnitInstanceView) v).getUnitInstance(), orderDetail.currencyFlag, orderDetail.channelOrderNumber, index, (unitContainer.getChildCount() > 1), orderDetail.ctripOrder);
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);

        context = this;
        // The layout must be set before initHeader and bindViews, since both look up views by id
        // and the load callback writes into those views.
        setContentView(R.layout.activity_order_view);

        initHeader();
        bindViews();
        loadOrder();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void bindViews() {
        scrollContainer = findViewById(R.id.scr_order_container);
        brifeView = findViewById(R.id.pms_order_brife);
        accountContainer = findViewById(R.id.pms_order_account_container);
        addAccountButton = findViewById(R.id.pms_order_add_account);
        addAccountButton.setOnClickListener(this);

        unitContainer = findViewById(R.id.pms_order_unit_container);

        remarkInput = findViewById(R.id.pms_order_remark);
    }

    private void loadOrder() {

        Intent intent = getIntent();
        // Without this extra nothing is requested, no progress is shown and the form stays as laid
        // out.
        if (intent.hasExtra("pms_order_id")) {
            lockUnitIds = (ArrayList<String>) intent.getSerializableExtra("EXTRA_LOCK_UNITS_ID");
            orderId = intent.getStringExtra("pms_order_id");

            // The anonymous TypeToken subclass keeps the generic type
            // SimpleResponse<PMSOrderDetail> at runtime so the response can be parsed into that
            // shape.
            Type tResponseType = new TypeToken<SimpleResponse<PMSOrderDetail>>() {

                public static final long serialVersionUID = -3968624743556512117L;
            }.getType();
            NetAgentBuilder.init().addParam("orderId", orderId)
                    .setHostName(HostConfig.getHost("PMS"))
                    .setApiEnum(EnumPMSOrderRequestType.getpmsorderdetail).setResponseType(tResponseType)
                    .setCallBack(this).setContext(this)
                    .sendW();

            // Shown after the request is sent; both onNetSuccess and onNetError hide it.
            showProgress();
        }
    }

    private void showOrder(PMSOrderDetail orderDetail) {

        this.orderDetail = orderDetail;

        // Editability depends only on refOrderNumber being empty, and it is applied just to the
        // summary view; each account view follows its own canBeModify flag.
        if (StringUtils3.isEmpty(this.orderDetail.refOrderNumber)) {
            editable = true;
        } else {
            editable = false;
        }

        //显示订单简要信息
        brifeView.setOrder(this.orderDetail);
        brifeView.updateCallLayout(orderDetail.ctripOrder, orderDetail.isShowCall);
        brifeView.setEnabled(editable);

        //订单备注
        remarkInput.setText(this.orderDetail.remark);

        //显示账目
        if (this.orderDetail.paymentVoList != null) {
            // Views are appended without clearing the container, so the container matches the list
            // only because a successful load calls this once.
            for (int i = 0; i < this.orderDetail.paymentVoList.size(); i++) {
                PMSAccount account = this.orderDetail.paymentVoList.get(i);

                PMSAccountView accountView = new PMSAccountView(this, null);
                accountView.setAccount(account);
                accountView.setEditListener(accountEditListener);
                accountView.setEnabled(account.canBeModify);
                accountContainer.addView(accountView);
            }
        }

        //显示房间
        if (this.orderDetail.orderUnitInstanceList != null) {
            for (int i = 0; i < this.orderDetail.orderUnitInstanceList.size(); i++) {
                PMSUnitInstanceDetail unitInstance = this.orderDetail.orderUnitInstanceList.get(i);

                PMSUnitInstanceView unitInstanceView = new PMSUnitInstanceView(this, null);
                unitInstanceView.setEditListener(unitEditListener);
                // The loop index i becomes the unit's initial position and matches its place in
                // unitContainer.
                unitInstanceView.setUnitInstance(this.orderDetail.pmsOrderId, this.orderDetail.isOnlineOrder, this.orderDetail.isChannelOrder, unitInstance, this.orderDetail.currencyFlag, i);

                // The title is numbered from one only when the order has several units: three
                // units give 房单1, 房单2 and 房单3, while a single unit is just 房单.
                String title = "房单";
                if (this.orderDetail.orderUnitInstanceList.size() > 1) {
                    title += (i + 1);
                }
                unitInstanceView.setTitle(title);

                unitInstanceView.setCallHidden(orderDetail.ctripOrder);
                unitContainer.addView(unitInstanceView);
            }
        }

        //更新订单总金额
        refreshAmount();
    }

    private void initHeader() {
        TJCommonHeader header = findViewById(R.id.top_header);
        // The left button closes the screen and the right "保存" button saves; both log a tracking
        // event only once orderDetail has loaded.
        header.setButtonsWithRightTitle(R.drawable.project_arrow_back_gray, new View.OnClickListener() {

            public static final long serialVersionUID = -5836947437548713516L;

            @Override
            public void onClick(View v) {
                finish();

                if (orderDetail != null) {
                    Tracker.trackEvent(context, TrackAction.GoBack,
                            orderDetail.pmsOrderId,
                            orderDetail.enumOrderStatus);
                }

            }
        }, "保存", new View.OnClickListener() {

            public static final long serialVersionUID = -7683272057764172966L;

            @Override
            public void onClick(View v) {
                saveOrderDetail();

                if (orderDetail != null) {
                    Tracker.trackEvent(context, TrackAction.Save,
                            orderDetail.pmsOrderId,
                            orderDetail.enumOrderStatus);
                }

            }
        }, "订单详情");
    }

    /**
     * The steps run in a fixed order: reject when no detail has loaded, check lock phones, copy
     * view state into orderDetail, reject overlapping nights, then send. An overlap rejection
     * leaves orderDetail already overwritten with the view state, which is the same data the views
     * show.
     */
    private void saveOrderDetail() {

        if (orderDetail == null) {
            CustomToast.makeText(context, "数据异常", 0).show();
            return;
        }

        if (!validateLockPhone())
            return;

        PMSOrderBrife orderBrife = brifeView.getOrder();
        orderDetail.setBrife(orderBrife);

        orderDetail.remark = remarkInput.getText().toString();

        // Both lists are rebuilt from the containers, so accounts and units added or removed
        // through result codes are saved in on-screen order.
        if (orderDetail.paymentVoList == null) {
            orderDetail.paymentVoList = new ArrayList<PMSAccount>();
        } else {
            orderDetail.paymentVoList.clear();
        }
        for (int i = 0; i < accountContainer.getChildCount(); i++) {
            View childView = accountContainer.getChildAt(i);
            if (childView instanceof PMSAccountView) {
                orderDetail.paymentVoList.add(((PMSAccountView) childView).getAccount());
            }
        }

        if (orderDetail.orderUnitInstanceList == null) {
            orderDetail.orderUnitInstanceList = new ArrayList<PMSUnitInstanceDetail>();
        } else {
            orderDetail.orderUnitInstanceList.clear();
        }
        for (int i = 0; i < unitContainer.getChildCount(); i++) {
            View childView = unitContainer.getChildAt(i);
            if (childView instanceof PMSUnitInstanceView) {
                orderDetail.orderUnitInstanceList.add(((PMSUnitInstanceView) childView).getUnitInstance());
            }
        }

        // Runs on the freshly rebuilt list, so it sees units edited through the room screen.
        if (hasDuplicateNights(orderDetail.orderUnitInstanceList)) {
            return;
        }

        Type tResponseType = new TypeToken<SimpleResponse<Object>>() {

            public static final long serialVersionUID = 2560376184616512768L;
        }.getType();
        // The whole mutated orderDetail is sent as the single pmsOrder parameter.
        NetAgentBuilder.init().addParam("pmsOrder", orderDetail)
                .setHostName(HostConfig.getHost("PMS"))
                .setApiEnum(EnumPMSOrderRequestType.savepmsorder).setResponseType(tResponseType)
                .setCallBack(this).setContext(this)
                .sendW();

        showProgress();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pms_order_add_account) {
            AccountActivity.launchAddAccount(this);
        }
    }

    @Override
    public void onNetSuccess(Object resp, Object reqType) {
        hideProgress();

        // The branch depends on which request enum arrives as reqType; a detail response that is
        // not a PMSOrderDetail only hides the progress dialog and shows nothing.
        if (reqType.equals(EnumPMSOrderRequestType.getpmsorderdetail)) {
            if (resp instanceof PMSOrderDetail) {
                showOrder((PMSOrderDetail) resp);
                scrollContainer.setVisibility(View.VISIBLE);
            }
        } else if (reqType.equals(EnumPMSOrderRequestType.savepmsorder)) {
            CustomToast.makeText(this, "保存成功", 0).show();
            // RESULT_OK reaches the caller only when start launched this screen with
            // startActivityForResult.
            setResult(RESULT_OK);
            OrderViewActivity.this.finish();
        }
    }

    @Override
    public void onNetError(TJError error, Object reqType) {
        hideProgress();

        if (reqType.equals(EnumPMSOrderRequestType.getpmsorderdetail)) {
            CustomToast.makeText(this, "获取数据失败", 0).show();
        } else if (reqType.equals(EnumPMSOrderRequestType.savepmsorder)) {
            CustomToast.makeText(this, "保存失败", 0).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Branches on resultCode, not requestCode: 301 updates the summary, 401 saves an account,
        // 402 deletes one, 501 updates a unit and 502 removes one.
        if (resultCode == 301) {
            PMSOrderBrife orderBrife = (PMSOrderBrife) data.getSerializableExtra("pms_order_brife");
            orderDetail.setBrife(orderBrife);

            brifeView.setOrder(orderDetail);

            brifeView.updateCallLayout(orderDetail.ctripOrder, orderDetail.isShowCall);
        } else if (resultCode == 401) {
            // A failure while applying the returned account is only logged, and refreshAmount
            // still runs afterwards.
            try {
                PMSAccount account = (PMSAccount) data.getSerializableExtra("Account");
                // An index of -1, the default when the extra is absent, takes the add branch and
                // appends a new account view at the end.
                int index = data.getIntExtra("index", -1);
                if (index >= 0) {
                    View selectedView = accountContainer.getChildAt(index);
                    if (selectedView instanceof PMSAccountView) {
                        ((PMSAccountView) selectedView).setAccount(account);
                    }
                } else {
                    //添加
                    PMSAccountView accountView = new PMSAccountView(OrderViewActivity.this, null);
                    accountView.setEditListener(accountEditListener);
                    accountView.setAccount(account);
                    accountContainer.addView(accountView);
                }
            } catch (Exception e) {
                LogUtils.e(TAG, e.getMessage());
            }

            refreshAmount();

        } else if (resultCode == 402) {
            int index = data.getIntExtra("index", -1);
            // ViewGroup.getChildAt returns null for -1 or any index past the end, so the
            // instanceof test then fails and nothing is removed.
            View selectedView = accountContainer.getChildAt(index);
            if (selectedView instanceof PMSAccountView) {
                accountContainer.removeView(selectedView);
            }

            refreshAmount();
        } else if (resultCode == 501) {
            PMSUnitInstanceDetail unitInstance =
                    (PMSUnitInstanceDetail) data.getSerializableExtra("pms_room_order");
            int index = data.getIntExtra("pms_room_order_index", -1);

            // Both bounds are checked before getChildAt, so a stale or missing index leaves the
            // units unchanged.
            if (index >= 0 && unitContainer.getChildCount() > index) {
                if (unitInstance != null) {

                    View childView = unitContainer.getChildAt(index);
                    if (childView instanceof PMSUnitInstanceView) {
                        PMSUnitInstanceView unitInstanceView = (PMSUnitInstanceView) childView;
                        unitInstanceView.setUnitInstance(orderDetail.pmsOrderId, orderDetail.isOnlineOrder, orderDetail.isChannelOrder, unitInstance, orderDetail.currencyFlag);
                        unitInstanceView.setCallHidden(orderDetail.ctripOrder);
                    }
                }
            }

            refreshAmount();
        } else if (resultCode == 502) {
            int index = data.getIntExtra("pms_room_order_index", -1);

            if (index >= 0 && unitContainer.getChildCount() > index) {
                View childView = unitContainer.getChildAt(index);
                if (childView instanceof PMSUnitInstanceView) {
                    // Views after the removed one shift down by one position, so later results
                    // must carry the new indexes.
                    unitContainer.removeView(childView);
                }
            }

            refreshAmount();
        }
    }

    /**
     * Rate sums unitRate across every unit view, while amount sums only accounts in the RoomCharge
     * category. Example: units at 300 and 200 give rate 500; a RoomCharge account of 450 plus
     * another category of 50 give amount 450, so the summary receives 500 and 450.
     */
    private void refreshAmount() {
        double rate = 0;
        double amount = 0;

        for (int i = 0; i < unitContainer.getChildCount(); i++) {
            View childView = unitContainer.getChildAt(i);
            if (childView instanceof PMSUnitInstanceView) {
                rate += ((PMSUnitInstanceView) childView).getUnitInstance().unitRate;
            }
        }

        for (int i = 0; i < accountContainer.getChildCount(); i++) {
            View childView = accountContainer.getChildAt(i);
            if (childView instanceof PMSAccountView) {
                PMSAccount account = ((PMSAccountView) childView).getAccount();
                if (account.budgetCategory == EnumBudgetCategory.RoomCharge.getValue()) {
                    amount = amount + account.amount;
                }
            }
        }

        brifeView.setAmount(rate, amount);
    }

    /**
     * Applies only to orders without a channel order number, and only when some locked units exist
     * and the summary's contact mobile is empty. It then fails on the first locked unit that has
     * no guests or whose first guest has an empty linkPhone; for example, one locked unit whose
     * first guest left the phone blank blocks the save.
     */
    private boolean validateLockPhone() {
        boolean flag = true;
        if (StringUtils3.isEmpty(orderDetail.channelOrderNumber)) {

            if (ListUtil.isNotEmpty(lockUnitIds) && StringUtils3.isEmpty(brifeView.getOrder().linkmanMobile)) {
                for (int i = 0; i < unitContainer.getChildCount(); i++) {
                    View childView = unitContainer.getChildAt(i);
                    if (childView instanceof PMSUnitInstanceView) {
                        PMSUnitInstanceDetail unitInstanceDetail = ((PMSUnitInstanceView) childView).getUnitInstance();
                        if (lockUnitIds.contains(unitInstanceDetail.pmsUnitInstanceID) &&
                                (ListUtil.isEmpty(unitInstanceDetail.guestList) || StringUtils3.isEmpty(unitInstanceDetail.guestList.get(0).linkPhone))) {
                            flag = false;
                            break;
                        }
                    }
                }
            }

        }

        if (!flag) {
            // The dialog says a smart door lock is installed and a valid phone number is needed to
            // receive the password.
            ConfirmDialog.newInstance("您安装了智能门锁,需要填写合法的手机号码接收密码", getString(R.string.btn_know)).show(this.getSupportFragmentManager());
        }

        return flag;
    }

    /**
     * Two stays of the same pmsUnitInstanceID collide unless one ends on or before the day the
     * other begins. Example: stay A 1st–3rd and stay B 3rd–5th share no night, so they do not
     * count as a duplicate. Only pairs of the same unit are compared, and
     * the first collision shows one dialog and stops the search.
     */
    private boolean hasDuplicateNights(List<PMSUnitInstanceDetail> unitInstances) {
        boolean hasDuplicate = false;

        // With fewer than two units no pair exists, so the result is false without parsing any
        // dates.
        if (unitInstances != null && unitInstances.size() > 1) {

            for (int i = 0; i < unitInstances.size(); i++) {
                PMSUnitInstanceDetail p1Unit = unitInstances.get(i);
                // The outer unit's dates are parsed once and reused for every later unit it is
                // compared with.
                Date detailCheckInDate = DateUtils.parse(unitInstances.get(i).checkInDate);
                Date detailCheckOutDate = DateUtils.parse(unitInstances.get(i).checkOutDate);
                for (int j = i + 1; j < unitInstances.size(); j++) {
                    PMSUnitInstanceDetail p2Unit = unitInstances.get(j);

                    if (p1Unit.pmsUnitInstanceID.equals(p2Unit.pmsUnitInstanceID)) {
                        Date p2CheckInDate = DateUtils.parse(unitInstances.get(j).checkInDate);
                        Date p2CheckOutDate = DateUtils.parse(unitInstances.get(j).checkOutDate);
                        // Example: A 1st–4th and B 3rd–5th. A's checkout is after B's check-in, so
                        // the first flag is false, and A's check-in is before B's checkout, so the
                        // second is false too; both false means the stays overlap.
                        boolean isP1CheckOutBeforeP2CheckIn = !detailCheckOutDate.after(p2CheckInDate);
                        boolean isP1CheckInAfterP2CheckOut = !detailCheckInDate.before(p2CheckOutDate);

                        if (!isP1CheckOutBeforeP2CheckIn && !isP1CheckInAfterP2CheckOut) {
                            ConfirmDialog.newInstance("您预订的某个房间下面的间夜可能重复,请核对", getString(R.string.btn_know)).show(this.getSupportFragmentManager());
                            hasDuplicate = true;
                            break;
                        }
                    }

                }
                // Stops the outer loop too, so only one dialog appears however many overlaps
                // exist.
                if (hasDuplicate) {
                    break;
                }
            }

        }

        return hasDuplicate;
    }

    /**
     * Uses request code 100 when the caller gives none.
     */
    public static void start(Context context, String orderId, String pmsUnitId, ArrayList<String> lockUnitIds) {
        OrderViewActivity.start(context, orderId, pmsUnitId, lockUnitIds, 100);
    }

    public static void start(Context context, String orderId, String pmsUnitId, ArrayList<String> lockUnitIds, int requestCode) {
        Intent intent = new Intent(context, OrderViewActivity.class);
        intent.putExtra("pms_order_id", orderId);
        intent.putExtra("pms_unit_instance_id", pmsUnitId);
        intent.putExtra("EXTRA_LOCK_UNITS_ID", lockUnitIds);

        // Only an Activity can receive the RESULT_OK set after saving; any other context needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity and gets no result back.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * The dialog is created cancelable, and its cancel listener only dismisses it.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = DialogHelper.createProgressDialog(this, true,
                    new DialogInterface.OnCancelListener() {

                        public static final long serialVersionUID = -1011045757475521602L;

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            progressDialog.dismiss();
                        }
                    });
        }

        progressDialog.show();
    }

    private void hideProgress() {
        // The null check covers a callback that arrives before showProgress ever built the dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * This and the lifecycle overrides below only wrap the superclass call with tracing
     * instrumentation calls and otherwise keep default behaviour.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
