/*
 * Shows the screen reached after registration and offers two ways out: back to the home menu, or
 * on to entering an email address. onCreate inflates the layout and then calls init, which makes
 * this activity the click listener for the header's left button, the back button and the email
 * button. onClick then routes each click by view id. Both exits start the next activity and then
 * finish this one, so neither leaves this screen on the back stack. Each lifecycle override wraps
 * the parent call in tracing-agent hooks, and each non-super$ method first hands off to an
 * installed patch.
 */
package com.syvero.hotel.business.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.main.NewHomeMenuActivity;
import com.syvero.tutui.R;

import com.syvero.hotel.config.FavoriteConfig;

/**
 * 注册成功页面
 */
@NBSInstrumented
public class RegisterSuccessActivity extends BaseActivity implements View.OnClickListener {
    // When a hot-fix patch is installed, each method hands its call over to it
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1671251794989867544L;
    public NBSTraceUnit _nbs_trace;
    private Button back;
    private Button editEmail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The patch receives a signature string plus this and the arguments, and the rest of the
        // body is skipped entirely; the same check opens each method below.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // Tracing starts before the parent's onCreate and closes only after init, so the measured
        // span covers parent setup, layout inflation and view wiring.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        setContentView(2131492997);

        // init must run after setContentView, because findViewById only searches the inflated
        // layout; called earlier, it would return null and setOnClickListener would throw.
        init();
        NBSAppInstrumentation.activityCreateEndIns();

    }

    private void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
            return;
        }
        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.header);
        // The header registers this activity as its listener, which is why onClick also handles
        // header_btn_left.
        header.setButtons(2131230840, this, 0, null, getString(2131691222));
        editEmail = (Button) findViewById(R.id.editEmail);
        editEmail.setOnClickListener(this);
        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        // Enter and exit bracket the whole handler, including clicks whose id matches none of the
        // three buttons and so do nothing.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        int id = v.getId();
        if (id == R.id.back) {
            backToHomePage();
        } else if (id == R.id.editEmail) {
            toEditEmail();
        } else if (id == R.id.header_btn_left) {
            // The header's left button behaves exactly like the back button.
            backToHomePage();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 返回首页
     */
    private void backToHomePage() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("backToHomePage.()V", this);
            return;
        }
        Intent intent = new Intent(RegisterSuccessActivity.this, NewHomeMenuActivity.class);
        // NewHomeMenuActivity receives toFlag set to "toHome".
        intent.putExtra("toFlag", "toHome");
        // If the home menu is already in the task, the activities above it are cleared instead of
        // a second copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishing after the start removes this screen, so pressing back from the home menu does
        // not return here.
        finish();
    }

    /**
     * 添加邮箱
     */
    private void toEditEmail() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("toEditEmail.()V", this);
            return;
        }
        // The edit screen receives the current user info from FavoriteConfig, a title, flag 2 and
        // an initial value; finishing afterwards means leaving that screen does not come back to
        // this page.
        Intent intent = new Intent(this, UpdataInfoActivity.class);
        intent.putExtra("userinfo", FavoriteConfig.getUserInfo());
        intent.putExtra("topTitle", "邮箱地址");
        intent.putExtra("flag", 2);
        intent.putExtra("value", "");
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this,
                    new Integer(keyCode), event);
        }
        // The key is recorded first, then the parent's default handling runs, so the back key
        // still behaves normally.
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
        // Restart and resume use the same begin/parent/end bracket as creation.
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
        // The state monitor hears of the start before the parent's onStart, and of the stop before
        // the parent's onStop, so the two calls stay paired.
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
