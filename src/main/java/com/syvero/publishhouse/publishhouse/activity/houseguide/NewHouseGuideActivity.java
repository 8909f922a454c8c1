/*
 * Shows a guide screen built by HouseGuideView. When its close button is tapped, it sends the user
 * on to a publishing screen chosen from the user's qualification status, closes itself and records
 * a tracking event. The activity passes itself to HouseGuideView both as context and as click
 * listener, so clicks in that view arrive in onClick. Every method first reads the static
 * $flashChange hook; when it is set, the call and its arguments go to the hook and the method's
 * own body does not run. Lifecycle overrides wrap the superclass call in NBS instrumentation
 * calls.
 */
package com.syvero.publishhouse.publishhouse.activity.houseguide;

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
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.BaseActivity;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.UserQualificationModel;

import unnamed.R;
import unnamed.HouseGuideView;
import unnamed.ActionTracker;

@NBSInstrumented
public class NewHouseGuideActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so one hook value redirects calls on every instance; each method reads it once into
     * a local so the null check and the dispatch use the same value.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2852906304028142114L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // Tracing starts before super.onCreate and is closed by activityCreateEndIns after the
        // content view is set, so the traced span includes building the view.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // The second argument makes this activity the click listener, so clicks inside the
        // generated view reach onClick below.
        setContentView(new HouseGuideView(this, this).createView());
        NBSAppInstrumentation.activityCreateEndIns();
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
        // Only the close button acts; a click on any other view just passes through the
        // instrumentation enter and exit calls.
        if (v.getId() == R.id.btn_close) {
            // Routing runs before finish(), so the next screen is launched while this activity is
            // still open, and the tracking event follows both.
            routeByQualification(this);
            // 结束当前页
            finish();

            // 埋点
            ActionTracker.track(this, "5", "我要发布房屋");

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 根据证照信息类型跳转到不同的页面
     *
     * @param context
     */
    public void routeByQualification(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;)V", this, context);
            return;
        }

        // A null model, or a committed unit status of 0 or 1, leads to
        // RentStyleActivity.openHouseLocation; any other status, for example 2 or -1, leads to
        // HouseGuideActivity.startMe.
        final UserQualificationModel userQualificationModel = AppInsntance.getInstance().getUserQualificationModel();
        if (userQualificationModel != null) {

            int committedUnitStatus = userQualificationModel.getCommittedUnitStatus();
            if (committedUnitStatus == 0 || committedUnitStatus == 1) {
                // Each inner branch, including the getIsOversea() == 1 case, makes the same
                // openHouseLocation call.
                if (userQualificationModel.isSubletAllOpen()) {
                    RentStyleActivity.openHouseLocation(context);
                } else if (userQualificationModel.getIsOversea() == 1) { //海外房东
                    RentStyleActivity.openHouseLocation(context);
                } else {
                    RentStyleActivity.openHouseLocation(context);
                }
            } else {
                HouseGuideActivity.startMe(context);
            }
        } else {
            RentStyleActivity.openHouseLocation(context);
        }
    }

    /**
     * 启动此页面
     *
     * @param context
     */
    public static void launch(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            // Static method, so the hook receives only the context and no instance.
            change._access$dispatch("b.(Landroid/content/Context;)V", context);
            return;
        }
        Intent intent = new Intent(context, NewHouseGuideActivity.class);
        // The context may not be an activity, and Android requires this flag to start an activity
        // from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBackPressed.()V", this);
            return;
        }
        super.onBackPressed();
        // The tracking event is recorded after the superclass handles back, which normally
        // finishes the activity.
        ActionTracker.track(this, "6", "返回");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The key code is boxed for the hook, and the hook's result is cast to Boolean and
            // unboxed as this method's return value, so a null result would throw.
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this,
                    new Integer(keyCode), event);
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRestart.()V", this);
            return;
        }
        // Begin and end calls bracket the superclass call, so the instrumented span covers only
        // the inherited restart work; onResume follows the same pattern.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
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
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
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
        // The start is reported to the application state monitor before super.onStart, and onStop
        // reports the stop before super.onStop in the same way.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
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
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**
     * The super$ methods call the BaseActivity implementation directly, skipping this class's hook
     * check and instrumentation.
     */
    public void super$onBackPressed() {
        super.onBackPressed();
    }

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
