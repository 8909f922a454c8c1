/*
 * Shows the user's list of invoice titles as a picker or read-only list, with a header row that
 * opens the add screen. onCreate reads the launch flags from the Intent, builds the views,
 * installs an empty adapter and then starts the network request whose result, delivered to
 * onNetSuccess, fills that adapter. When selection is enabled, tapping a row returns the chosen
 * title to the caller under the result code the caller supplied and closes the screen. Returning
 * from the add screen with RESPONSE_SPECIAL_INVOICE_ADDRESS reloads the list. Each method first
 * checks the static $flashChange field and, when it is set, hands the call to it and returns
 * without running its own body.
 */
package com.syvero.hotel.business.receipt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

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
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.receipt.model.InvoiceTitleListModel;
import com.syvero.hotel.business.receipt.model.InvoiceTitleModel;
import com.syvero.lib.common.widget.TJCommonHeader;

import java.util.List;

import unnamed.CollectionUtils2;
import unnamed.InvoiceAddressRequest;
import unnamed.InvoiceTitleAdapter;

@NBSInstrumented
public class SpecialInvoiceAddressActivity extends BaseActivity implements NetCallback {
    public static transient volatile FlashChange $flashChange;
    public static final int REQUEST_SPECIAL_INVOICE_ADDRESS = 1;
    /**
     * Result code the add screen is expected to return; onActivityResult reloads the list only
     * when it sees this value.
     */
    public static final int RESPONSE_SPECIAL_INVOICE_ADDRESS = 11;

