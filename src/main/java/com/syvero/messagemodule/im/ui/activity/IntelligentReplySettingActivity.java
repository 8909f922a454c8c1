/*
 * Shows the intelligent-reply settings: a fixed explanation and a switch preset from the caller's
 * KEY_OPEN_STATUS extra. Switching on calls SmartReplyHelper with a callback that shows loading
 * and sets the switch to the reported result. Switching off opens CloseIntelligentReplyDialog,
 * which reports back through onIntelligentReplyClosed. The change listener is removed whenever the
 * code itself moves the switch, so those moves never re-enter onCheckedChanged. Back returns the
 * switch's final state to the caller as the activity result.
 */
package com.syvero.messagemodule.im.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.messagemodule.im.ui.widget.CloseIntelligentReplyDialog;
import com.syvero.project.BaseActivity;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.widget.switchbutton.SwitchButton;

import com.syvero.base.widget.ToastMaker;
import unnamed.R;
import unnamed.ClickTracker;
import app.fenvatra.SmartReplyHelper;

@NBSInstrumented
public class IntelligentReplySettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, CloseIntelligentReplyDialog.OnCloseListener {

    public NBSTraceUnit _nbs_trace;
    public static final long serialVersionUID = 6617052453239322772L;
    /**
     * Fixed text shown in the tvInfo view, where the embedded newlines split it into three
     * numbered paragraphs.
     */
    private String tvInfo = "1、安居智能回复功能是根据您在上房过程中填写的信息去回复用户咨询，当用户在咨询时，系统将根据用户输入的关键信息匹配对应问题并给予回复；\n" +
            "2、小安分析数据后发现，大量的房客会咨询和房屋相关的信息，开通此功能可帮您及时回复此类问题，会提升您的订单转化率，给您带来更多的订单哟！\n" +
            "3、若您不需使用安居智能回复功能，可操作关闭，我们期待您能够给我们反馈关闭的原因，以便给您提供更好的服务。";
    /**
     * The same key carries the incoming initial state and the outgoing result in onBackPressed, so
     * the caller reads back the key it wrote.
     */
    public static final String KEY_OPEN_STATUS = "KEY_OPEN_STATUS";
    /**
     * Holds only the initial state from the launch intent, false when the extra is absent, and is
     * not updated later; the switch holds the live state.
     */
    private boolean isOpened;
    private TJCommonHeader header;
    private SwitchButton switchButton;
    private View loadingView;

    /**
     * Starts for result so the caller gets the final state under KEY_OPEN_STATUS with requestCode.
     * It plays im_show_in on this screen and im_activity_stay on the caller.
     */
    public static void startMe(Activity activity, boolean isOpened, int requestCode) {
        Intent intent = new Intent(activity, IntelligentReplySettingActivity.class);
        intent.putExtra(KEY_OPEN_STATUS, isOpened);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.im_show_in, R.anim.im_activity_stay);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligent_reply_setting);
        isOpened = getIntent().getBooleanExtra(KEY_OPEN_STATUS, false);
        init();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void init() {
        header = findViewById(R.id.top_header);
        // The back arrow calls onBackPressed, so tapping it returns the result exactly as the
        // system back key does.
        header.setButtons(R.drawable.im_arrow_back, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5129559626348845074L;

            @Override
            public void onClick(View v) {
                // When $flashChange is set, the click is handed to it and the rest of this method
                // does not run.
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                onBackPressed();
                com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onClickEventExit();
            }
        }, 0, null, "智能回复");
        switchButton = findViewById(R.id.myswitch);
        TextView tvIntel = findViewById(R.id.tvInfo);
        tvIntel.setText(tvInfo);
        // The initial state is set before the listener is attached, so it does not fire
        // onCheckedChanged and no request goes out on startup.
        switchButton.setChecked(isOpened);
        switchButton.setOnCheckedChangeListener(this);

        loadingView = findViewById(R.id.loading);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.im_hide_out);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TASMDispatcher.dispatchVirtualMethod(this, buttonView, Boolean.valueOf(isChecked),
                "android.widget.CompoundButton$OnCheckedChangeListener|onCheckedChanged|[android.widget.CompoundButton, boolean]|void|1");
        if (isChecked) {
            // Detaching first stops the setChecked in onResult from re-entering this method and
            // sending another request. The listener is attached again as the last step of
            // onResult.
            switchButton.setOnCheckedChangeListener(null);
            // onPrepare shows the loading view and onResult hides it; onResult also sets the
            // switch to the real result, so a failed open turns it back off.
            SmartReplyHelper.closeSmartReply(this, null, null, false, new SmartReplyHelper.SmartReplyCallback() {
                public static final long serialVersionUID = 924563135329633961L;

                @Override
                public void onPrepare(Object obj) {
                    loadingView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onResult(boolean resultFlag, Object obj, TJError error) {
                    loadingView.setVisibility(View.GONE);
                    switchButton.setChecked(resultFlag);
                    if (resultFlag) {
                        ToastMaker.makeText(IntelligentReplySettingActivity.this, "智能回复已开启", 1).show();
                        ClickTracker.trackClick(IntelligentReplySettingActivity.this, "2", "开启");
                    } else if (error != null && !TextUtils.isEmpty(error.errorMessage)) {
                        ToastMaker.makeText(IntelligentReplySettingActivity.this, error.errorMessage, 1).show();
                    }
                    switchButton.setOnCheckedChangeListener(IntelligentReplySettingActivity.this);
                }
            });
        } else {
            // Nothing is sent from here, and the switch stays off until the dialog reports back
            // through onIntelligentReplyClosed.
            CloseIntelligentReplyDialog.show(getSupportFragmentManager(), this, null);
        }
    }

    @Override
    public void onBackPressed() {
        // The result carries the switch's current state rather than isOpened, so a change made
        // here reaches the caller. RESULT_OK is set even when nothing changed.
        Intent intent = new Intent();
        intent.putExtra(KEY_OPEN_STATUS, switchButton.isChecked());
        setResult(Activity.RESULT_OK, intent);
        ClickTracker.trackClick(IntelligentReplySettingActivity.this, "1", "返回");
        super.onBackPressed();
    }

    @Override
    public void onIntelligentReplyClosed(boolean resultFlag, String error) {
        // The switch is already off when the dialog reports. On failure the toggle turns it back
        // on, and the listener is removed around the toggle so no new request starts. The error
        // text is not used here.
        switchButton.setOnCheckedChangeListener(null);
        if (resultFlag) {
            ClickTracker.trackClick(IntelligentReplySettingActivity.this, "3", "关闭");
        } else {
            switchButton.toggle();
        }
        switchButton.setOnCheckedChangeListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press and then defers to the base class, so back still reaches
        // onBackPressed.
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Each lifecycle hook brackets its superclass call with agent begin and end markers, and
        // the superclass behaviour is unchanged.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
