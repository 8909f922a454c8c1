/*
 * Shows invoice history entries as a scrolling list under a header whose back button closes the
 * screen. onCreate wires the views through init and, when a user is logged in, calls requestData.
 * requestData shows the loading bar and has debug schedule a runnable; 2000 ms later that runnable
 * puts 20 sample InvoiceHistory entries in the shared list field, shows the list and notifies the
 * adapter. The inner adapter reads that same field through the static access methods and binds
 * each entry into a recycled row. Most methods first check the static $flashChange field and, when
 * it is set, hand the call to it with a signature string instead of running their own body.
 */
package com.syvero.hotel.business.profile;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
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
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseLoginRequiredActivity;
import com.syvero.hotel.business.profile.model.InvoiceHistory;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.tutui.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AmountFormatter;

@NBSInstrumented
public class InvoiceHistoryActivity extends BaseLoginRequiredActivity {
    /**
     * Null unless something assigns it; while it is null, every method that checks it runs its own
     * body, and while set, those methods return whatever its _access$dispatch returns.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 593623997397592076L;

    public NBSTraceUnit _nbs_trace;

    /**
     * Null until the delayed runnable in debug assigns a new list, so the adapter treats null as
     * zero rows rather than as an error.
     */
    private List<InvoiceHistory> list;
    private InvoiceHistoryAdapter adapter;
    private ListView listView;

    /**
     * Set only by init; requestData and the delayed runnable toggle these together with listView,
     * so init must run before either.
     */
    private View loadingBar;
    private TextView errorInfo;