    /**
     * Intent extra keys: whether rows are selectable, the key the chosen title is returned under,
     * and the result code to finish with.
     */
    public static final String SHOULD_SELECT_ITEM = "should_select_item";
    public static final String SHOULD_SELECT_ITEM_BACK = "should_select_item_back";
    public static final String RESPONSE_CODE = "response_code";
    public static final long serialVersionUID = -8593303018918280845L;
    public NBSTraceUnit _nbs_trace;
    private LinearLayout mLlListViewPanel;
    private ListView mLvAddress;
    private View mAddSpecialItem;
    private InvoiceTitleAdapter mSpecialInvoiceAddressAdapter;
    /**
     * Copied from the launch Intent in initData; when false, row taps are ignored and the screen
     * only lists titles.
     */
    private boolean mShouldSelectItem;
    /**
     * Result code passed to setResult in closeMe; it defaults to -1, which is Activity.RESULT_OK,
     * when the caller gave none.
     */
    private int mResponseCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // initView must run before initAction, which puts a listener on the ListView found there.
        // refreshList(null) installs an empty adapter before the request starts, so onNetSuccess
        // and the item click handler always have an adapter to use.
        setContentView( R.layout.special_invoice_address_activity);
        initData();
        initView();
        initAction();
        refreshList(null);
        requestData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initData.()V", this);
            return;
        }
        Intent intent = getIntent();
        mShouldSelectItem = intent.getBooleanExtra(SHOULD_SELECT_ITEM, false);
        mResponseCode = intent.getIntExtra(RESPONSE_CODE, -1);
    }

    private void initView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initView.()V", this);
            return;
        }
        mLlListViewPanel = (LinearLayout) findViewById( R.id.ll_listview_panel);
        mLvAddress = (ListView) findViewById( R.id.lv_address);
        // The header is added before refreshList calls setAdapter, because older Android versions
        // reject addHeaderView once an adapter is set.
        addListHeader();
        initTitle();
    }

    private void initTitle() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initTitle.()V", this);
            return;
        }
        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.header);
        // The back button only calls finish without setResult, so the caller gets RESULT_CANCELED
        // and no item.
        header.setButtons(R.drawable.arrow_left_gray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, 0, null, SpecialInvoiceAddressActivity.this.getString(R.string.set_common_use_invoice_title));
    }

    private void initAction() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initAction.()V", this);
            return;
        }
        mLvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id
            ) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
                        "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
                // ListView positions count the header row, so it is subtracted to index the data
                // list; for example, the first title row has position 1, and 1 minus one header
                // gives index 0.
                final List<InvoiceTitleModel> list = mSpecialInvoiceAddressAdapter.getData();
                // Taps do nothing while the list is empty or when the screen was opened without
                // SHOULD_SELECT_ITEM.
                if (CollectionUtils2.isNotEmpty(list) && mShouldSelectItem) {
                    closeMe(list.get(position - mLvAddress.getHeaderViewsCount()));
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    private void requestData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("requestData.()V", this);
            return;
        }
        // This activity is passed as the callback, so the reply arrives in onNetSuccess or
        // onNetError.
        InvoiceAddressRequest.request(this, 0, 10000, this);
    }

    private void addListHeader() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("addListHeader.()V", this);
            return;
        }
        // The header row is inflated with no parent, and ListView supplies its layout parameters
        // once it is attached as a header view.
        mAddSpecialItem = View.inflate(this,  R.layout.add_special_invoice_item, null);
        mAddSpecialItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Opens the add screen with request code 1 and asks it to answer with
                // RESPONSE_SPECIAL_INVOICE_ADDRESS, the value onActivityResult waits for before
                // reloading.
                SpecialInvoiceAddEditActivity.startMe(SpecialInvoiceAddressActivity.this, 1, RESPONSE_SPECIAL_INVOICE_ADDRESS);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mLvAddress.addHeaderView(mAddSpecialItem);
    }


    @Override
    public void onNetSuccess(Object args, Object description) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, args, description);
            return;
        }
        // Replies of any other type are ignored, and the adapter keeps its current rows.
        if (args instanceof InvoiceTitleListModel) {
            List<InvoiceTitleModel> list = ((InvoiceTitleListModel) args).getInvoiceTitles();
            mSpecialInvoiceAddressAdapter.setData(list);
        }
    }


    @Override
    public void onNetError(TJError error, Object description) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, description);
            return;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, new Integer(requestCode),
                    new Integer(resultCode), data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code. Any child screen that finishes
        // with 11 triggers a full reload from the server.
        if (resultCode == RESPONSE_SPECIAL_INVOICE_ADDRESS) {
            requestData();
        }

    }

    private void refreshList(List<InvoiceTitleModel> data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshList.(Ljava/util/List;)V", this, data);
            return;
        }
        // A new adapter replaces the old one instead of updating it. Later data arrives through
        // setData on this instance in onNetSuccess.
        mSpecialInvoiceAddressAdapter = new InvoiceTitleAdapter(this, data);
        mLvAddress.setAdapter(mSpecialInvoiceAddressAdapter);
    }


    /**
     * The caller receives the chosen title in onActivityResult under its own requestCode, with
     * resultCode equal to the responseCode given here. shouldSelectItem decides whether taps
     * return a title at all.
     */
    public static void startMe(Activity activity, int requestCode, int responseCode, boolean shouldSelectItem) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Landroid/app/Activity;IIZ)V", activity, new Integer(requestCode),
                    new Integer(responseCode), new Boolean(shouldSelectItem));
            return;
        }
        Intent intent = new Intent(activity, SpecialInvoiceAddressActivity.class);
        intent.putExtra(SHOULD_SELECT_ITEM, shouldSelectItem);
        intent.putExtra(RESPONSE_CODE, responseCode);
        activity.startActivityForResult(intent, requestCode);
    }

    private void closeMe(InvoiceTitleModel item) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("closeMe.(Lcom/syvero/hotel/business/receipt/model/InvoiceTitleModel;)V", this,
                    item);
            return;
        }
        Intent intent = new Intent();
        Bundle mBundle = new Bundle();
        // The title is stored as a Serializable extra, so the caller reads it back with
        // getSerializableExtra(SHOULD_SELECT_ITEM_BACK) and casts it to InvoiceTitleModel.
        mBundle.putSerializable(SHOULD_SELECT_ITEM_BACK, item);
        intent.putExtras(mBundle);
        // setResult must come before finish so the result is delivered with the closing activity.
        setResult(mResponseCode, intent);
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode),
                    event);
        }
        // Key presses are recorded by the instrumentation first. The activity's normal handling,
        // including Back, still runs through super.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart(){
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRestart.()V", this);
            return;
        }
        // The begin and end instrumentation calls wrap the superclass call so that only the
        // platform's own lifecycle work is measured between them.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume(){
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
    public void onStart(){
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        // The start is reported to the application state monitor before the superclass runs, and
        // onStop reports the matching stop.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop(){
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStop.()V", this);
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * These super$ methods call the superclass implementation directly and skip this class's
     * overrides, including the $flashChange check and the instrumentation. They let code outside
     * the class run the parent's behavior for this activity.
     */
    @Override
    public void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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
