/*
 * Shows, regenerates and sends the room lock password for one order unit instance. start() passes
 * a PMSUnitInstanceDetail under "order_unit_instance". onCreate sets up the views, then
 * requestPassword fetches the current password. The generate and send buttons each send their own
 * request. All three requests report to this activity's onNetSuccess and onNetError, which tell
 * them apart by the EnumPMSOrderRequestType given as the second argument. showPassword stores the
 * latest password and refreshes the text fields and the send button's enabled state. Every method
 * first checks $flashChange and, when it is set, forwards the call to it instead of running its
 * body.
 */
package com.syvero.pms.order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.pms.model.EnumLockPasswordStatus;
import com.syvero.pms.model.PMSLockPassword;
import com.syvero.pms.model.PMSOrderLockParam;
import com.syvero.pms.model.PMSUnitInstanceDetail;
import com.syvero.pms.response.EnumPMSOrderRequestType;
import com.syvero.project.BaseActivity;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.project.widget.form.ProgressTimeButton;

import java.lang.reflect.Type;

import unnamed.CustomToast;
import unnamed.R;
import unnamed.RoomLockEvent;
import unnamed.Tracker;
import com.syvero.libs.base.config.HostConfig;

/**
 * 生成锁密码及发送密码
 */

@NBSInstrumented
public class RoomLockActivity extends BaseActivity implements View.OnClickListener, NetCallback {
    /**
     * When non-null, each method here forwards its call to it with a descriptor string and skips
     * its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5219337966242242435L;

    private TextView passwordText;
    private TextView passwordStatusText;
    private ProgressTimeButton generateButton;
    private TextView validateTimeText;
    private Button sendButton;

    /**
     * Set to this activity in onCreate. It is read through getActivityContext by the header's
     * anonymous listener and is used as the context for tracking calls.
     */
    private Context context;

    /**
     * Assigned only when the launch intent carries "order_unit_instance". The generate and send
     * requests build their parameters from it.
     */
    private PMSUnitInstanceDetail unitInstanceDetail;
    private PMSLockPassword lockPassword;

