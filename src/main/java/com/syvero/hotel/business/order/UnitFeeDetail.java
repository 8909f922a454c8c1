/*
 * Shows a per-night breakdown of a unit's fee. The activity reads a list of fee details, a name
 * and a booking count from its launching intent, turns each detail into a FeeItem and feeds the
 * items to a ListView through FeeAdapter, summing a grand total as it goes. init must run before
 * getIntentData, because getIntentData writes into the views and the list that init wires to the
 * adapter. Every method first checks its class's static $flashChange and, when that is set, hands
 * the whole call to it instead of running its own body.
 */
package com.syvero.hotel.business.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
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
import com.syvero.tav.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateFormatUtils;
import unnamed.FeeDetail;
import unnamed.ListUtils;
import unnamed.StringUtils2;

@NBSInstrumented
public class UnitFeeDetail extends BaseActivity {

    /**
     * One display row: a night's date formatted as yyyy-MM-dd, a label derived from that formatted
     * string, the per-unit amount for that night, and the number of units booked.
     */
    public class FeeItem {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -8300613742981334349L;

        public String date;
        public String dayLabel;
        public float amount;
        public int count;
    }

    /**
     * Holds the activity's own items list by reference rather than a copy, so rows added to that
     * list appear once notifyDataSetChanged is called.
     */
    public class FeeAdapter extends BaseAdapter {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -2227648204918654031L;
        private LayoutInflater inflater;
        private List<FeeItem> items;

        /**
         * Caches the four text views of an inflated row so a recycled row can skip findViewById.
         */
        public class ViewHolder2 {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -911727986347193383L;
            public TextView dateView;
            public TextView dayLabelView;
            public TextView amountView;
            public TextView countView;

            private ViewHolder2() {
            }
        }

        public FeeAdapter(Context context, List<FeeItem> feeList) {
            this.inflater = LayoutInflater.from(context);
            this.items = feeList;
        }

        @Override
        public int getCount() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getCount.()I", this)).intValue();
            }
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            FlashChange change = $flashChange;
            if (change != null) {
                return change._access$dispatch("getItem.(I)Ljava/lang/Object;", this, new Integer(position));
            }
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getItemId.(I)J", this, new Integer(position))).longValue();
            }
            // Every row reports id 0, whatever its position.
            return 0L;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (View) change._access$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;",
                        this, new Integer(position), convertView, parent);
            }
            View view = convertView;
            ViewHolder2 holder2 = null;
            // A fresh row is inflated without a parent and its holder is stored as the tag. A
            // recycled convertView already carries a holder set here, so the cast back holds only
            // for views this adapter created.
            if (convertView == null) {
                view = this.inflater.inflate(2131493705, null);
                holder2 = new ViewHolder2();
                holder2.dateView = (TextView) view.findViewById(2131297063);
                holder2.dayLabelView = (TextView) view.findViewById(2131302832);
                holder2.amountView = (TextView) view.findViewById(2131296475);
                holder2.countView = (TextView) view.findViewById(2131302419);
                view.setTag(holder2);
            } else {
                holder2 = (ViewHolder2) view.getTag();
            }
            // Goes through getItem rather than reading items directly, so a dispatched getItem
            // also decides what is bound here.
            FeeItem fee = (FeeItem) getItem(position);
            holder2.dateView.setText(fee.date);
            holder2.dayLabelView.setText(fee.dayLabel);
            holder2.amountView.setText(StringUtils2.formatAmount(fee.amount));
            // The count is shown with a unit suffix appended, so a count of 2 becomes "2套".
            holder2.countView.setText(fee.count + "套");
            return view;
        }
    }

    /**
     * Shared hook checked at the top of every method of this class; while it is null the method
     * bodies run as written. Because it is static and volatile, a value set from any thread is
     * seen by all instances.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1605161783828577869L;
    public NBSTraceUnit _nbs_trace;
    private FeeAdapter adapter;
    private ListView detailList;
    private TextView totalAmount;
    private TextView unitName;
    private List<FeeItem> list = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Delegates to a hotfix patch when one is installed
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // Tracing starts before super.onCreate so the superclass work falls inside it. The end
        // marker is recorded only after the views and the intent data are set up.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Order matters here: getIntentData calls setText and notifyDataSetChanged on fields that
        // init assigns, and those fields would still be null if the calls were swapped.
        setContentView(2131493018);
        init();
        getIntentData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
            return;
        }
        ((TJCommonHeader) findViewById(R.id.title)).setButtons(2131230840, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1734113290097373694L;

            @Override
            public void onClick(View view) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                // The click is bracketed by NBS enter and exit calls, and is forwarded to
                // TASMDispatcher with its listener method descriptor before the activity finishes.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                UnitFeeDetail.this.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, 0, null, "房费明细");
        this.totalAmount = (TextView) findViewById(2131301602);
        this.unitName = (TextView) findViewById(2131302433);
        this.detailList = (ListView) findViewById(2131297118);
        // The adapter receives the same list instance that getIntentData fills later.
        this.adapter = new FeeAdapter(this, this.list);
        this.detailList.setAdapter(this.adapter);
    }

    private void getIntentData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getIntentData.()V", this);
            return;
        }
        Intent intent = getIntent();
        // With no intent nothing is added and the two text views keep their layout values, but the
        // adapter is still notified.
        if (intent != null) {
            List<FeeDetail> feeDetailList = (List) intent.getSerializableExtra("extra_unit_fee_detail");
            String name = intent.getStringExtra("extra_name");
            // A missing booking count defaults to 1, so each night is counted once.
            int bookingCount = intent.getIntExtra("extra_booking_count", 1);
            float totalFee = 0.0f;
            // When ListUtils.isNotEmpty rejects the list, the loop is skipped and the total shown
            // is formatted from 0.
            if (ListUtils.isNotEmpty((List<?>) feeDetailList)) {
                for (FeeDetail feeDetail : feeDetailList) {
                    FeeItem item = new FeeItem();
                    item.date = DateFormatUtils.format(feeDetail.Date, "yyyy-MM-dd");
                    item.dayLabel = DateFormatUtils.getDayLabel(item.date);
                    item.amount = feeDetail.Amount;
                    item.count = bookingCount;
                    this.list.add(item);
                    // Each night's amount is multiplied by the booking count. Nights of 300 and
                    // 350 with 2 units give 600 + 700 = 1300. The sum is kept in float, so
                    // fractional amounts can pick up rounding error.
                    totalFee += feeDetail.Amount * bookingCount;
                }
            }
            this.totalAmount.setText(StringUtils2.formatAmount(totalFee));
            this.unitName.setText(name);
        }
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The dispatched result comes back as an Object and is unboxed to boolean, so a null
            // result would throw.
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode),
                    event);
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Like onResume, this reports begin and end markers to NBS around the superclass call, so the
     * measured span covers only the superclass work.
     */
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
        // The start is reported to the application state monitor rather than as a begin marker,
        // and only the end marker is sent through NBSAppInstrumentation.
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
        // The stop is reported before the superclass runs, and no end marker follows.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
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
