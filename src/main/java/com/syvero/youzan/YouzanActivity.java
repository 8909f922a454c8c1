/*
 * Screen that opens a YouzanFragment for the URL passed in the intent extra "url", placing it in a
 * placeholder container. With no URL it shows an error toast and finishes, leaving fragment null.
 * Back presses go first to the fragment, and the other lifecycle methods only wrap the base calls
 * with the tracing agent's start and end calls. When $flashChange is set, each method with a body
 * hands its call to it and skips its own code.
 */
package com.syvero.youzan;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.BaseActivity;

import unnamed.R;
import com.syvero.base.widget.ToastMaker;

@NBSInstrumented
public class YouzanActivity extends BaseActivity {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3808147476744526121L;
    /**
     * Null when the intent carried no URL; onBackPressed checks for that.
     */
    private YouzanFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.youzan_activity_placeholder);
        // An empty or absent extra counts as missing: the user sees the error toast and the
        // activity closes without a fragment.
        if (TextUtils.isEmpty(getIntent().getStringExtra("url"))) {
            ToastMaker.makeText((Context) this, (CharSequence) "链接错误，请重试", 1).show();
            finish();
        } else {
            this.fragment = new YouzanFragment();
            // The fragment receives every intent extra as its arguments, the URL included, so it
            // reads the same keys the intent was started with.
            this.fragment.setArguments(getIntent().getExtras());
            // replace swaps out whatever the placeholder holds; the commit runs asynchronously, so
            // the fragment is not attached when onCreate returns.
            getSupportFragmentManager().beginTransaction().replace(R.id.placeholder, this.fragment).commit();
        }
        // Reached on both branches, so the tracing end call runs even after finish.
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onBackPressed() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onBackPressed.()V", this);
        } else if (this.fragment == null || !this.fragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode), event)).booleanValue();
        }
        // The key code is recorded before the base handling decides the return value.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onStart.()V", this);
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onResume.()V", this);
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onRestart.()V", this);
            return;
        }
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onStop.()V", this);
            return;
        }
        // Only the start of the stop is recorded, before the base call.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
