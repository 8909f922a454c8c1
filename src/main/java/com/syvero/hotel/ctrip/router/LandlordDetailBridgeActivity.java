/*
 * Forwards a landlord-detail request to LandlordDetailActivity, renaming the intent extras on the
 * way, then finishes itself. The id, chat id, unit id and start/end dates are read as strings and
 * copied under the target's keys, and the host id is set to -1. An exception is logged with the
 * class name as tag, and the activity finishes either way. Each lifecycle method forwards to the
 * static $flashChange hook when it is set.
 */
package com.syvero.hotel.ctrip.router;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.base.core.BaseActivity;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.LandlordDetailActivity;

import unnamed.LogUtils;

@NBSInstrumented
public class LandlordDetailBridgeActivity extends BaseActivity {
    /**
     * When non-null, every method here passes its call to this hook and skips its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6549919196408084068L;
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        try {
            Intent intent = getIntent();
            // All five extras are read as strings, and any missing one is passed on as null.
            String stringExtra = intent.getStringExtra("id");
            String stringExtra2 = intent.getStringExtra("chatId");
            String stringExtra3 = intent.getStringExtra("unitId");
            String stringExtra4 = intent.getStringExtra("startDate");
            String stringExtra5 = intent.getStringExtra("endDate");
            Intent intent2 = new Intent(this, LandlordDetailActivity.class);
            // Keys are renamed: chatId to extra_chat_id, id to extra_hotel_id, unitId to unitid,
            // startDate to checkInDate, endDate to checkOutDate.
            intent2.putExtra("extra_chat_id", stringExtra2);
            // The host id is set to the int -1 and is not taken from the incoming intent.
            intent2.putExtra("extra_host_id", -1);
            intent2.putExtra("extra_hotel_id", stringExtra);
            intent2.putExtra("unitid", stringExtra3);
            intent2.putExtra("checkInDate", stringExtra4);
            intent2.putExtra("checkOutDate", stringExtra5);
            startActivity(intent2);
        } catch (Exception e) {
            // Only the message is logged, with the simple class name as tag; getMessage may return
            // null.
            LogUtils.e(LandlordDetailBridgeActivity.class.getSimpleName(), e.getMessage());
        }
        // Finishing on both paths removes the bridge from the back stack, so Back from the
        // landlord screen skips it.
        finish();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRestart.()V", this);
            return;
        }
        // Restart is bracketed by begin and end markers around the base-class call.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        // The state monitor is told of the start before the base class runs; onStop mirrors this
        // for the stop.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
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
    public void onStop() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStop.()V", this);
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        FlashChange change = $flashChange;
        if (change != null) {
            // keyCode is boxed for the dispatch and the result is unboxed from Boolean.
            return ((Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode), keyEvent)).booleanValue();
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * The super$ methods call the BaseActivity implementation directly, bypassing this class's
     * overrides.
     */
    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public boolean super$onKeyDown(int keyCode, KeyEvent keyEvent) {
        return super.onKeyDown(keyCode, keyEvent);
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
