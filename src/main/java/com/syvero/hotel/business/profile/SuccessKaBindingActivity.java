/*
 * Shows a result screen with a message taken from the launching intent. Every exit goes through
 * onBackPressed: the header back icon, the bottom button and system back. So the caller always
 * receives RESULT_OK. The lifecycle and key overrides only add NBS reporting around the super
 * calls.
 */
package com.syvero.hotel.business.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.lib.model.UserInfo;

@NBSInstrumented
public class SuccessKaBindingActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;

    private TJCommonHeader header;
    private TextView successTv;
    private Button backButton;

    private UserInfo userInfo;
    private String succedMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tj_profile_activity_success_kabinding);
        // getData must run before initView, because initView puts succedMessage into the text
        // view. In the reverse order the text would always be empty.
        getData();
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        header = (TJCommonHeader) findViewById(R.id.header);
        // Back icon on the left, no right button, and the header title text.
        header.setButtons(R.drawable.tj_common_icon_back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Routed through onBackPressed rather than finish so that the result code is set
                // on this path too.
                onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, 0, null, "大客户绑定");

        successTv = (TextView) findViewById(R.id.success_tv);
        // When the "message" extra is missing, succedMessage is null and the text view shows empty
        // text.
        successTv.setText(succedMessage);

        backButton=(Button)findViewById(R.id.back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Same path as the header icon, so both buttons return the same result.
                onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void getData() {
        Intent intent = getIntent();
        // Cast from a serializable extra. A missing extra leaves this field null.
        userInfo = (UserInfo) intent.getSerializableExtra("userInfo");
        succedMessage = intent.getStringExtra("message");
    }

    @Override
    public void onBackPressed() {
        // Super is not called. RESULT_OK is set before finish so the caller's activity result sees
        // it on every exit.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only logs the key code. The back key still reaches onBackPressed through the default
        // handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode,  getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns( getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns( getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // Start and stop report to the application state monitor, while the other hooks use
        // activity begin/end markers.
        NBSApplicationStateMonitor.getInstance().activityStarted( getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped( getClass().getName());
        super.onStop();
    }
}
