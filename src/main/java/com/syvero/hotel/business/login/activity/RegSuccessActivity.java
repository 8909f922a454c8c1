/*
 * Shows a post-registration screen that announces the red packet amount passed in by startMe and
 * offers three actions: close, view red packets, or invite friends. startMe puts the amount into
 * the intent. onCreate binds the views, reads the amount, then calls initView, which sizes the
 * content panel and routes every clickable view to onClick. onClick logs each choice with an
 * analytics index and label, then finishes, opens the red packet list, or opens an invitation web
 * page. Each overriding or private method first checks the shared static $flashChange; when it is
 * set, the method hands its arguments over and returns without running its own body.
 */
package com.syvero.hotel.business.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.RedPacketsActivity;
import com.syvero.tutui.R;

import unnamed.Analytics;
import unnamed.DensityUtils;
import unnamed.StringUtils;
import com.syvero.project.router.UrlRouter;

@NBSInstrumented
public class RegSuccessActivity extends BaseActivity implements View.OnClickListener {
    // Hot-patch hook: when set, calls are redirected to the patch
    public static transient volatile FlashChange $flashChange;
    /**
     * Intent extra key shared by startMe, which writes the amount, and getIntentData, which reads
     * it back.
     */
    public static final String RED_PACKET_AMOUNT = "redpacketAmount";
    public static final long serialVersionUID = -6826414180617114708L;
    public NBSTraceUnit _nbs_trace;

    /**
     * Launches this screen from any Context. The amount travels as a float extra. The patch path
     * boxes it into a Float because the dispatch call takes objects.
     */
    public static void startMe(Context context, float redPacketAmount) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Landroid/content/Context;F)V", context, new Float(redPacketAmount));
            return;
        }
        Intent intent = new Intent(context, RegSuccessActivity.class);
        intent.putExtra(RED_PACKET_AMOUNT, redPacketAmount);
        context.startActivity(intent);
    }

    private RelativeLayout rlyRootView;
    private LinearLayout llyContentView;
    private ImageView ivClose;
    private TextView tvRedDesc;
    private TextView tvCheckRedPocket;
    private TextView tvShareFriend;

    /**
     * Filled once in onCreate by getIntentData. It is read only by initView to build the
     * description text.
     */
    private float redPacketAmount;

    private void getIntentData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getIntentData.()V", this);
            return;
        }
        // A missing extra yields 0, so the screen would then show a zero amount rather than fail.
        redPacketAmount = getIntent().getFloatExtra(RED_PACKET_AMOUNT, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // Tracing starts before super.onCreate so the whole creation, including the parent's
        // setup, falls inside the traced span.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(2131492907);
        overridePendingTransition(2130772058, 2130772057);
        rlyRootView = (RelativeLayout) findViewById(R.id.lly_root_view);
        llyContentView = (LinearLayout) findViewById(R.id.lly_content_view);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        tvRedDesc = (TextView) findViewById(R.id.tv_red_desc);
        tvCheckRedPocket = (TextView) findViewById(R.id.tv_check_red_pocket);
        tvShareFriend = (TextView) findViewById(R.id.tv_share_friend);

        // Order matters here. The views must be bound before initView touches them, and the amount
        // must be read before initView formats it into text.
        getIntentData();
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initView.()V", this);
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llyContentView.getLayoutParams();
        // Panel width is 74 percent of the screen in integer math. For example, 1080 * 74 = 79920,
        // and 79920 / 100 = 799 pixels, with the remainder dropped.
        layoutParams.width = DensityUtils.getScreenWidth() * 74 / 100;
        llyContentView.setLayoutParams(layoutParams);
        // The root layout also gets the listener, so a tap outside the content panel closes the
        // screen just like the close icon.
        rlyRootView.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvCheckRedPocket.setOnClickListener(this);
        tvShareFriend.setOnClickListener(this);
        // The float is truncated toward zero before display, so an amount of 12.9 is shown as 12.
        tvRedDesc.setText((int) (redPacketAmount) + "元红包已到账，下单直接抵扣房费");
    }

    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        // Every branch below runs between the enter and exit instrumentation calls. The patch path
        // above returns before either call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Views are matched by identity against the bound fields. A view that matches none of them
        // is only traced, with no action taken.
        if (v.equals(ivClose) || v.equals(rlyRootView)) {
            Analytics.regSuccess.trackClick(this, 1, "关闭");
            finish();
        } else if (v.equals(tvCheckRedPocket)) {
            Analytics.regSuccess.trackClick(this, 2, "查看红包");
            toRedPacketActivity();
        } else if (v.equals(tvShareFriend)) {
            Analytics.regSuccess.trackClick(this, 3, "分享好友");
            String urlStr;
            // A logged-in user's ID and token are appended as query parameters. Otherwise the user
            // ID parameter is sent as 0 and no token is added.
            if (SyveRoApplication.getInstance().isLogin()) {
                urlStr = "https://p2.fvt.homestay.example/2015/InviteFriends/Invite?mref=client&tjuserid=" + SyveRoApplication.getInstance().getCurrentUser().userID + "&tjusertoken=" + SyveRoApplication.getInstance().getCurrentUser().userToken;
            } else {
                urlStr = "https://p2.fvt.homestay.example/2015/InviteFriends/Invite?mref=client" + "&tjuserid=" + 0;
            }
            // The title is passed along so the router can label the opened web page.
            toWebPageActivity(urlStr, "邀请好友");
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    private void toRedPacketActivity() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("toRedPacketActivity.()V", this);
            return;
        }
        // Starts the red packet list without extras and without finishing this screen, so Back
        // returns here.
        Intent intent = new Intent();
        intent.setClass(this, RedPacketsActivity.class);
        startActivity(intent);
    }

    private void toWebPageActivity(String url, String title) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("toWebPageActivity.(Ljava/lang/String;Ljava/lang/String;)V", this, url, title);
            return;
        }
        // An empty or null URL is ignored without opening anything.
        if (!StringUtils.isNotEmpty((CharSequence) url))
            return;
        // CLEAR_TOP makes Android drop the activities above an existing instance of the target, if
        // one is already in the task, instead of stacking a new one on top.
        UrlRouter.with(this).setOpenType(2).setTitle(title).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).open(url);
    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        FlashChange change = $flashChange;
        if (change != null) {
            // On the patch path, the dispatch result is cast to Boolean and returned as this
            // method's key-handling result.
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(paramInt), paramKeyEvent);
        }
        NBSActionInstrumentation.onKeyDownAction(paramInt, this.getClass().getName());
        return super.onKeyDown(paramInt, paramKeyEvent);
    }

    @Override
    public void onRestart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRestart.()V", this);
            return;
        }
        // The begin and end hooks bracket super.onRestart so the parent's restart work is included
        // in the measured span.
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
        // The state monitor is told the activity started before super.onStart runs, and the end
        // hook is called after it returns.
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
        // The monitor is notified before the parent stops, so the stop is recorded even if
        // super.onStop throws.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**
     * This method and the super$ methods below call the parent implementation directly. They skip
     * this class's patch check and its tracing hooks.
     */
    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public boolean super$onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        return super.onKeyDown(paramInt, paramKeyEvent);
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
