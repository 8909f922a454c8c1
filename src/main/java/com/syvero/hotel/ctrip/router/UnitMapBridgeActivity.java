/*
 * Opens UnitDetailMapActivity for a coordinate and address passed in the intent, then finishes
 * itself. onCreate packs longitude, latitude and address into a nested Bundle under "data", and
 * puts the coordinate system type and coordinate enum at the top level with fixed defaults for the
 * rest. An exception during this is logged, and the activity finishes either way. Each lifecycle
 * method forwards to the static $flashChange hook when it is set.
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
import com.syvero.hotel.business.product.unitdetail.UnitDetailMapActivity;

@NBSInstrumented
public class UnitMapBridgeActivity extends BaseActivity {
    /**
     * When non-null, every method here passes its call to this hook and skips its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2714867018111241901L;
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
            // Missing longitude or latitude defaults to 0.0, so a caller that sends neither opens
            // the map at 0.0, 0.0; a missing enumCoordinate defaults to 0.
            double doubleExtra = intent.getDoubleExtra("longitude", 0.0d);
            double doubleExtra2 = intent.getDoubleExtra("latitude", 0.0d);
            String stringExtra = intent.getStringExtra("geoCoordSysType");
            String stringExtra2 = intent.getStringExtra("address");
            int intExtra = intent.getIntExtra("enumCoordinate", 0);
            // The nested bundle uses unit id 0 and an empty unit name, since this route carries
            // only a coordinate and an address, and sets isActivity to true.
            Bundle bundle2 = new Bundle();
            bundle2.putLong("unitid", 0L);
            bundle2.putDouble("longitude", doubleExtra);
            bundle2.putDouble("latitude", doubleExtra2);
            bundle2.putString("unitname", "");
            bundle2.putString("unitaddress", stringExtra2);
            bundle2.putBoolean("isActivity", true);
            Intent intent2 = new Intent(this, UnitDetailMapActivity.class);
            // Top-level extras mark the request as not from abroad and leave url and cityName
            // empty.
            intent2.putExtra("fromAbroad", false);
            intent2.putExtra("data", bundle2);
            intent2.putExtra("url", "");
            // The coordinate system type string and enum pass through unchanged, the enum under
            // the new key "coordinate".
            intent2.putExtra("geoCoordSysType", stringExtra);
            intent2.putExtra("coordinate", intExtra);
            intent2.putExtra("cityName", "");
            startActivity(intent2);
        } catch (Exception e) {
            // A failure is only printed; the finish below still runs.
            e.printStackTrace();
        }
        // Finishing on both paths removes the bridge from the back stack behind the map screen.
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
