/*
 * Forwards a routed raw URL to UrlRouter and closes itself at once, so it never stays on screen.
 * onCreate reads the URL that Routers stored under KEY_RAW_URL, rewrites the booking path, opens
 * the result and finishes. Each lifecycle method first hands the call to the static $flashChange
 * hook when it is set. Otherwise the method wraps the superclass call in tracing begin and end
 * calls. The super$ methods call the superclass directly, so the hook can reach the parent
 * behaviour without re-entering these overrides.
 */
package com.syvero.hotel.business.neworder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.github.mzule.activityrouter.router.Routers;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.base.core.BaseActivity;
import com.syvero.flash.core.runtime.FlashChange;

import com.syvero.project.router.UrlRouter;

@NBSInstrumented
public class CreateOrderRouterDispatchActivity extends BaseActivity {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4694661420054204592L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // Tracing opens before super.onCreate and is closed by activityCreateEndIns at the end, so
        // it covers the whole create step, including the redirect.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        String rawUrl = getIntent().getStringExtra(Routers.KEY_RAW_URL);
        // With a null or empty raw URL nothing is opened, and the activity just finishes.
        if (!TextUtils.isEmpty(rawUrl)) {
            // Redirect booking links to the alternative booking page
            UrlRouter.open(this, rawUrl.replace("order/booking?", "order/booking_a?"));
        }
        // finish runs whether or not a URL was opened, so only the target screen remains.
        finish();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode),
                    event);
        }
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
     * Calls the parent directly, skipping the hook and the tracing calls in onCreate.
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
