/*
 * Hosts the chat screen. The launching intent must carry a business code that is neither empty nor
 * "0". That code is stored in the session manager before the chat fragment is found or created in
 * the container. Optional queue info arrives as JSON under "ext_info", is parsed into a
 * TryQueueVo, and is handed to the fragment whether it was reused or newly added. Back presses go
 * through the fragment, which shows a leave dialog while the session is still open, and the
 * remaining lifecycle overrides only wrap the superclass calls with tracing begin and end hooks.
 */
package com.syvero.ochatsdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.base.core.BaseActivity;
import com.syvero.ochatsdk.model.http.TryQueueVo;
import com.syvero.ochatsdk.ui.fragment.IMChatFragment;

import unnamed.ChatSessionManager;
import com.syvero.base.util.JsonUtils2;
import unnamed.R;

@NBSInstrumented
public class IMChatActivity extends BaseActivity implements View.OnClickListener, IMChatFragment.PanelTouchListener {

    /**
     * Either taken from the fragment manager after recreation or newly created in onCreate.
     * onBackPressed reads it to decide how to leave.
     */
    private IMChatFragment chatFragment;

    @Override
    public void onBackPressed() {
        // Finishing at once is allowed only after the fragment reports the session closed. Until
        // then, the leave dialog decides.
        if (!chatFragment.isSessionClosed()) {
            chatFragment.showLeaveDialog();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity);
        Intent intent = getIntent();
        final String businessCode = intent.getStringExtra("business_code");
        // An empty code or "0" ends the activity before any session state is set. The create-end
        // hook still runs on this path, so the trace started above is closed.
        if (TextUtils.isEmpty(businessCode) || businessCode.equalsIgnoreCase("0")) {
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        ChatSessionManager.getInstance().setBusinessCode(businessCode);

        final String queueInfo = intent.getStringExtra("ext_info");
        TryQueueVo queueVo = null;
        // Without ext_info, queueVo stays null and the fragment is given null below.
        if (!TextUtils.isEmpty(queueInfo)) {
            queueVo = JsonUtils2.fromJson(queueInfo, TryQueueVo.class);
        }
        // After a configuration change the manager has already restored the fragment. Reusing it
        // keeps a second chat fragment from being added to the same container.
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (existing instanceof IMChatFragment) {
            chatFragment = (IMChatFragment) existing;
        } else {
            // The whole intent is passed on, so the fragment sees the same extras this activity
            // read.
            chatFragment = IMChatFragment.newInstance(getIntent(), this);
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, chatFragment).commit();
        }
        // commit() only schedules the add, so the fragment gets its queue info before it is attached.
        chatFragment.setQueueInfo(queueVo);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onPanelTouch(View v, MotionEvent event) {
        // Returning false leaves every panel touch unconsumed.
        return false;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onRestart() {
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
