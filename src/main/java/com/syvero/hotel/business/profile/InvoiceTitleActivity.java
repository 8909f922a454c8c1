/*
 * Shows the user's invoice titles in a list and, when launched with the selectable flag, lets the
 * user pick one and hand it back to the caller. onCreate builds the views, reads the launch
 * extras, then loads titles: signed-in users get them from a preference cache or, if that is
 * empty, from a network request, while signed-out users start with only the title passed in. A
 * header row opens the add screen and each row's title opens the edit screen. Their results come
 * back through onActivityResult, change the invoiceTitles list shared with the adapter, and are
 * redrawn by refreshListView on the following onResume. finish always sets RESULT_OK with the
 * selected and original titles, and most methods first hand their call to $flashChange when that
 * static field is set, skipping their own body.
 */
package com.syvero.hotel.business.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.model.GetCustomerInvoicesHeadContent;
import com.syvero.hotel.business.profile.model.InvoiceTitle;
import com.syvero.hotel.common.net.request.GetCustomerInvoicesHeadParams;
import com.syvero.hotel.common.net.response.GetCustomerInvoicesHeadResponse;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.tutui.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.KeyboardUtils;
import unnamed.ListUtils;
import unnamed.PreferenceHelper;
import app.util.RequestHeaderBuilder;
import unnamed.StringUtils;
import unnamed.StringUtils2;

@NBSInstrumented
public class InvoiceTitleActivity extends BaseActivity {
    /**
     * When non-null, most methods below pass their signature string and arguments to this object's
     * _access$dispatch and return its result instead of running their own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8589888302660189225L;
    public NBSTraceUnit _nbs_trace;

    /**
     * Request codes given to startActivityForResult and matched in onActivityResult to tell an
     * edit result from an add result.
     */
    private static final int REQUEST_CODE_EDIT_INVOICE_TITLE = 0;
    private static final int REQUEST_CODE_ADD_INVOICE_TITLE = 1;

    /**
     * Parent of the list; hidden while the network request runs and shown again on success or
     * error.
     */
    private View listViewPanel;
    private ListView listView;
    private InvoiceTitleAdapter adapter;
    /**
     * Read from extra_is_selectable; when true, rows show a check icon, tapping it picks the row,
     * and adding a title picks it and closes the screen.
     */
    private boolean isSelectable;
    /**
     * Title the screen returns as extra_invoice_title; starts as the title passed in, may be null,
     * and changes on selection, edit or delete.
     */
    private InvoiceTitle selectedInvoiceTitle;
    /**
     * Title passed in at launch, returned as extra_invoice_title_origin; cleared if that title is
     * deleted and replaced if it is edited.
     */
    private InvoiceTitle originInvoiceTitle;
    /**
     * Only set when the network request is sent, so it stays null on the cache and signed-out
     * paths.
     */
    private View loadingView;