    /**
     * Gives the inner adapter and the runnable read access to the private list field; they call
     * this on each access instead of keeping a copy, so they see whatever list was assigned last.
     */
    public static List access$000(InvoiceHistoryActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("access$000.(Lcom/syvero/hotel/business/profile/InvoiceHistoryActivity;)Ljava/util/List;", activity);
        }
        return activity.list;
    }

    /**
     * Assigns the list field and returns the same list, which lets the caller assign and use the
     * value in one expression.
     */
    public static List access$002(InvoiceHistoryActivity activity, List list) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("access$002.(Lcom/syvero/hotel/business/profile/InvoiceHistoryActivity;Ljava/util/List;)Ljava/util/List;", activity, list);
        }
        activity.list = list;
        return list;
    }

    /**
     * This getter and the three after it return loadingBar, errorInfo, listView and adapter for
     * the runnable in debug, which switches visibility and refreshes the rows through them.
     */
    public static View access$100(InvoiceHistoryActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("access$100.(Lcom/syvero/hotel/business/profile/InvoiceHistoryActivity;)Landroid/view/View;", activity);
        }
        return activity.loadingBar;
    }

    public static TextView access$200(InvoiceHistoryActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TextView) change._access$dispatch("access$200.(Lcom/syvero/hotel/business/profile/InvoiceHistoryActivity;)Landroid/widget/TextView;", activity);
        }
        return activity.errorInfo;
    }

    public static ListView access$300(InvoiceHistoryActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ListView) change._access$dispatch("access$300.(Lcom/syvero/hotel/business/profile/InvoiceHistoryActivity;)Landroid/widget/ListView;", activity);
        }
        return activity.listView;
    }

    public static InvoiceHistoryAdapter access$400(InvoiceHistoryActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (InvoiceHistoryAdapter) change._access$dispatch("access$400.(Lcom/syvero/hotel/business/profile/InvoiceHistoryActivity;)Lcom/syvero/hotel/business/profile/InvoiceHistoryActivity$a;", activity);
        }
        return activity.adapter;
    }

    /**
     * Inner (non-static) class, so it can call the activity's getLayoutInflater and getString and
     * reach its list field through access$000.
     */
    public class InvoiceHistoryAdapter extends BaseAdapter {
        /**
         * Caches the four text views of one row so a recycled row can be rebound without repeating
         * findViewById.
         */
        public class ViewHolder {

            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = -7852198656971125058L;

            public TextView titleText;
            public TextView amountText;
            public TextView dateText;
            public TextView statusText;

            private ViewHolder() {
            }
        }

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -5365411618940918550L;

        private InvoiceHistoryAdapter() {
        }

        /**
         * Inflates a row only when ListView passes no recycled view, otherwise reuses the holder
         * stored in the view's tag, then fills the four texts from the entry at position or clears
         * them when there is none.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (View) change._access$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", this, new Integer(position), convertView, parent);
            }
            ViewHolder holder;
            if (convertView == null) {
                // Passing parent with attach set to false applies the parent's layout params while
                // leaving it to ListView to add the row itself.
                convertView = getLayoutInflater().inflate(R.layout.view_invoice_history_item, parent, false);
                holder = new ViewHolder();
                holder.titleText = (TextView) convertView.findViewById(R.id.titleText);
                holder.amountText = (TextView) convertView.findViewById(R.id.amountText);
                holder.dateText = (TextView) convertView.findViewById(R.id.dateText);
                holder.statusText = (TextView) convertView.findViewById(R.id.statusText);
                convertView.setTag(holder);
            } else {
                // Only this method sets tags on rows of this adapter, so a recycled view's tag is
                // always a ViewHolder.
                holder = (ViewHolder) convertView.getTag();
            }
            InvoiceHistory history = getHistory(position);
            if (history != null) {
                holder.titleText.setText(history.invoiceTitle);
                holder.amountText.setText(getString(R.string.rmb_sign) + AmountFormatter.format(history.amount));
                holder.dateText.setText(history.date);
                holder.statusText.setText(history.status);
            } else {
                holder.titleText.setText("");
                holder.amountText.setText("");
                holder.dateText.setText("");
                holder.statusText.setText("");
            }
            return convertView;
        }

        /**
         * Every row reports id 0; the adapter does not override hasStableIds.
         */
        @Override
        public long getItemId(int position) {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getItemId.(I)J", this, new Integer(position))).longValue();
            }
            return 0;
        }

        /**
         * Zero while the list field is null, which is why the ListView shows no rows before the
         * delayed runnable has run.
         */
        @Override
        public int getCount() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getCount.()I", this)).intValue();
            }
            return access$000(InvoiceHistoryActivity.this) != null ? access$000(InvoiceHistoryActivity.this).size() : 0;
        }

        @Override
        public Object getItem(int position) {
            FlashChange change = $flashChange;
            if (change != null) {
                return change._access$dispatch("getItem.(I)Ljava/lang/Object;", this, new Integer(position));
            }
            return getHistory(position);
        }

        /**
         * Returns null only when the list field is null; a position outside the list lets List.get
         * throw, so callers must stay below getCount.
         */
        public InvoiceHistory getHistory(int position) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (InvoiceHistory) change._access$dispatch("a.(I)Lcom/syvero/hotel/business/profile/model/InvoiceHistory;", this, new Integer(position));
            }
            return access$000(InvoiceHistoryActivity.this) == null ? null : (InvoiceHistory) access$000(InvoiceHistoryActivity.this).get(position);
        }
    }

    /**
     * startTracing is called before super.onCreate and activityCreateEndIns after everything else,
     * so the traced span covers the parent's setup, the layout and init.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivty_invoice_history);
        // init must come before requestData, which changes the visibility of views that init looks
        // up.
        init();
        // With nobody logged in no request is made here, so the list stays empty until
        // RefreshForLogin calls requestData.
        if (SyveRoApplication.getInstance().isLoggedIn()) {
            requestData();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Restarts loading by calling requestData; besides onCreate, this is the only place in this
     * class that triggers it.
     */
    @Override
    public void RefreshForLogin() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("RefreshForLogin.()V", this);
            return;
        }
        requestData();
    }

    private void requestData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("requestData.()V", this);
            return;
        }
        // 0 and 8 are View.VISIBLE and View.GONE: only the loading bar stays on screen while data
        // is pending.
        loadingBar.setVisibility(0);
        errorInfo.setVisibility(8);
        listView.setVisibility(8);
        // Each call schedules another runnable, and each run replaces the list with a new 20-entry
        // list rather than appending to it.
        debug();
    }

    /** Fills the list with sample entries after a short delay. */
    private void debug() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("debug.()V", this);
            return;
        }
        // A Handler made with no arguments uses the calling thread's Looper; since onCreate calls
        // this on the main thread, the runnable can touch views directly.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3764469491809396808L;

            @Override
            public void run() {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("run.()V", this);
                    return;
                }
                // Assigning a fresh list before adding means a second run yields 20 rows, not 40.
                access$002(InvoiceHistoryActivity.this, new ArrayList<>());
                for (int i = 0; i < 20; i++) {
                    InvoiceHistory history = new InvoiceHistory();
                    history.amount = 100.0f;
                    history.date = "2016-01-05 周二 19:18";
                    history.invoiceTitle = "个人";
                    history.status = "待审";
                    access$000(InvoiceHistoryActivity.this).add(history);
                }
                // Hides the loading bar and error text and shows the list, reversing what
                // requestData did, then notifyDataSetChanged makes ListView call getCount again
                // and read the 20 rows.
                access$100(InvoiceHistoryActivity.this).setVisibility(8);
                access$200(InvoiceHistoryActivity.this).setVisibility(8);
                access$300(InvoiceHistoryActivity.this).setVisibility(0);
                access$400(InvoiceHistoryActivity.this).notifyDataSetChanged();
            }
        }, 2000);
    }

    /**
     * Sets up the header with a back button and a title, then finds the list, loading bar and
     * error views; the adapter is attached here while the list field is still null, so it starts
     * with zero rows.
     */
    private void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
            return;
        }
        ((TJCommonHeader) findViewById(R.id.commonHeader)).setButtons(R.drawable.header_back_btn, new View.OnClickListener() {

            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2629771430725728662L;

            // Reports the click to NBSActionInstrumentation and TASMDispatcher before finish
            // closes the activity, and closes the NBS click span afterwards.
            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, 0, null, "开票记录");
        this.listView = (ListView) findViewById(R.id.listView);
        this.adapter = new InvoiceHistoryAdapter();
        this.listView.setAdapter(this.adapter);
        this.loadingBar = findViewById(R.id.loadingBar);
        this.errorInfo = (TextView) findViewById(R.id.errorInfo);
    }

    /**
     * Reports the key code together with the class name, then returns the parent's answer
     * unchanged, so key handling itself is not altered.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode), event)).booleanValue();
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * onRestart, onResume, onStart and onStop all call the parent between NBS begin and end
     * reports; onStop has no end report and only signals the state monitor before calling the
     * parent.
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
     * Each super$ method calls the parent implementation directly, skipping this class's override,
     * its instrumentation and its $flashChange check.
     */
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
