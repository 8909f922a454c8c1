/*
 * Shows a screen listing invoice information entries and lets the user open one for editing or
 * deletion, either from a long-press dialog or from a context menu. onCreate reads a previously
 * chosen entry from the intent and wires the header, list, adapter and confirm button. It then
 * loads data only if the application reports a logged-in user; RefreshForLogin runs the same load.
 * Loading hides the list and shows a progress view. Two seconds later, a Handler fills the shared
 * list field and notifies InvoiceAdapter, which reads that field directly for its counts and rows.
 * Every method first checks the static $flashChange and hands the call off when it is set.
 */
package com.syvero.hotel.business.profile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.syvero.hotel.business.profile.model.InvoiceInfo;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.tutui.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DialogHelper;

/**
 * The activity itself is the confirm button's click listener and the list's long-press listener,
 * so onClick and onItemLongClick below serve those two views.
 */
@NBSInstrumented
public class UsedInvoiceInfoActivity extends BaseLoginRequiredActivity implements View.OnClickListener, AdapterView.OnItemLongClickListener {
    /**
     * When non-null, each method passes its arguments to this object's _access$dispatch, keyed by
     * a name-and-descriptor string. It then returns that result instead of running its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8966392901444706499L;
    /**
     * Passed with startActivityForResult when opening the edit screen, so the result can be told
     * apart from other requests.
     */
    private final static int REQUEST_CODE_EDIT = 100;
    private final static String EDIT = "编辑";
    private final static String DELETE = "删除";
    /**
     * Array order sets the dialog rows, with index 0 for EDIT and 1 for DELETE. The long-press
     * dialog maps the clicked index back through this array.
     */
    private final static String[] OPERATIONS = new String[]{EDIT, DELETE};

    public NBSTraceUnit _nbs_trace;

    /**
     * Read from the launching intent under extra_invoice_info; stays null when the intent or the
     * extra is absent.
     */
    private InvoiceInfo selectedInvoiceInfo;

    private View loadingBar;
    private TextView errorInfo;
    private View confirmBtn;
    private ListView listView;
    private InvoiceAdapter adapter;
    /**
     * Backing data read directly by InvoiceAdapter. It is null until the delayed fill runs, and
     * the adapter treats that as an empty list.
     */
    private List<InvoiceInfo> list;


    /**
     * Holds no data of its own; every call reads the outer activity's list field. Replacing that
     * field and calling notifyDataSetChanged is therefore enough to refresh the ListView.
     */
    public class InvoiceAdapter extends BaseAdapter {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -2460740274158131807L;

        private InvoiceAdapter() {
        }

