/*
 * Lists the red envelopes passed in through the launching Intent, lets the user select at most one
 * and returns the list to the caller as the activity result. onCreate sets the layout, loads the
 * Intent extras into list, then builds the header, adapter and button bar in init. onItemClick
 * changes Selected flags on the list's elements before redrawing. The bottom button returns the
 * full list under RED_ENVELOP_LIST with RESULT_OK, while the header button finishes without a
 * result. Lifecycle, click and helper methods first forward to $flashChange when it is set;
 * otherwise lifecycle methods wrap their framework calls in monitoring hooks.
 */
package com.syvero.hotel.business.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.order.model.VirtualPayInfo;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.tutui.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils2;
import unnamed.RedEnvelopAdapter;

@SuppressWarnings("unchecked")
@NBSInstrumented
public class RedEnvelopListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6458832573446011263L;
    /**
     * Key for both the incoming list and the returned list, so the caller reads the result under
     * the key it sent.
     */
    public static final String RED_ENVELOP_LIST = "red_envelop_list";
    /**
     * Key for the amount owed; when the extra is missing, needPayAmount keeps its current value, 0
     * on a new instance.
     */
    public static final String NEED_PAY_AMOUNT = "need_pay_amount";
    public NBSTraceUnit _nbs_trace;
    private ListView listView;
    /**
     * Created as an ArrayList, which the cast in confirm depends on.
     */
    private List<VirtualPayInfo.PromoSimpleInfo> list = new ArrayList<>();
    private RedEnvelopAdapter adapter;
    private float needPayAmount;
    private View btnBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // The layout must be set before init, whose findViewById calls need it. getIntentData also
        // runs before init so the adapter and the button-bar check see the loaded items.
        setContentView(2131493040);
        getIntentData();
        init();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void getIntentData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getIntentData.()V", this);
            return;
        }
        Intent data = getIntent();
        if (data != null) {
            // A null or empty extra leaves list empty, which hides the button bar in init.
            List<VirtualPayInfo.PromoSimpleInfo> list = (List<VirtualPayInfo.PromoSimpleInfo>) data.getSerializableExtra(RED_ENVELOP_LIST);
            if (CollectionUtils2.isNotEmpty(list)) {
                this.list.addAll(list);
            }
            needPayAmount = data.getFloatExtra(NEED_PAY_AMOUNT, needPayAmount);
        }
    }

    private void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
            return;
        }
        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.header);
        // Backing out through the header finishes without setResult, so the caller receives the
        // default cancelled result and no selection is returned.
        header.setButtons(2131230844, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5247314312490903846L;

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
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, 0, null, "使用红包");
        listView = (ListView) findViewById(R.id.listView);
        adapter = new RedEnvelopAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        btnBar = findViewById(R.id.btnBar);
        // Decided once from the loaded list: with no envelopes there is nothing to confirm, so the
        // bar is hidden.
        if (list.size() > 0) {
            btnBar.setVisibility(View.VISIBLE);
        } else {
            btnBar.setVisibility(View.GONE);
        }
        findViewById(R.id.bottom_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Only the bottom button leads to confirm; other ids just run the exit hook.
        int id = v.getId();
        if (id == R.id.bottom_button) {
            confirm();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void confirm() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("confirm.()V", this);
            return;
        }
        Intent data = new Intent();
        // The whole list goes back, selected or not. The receiver picks the entry whose Selected
        // is true, and at most one can be true because onItemClick clears the rest.
        data.putExtra(RED_ENVELOP_LIST, (ArrayList<VirtualPayInfo.PromoSimpleInfo>) list);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", this, parent, view,
                    new Integer(position), new Long(id));
            return;
        }
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
                "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
        // only one red envelope can be selected at a time
        for (int i = 0; i < list.size(); i++) {
            VirtualPayInfo.PromoSimpleInfo promo = list.get(i);
            // Tapping the selected item clears it and leaves none selected; tapping another item
            // selects it while the loop clears the rest. Example: items 0 to 2 with 1 selected;
            // tapping 2 leaves only 2 selected, and tapping 2 again leaves none. No amount check
            // limits the choice.
            if (position == i) {
                promo.Selected = !promo.Selected;
            } else {
                promo.Selected = false;
            }
        }
        // A redraw is needed because Selected was changed on the elements directly, which the list
        // view does not notice by itself.
        adapter.notifyDataSetChanged();
        NBSActionInstrumentation.onItemClickExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode), event);
        }
        // The key press is only recorded; the superclass handles it and its result is returned.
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
        // Begin and end hooks bracket super.onRestart to time the restart.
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
        // Start is reported before super.onStart and stop before super.onStop, keeping the
        // monitor's count of visible activities in step.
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
     * These super$ methods call the BaseActivity implementations directly, skipping the
     * $flashChange check and the monitoring hooks.
     */
    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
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
