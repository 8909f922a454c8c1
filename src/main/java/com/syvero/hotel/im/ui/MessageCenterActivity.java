/*
 * Shows the message center by hosting a MessageCenterFragment, created with a back button and
 * without a status bar. Each method first forwards to the static $flashChange object when it is
 * set; otherwise the lifecycle methods wrap the superclass call with NBS instrumentation. The
 * super$ methods reach the superclass implementations directly.
 */
package com.syvero.hotel.im.ui;

import android.os.Bundle;
import android.view.KeyEvent;

import com.facebook.react.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;

import com.syvero.messagemodule.business.ui.fragment.MessageCenterFragment;

@NBSInstrumented
public class MessageCenterActivity extends BaseActivity {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -815655847691714238L;
    public NBSTraceUnit _nbs_trace;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            // Returning here means neither tracing nor the fragment setup below runs when the call
            // is forwarded.
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // Tracing opens before super.onCreate and is closed by activityCreateEndIns only after the
        // fragment transaction has been committed.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(2131492973);

        MessageCenterFragment mMessageCenterFragment;
        Bundle arguments = new Bundle();
        // These two flags are handed to the fragment as arguments, so the fragment's own header
        // shows a back button and no status bar.
        arguments.putBoolean("showBackButton", true);
        arguments.putBoolean("showStatusBar", false);
        mMessageCenterFragment = MessageCenterFragment.newInstance(arguments);
        // The container id comes from the imported com.facebook.react.R class, so the layout set
        // above must contain a view with that id.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, mMessageCenterFragment)
                .commit();

        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode), event);
        } else {
            // Logs the key code with the NBS agent, then returns the superclass result unchanged.
            NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onRestart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRestart.()V", this);
        } else {
            String className = this.getClass().getName();
            // Restart timing spans only the superclass call between the begin and end markers.
            NBSAppInstrumentation.activityRestartBeginIns(className);
            super.onRestart();
            NBSAppInstrumentation.activityRestartEndIns();
        }
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
        } else {
            String className = this.getClass().getName();
            NBSAppInstrumentation.activityResumeBeginIns(className);
            super.onResume();
            NBSAppInstrumentation.activityResumeEndIns();
        }
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
        } else {
            String className = this.getClass().getName();
            // Tells the state monitor about the start before the superclass runs; onStop reports
            // the stop in the same order.
            NBSApplicationStateMonitor.getInstance().activityStarted(className);
            super.onStart();
            NBSAppInstrumentation.activityStartEndIns();
        }
    }

    @Override
    public void onStop() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStop.()V", this);
        } else {
            String className = this.getClass().getName();
            NBSApplicationStateMonitor.getInstance().activityStopped(className);
            super.onStop();
        }
    }

    /**
     * Calls the superclass onCreate directly, without tracing and without adding the fragment.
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
