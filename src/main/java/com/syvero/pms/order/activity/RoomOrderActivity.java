/*
 * Lets the user edit one room order (a PMSUnitInstanceDetail) passed in by the caller, and returns
 * the edited order as the activity result. start packs the detail, currency, order number, list
 * index and two flags into the intent. When the context is an Activity, it launches this screen
 * for result with request code 100. onCreate inflates the layout, sets up the header and delete
 * button, and then loadIntentExtras fills the edit view from those extras. The header's save
 * button validates the form and returns the edited detail with result code 501, delete returns
 * only the index with code 502, and the back arrow just finishes.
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
import com.syvero.pms.model.PMSUnitInstanceDetail;
import com.syvero.pms.order.view.PMSUnitInstanceEditView;
import com.syvero.lib.common.widget.TJCommonHeader;

import unnamed.R;
import unnamed.ValidatableUtils;
import unnamed.StringUtils3;

@NBSInstrumented
public class RoomOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Patch hook: when it is non-null, every method that checks it forwards its call to the patch
     * and skips its own body, returning the patch's result where one is expected.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6998877745273486241L;
    /**
     * Position of this room order in the caller's list, or -1 when the extra is absent; it is
     * echoed back unchanged in both the save and the delete result.
     */
    private int orderIndex;
    private PMSUnitInstanceEditView unitInstanceView;
    private View deleteButton;
    private String orderNumber;
    private String currency;
    /**
     * Decides, together with a non-empty orderNumber, whether the delete button is shown.
     */
    private boolean canDelete;
    /**
     * When true, the edit view is told to hide the guest's mobile number.
     */
    private boolean isCtrip;

    /**
     * Static wrapper used by the header's save listener; without a patch it simply runs
     * submitResult on the given activity.
     */
    public static void save(RoomOrderActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/pms/order/activity/RoomOrderActivity;)V", activity);
            return;
        }
        activity.submitResult();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // Tracing starts before super.onCreate so that inflation and data binding fall inside the
        // span that activityCreateEndIns closes.
        NBSTraceEngine.startTracing(getClass().getName());
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_room_order);
            initHeader();
            unitInstanceView = (PMSUnitInstanceEditView) findViewById(R.id.pms_order_unit_instance_view);
            deleteButton = findViewById(R.id.btn_delete);
            deleteButton.setOnClickListener(this);
            // Must run after both view lookups, because it binds data into unitInstanceView and
            // sets deleteButton's visibility; called earlier, those fields would still be null.
            loadIntentExtras();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void loadIntentExtras() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        {
            Intent intent = getIntent();
            // These keys are written as literals but equal the KEY_ROOM_ORDER_* constants that
            // start uses, so a change on one side alone breaks the hand-off.
            orderIndex = intent.getIntExtra("pms_room_order_index", -1);
            orderNumber = intent.getStringExtra("pms_room_order_number");
            currency = intent.getStringExtra("pms_room_order_currency");
            canDelete = intent.getBooleanExtra("pms_room_order_can_delete", false);
            isCtrip = intent.getBooleanExtra(KEY_ROOM_ORDER_ctrip, false);
            // Visibility of the delete button is only decided when a detail extra is present;
            // otherwise the button keeps its layout default.
            if (intent.hasExtra(KEY_ROOM_ORDER)) {
                PMSUnitInstanceDetail detail = (PMSUnitInstanceDetail) intent.getSerializableExtra(KEY_ROOM_ORDER);
                // A detail extra that is present but null leaves the edit view unbound.
                if (detail != null) {
                    unitInstanceView.bindData(detail, currency, orderNumber);
                    unitInstanceView.setGuestMobileHidden(isCtrip);
                }
                // Both conditions are needed: for example, canDelete true with an empty order
                // number still hides the button.
                deleteButton.setVisibility(canDelete && StringUtils3.isNotEmpty(orderNumber) ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Builds the header with a back arrow on the left, a right-hand text button labelled save, and
     * the title; each listener is its own anonymous class with its own patch hook.
     */
    private void initHeader() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        {
            ((TJCommonHeader) findViewById(R.id.top_header)).setButtonsWithRightTitle(R.drawable.project_arrow_back_gray,
                    new View.OnClickListener() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 783648316567715436L;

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
                            // Finishing without setResult hands the caller the default cancelled
                            // result, so nothing is saved or deleted.
                            RoomOrderActivity.this.finish();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    }, "保存", new View.OnClickListener() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -7237246492439554871L;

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
                            // Routes through the static save, so validation runs before any data
                            // leaves the screen.
                            save(RoomOrderActivity.this);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    }, "编辑房单");
        }
    }

    /**
     * Stops silently when validation fails, leaving the screen open with the user's input;
     * otherwise returns the edited detail with the original index and closes.
     */
    private void submitResult() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }
        {
            if (!ValidatableUtils.validate(this)) return;

            final PMSUnitInstanceDetail unitInstanceDetail = unitInstanceView.getData();
            Intent resultIntent = new Intent();
            resultIntent.putExtra(KEY_ROOM_ORDER, unitInstanceDetail);
            resultIntent.putExtra(KEY_ROOM_ORDER_INDEX, orderIndex);
            // 501 marks an edited entry and 502 a deleted one, so the caller can tell the two
            // results apart by this code alone.
            setResult(501, resultIntent);
            finish();
        }
    }

    /**
     * Only the delete button is registered with this listener; it returns the index alone with
     * code 502, with no detail attached, and closes the screen.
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
        {
            if (v.getId() == R.id.btn_delete) {
                Intent intent = new Intent();
                intent.putExtra(KEY_ROOM_ORDER_INDEX, orderIndex);
                setResult(502, intent);
                finish();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Launches the editor for one room order; the arguments map one-to-one onto the extras that
     * loadIntentExtras reads back.
     */
    public static void start(Context context, PMSUnitInstanceDetail instanceDetail, String currency, String orderNumber,
            int index, boolean canDelete, final boolean isCtrip) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Lcom/syvero/pms/model/PMSUnitInstanceDetail;Ljava/lang/String;Ljava/lang/String;IZZ)V",
                    context, instanceDetail, currency, orderNumber, new Integer(index), new Boolean(canDelete),
                    new Boolean(isCtrip));
            return;
        }
        final Intent intent = new Intent(context, RoomOrderActivity.class);
        intent.putExtra(KEY_ROOM_ORDER, instanceDetail);
        intent.putExtra(KEY_ROOM_ORDER_INDEX, index);
        intent.putExtra(KEY_ROOM_ORDER_NUMBER, orderNumber);
        intent.putExtra(KEY_ROOM_ORDER_CURRENCY, currency);
        intent.putExtra(KEY_ROOM_ORDER_CAN_DELETE, canDelete);
        intent.putExtra(KEY_ROOM_ORDER_ctrip, isCtrip);
        // Only an Activity can receive a result; from any other context the screen starts in a new
        // task and its 501 and 502 results reach no caller.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.startActivityForResult(intent, 100);
        } else {
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Extra keys shared by start and both result intents; the ctrip key differs in case from the
     * others and must be copied exactly.
     */
    private final static String KEY_ROOM_ORDER = "pms_room_order",
            KEY_ROOM_ORDER_INDEX = "pms_room_order_index", KEY_ROOM_ORDER_NUMBER = "pms_room_order_number",
            KEY_ROOM_ORDER_CURRENCY = "pms_room_order_currency",
            KEY_ROOM_ORDER_CAN_DELETE = "pms_room_order_can_delete", KEY_ROOM_ORDER_ctrip = "PMS_ROOM_ORDER_ctrip";

    /**
     * Records the key press for tracing and otherwise keeps the default key handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this,
                    new Integer(keyCode), event);
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The lifecycle overrides here only wrap the inherited behaviour in tracing calls and do not
     * change it.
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
     * The super$ methods call the parent implementation directly, with no patch check and no
     * tracing.
     */
    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
