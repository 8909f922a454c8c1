/*
 * Shows an order-failure screen for one unit. onCreate reads a unit id and a message from the
 * launching Intent's extras, then init() puts the id into the header title and the message into a
 * text view. The header's back button returns through onBackPressed. Each lifecycle and key method
 * first hands the call to $flashChange when it is set; otherwise it wraps the superclass call with
 * tracing marks.
 */
package com.syvero.hotel.business.order;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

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
public class OrderFailed extends BaseActivity {
    // Hot-patch hook: when set, calls are dispatched to the patched implementation
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8133967516371867043L;
    public NBSTraceUnit _nbs_trace;

    /**
     * Unit id from the "unitid" extra; it is 0 when the extra is absent, and the header then shows
     * 0.
     */
    private long uid;
    /**
     * May be null when no "msg" extra was sent; setText(null) then leaves the text view empty.
     */
    private String msg;
    /**
     * Set in onCreate to this activity itself, which is why the back listener can cast it to
     * Activity.
     */
    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(2131494557);
        mContext = this;

        // The launching Intent must carry extras, because getExtras() returns null for an Intent
        // with none and the next line would then throw.
        Bundle b = getIntent().getExtras();
        uid = b.getLong("unitid", 0);

        msg = b.getString("msg");

        // init() must run after setContentView and after uid and msg are read, because it looks up
        // views in that layout and uses both fields.
        init();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
            return;
        }

        //top
        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.top_header);

        // Going through onBackPressed gives this button the activity's own back behaviour,
        // including any handling BaseActivity adds.
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                ((Activity) mContext).onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
            }

        };
        // The first icon gets the back listener, while the second icon and listener are passed as
        // 0 and null. The id is formatted as a decimal after the label, so uid 1024 gives the
        // label followed by 1024.
        header.setButtons(2131230844, l, 0, null,
                String.format("房屋编号:%1$d", uid));

        // This view is looked up with an id from com.syvero.tav.R rather than the app's R, so the
        // layout set in onCreate must contain that id.
        TextView v = (TextView) findViewById(com.syvero.tav.R.id.info);
        v.setText(msg);

    }

    @Override
    public boolean onKeyDown(int keyCoder, KeyEvent evt) {
        FlashChange change = $flashChange;
        if (change != null) {
            // keyCoder is boxed because the dispatch takes objects, and the returned Boolean is
            // unboxed back to the boolean result.
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCoder),
                    evt);
        }
        NBSActionInstrumentation.onKeyDownAction(keyCoder, getClass().getName());
        return super.onKeyDown(keyCoder, evt);
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        // Start and stop are reported to a shared application-state monitor before the superclass
        // call, while the restart and resume marks bracket their super calls.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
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
     * The super$ methods reach the superclass lifecycle and key methods directly, skipping both
     * the $flashChange check and the tracing marks.
     */
    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public boolean super$onKeyDown(int keyCoder, KeyEvent evt) {
        return super.onKeyDown(keyCoder, evt);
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
