/*
 * Screen that shows a list for a VirtualPayInfo passed in its launching Intent. startActivity puts
 * the object into an extra keyed by the class name. onCreate inflates the layout, finds the
 * ListView and calls initData. onNewIntent calls initData again when a single-top launch reuses a
 * running instance, and initData reads the extra and installs a new adapter each time. Every
 * method first checks the static $flashChange; when it is set, the method forwards its call there
 * with a signature string and returns that result instead of running its own body.
 */
package com.syvero.hotel.business.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.order.model.VirtualPayInfo;
import com.syvero.tutui.R;

@NBSInstrumented
public class CouponActivity extends BaseActivity {
    /**
     * Shared by all instances. While it is null each method runs its own body; while it is
     * non-null each method hands its call and arguments to this object.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5822431555353515991L;
    public NBSTraceUnit _nbs_trace;
    /**
     * Assigned in onCreate before initData runs, because initData calls setAdapter on it.
     */
    private ListView listView;
    /**
     * Holds the object read from the most recent Intent that initData processed.
     */
    private VirtualPayInfo mVirtualPayInfo;

    /**
     * Other screens call this to open this one. virtualPayInfo is stored under VirtualPayInfo's
     * class name, which is the same key initData reads back, so the two must stay in step.
     */
    public static void startActivity(BaseActivity activity, VirtualPayInfo virtualPayInfo) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startActivity.(Lcom/syvero/hotel/base/BaseActivity;Lcom/syvero/hotel/business/order/model/VirtualPayInfo;)V", activity, virtualPayInfo);
            return;
        }
        Intent intent = new Intent(activity, CouponActivity.class);
        // With SINGLE_TOP, a launch while this screen is already on top of the task delivers the
        // Intent to onNewIntent instead of creating a second instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(VirtualPayInfo.class.getName(), virtualPayInfo);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // Tracing starts before the parent onCreate, and activityCreateEndIns closes it at the
        // end, so the measured span covers layout inflation and initData.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(2131492931);
        // This must come after setContentView; otherwise findViewById returns null and initData
        // would dereference a null listView.
        listView = (ListView) findViewById(R.id.listView);
        initData(getIntent());
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onNewIntent(Intent intent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNewIntent.(Landroid/content/Intent;)V", this, intent);
            return;
        }
        // The new Intent is passed straight to initData, because getIntent() still returns the
        // original Intent unless setIntent is called.
        super.onNewIntent(intent);
        initData(intent);
    }

    /**
     * Called from onCreate with getIntent() and from onNewIntent with the new Intent. Each call
     * replaces both the stored VirtualPayInfo and the list's adapter.
     */
    private void initData(Intent intent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initData.(Landroid/content/Intent;)V", this, intent);
            return;
        }
        try {
            // A missing extra yields null. If reading or casting throws, the exception is dropped
            // and mVirtualPayInfo keeps its previous value.
            mVirtualPayInfo = (VirtualPayInfo) intent.getSerializableExtra(VirtualPayInfo.class.getName());
        } catch (Exception exception) {
        }
        // The anonymous adapter has its own $flashChange, separate from the activity's, so its
        // methods are forwarded independently.
        listView.setAdapter(new BaseAdapter() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8676693065866260360L;

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FlashChange change = $flashChange;
                if (change != null) {
                    return (View) change._access$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", this, new Integer(position), convertView, parent);
                }
                // Every row inflates the same layout with no parent and ignores both position and
                // convertView, so each call builds a new view.
                return LayoutInflater.from(getContext()).inflate(2131492930, null);
            }

            @Override
            public long getItemId(int position) {
                FlashChange change = $flashChange;
                if (change != null) {
                    return ((Number) change._access$dispatch("getItemId.(I)J", this, new Integer(position))).longValue();
                }
                return 0;
            }

            @Override
            public Object getItem(int position) {
                FlashChange change = $flashChange;
                if (change != null) {
                    return change._access$dispatch("getItem.(I)Ljava/lang/Object;", this, new Integer(position));
                }
                return null;
            }

            @Override
            public int getCount() {
                FlashChange change = $flashChange;
                if (change != null) {
                    return ((Number) change._access$dispatch("getCount.()I", this)).intValue();
                }
                // When not forwarded, the list reports ten rows, and their content does not depend
                // on mVirtualPayInfo.
                return 10;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode), event)).booleanValue();
        }
        // The key press is recorded before the parent handles it, and the parent's return value
        // decides whether the event counts as consumed.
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
        // The begin and end calls bracket the parent onRestart so that its duration is measured.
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
        // The state monitor is told the activity started before the parent onStart runs, and
        // activityStartEndIns closes the measurement after it.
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
     * These super$ methods call the BaseActivity implementation directly, skipping the
     * $flashChange check and the instrumentation in the matching overrides above.
     */
    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public boolean super$onKeyDown(int keyCode, KeyEvent keyEvent) {
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void super$onNewIntent(Intent intent) {
        super.onNewIntent(intent);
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
