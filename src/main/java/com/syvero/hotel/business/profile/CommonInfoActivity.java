/*
 * Shows a screen with a header whose button closes the screen and two rows, one leading to
 * delivery addresses and one to invoice titles. onCreate sets the layout and calls init, which
 * wires the header listener and registers the activity itself as click listener for both rows.
 * onClick then routes by view id to a method that starts the matching activity with a title string
 * under the extra_title key. The remaining overrides wrap their super call with NBS tracing marks,
 * and each overridden method first forwards to $flashChange when it is set.
 */
package com.syvero.hotel.business.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;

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
import com.syvero.tutui.R;

@NBSInstrumented
public class CommonInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * When set, the methods that read it hand the call to its _access$dispatch and return without
     * running their own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3274623541765055338L;
    /**
     * The row views are kept as fields, but here they are only used to register the click
     * listener.
     */
    private View deliveryAddress;// 配送地址
    private View invoiceTitle;// 开发票抬头

    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // The layout must be set before init, which looks up views by id within it.
        setContentView(2131492914);
        init();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void init() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("init.()V", this);
            return;
        }
        // The cast assumes comm_header in the layout is a TJCommonHeader; any other view type
        // throws ClassCastException here.
        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.comm_header);
        // The listener passed here finishes the activity, closing this screen; the header text
        // comes from a string resource.
        header.setButtons(2131230840, new OnClickListener() {
            public transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5601691938866196320L;

            @Override
            public void onClick(View v) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, 0, null, getString(2131689864));

        deliveryAddress = findViewById(R.id.setting_delivery_address);
        // Both rows share the activity's own onClick, which tells them apart by view id.
        deliveryAddress.setOnClickListener(this);

        invoiceTitle = findViewById(R.id.setting_invoice_title);
        invoiceTitle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Ids other than the two rows fall through the switch with no action, though the click is
        // still traced between enter and exit.
        switch (v.getId()) {
            case R.id.setting_delivery_address:
                toDeliveryAddressActivity();
                break;
            case R.id.setting_invoice_title:
                toInvoiceTitleActivity();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void toDeliveryAddressActivity() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("toDeliveryAddressActivity.()V", this);
            return;
        }
        // The target screen receives a title string under the extra_title key.
        Intent intent = new Intent(this, DeliveryAddressActivity.class);
        intent.putExtra("extra_title", getString(2131691201));
        startActivity(intent);
    }

    private void toInvoiceTitleActivity() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("toInvoiceTitleActivity.()V", this);
            return;
        }
        // Uses the same extra_title key as the delivery route, with a different title string.
        Intent intent = new Intent(this, InvoiceTitleActivity.class);
        intent.putExtra("extra_title", getString(2131690274));
        startActivity(intent);
    }

    @Override
    public void onStart() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onStart.()V", this);
            return;
        }
        // The start is reported to the application state monitor before super.onStart, and the end
        // mark is recorded after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onResume.()V", this);
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onStop.()V", this);
            return;
        }
        // The stop is reported before super.onStop, with no end mark after it.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            // The key code is boxed for the object-argument dispatch, and the Boolean result is
            // unboxed as the handled flag.
            return ((Boolean) flashChange._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode), event)).booleanValue();
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // Returns super's result, so recording the key never changes whether the key counts as
        // handled.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onRestart.()V", this);
            return;
        }
        // The restart begin and end marks bracket super.onRestart.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        // The super$ methods call the superclass directly, bypassing the $flashChange check and
        // the tracing of the matching override.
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