        @Override
        public int getCount() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getCount.()I", this)).intValue();
            }
            // A null list counts as zero rows, so the ListView stays empty while loading.
            if (UsedInvoiceInfoActivity.this.list != null) {
                return UsedInvoiceInfoActivity.this.list.size();
            }
            return 0;
        }

        /**
         * Returns null when the list is absent. A position outside the list throws
         * IndexOutOfBoundsException from List.get.
         */
        public InvoiceInfo getInvoiceInfo(int position) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (InvoiceInfo) change._access$dispatch("a.(I)Lcom/syvero/hotel/business/profile/model/InvoiceInfo;",
                        this, new Integer(position));
            }
            if (UsedInvoiceInfoActivity.this.list == null) {
                return null;
            }
            return UsedInvoiceInfoActivity.this.list.get(position);
        }

        @Override
        public Object getItem(int position) {
            FlashChange change = $flashChange;
            if (change != null) {
                return change._access$dispatch("getItem.(I)Ljava/lang/Object;", this, new Integer(position));
            }
            return getInvoiceInfo(position);
        }

        @Override
        public long getItemId(int position) {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getItemId.(I)J", this, new Integer(position))).longValue();
            }
            // Every row reports id 0, so handlers here identify rows by position rather than by
            // id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (View) change._access$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;",
                        this, new Integer(position), convertView, parent);
            }
            ViewHolder holder = null;
            // A fresh row is inflated only when the ListView offers no view to reuse. Its three
            // TextViews are looked up once and cached in a ViewHolder stored as the view's tag, so
            // recycled rows skip findViewById.
            if (convertView == null) {
                // attachToRoot is false because the ListView adds the returned row itself; passing
                // parent still lets the row's layout params be resolved.
                convertView = UsedInvoiceInfoActivity.this.getLayoutInflater().inflate(2131493870, parent, false);
                holder = new ViewHolder();
                holder.invoiceTitleView = (TextView) convertView.findViewById(R.id.txt_invoice_title);
                holder.receiverView = (TextView) convertView.findViewById(R.id.txt_receiver);
                holder.addressView = (TextView) convertView.findViewById(R.id.txt_address);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            InvoiceInfo invoiceInfo = getInvoiceInfo(position);
            // The entry is null only when the list is absent; then all three fields get the same
            // placeholder text.
            if (invoiceInfo != null) {
                holder.invoiceTitleView.setText(invoiceInfo.invoiceTitle);
                holder.receiverView.setText(invoiceInfo.receiver);
                holder.addressView.setText(invoiceInfo.address);
            } else {
                holder.invoiceTitleView.setText("bug");
                holder.receiverView.setText("bug");
                holder.addressView.setText("bug");
            }

            return convertView;
        }

        public class ViewHolder {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6072076640408373005L;
            public TextView invoiceTitleView;
            public TextView receiverView;
            public TextView addressView;

            private ViewHolder() {
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // Tracing starts before super.onCreate and activityCreateEndIns closes it at the end, so
        // the span covers the whole creation.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // The layout must be set before init, whose findViewById calls would otherwise return
        // null.
        setContentView(2131493074);
        getIntentData();
        init();

        // Loading is skipped for a logged-out user; RefreshForLogin starts the same load.
        if (SyveRoApplication.getInstance().isLoggedIn()) {
            requestData();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void getIntentData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getIntentData.()V", this);
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            // The cast expects the extra to be an InvoiceInfo; a missing extra leaves the field
            // null.
            selectedInvoiceInfo = (InvoiceInfo) intent.getSerializableExtra("extra_invoice_info");
        }
    }

    private void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
            return;
        }

        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.header);
        // The listener handed to the header closes this screen with finish().
        header.setButtons(2131230844, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4822015363584955568L;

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
                UsedInvoiceInfoActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, 0, null, "常用发票信息");

        // Reuses the header's right title view as an add button, with its own style, text and
        // click listener.
        TextView addTxt = (TextView) header.findViewById(R.id.head_right_title);
        addTxt.setTextAppearance(this, R.style.txt_orange_14);
        addTxt.setText("添加");
        addTxt.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3803713461013329988L;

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
                toInvoiceInfoAddActivity();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The adapter is attached while empty. Rows appear once list is filled and
        // notifyDataSetChanged runs.
        listView = (ListView) findViewById(R.id.listView);
        adapter = new InvoiceAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(this);
        loadingBar = findViewById(R.id.loadingBar);
        errorInfo = (TextView) findViewById(R.id.text_error_info);

        // The activity handles this click itself. The button is hidden while loading and shown
        // again after the fill.
        confirmBtn = findViewById(R.id.btn_confirm);
        confirmBtn.setOnClickListener(this);
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreateContextMenu.(Landroid/view/ContextMenu;Landroid/view/View;Landroid/view/ContextMenu$ContextMenuInfo;)V",
                    this, menu, v, menuInfo);
            return;
        }
        // Item ids 1 and 2 are the values onContextItemSelected switches on, so changing one needs
        // the matching case changed too.
        menu.add(0, 1, 0, EDIT);
        menu.add(0, 2, 0, DELETE);
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onContextItemSelected.(Landroid/view/MenuItem;)Z", this, item);
        }
        // The cast assumes the menu was opened from an AdapterView row, which supplies
        // AdapterContextMenuInfo carrying that row's position.
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        switch (item.getItemId()) {
            case 1:
                editInvoiceInfo(menuInfo.position);
                break;
            case 2:
                deleteInvoiceInfo(menuInfo.position);
                break;
        }
        // Ids other than 1 and 2 are left entirely to the base class.
        return super.onContextItemSelected(item);
    }

    private void editInvoiceInfo(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("editInvoiceInfo.(I)V", this, new Integer(position));
            return;
        }
        // Sends the chosen entry under the same extra key that getIntentData reads, so the edit
        // screen can receive it the same way. REQUEST_CODE_EDIT tags the result.
        Intent intent = new Intent(this, InvoiceAddOrEditActivity.class);
        // list must be non-null here. Rows exist only after the fill, so a tapped row implies a
        // filled list.
        intent.putExtra("extra_invoice_info", list.get(position));
        startActivityForResult(intent, REQUEST_CODE_EDIT);
    }

    private void deleteInvoiceInfo(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("deleteInvoiceInfo.(I)V", this, new Integer(position));
            return;
        }
        // A null list or an out-of-range position throws here, before the toast is shown.
        InvoiceInfo info = list.get(position);
        showToast("待删除");
    }

    @Override
    public void RefreshForLogin() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("RefreshForLogin.()V", this);
            return;
        }
        // Overrides the base class hook to run the same load that onCreate skips for a logged-out
        // user.
        requestData();
    }

    private void requestData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("requestData.()V", this);
            return;
        }
        // Puts the screen in its loading state, with only the progress view visible until the fill
        // restores the list and confirm button.
        loadingBar.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        errorInfo.setVisibility(View.GONE);
        confirmBtn.setVisibility(View.GONE);
        debug();

    }

    // Fills the list with sample entries after a short delay.
    private void debug() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("debug.()V", this);
            return;
        }
        // new Handler() binds to the calling thread's Looper, so the runnable runs on that thread
        // and touches views there. requestData must therefore be called on the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4715194987039251115L;

            @Override
            public void run() {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("run.()V", this);
                    return;
                }
                // Assigns a new ArrayList of 20 entries instead of appending, so repeated loads
                // replace the rows rather than accumulate them.
                list = new ArrayList<>();
                for (int i = 0; i < 20; i++) {
                    InvoiceInfo invoiceInfo = new InvoiceInfo();
                    invoiceInfo.invoiceTitle = "发票抬头" + 1;
                    invoiceInfo.receiver = "张三";
                    invoiceInfo.address = "什么地址啊" + 1;
                    list.add(invoiceInfo);
                }
                // Reverses the loading state set in requestData; notifyDataSetChanged then makes
                // the adapter re-read list.
                listView.setVisibility(View.VISIBLE);
                confirmBtn.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.GONE);
                errorInfo.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
        }, 2000);
    }


    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        // The enter and exit calls bracket the handler body; new work belongs between them so the
        // exit call stays last.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Only the confirm button is routed here, because the header's views carry their own
        // listeners.
        if (v.getId() == R.id.btn_confirm) {
            submit();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onItemLongClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)Z",
                    this, parent, view, new Integer(position), new Long(id));
        }
        TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
                "android.widget.AdapterView$OnItemLongClickListener|onItemLongClick|[android.widget.AdapterView, android.view.View, int, long]|boolean|1");
        // Shows OPERATIONS as a list; the clicked index which selects the action for the
        // long-pressed row.
        DialogHelper.showListDialog(this, OPERATIONS, new AdapterView.OnItemClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1558622883524594400L;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", this,
                            parent, view, new Integer(which), new Long(id));
                    return;
                }
                NBSActionInstrumentation.onItemClickEnter(view, which, this);
                TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(which), Long.valueOf(id),
                        "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
                // Reference comparison matches here because OPERATIONS holds the very EDIT and
                // DELETE constants, so OPERATIONS[which] is one of those same objects.
                if (OPERATIONS[which] == EDIT) {
                    editInvoiceInfo(position);
                } else if (OPERATIONS[which] == DELETE) {
                    deleteInvoiceInfo(position);
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        // Returning true consumes the long press, so the ListView does not also open a context
        // menu for this row.
        return true;
    }

    private void submit() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("submit.()V", this);
            return;
        }

    }

    private void toInvoiceInfoAddActivity() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("toInvoiceInfoAddActivity.()V", this);
            return;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode),
                    event);
        }
        // Reports the key press before the base class handles it; the returned value is the base
        // class's.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRestart.()V", this);
            return;
        }
        // The begin and end calls bracket super.onRestart, and the same pattern is used in
        // onResume.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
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
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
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
        // Start is reported to the state monitor before super.onStart, and onStop likewise reports
        // the stop before super.onStop.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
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
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**
     * Each super$ method calls the base class implementation directly. This skips this class's
     * override together with its $flashChange check and instrumentation calls.
     */
    public boolean super$onContextItemSelected(MenuItem item) {
        return super.onContextItemSelected(item);
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void super$onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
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
