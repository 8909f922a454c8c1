/*
 * Shows the logged-in user's account balance and links to the balance detail list, the booking
 * home screen and a cash-out web page. The balance is read from the customer card cached in
 * ProfileSummaryStore. fillInBalance re-reads it on create, whenever a GetCustomerCardInfoMessage
 * reaches onEvent, and after every activity result. Event registration happens in onCreate and is
 * undone in onDestroy. Every method first checks the static $flashChange, and when it is set,
 * hands the call to it and skips its own body.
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
import com.syvero.hotel.base.WebLoginRequiredActivity;
import com.syvero.hotel.business.profile.model.GetCustomerCardInfoMessage;
import com.syvero.hotel.main.NewHomeMenuActivity;
import com.syvero.hotel.model.CustomerCardInfo;
import com.syvero.tutui.R;

import com.syvero.libs.base.config.HostConfig;
import unnamed.EventBusHelper;
import unnamed.KeyboardUtils;
import unnamed.StringUtils2;
import com.syvero.hotel.business.profile.ProfileSummaryStore;

@NBSInstrumented
public class BalanceDescriptionActivity extends BaseLoginRequiredActivity implements View.OnClickListener {

    /**
     * Static, so one value serves every instance. When non-null, each method passes its signature
     * string and arguments to it (primitives boxed, as in onActivityResult) and returns without
     * running the code below the check.
     */
    public static transient volatile FlashChange $flashChange;
    public NBSTraceUnit _nbs_trace;
    private TextView balance;
    public static final long serialVersionUID = -7338948372764201894L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }

        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);

        // setContentView must come before init because init looks up views by id. init must come
        // before fillInBalance because the balance field is null until init assigns it.
        setContentView(R.layout.balance_description_activity);
        init();
        fillInBalance();
        // Registered after the first fill so later card-info events re-render the balance. It
        // pairs with the unregister in onDestroy.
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
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    /**
     * The message contents are ignored. The balance is always re-read from ProfileSummaryStore, so
     * the store must already hold the new card when this event arrives.
     */
    public void onEvent(GetCustomerCardInfoMessage msg) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEvent.(Lcom/syvero/hotel/business/profile/model/GetCustomerCardInfoMessage;)V",
                    this, msg);
            return;
        }
        fillInBalance();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, new Integer(requestCode),
                    new Integer(resultCode), data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes after any returned result, whatever the request or result code, so the figure
        // reflects changes made on a screen that was opened from here.
        fillInBalance();

    }


    private void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
            return;
        }

        findViewById(R.id.backBtn).setOnClickListener(this);
        findViewById(R.id.my_balance_detail).setOnClickListener(this);
        balance = (TextView) findViewById(R.id.balance);
        // Only the balance figure gets the special typeface. The other labels keep the layout's
        // font.
        KeyboardUtils.applyTypeface(balance);
        ((Button) findViewById(R.id.confirm)).setOnClickListener(this);
        ((Button) findViewById(R.id.my_balance_encashment)).setOnClickListener(this);

    }

    /**
     * When logged out this does nothing, so the TextView keeps whatever text it already had. When
     * logged in with no cached card it shows "0". Otherwise it shows accountBalance formatted by
     * StringUtils2.formatPrice.
     */
    private void fillInBalance() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("fillInBalance.()V", this);
            return;
        }
        if (SyveRoApplication.getInstance().isLogin()) {
            CustomerCardInfo customerCardInfo = ProfileSummaryStore.getInstance().getCustomerCard();
            if (customerCardInfo != null) {
                balance.setText(StringUtils2.formatPrice(customerCardInfo.accountBalance));
            } else {
                balance.setText("0");
            }
        }
    }

    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        // The enter and exit instrumentation calls bracket the whole click handling. An exception
        // thrown inside a branch would skip onClickEventExit.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

        int id = v.getId();
        // Ids not matched by any branch, such as the balance TextView itself, do nothing.
        if (id == R.id.my_balance_detail) {
            toBalanceListActivity();
        } else if (id == R.id.confirm) {
            toBooking();
        } else if (id == R.id.my_balance_encashment) {
            toEncashment();
        } else if (id == R.id.backBtn) {
            finish();
        }

        NBSActionInstrumentation.onClickEventExit();
    }

    private void toBalanceListActivity() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("toBalanceListActivity.()V", this);
            return;
        }
        Intent valueIntent = new Intent(this, BalanceDetailActivity.class);
        startActivity(valueIntent);
    }

    private void toBooking() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("toBooking.()V", this);
            return;
        }
        // The "toFlag"/"toHome" extra is read by NewHomeMenuActivity. Finishing afterwards removes
        // this screen, so back from the home screen does not return here.
        Intent ii = new Intent(this, NewHomeMenuActivity.class);
        ii.putExtra("toFlag", "toHome");
        startActivity(ii);
        finish();
    }

    private void toEncashment() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("toEncashment.()V", this);
            return;
        }
        Intent valueIntent = new Intent(this, WebLoginRequiredActivity.class);
        // The page URL is the host configured under key "M" plus a fixed path. The "title" extra
        // sets the web page's heading and "mode" is passed as false.
        valueIntent.putExtra("url", HostConfig.getHost("M") + "/nosearch/m_PayPal/?mref=client");
        valueIntent.putExtra("title", String.format("提现余额"));
        valueIntent.putExtra("mode", false);
        startActivity(valueIntent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The forwarded result is cast to Boolean and unboxed, so the handler must return a
            // Boolean for this key path.
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this,
                    new Integer(keyCode), event);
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
     * Each super$ method calls the superclass implementation directly, bypassing this class's
     * override and its $flashChange check. This gives other code a way to reach the base behavior
     * of an overridden method.
     */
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
