/*
 * Shows the favourites screen. On first creation it puts an RNCollectionFragment into the
 * container, stretches a status-bar placeholder view to the real status bar height, and makes the
 * back button close the activity. Each lifecycle override wraps the superclass call in NBS
 * instrumentation calls, with a begin call before and an end call after, so each recorded span
 * covers the framework work.
 */
package com.syvero.hotel.business.profile.collect;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.ctrip.RNCollectionFragment;

import com.syvero.project.utils.StatusBarUtil;
import unnamed.KeyboardUtils;

/**
 * 收藏页面
 */
@NBSInstrumented
public class CollectActivity extends BaseActivity {
    public static final long serialVersionUID = -5513849815516417864L;
    public NBSTraceUnit _nbs_trace;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the trace also covers the base class setup.
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);

        StatusBarUtil.setStatusBarDarkFont(this, true);
        setContentView(R.layout.activity_collect);
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the earlier fragment, and adding again would stack a second copy in the
        // container.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The fragment is created from an empty Bundle, so it gets no arguments from this
            // screen.
            RNCollectionFragment collectionFragment = RNCollectionFragment.newInstance(new Bundle());
            transaction.add(R.id.container, collectionFragment);
            transaction.commit();
        }
        //Status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later the placeholder is sized to the status bar height so the page
            // content starts below it. On older versions the view keeps the height from the
            // layout.
            View statusBarView = findViewById(R.id.tj_status_bar_1);
            ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
            layoutParams.height = KeyboardUtils.getStatusBarHeight((Context) this);
            statusBarView.setLayoutParams(layoutParams);
        }
        findViewById(R.id.bar_btn_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Closing the activity is all the back button does. The screen returns no result.
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // This call comes last so the measured creation span covers all of the setup above.
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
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
        // The state monitor is told before super.onStart, and the end marker comes after it.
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