    /**
     * Same list instance the adapter reads, so adding, removing or renaming entries here shows
     * after notifyDataSetChanged.
     */
    private List<InvoiceTitle> invoiceTitles = new ArrayList<InvoiceTitle>();
    /**
     * Header row that opens the add screen; added in addListHeader and removed or re-added by
     * refreshListView.
     */
    private View addInvoiceItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }


        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(2131492961);
        // init must come first: it sets listView, listViewPanel and adapter, which
        // requestInvoiceTitles and refreshListView use.
        init();
        // Intent data is read before loading so a signed-out user's passed-in title is already in
        // the list.
        getIntentData();
        requestInvoiceTitles();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, new Integer(requestCode), new Integer(resultCode), data);
            return;
        }

        // Only the data and selection change here; the list is redrawn by onResume, which runs
        // after the result is delivered. Other request codes are ignored.
        switch (requestCode) {
            case REQUEST_CODE_EDIT_INVOICE_TITLE:
                onEditInvoiceBack(resultCode, data);
                break;
            case REQUEST_CODE_ADD_INVOICE_TITLE:
                onAddInvoiceBack(resultCode, data);
                break;
        }
    }

    private void onAddInvoiceBack(int resultCode, Intent data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAddInvoiceBack.(ILandroid/content/Intent;)V", this, new Integer(resultCode), data);
            return;
        }

        // Nothing happens when the add screen was cancelled or returned no data.
        if (resultCode == RESULT_OK && data != null) {
            InvoiceTitle newInvoiceTitle = data.getParcelableExtra("extra_invoice_title");
            // contains uses InvoiceTitle.equals, so a title equal to one already listed is not
            // added twice, though it can still become the selection.
            if (!invoiceTitles.contains(newInvoiceTitle)) {
                invoiceTitles.add(newInvoiceTitle);
                cache();
            }
            // In pick mode a newly added title is chosen at once and finish returns it.
            if (isSelectable) {
                selectedInvoiceTitle = newInvoiceTitle;
                finish();
            }
        }
    }

    private void onEditInvoiceBack(int resultCode, Intent data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEditInvoiceBack.(ILandroid/content/Intent;)V", this, new Integer(resultCode), data);
            return;
        }

        // 2: the title was deleted, 3: the title was modified
        if (resultCode == 2) {
            // Entries are matched by id rather than equals, and only the first match is removed.
            InvoiceTitle deletedInvoiceTitle = data.getParcelableExtra("extra_invoice_title");
            for (int i = 0; i < invoiceTitles.size(); i++) {
                if (invoiceTitles.get(i).id == deletedInvoiceTitle.id) {
                    invoiceTitles.remove(i);
                    break;
                }
            }
            cache();
            // If the deleted title was the current pick, selection and origin are both cleared, so
            // finish returns null for both.
            if (selectedInvoiceTitle != null && deletedInvoiceTitle.id == selectedInvoiceTitle.id) {
                selectedInvoiceTitle = null;
                originInvoiceTitle = null;
            }
        } else if (resultCode == 3) {
            // Only the name is copied onto the listed entry; the list keeps its own object for
            // that id.
            InvoiceTitle modifiedInvoiceTitle = data.getParcelableExtra("extra_invoice_title");
            for (InvoiceTitle invoiceTitle : invoiceTitles) {
                if (invoiceTitle.id == modifiedInvoiceTitle.id) {
                    invoiceTitle.name = modifiedInvoiceTitle.name;
                    break;
                }
            }
            cache();
            // A selected title that was edited is replaced by the returned object so finish hands
            // back the new name.
            if (selectedInvoiceTitle != null && modifiedInvoiceTitle.id == selectedInvoiceTitle.id) {
                selectedInvoiceTitle = modifiedInvoiceTitle;
                originInvoiceTitle = modifiedInvoiceTitle;
            }
        }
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
        // Runs on every resume, including right after onActivityResult, so list changes made there
        // become visible.
        refreshListView();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void refreshListView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshListView.()V", this);
            return;
        }

        // The add header is only kept for a signed-out user while the list is empty; for example,
        // a signed-out user launched with one title sees no add row.
        if (!SyveRoApplication.getInstance().isLoggedIn() && invoiceTitles.size() > 0) {
            listView.removeHeaderView(addInvoiceItem);
        } else if (listView.getHeaderViewsCount() == 0) {
            //添加header
            listView.addHeaderView(addInvoiceItem);
            // Setting the adapter again after adding the header makes the ListView rebuild its
            // header-aware wrapper so the re-added header appears.
            listView.setAdapter(adapter);
        }
        // Rebinds the rows from invoiceTitles; needed after any change to the shared list.
        adapter.notifyDataSetChanged();
        // Requests a redraw of the whole window 200 ms later.
        getWindow().getDecorView().postInvalidateDelayed(200);
    }

    private void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
            return;
        }

        // The header button leaves through finish, so it still returns RESULT_OK with the current
        // selection.
        TJCommonHeader header = ((TJCommonHeader) findViewById(R.id.header_main));
        header.setButtons(2131230840, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8992078277986396883L;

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

                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, 0, null, getString(2131690325));

        listViewPanel = findViewById(R.id.listviewParent_new);
        listView = (ListView) findViewById(R.id.listView);
        // The header is added before the first setAdapter, so every user starts with the add row;
        // refreshListView may remove it later.
        addListHeader();
        adapter = new InvoiceTitleAdapter(this, invoiceTitles);
        listView.setAdapter(adapter);
    }

    private void getIntentData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getIntentData.()V", this);
            return;
        }

        Intent intent = getIntent();
        if (intent != null) {
            // An optional extra_title replaces the header text.
            String extraTitle = intent.getStringExtra("extra_title");
            if (extraTitle != null) {
                TextView titleTextView = (TextView) findViewById(R.id.header_title);
                titleTextView.setText(extraTitle);
            }
            // Selection and origin start from the same passed-in title; isSelectable is false when
            // the extra is missing.
            selectedInvoiceTitle = intent.getParcelableExtra("extra_invoice_title");
            originInvoiceTitle = selectedInvoiceTitle;
            isSelectable = intent.getBooleanExtra("extra_is_selectable", false);
        }

        // Signed-out users get no cache or server load, so the passed-in title, if any, is their
        // only starting entry.
        if (!SyveRoApplication.getInstance().isLoggedIn()) {
            if (selectedInvoiceTitle != null) {
                invoiceTitles.add(selectedInvoiceTitle);
            }
        }
    }

    private void requestInvoiceTitles() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("requestInvoiceTitles.()V", this);
            return;
        }

        // Signed-out users load nothing; their list comes from getIntentData.
        if (!SyveRoApplication.getInstance().isLoggedIn()) {
            return;
        }

        // A non-empty cached list is used as is and no request is sent.
        if (restoreCache()) {
            return;
        }
        // A loading view replaces the list until one of the callbacks hides it.
        loadingView = KeyboardUtils.showLoadingView(this);
        listViewPanel.setVisibility(View.GONE);
        GetCustomerInvoicesHeadParams params = new GetCustomerInvoicesHeadParams();
        // URL comes from the params' enum type, headers from RequestHeaderBuilder, and the params
        // object is also the tag handed back to the callbacks.
        new NetAgentBuilder()
                .setFullApi(ApiHelper.getFunctionUrl(params.getEnumType()))
                .setHeaders(RequestHeaderBuilder.build(this))
                .setParams(params)
                .setResponseType(new TypeToken<GetCustomerInvoicesHeadResponse>() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -1796585843538860233L;
                }.getType())
                .setTag(params)
                .setContext(this)
                .setCallBack(new NetCallback() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -3672886228434988597L;

                    @Override
                    public void onNetSuccess(Object response, Object tag) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, response, tag);
                            return;
                        }

                        GetCustomerInvoicesHeadContent content = (GetCustomerInvoicesHeadContent) response;
                        // A missing or empty list leaves invoiceTitles unchanged; the loading view
                        // is hidden either way.
                        if (content != null && ListUtils.isNotEmpty(content.list)) {
                            // Server titles are appended after anything already in the list.
                            invoiceTitles.addAll(content.list);
                            refreshListView();
                            cache();
                        }
                        loadingView.setVisibility(View.GONE);
                        listViewPanel.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
                            return;
                        }

                        loadingView.setVisibility(View.GONE);
                        listViewPanel.setVisibility(View.VISIBLE);
                        // A toast appears only when the error carries a non-empty message; the
                        // list panel is shown again regardless.
                        if (StringUtils.isNotEmpty(error.errorMessage)) {
                            showToast(error.errorMessage);
                        }
                    }
                })
                .send();
    }

    private void addListHeader() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("addListHeader.()V", this);
            return;
        }

        // Inflated with no parent; tapping it opens the add screen.
        addInvoiceItem = View.inflate(this, 2131493565, null);
        addInvoiceItem.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8638052279990939579L;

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
                toInvoiceTitleAddActivity();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        listView.addHeaderView(addInvoiceItem);
    }

    private void toInvoiceTitleAddActivity() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("toInvoiceTitleAddActivity.()V", this);
            return;
        }

        // The result returns under REQUEST_CODE_ADD_INVOICE_TITLE and is handled by
        // onAddInvoiceBack.
        Intent intent = new Intent(this, InvoiceTitleAddActivity.class);
        startActivityForResult(intent, REQUEST_CODE_ADD_INVOICE_TITLE);
    }

    private void toInvoiceTitleEditActivity(InvoiceTitle invoiceTitle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("toInvoiceTitleEditActivity.(Lcom/syvero/hotel/business/profile/model/InvoiceTitle;)V", this, invoiceTitle);
            return;
        }

        Intent intent = new Intent(this, InvoiceTitleEditActivity.class);
        // The title is passed under the same extra key this class uses for every title hand-off;
        // the result is handled in onEditInvoiceBack.
        intent.putExtra("extra_invoice_title", invoiceTitle);
        startActivityForResult(intent, REQUEST_CODE_EDIT_INVOICE_TITLE);
    }

    @Override
    public void finish() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("finish.()V", this);
            return;
        }

        // Always RESULT_OK, whether a title was picked or the user left by the header button;
        // extra_invoice_title is null when nothing is selected.
        Intent data = new Intent();
        data.putExtra("extra_invoice_title", selectedInvoiceTitle);
        data.putExtra("extra_invoice_title_origin", originInvoiceTitle);
        setResult(RESULT_OK, data);
        super.finish();
    }

    private boolean restoreCache() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("restoreCache.()Z", this);
        }

        // Reads the JSON list stored under cache_invoice_title and parses it as a list of
        // InvoiceTitle.
        String cacheString = PreferenceHelper.getString("cache_invoice_title", "");
        List<InvoiceTitle> cacheList = (List<InvoiceTitle>) StringUtils2.fromJson(cacheString, new TypeToken<List<InvoiceTitle>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 958526594726168346L;
        }.getType());
        // True only when the parsed list has entries, which makes requestInvoiceTitles skip the
        // network; the cached titles are appended and the list redrawn.
        if (ListUtils.isNotEmpty(cacheList)) {
            invoiceTitles.addAll(cacheList);
            refreshListView();
            return true;
        }
        return false;
    }

    private void cache() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("cache.()V", this);
            return;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode), event);
        }

        // The key press is reported to the NBS agent, then handled by BaseActivity as usual.
        com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRestart.()V", this);
            return;
        }

        // The parent's onRestart is bracketed by begin and end calls to the NBS agent.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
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

        // The NBS agent is told the activity started before the parent's onStart runs; onStop
        // reports the stop in the same order.
        com.networkbench.agent.impl.background.NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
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
     * Runs BaseActivity's finish directly, skipping the override above that sets the result.
     */
    @Override
    public void super$finish() {
        super.finish();
    }

    /**
     * Each super$ method calls the parent version directly and skips this class's override.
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

    /**
     * Inner class so its row listeners can read isSelectable and selectedInvoiceTitle and call the
     * activity's navigation methods and finish.
     */
    public class InvoiceTitleAdapter extends BaseAdapter {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -7889560626382249504L;

        private List<InvoiceTitle> invoiceTitles;
        private LayoutInflater inflater;

        public InvoiceTitleAdapter(Context context, List<InvoiceTitle> invoiceTitles) {
            // Keeps the activity's list by reference, so both sides see the same entries.
            this.invoiceTitles = invoiceTitles;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getCount.()I", this)).intValue();
            }

            // Counts titles only; the ListView adds the header row itself, so positions here start
            // at the first title.
            return invoiceTitles.size();
        }

        @Override
        public Object getItem(int position) {
            FlashChange change = $flashChange;
            if (change != null) {
                return change._access$dispatch("getItem.(I)Ljava/lang/Object;", this, new Integer(position));
            }

            return getInvoiceTitle(position);
        }

        @Override
        public long getItemId(int position) {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getItemId.(I)J", this, new Integer(position))).longValue();
            }

            // The row id is the position, so ids shift when entries are removed.
            return position;
        }

        public InvoiceTitle getInvoiceTitle(int position) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (InvoiceTitle) change._access$dispatch("a.(I)Lcom/syvero/hotel/business/profile/model/InvoiceTitle;", this, new Integer(position));
            }

            // Throws IndexOutOfBoundsException for a position outside the list.
            return invoiceTitles.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (View) change._access$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", this, new Integer(position), convertView, parent);
            }

            ViewHolder viewHolder;
            // Rows are recycled: a row is inflated and its views cached in a ViewHolder tag only
            // when convertView is null.
            if (convertView == null) {
                convertView = inflater.inflate(2131493566, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.divider = convertView.findViewById(ctrip.android.tools.R.id.divider);
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.name = (TextView) convertView.findViewById(R.id.name);
                viewHolder.check = (ImageView) convertView.findViewById(R.id.check);
                convertView.setTag(viewHolder);
            } else
                viewHolder = (ViewHolder) convertView.getTag();


            // Listeners are set on every bind because a recycled row would otherwise still act on
            // the title it showed before; the final local lets them capture this row's title.
            final InvoiceTitle invoiceTitle = getInvoiceTitle(position);
            viewHolder.title.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -3915629000936591052L;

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

                    toInvoiceTitleEditActivity(invoiceTitle);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            viewHolder.name.setText(invoiceTitle.name);
            // In pick mode the title equal to the current selection gets one image and the rest
            // another; with a null selection, equals marks none.
            if (isSelectable) {
                viewHolder.check.setVisibility(View.VISIBLE);
                if (invoiceTitle.equals(selectedInvoiceTitle)) {
                    viewHolder.check.setImageResource(2131231919);
                } else {
                    viewHolder.check.setImageResource(2131232141);
                }
            } else {
                viewHolder.check.setVisibility(View.GONE);
            }
            viewHolder.check.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -1924483312235631214L;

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

                    // Picking a row sets the selection and closes the screen at once, returning
                    // that title.
                    selectedInvoiceTitle = invoiceTitle;
                    finish();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // For signed-out users, whose list has no add header once it holds a title, the first
            // row shows no divider; all other rows show it.
            if (!SyveRoApplication.getInstance().isLoggedIn() && position == 0) {
                viewHolder.divider.setVisibility(View.GONE);
            } else {
                viewHolder.divider.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        /**
         * Caches a row's views so findViewById runs once per inflated row; the private constructor
         * is still reachable from the adapter because the class is nested.
         */
        public class ViewHolder {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4327547035787821910L;

            public View divider;
            public TextView title;
            public TextView name;
            public ImageView check;

            private ViewHolder() {}
        }
    }
}
