/*
 * Lets the user edit an order summary and hand the edited copy back to the screen that opened it.
 * start() puts a PMSOrderBrife into the launching intent under "pms_order_brife". onCreate builds
 * the header and the edit view, then loadBrife copies that extra into the view. The header's save
 * button goes through save() to returnResult, which validates, puts the view's current data back
 * under the same key, sets result code 301 and finishes; the back button finishes without a
 * result. Every method first checks the static $flashChange and, when it is set, hands the call to
 * it instead of running its own body.
 */
package com.syvero.pms.order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.core.BaseActivity;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.pms.model.PMSOrderBrife;
import com.syvero.pms.model.PMSOrderDetail;
import com.syvero.pms.order.view.PMSOrderBrifeEditView;
import com.syvero.lib.common.widget.TJCommonHeader;

import unnamed.R;
import unnamed.ValidatableUtils;

/**
 * 编辑订单信息
 */
@NBSInstrumented
public class OrderEditActivity extends BaseActivity {

    /**
     * When non-null, each method of this class forwards its call here, with a descriptor string
     * and its arguments, and skips the body that follows.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7915228163626914147L;
    private PMSOrderBrifeEditView briefEditView;

    /**
     * Opens the editor for order. From an Activity it starts for result with request code 100, so
     * that caller receives the edited data through onActivityResult. From any other Context it
     * adds FLAG_ACTIVITY_NEW_TASK, which Android requires to start an activity outside an activity
     * task, and no result comes back.
     */
    public static void start(Context context, PMSOrderBrife order) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Lcom/syvero/pms/model/PMSOrderBrife;)V", context, order);
            return;
        }
        Intent intent = new Intent(context, OrderEditActivity.class);
        intent.putExtra("pms_order_brife", order);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 100);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // Tracing starts before super.onCreate and ends with activityCreateEndIns at the end of
        // this method, so the measured span covers layout inflation and the initial data load.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_edit);
        initHeader();
        // briefEditView must be assigned before loadBrife runs, because loadBrife calls setData on
        // it.
        briefEditView = (PMSOrderBrifeEditView) findViewById(R.id.pms_order_brife_edit_view);

        loadBrife();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Fills the edit view from the launching intent. With no "pms_order_brife" extra, the view is
     * left as inflated. With the key present but a null value, an empty PMSOrderDetail is shown
     * instead, so setData is never given null.
     */
    private void loadBrife() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        Intent intent = getIntent();
        if (!intent.hasExtra("pms_order_brife")) {
            return;
        }
        PMSOrderBrife order = (PMSOrderBrife) intent.getSerializableExtra("pms_order_brife");
        if (order == null) {
            order = new PMSOrderDetail();
        }
        briefEditView.setData(order);
    }

    /**
     * Builds the header with a back arrow on the left, a "保存" (save) text button on the right and
     * the title "编辑订单" (edit order).
     */
    private void initHeader() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        TJCommonHeader topHeader = (TJCommonHeader) findViewById(R.id.top_header);
        topHeader.setButtonsWithRightTitle(R.drawable.project_arrow_back_gray,
                new View.OnClickListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -6990121734586254840L;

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
                        // Back closes the screen without calling setResult, so the caller gets no
                        // edited data and the changes are dropped.
                        finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }, "保存",
                new View.OnClickListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 2931030211188193753L;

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
                        // Goes through the static save(), which has its own $flashChange check,
                        // before reaching returnResult.
                        save(OrderEditActivity.this);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }, "编辑订单");
    }

    public static void save(OrderEditActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/pms/order/activity/OrderEditActivity;)V", activity);
            return;
        }
        activity.returnResult();
    }

    /**
     * When ValidatableUtils.validate rejects this activity, it returns and the screen stays open
     * so the input can be corrected. Otherwise the view's current data is returned under the same
     * extra key it arrived with, together with result code 301, and the activity closes.
     */
    private void returnResult() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }
        if (!ValidatableUtils.validate(this)) {
            return;
        }
        Intent result = new Intent();
        result.putExtra("pms_order_brife", briefEditView.getData());
        // setResult has to come before finish(); Android does not deliver a result that is set
        // after the activity has finished.
        setResult(301, result);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode),
                    event);
        }
        // Records the key press with the monitoring agent, then leaves normal key handling to the
        // superclass and returns its answer unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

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
        // The state monitor hears of the start before super.onStart and of the stop before
        // super.onStop, so each visible period gets one matching pair of calls.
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
     * The super$ methods call BaseActivity's version directly, bypassing this class's overrides
     * and their instrumentation.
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