    /**
     * Static accessor for the private context field, used by the back button's anonymous listener.
     */
    public static Context getActivityContext(RoomLockActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Context) change._access$dispatch("a.(Lcom/syvero/pms/order/activity/RoomLockActivity;)Landroid/content/Context;",
                    activity);
        }
        return activity.context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // context is assigned before any view setup or request, so later click handlers and
        // tracking calls can use it.
        context = this;
        setContentView(R.layout.activity_room_lock);
        initHeader();
        initViews();
        // Runs after initViews, because the success callback writes into the views that initViews
        // binds.
        requestPassword();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Binds the views and registers this activity as the click listener for both buttons; onClick
     * tells the buttons apart by view id. After a run, the generate button shows "重新生成"
     * (regenerate) in the pms_orange colour.
     */
    private void initViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        passwordText = (TextView) findViewById(R.id.tv_password);
        passwordStatusText = (TextView) findViewById(R.id.tv_password_status);
        generateButton = (ProgressTimeButton) findViewById(R.id.btn_generate_password);
        generateButton.setRetryText("重新生成");
        generateButton.setTitleColor(getResources().getColor(R.color.pms_orange));
        generateButton.setOnClickListener(this);
        validateTimeText = (TextView) findViewById(R.id.tv_validate_time);
        sendButton = (Button) findViewById(R.id.btn_send_password);
        sendButton.setOnClickListener(this);
    }

    /**
     * Fetches the password already stored for the unit instance. It returns without sending
     * anything when the intent has no "order_unit_instance" extra. The request carries the
     * instance id, the order unit instance id and passwordType 0, and goes to the host configured
     * for "PMS". Its reply comes back to onNetSuccess tagged getlockpassword.
     */
    private void requestPassword() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        Intent intent = getIntent();
        if (!intent.hasExtra("order_unit_instance")) {
            return;
        }
        unitInstanceDetail = (PMSUnitInstanceDetail) intent.getSerializableExtra("order_unit_instance");

        // The anonymous TypeToken subclass keeps the generic type SimpleResponse<PMSLockPassword>
        // available at runtime, so Gson can parse the reply into that type.
        Type type = new TypeToken<SimpleResponse<PMSLockPassword>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8380743999909943826L;
        }.getType();
        NetAgentBuilder.init().addParam("instanceId", unitInstanceDetail.pmsUnitInstanceID)
                .addParam("orderUnitInstanceId", unitInstanceDetail.orderUnitInstanceId)
                .addParam("passwordType", 0)
                .setHostName(HostConfig.getHost("PMS"))
                .setApiEnum(EnumPMSOrderRequestType.getlockpassword)
                .setResponseType(type)
                .setCallBack(this)
                .setContext(this)
                .sendW();
    }

    /**
     * Keeps the password for later reads and shows its text and its status name. Only a status
     * equal to EnumLockPasswordStatus.Valid's value enables the send button; any other status
     * disables it. The validity line fills "有效期：%s 至 %s" with beginDate and then endDate.
     */
    private void showPassword(PMSLockPassword lockPassword) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/pms/model/PMSLockPassword;)V", this, lockPassword);
            return;
        }
        this.lockPassword = lockPassword;
        passwordText.setText(lockPassword.password);
        passwordStatusText.setText(EnumLockPasswordStatus.fromId(lockPassword.status).getName());
        sendButton.setEnabled(lockPassword.status == EnumLockPasswordStatus.Valid.getValue());
        validateTimeText.setText(String.format("有效期：%s 至 %s", lockPassword.beginDate, lockPassword.endDate));
    }

    private void initHeader() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }
        // Sets a back arrow and the title "开门密码" (door password), and passes null for the
        // right-side text and its listener.
        TJCommonHeader topHeader = (TJCommonHeader) findViewById(R.id.top_header);
        topHeader.setButtonsWithRightTitle(R.drawable.project_arrow_back_gray,
                new View.OnClickListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -4879338126823316219L;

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
                        finish();
                        // The back event is tracked after finish(), which only schedules the
                        // close, so the activity is still usable as a context for this call.
                        Tracker.track(RoomLockActivity.getActivityContext(RoomLockActivity.this), RoomLockEvent.GoBack);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }, null, null, "开门密码");
    }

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
        // Generate uses parameters from PMSOrderLockParam.getGenerateParam. The button's countdown
        // starts only in onNetSuccess, once the server replies, and is stopped in onNetError.
        if (v.getId() == R.id.btn_generate_password) {
            Type type = new TypeToken<SimpleResponse<PMSLockPassword>>() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -5161146318121611556L;
            }.getType();
            NetAgentBuilder.init().setParams(PMSOrderLockParam.getGenerateParam(unitInstanceDetail))
                    .setHostName(HostConfig.getHost("PMS"))
                    .setApiEnum(EnumPMSOrderRequestType.generatelockpassword)
                    .setResponseType(type)
                    .setCallBack(this)
                    .setContext(this)
                    .sendW();

            // Tracking fires when the request is sent, whether or not it later succeeds; the same
            // holds for Send below.
            Tracker.track(context, RoomLockEvent.Generate);
        } else if (v.getId() == R.id.btn_send_password) {
            // Send expects no payload back, so the response type uses Object, and a successful
            // reply only shows a toast.
            Type type = new TypeToken<SimpleResponse<Object>>() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 560377435472190500L;
            }.getType();
            NetAgentBuilder.init().setParams(PMSOrderLockParam.getSendParam(unitInstanceDetail))
                    .setHostName(HostConfig.getHost("PMS"))
                    .setApiEnum(EnumPMSOrderRequestType.sendlockpassword)
                    .setResponseType(type)
                    .setCallBack(this)
                    .setContext(this)
                    .sendW();

            Tracker.track(context, RoomLockEvent.Send);
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * Opens this screen for one unit instance. From an Activity it starts for result with request
     * code 100. From any other Context it adds FLAG_ACTIVITY_NEW_TASK, which Android requires
     * outside an activity task.
     */
    public static void start(Context context, PMSUnitInstanceDetail unitInstanceDetail) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Lcom/syvero/pms/model/PMSUnitInstanceDetail;)V",
                    context, unitInstanceDetail);
            return;
        }
        Intent intent = new Intent(context, RoomLockActivity.class);
        intent.putExtra("order_unit_instance", unitInstanceDetail);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 100);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * o is the request enum that was given to setApiEnum, so equals selects the branch. For get
     * and generate, a result that is not a PMSLockPassword leaves the display unchanged. Send only
     * shows the "密码发送中" (password sending) toast.
     */
    @Override
    public void onNetSuccess(Object result, Object o) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, o);
            return;
        }
        if (o.equals(EnumPMSOrderRequestType.getlockpassword)) {
            if (result instanceof PMSLockPassword) {
                showPassword((PMSLockPassword) result);
            }
        } else if (o.equals(EnumPMSOrderRequestType.generatelockpassword)) {
            // The countdown starts on any successful generate reply, even one whose result is not
            // a PMSLockPassword.
            generateButton.startTiming();
            if (result instanceof PMSLockPassword) {
                showPassword((PMSLockPassword) result);
            }
        } else if (o.equals(EnumPMSOrderRequestType.sendlockpassword)) {
            CustomToast.makeText((Context) this, (CharSequence) "密码发送中", 0).show();
        }
    }

    /**
     * A failure of any of the three requests, including get and send, stops the generate countdown
     * and shows the error's message as a short toast.
     */
    @Override
    public void onNetError(TJError error, Object o) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, o);
            return;
        }
        generateButton.stopTiming();
        CustomToast.makeText((Context) this, (CharSequence) error.getMessage(), 0).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode),
                    event);
        }
        // Records the key press with the monitoring agent, then returns the superclass's handling
        // unchanged.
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
        // The state monitor is told of the start before super.onStart and of the stop before
        // super.onStop, pairing the two calls for each visible period.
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
