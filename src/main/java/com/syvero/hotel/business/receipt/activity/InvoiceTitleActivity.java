/*
 * Shows the invoice titles loaded from the network in a list, with a header row that opens the
 * add/edit screen, and can hand a tapped title back to the caller. startMe passes a select flag
 * and a result code, and onCreate reads them, builds the views, installs an empty adapter and then
 * sends the request. onNetSuccess fills the adapter. When the add/edit screen finishes with
 * RESPONSE_INVOICE_TITLE_ADDRESS, the list is requested again. A tapped title is returned only
 * when the select flag was set.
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
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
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
public class InvoiceTitleActivity extends BaseActivity implements NetCallback {

    public static final String SHOULD_SELECT_ITEM = "should_select_item";
    public static final String SHOULD_SELECT_ITEM_BACK = "should_select_item_back";
    public static final String RESPONSE_CODE = "response_code";

    public static final int REQUEST_INVOICE_TITLE_ADDRESS = 0x01;
    /**
     * Passed to the add/edit screen as the result code it should finish with; onActivityResult
     * compares resultCode, not requestCode, against it.
     */
    public static final int RESPONSE_INVOICE_TITLE_ADDRESS = 0x0B;

    private LinearLayout mLlListViewPanel;
    private ListView mLvAddress;
    private View mAddInvoiceItem;
    private TJCommonHeader mHeader;
    private InvoiceTitleAdapter mInvoiceTitleAdapter;

    private boolean mShouldSelectItem;
    /**
     * Result code echoed back by closeMe; defaults to -1 when the caller sent no extra.
     */
    private int mResponseCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_title);

        initData();
        initView();
        initAction();

        // Installs an adapter with null data before the request goes out, so onNetSuccess always
        // finds a non-null mInvoiceTitleAdapter to call setData on.
        refreshList(null);
        requestData();

        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        Intent intent = getIntent();
        mShouldSelectItem = intent.getBooleanExtra(SHOULD_SELECT_ITEM, false);
        mResponseCode = intent.getIntExtra(RESPONSE_CODE, -1);
    }

    private void initView() {
        mHeader = (TJCommonHeader) findViewById(R.id.header);
        mLlListViewPanel = (LinearLayout) findViewById(R.id.ll_list_view_panel);
        mLvAddress = (ListView) findViewById(R.id.lv_address);

        // Runs inside initView, which onCreate calls before refreshList, so the header is added
        // before any adapter is set on the list.
        addListHeader();
        initTitle();
    }

    private void initTitle() {
        mHeader.setButtons(R.drawable.header_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, 0, null, getString(R.string.invoice_address_title));
    }

    private void initAction() {
        mLvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<InvoiceTitleModel> list = mInvoiceTitleAdapter.getData();
                // Ignores taps when no data has arrived or the screen was opened only for
                // browsing.
                if (CollectionUtils2.isNotEmpty(list) && mShouldSelectItem) {
                    // ListView positions count the header rows, so with the one added header,
                    // position 1 maps to list index 0.
                    closeMe(list.get(position - mLvAddress.getHeaderViewsCount()));
                }
            }
        });
    }

    private void requestData() {
        // The activity is its own callback, so the reply arrives in onNetSuccess or onNetError;
        // the arguments 0 and 10000 are passed through unchanged.
        InvoiceAddressRequest.request(this, 0, 10000, this);
    }

    private void addListHeader() {
        mAddInvoiceItem = View.inflate(this, R.layout.item_add_address, null);
        mAddInvoiceItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InvoiceTitleAddEditActivity.startMe(InvoiceTitleActivity.this, REQUEST_INVOICE_TITLE_ADDRESS, RESPONSE_INVOICE_TITLE_ADDRESS);
            }
        });
        mLvAddress.addHeaderView(mAddInvoiceItem);
    }

    private void refreshList(List<InvoiceTitleModel> data) {
        // Creates a new adapter on each call; later results reuse it through setData rather than
        // replacing it.
        mInvoiceTitleAdapter = new InvoiceTitleAdapter(this, data);
        mLvAddress.setAdapter(mInvoiceTitleAdapter);
    }

    @Override
    public void onNetSuccess(Object result, Object tag) {
        // Results of any other type are dropped, and onNetError does nothing, so a failed request
        // leaves the current list as it is.
        if (result instanceof InvoiceTitleListModel) {
            List<InvoiceTitleModel> list = ((InvoiceTitleListModel) result).getInvoiceTitles();
            mInvoiceTitleAdapter.setData(list);
        }
    }

    @Override
    public void onNetError(TJError error, Object result) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any child finishing with this result code triggers a
        // reload.
        if (resultCode == RESPONSE_INVOICE_TITLE_ADDRESS) {
            requestData();
        }
    }

    /**
     * responseCode is returned as the result code when a title is picked, so the caller's
     * onActivityResult should match on it.
     */
    public static void startMe(Activity activity, int requestCode, int responseCode, boolean selectItem) {
        Intent intent = new Intent(activity, InvoiceTitleActivity.class);
        intent.putExtra(SHOULD_SELECT_ITEM, selectItem);
        intent.putExtra(RESPONSE_CODE, responseCode);
        activity.startActivityForResult(intent, requestCode);
    }

    private void closeMe(InvoiceTitleModel model) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(SHOULD_SELECT_ITEM_BACK, model);
        intent.putExtras(bundle);
        // With the default -1 from initData, the caller receives Activity.RESULT_OK, which is also
        // -1.
        setResult(mResponseCode, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to the monitoring agent before normal handling, so back presses
        // are still recorded.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
        
    }
    /**
     * <pre>
     *     ActivityLifecycle
     * </pre>
     */
    @Override
    public void onRestart() {
        // The begin and end calls wrap super so the agent measures the time spent in the framework
        // callback.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {

        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // The agent is told of the stop before super runs, the reverse of onStart, where the end
        // marker follows super.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
