/*
 * Displays the signed-in user's point balance and its cash value, with buttons to leave, view
 * point details or go booking. fillInScore reads the balance from ProfileSummaryStore and the
 * conversion rate from the home-page config. It runs on create, on every
 * GetCustomerCardInfoMessage received through EventBusHelper, and after any returning activity
 * result, so the figures track the latest card data. The activity registers with the event bus in
 * onCreate and unregisters in onDestroy. Each lifecycle override wraps the parent call in
 * tracing-agent hooks, and each non-super$ method first hands off to an installed patch.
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
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseLoginRequiredActivity;
import com.syvero.hotel.business.profile.model.GetCustomerCardInfoMessage;
import com.syvero.hotel.main.NewHomeMenuActivity;
import com.syvero.hotel.model.Content;
import com.syvero.hotel.model.CustomerCardInfo;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.tutui.R;

import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.business.profile.ProfileSummaryStore;
import unnamed.EventBusHelper;
import unnamed.KeyboardUtils;
import unnamed.StringUtils2;

/**
 * 我的积分界面<br>
 */
@NBSInstrumented
public class ScoreDescriptionActivity extends BaseLoginRequiredActivity implements View.OnClickListener {
    // When a hot-fix patch is installed, each method hands its call over to it
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1971662182186154755L;
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(2131493004);
        // init must come before fillInScore, which writes into the score and scoreConvert views.
        // Registering with the bus only afterwards means an event can trigger a refresh only once
        // those views exist.
        init();
        fillInScore();
        EventBusHelper.register(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }
        // Unregistering before the parent's onDestroy stops further events from refreshing a
        // destroyed screen; it pairs with the register call in onCreate.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    /**
     * The message content is ignored; the whole display is re-read from the store and config.
     */
    public void onEvent(GetCustomerCardInfoMessage param) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEvent.(Lcom/syvero/hotel/business/profile/model/GetCustomerCardInfoMessage;)V",
                    this, param);
            return;
        }
        fillInScore();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this,
                    new Integer(requestCode), new Integer(resultCode), data);
            return;
        }
        // Any request and result code, including a cancelled result, triggers a refresh.
        super.onActivityResult(requestCode, resultCode, data);
        fillInScore();
    }

    /**
     * Both views are assigned in init and stay null until it runs.
     */
    private TextView score;
    private TextView scoreConvert;

    private void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
            return;
        }
        // The back button, the details row and the booking button all share this activity as their
        // listener.
        findViewById(R.id.backBtn).setOnClickListener(this);
        findViewById(R.id.myScoreDetails).setOnClickListener(this);
        score = (TextView) findViewById(R.id.score);
        KeyboardUtils.hideKeyboard(score);
        scoreConvert = (TextView) findViewById(R.id.scoreConvert);
        Button myScoreDetailsCommit = (Button) findViewById(R.id.myScoreDetailsCommit);
        myScoreDetailsCommit.setOnClickListener(this);
    }

    /**
     * 填充积分
     */
    private void fillInScore() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("fillInScore.()V", this);
            return;
        }
        // When the user is not logged in, nothing is written, so the views keep whatever text they
        // already had, which on the first call is the layout's.
        if (SyveRoApplication.getInstance().isLogin()) {
            CustomerCardInfo item = ProfileSummaryStore.getInstance().getCustomerCard();
            int scoreValue = 0;
            // A missing card shows 0 instead of failing.
            if (item != null) {
                scoreValue = item.totalPoint;
            }
            // Concatenating with an empty string turns the int into text, for example 250 becomes
            // "250".
            score.setText("" + scoreValue);
            Content home = (Content) FavoriteConfig.get(EnumConfigType.HomePageConfig);
            if (null != home) {
                // Multiplying by 1.0f forces float division so fractions survive: 250 points at a
                // rate of 100 give 2.5f, which formatPrice formats after the yen sign; integer
                // division would give 2.
                scoreConvert.setText("可抵：\u00A5" + StringUtils2.formatPrice(scoreValue * 1.0f / home.rmb2IntegrationRate));
            } else {
                // Without the home-page config, the cash-value line is cleared rather than left
                // stale.
                scoreConvert.setText(null);
            }
        }
    }

    @Override
    public void onClick(View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        TASMDispatcher.dispatchVirtualMethod(this, view,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        int id = view.getId();
        if (id == R.id.backBtn) {
            // Back simply closes the screen without opening another.
            finish();
        } else if (id == R.id.myScoreDetailsCommit) {// 去预定
            toBooking();
        } else if (id == R.id.myScoreDetails) {// 积分明细
            toScoreListActivity();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 积分明细界面
     */
    private void toScoreListActivity() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("toScoreListActivity.()V", this);
            return;
        }
        // The detail screen opens on top without finishing this one, so pressing back returns
        // here.
        startActivity(new Intent(this, ScoreDetailActivity.class));
    }

    /**
     * 去预定
     */
    private void toBooking() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("toBooking.()V", this);
            return;
        }
        // Unlike the register screen's home exit, no CLEAR_TOP flag is set here, and toFlag is
        // "myHistory"; this screen finishes after starting the menu.
        Intent in = new Intent(ScoreDescriptionActivity.this, NewHomeMenuActivity.class);
        in.putExtra("toFlag", "myHistory");
        startActivity(in);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this,
                    new Integer(keyCode), event);
        }
        // The key is recorded before the parent's default handling, which still runs.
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
        // Restart and resume bracket the parent call with begin and end hooks, as creation does.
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
        // the parent's onStop.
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
    public void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void super$onDestroy() {
        super.onDestroy();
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
