/*
 * Bridge activity that turns an incoming Intent into a call to NewCreateOrderActivity.startMe and
 * then finishes in the same onCreate. onCreate reads the unit ID, the check-in and check-out
 * strings, the activity info and the selected product ID from the extras, then wraps them in a
 * UnitDetailModel and a ProductModel before forwarding. Each override first checks the static
 * $flashChange hook and hands the call to it when it is set; otherwise NBS tracing calls bracket
 * the superclass call.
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
import com.syvero.hotel.business.neworder.NewCreateOrderActivity;
import com.syvero.hotel.business.product.model.UnitDetailModel;
import com.syvero.hotel.model.ProductModel;

@NBSInstrumented
public class OrderBookingBridgeActivity extends BaseActivity {
    /**
     * Each method reads this static field once into a local, so the null check and the dispatch
     * see the same value even if another thread changes it.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6161126678513582778L;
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
        Intent intent = getIntent();
        // Missing extras fall back to 0 for both IDs and to null for the three strings, and
        // nothing here stops the forward with these defaults.
        long longExtra = intent.getLongExtra("unitID", 0L);
        String stringExtra = intent.getStringExtra("checkInDate");
        String stringExtra2 = intent.getStringExtra("checkOutDate");
        String stringExtra3 = intent.getStringExtra("activityInfo");
        int intExtra = intent.getIntExtra("selectedProductId", 0);
        UnitDetailModel unitDetailModel = new UnitDetailModel();
        // The long unit ID is narrowed to int and keeps only its low 32 bits, so an ID above
        // 2147483647 arrives as a different number.
        unitDetailModel.setUnitId((int) longExtra);
        ProductModel productModel = new ProductModel();
        productModel.productId = intExtra;
        // The same activityInfo string is stored on the product model and also passed as the last
        // argument of startMe.
        productModel.setActivityInfo(stringExtra3);
        NewCreateOrderActivity.startMe(this, unitDetailModel, productModel, stringExtra, stringExtra2, "", false, stringExtra3);
        // The activity finishes right after starting the order screen, so back from that screen
        // skips it; finish only schedules the close, so the instrumentation call below still runs.
        finish();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode), keyEvent)).booleanValue();
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, keyEvent);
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
     * The super$ methods run the BaseActivity versions directly, without the hook check or
     * tracing.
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
