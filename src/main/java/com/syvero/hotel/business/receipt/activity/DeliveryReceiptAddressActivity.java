/*
 * Shows the customer's delivery addresses for invoices, filtered by the invoice type given in the
 * launching intent, and can return a chosen address to the caller. startMe packs the selection
 * flag, result code and invoice type into the intent, and onCreate reads them back. onCreate then
 * builds the list with an add-address header row, installs an adapter and requests addresses, with
 * this activity as the network callback. onNetSuccess filters the reply into the adapter, and
 * onActivityResult reloads after the add/edit screen reports back. In selection mode, tapping a
 * row returns that address through setResult and closes the screen.
 */
package com.syvero.hotel.business.receipt.activity;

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
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.business.profile.model.GetCustomerInvoicesContent;
import com.syvero.lib.common.widget.TJCommonHeader;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.DeliveryAddressFilter;
import unnamed.DeliveryReceiptAddressAdapter;
import unnamed.InvoiceAddressRequest;

// 配送地址列表页
@NBSInstrumented
public class DeliveryReceiptAddressActivity extends BaseActivity implements NetCallback {
    /**
     * When non-null, each method that checks this field passes its call here with a method
     * descriptor string and its arguments, and then skips its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3885293636691315375L;

    public NBSTraceUnit _nbs_trace;
    /**
     * Request code used when the header row opens the add/edit screen.
     */
    public static final int REQUEST_DELIVERY_RECEIPT_ADDRESS = 1;// 请求地址的code
    /**
     * Handed to the add/edit screen as its response code; onActivityResult reloads the list only
     * when a result arrives with this code.
     */
    public static final int RESPONSE_DELIVERY_RECEIPT_ADDRESS = 11;// 响应地址
    public static final String SHOULD_SELECT_ITEM = "should_select_item";// 是否可以选择item
    /**
     * Bundle key under which closeMe stores the chosen DeliveryAddress as a Parcelable.
     */
    public static final String SHOULD_SELECT_ITEM_BACK = "should_select_item_back";// 选择item回传
    public static final String RESPONSE_CODE = "response_code";// 返回的操作状态
    public static final String INVOICE_TYPE = "invoice_type";// 发票类型
    /**
     * onNetSuccess compares mInvoiceType with this and with INVOICE_ELCTRON to pick which address
     * filter applies.
     */
    public static final int INVOICE_PAPER_OR_SPECIAL = 1;// 纸质和专用发票
    public static final int INVOICE_ELCTRON = 2;// 电子发票
    private ListView mLvAddress;
    private View mAddAddressItem;
    /**
     * Created by refreshList; onItemClick reads addresses from it and onNetSuccess pushes filtered
     * lists into it.
     */
    private DeliveryReceiptAddressAdapter mDeliveryReceiptAddressAdapter;
    private boolean mShouldSelectItem;// 是否可以选择item
    /**
     * Result code passed to setResult in closeMe; it defaults to -1, the value of
     * Activity.RESULT_OK, when the intent carries none.
     */
    private int mResponseCode;// 返回的操作状态
    private int mInvoiceType;// 发票类型

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V",
                    this, savedInstanceState);
            return;
        }
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_receipt_address);

        // initView must run before initAction, because initAction attaches its listener to the
        // ListView that initView looks up.
        initData();// 初始化数据
        initView();// 初始化界面
        initAction();// 响应事件
        // An adapter must exist before the request goes out, because onNetSuccess calls
        // setAddressList on the existing adapter rather than creating one.
        refreshList(null);
        requestData();// 请求地址数据
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initData.()V", this);
            return;
        }

        Intent intent = getIntent();
        // If the extras are absent, selection is off and the invoice type falls back to
        // paper/special.
        mShouldSelectItem = intent.getBooleanExtra(SHOULD_SELECT_ITEM, false);
        mResponseCode = intent.getIntExtra(RESPONSE_CODE, -1);
        mInvoiceType = intent.getIntExtra(INVOICE_TYPE, INVOICE_PAPER_OR_SPECIAL);
    }

    // 初始化界面
    private void initView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initView.()V", this);
            return;
        }

        mLvAddress = (ListView) findViewById(R.id.lv_addrress);
        // The header is added before refreshList sets the adapter; on older Android versions
        // ListView does not accept addHeaderView after setAdapter.
        addListHeader();
        initTitle();
    }

    private void initTitle() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initTitle.()V", this);
            return;
        }

        TJCommonHeader headerView = (TJCommonHeader) findViewById(R.id.header);
        // The back button finishes without calling setResult, so the caller receives
        // RESULT_CANCELED and no address.
        headerView.setButtons(R.drawable.base_back_selector, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7937677471721938362L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V",
                            this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, 0, null, getString(R.string.invoice_delivery_receipt_titile_text));
    }

    private void initAction() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initAction.()V", this);
            return;
        }

        mLvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6183816972163621145L;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V",
                            this, parent, view, Integer.valueOf(position), Long.valueOf(id));
                    return;
                }
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
                        "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");

                List<DeliveryAddress> list = mDeliveryReceiptAddressAdapter.getAddressList();
                // Rows only return an address when the launcher passed fromInvoice true. ListView
                // positions count header views first, so with the single add-address header a tap
                // on the first address arrives as position 1 and maps to index 0.
                if (CollectionUtils.isNotEmpty(list) && mShouldSelectItem) {
                    // 列表带有头部条目，需减去头部数量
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

        // This activity is passed as both context and NetCallback, so the reply arrives in
        // onNetSuccess or onNetError.
        InvoiceAddressRequest.requestCustomerInvoices(this, this);
    }

    // 添加头部条目
    private void addListHeader() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("addListHeader.()V", this);
            return;
        }

        // Inflated with no parent, because the ListView becomes its parent once it is added as a
        // header.
        mAddAddressItem = View.inflate(this, R.layout.item_default_delivery_receipt_address, null);
        mAddAddressItem.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5480247115291610135L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V",
                            this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Opens the add/edit screen for a result; its reply comes back through
                // onActivityResult, which reloads on RESPONSE_DELIVERY_RECEIPT_ADDRESS.
                DeliveryReceiptAddressAddEditActivity.startMe(DeliveryReceiptAddressActivity.this, REQUEST_DELIVERY_RECEIPT_ADDRESS, RESPONSE_DELIVERY_RECEIPT_ADDRESS);
                NBSActionInstrumentation.onClickEventExit();

            }
        });
        mLvAddress.addHeaderView(mAddAddressItem);
    }

    @Override
    public void onNetSuccess(Object result, Object rawData) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V",
                    this, result, rawData);
            return;
        }

        // Replies of any other type are ignored, leaving the current list unchanged.
        if (result instanceof GetCustomerInvoicesContent) {
            GetCustomerInvoicesContent content = (GetCustomerInvoicesContent) result;
            List<DeliveryAddress> list = content.list;
            // A new list is built and content.list itself is left unmodified.
            List<DeliveryAddress> takeAddressList = new ArrayList<DeliveryAddress>();
            for (DeliveryAddress address : list) {
                // Because of the else-if, each address is added at most once. With paper/special,
                // addresses are kept if they pass supportsPaperInvoice. With electronic, they are
                // kept if they pass supportsElectronicInvoice. Any other invoice type, for example
                // 3, matches neither branch and yields an empty list.
                if (mInvoiceType == INVOICE_PAPER_OR_SPECIAL && DeliveryAddressFilter.supportsPaperInvoice(address)) {
                    takeAddressList.add(address);
                } else if (mInvoiceType == INVOICE_ELCTRON && DeliveryAddressFilter.supportsElectronicInvoice(address)) {
                    takeAddressList.add(address);
                }
            }
            // 刷新列表
            mDeliveryReceiptAddressAdapter.setAddressList(takeAddressList);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V",
                    this, Integer.valueOf(requestCode), Integer.valueOf(resultCode), data);
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any child result carrying code 11 triggers a fresh server
        // request.
        if (resultCode == RESPONSE_DELIVERY_RECEIPT_ADDRESS) {
            requestData();
        }
    }

    private void refreshList(List<DeliveryAddress> takeAddressList) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshList.(Ljava/util/List;)V",
                    this, takeAddressList);
            return;
        }

        // A new adapter replaces any previous one. Here it is only called once, from onCreate with
        // null, and later data goes through setAddressList instead.
        mDeliveryReceiptAddressAdapter = new DeliveryReceiptAddressAdapter(this, takeAddressList);
        mLvAddress.setAdapter(mDeliveryReceiptAddressAdapter);
    }

    // 启动方法
    // activity 调用的Activity
    // invoiceType 发票类型
    // requestCode 请求的code
    // responseCode 返回的code
    // fromInvoice true(可以选择条目)，false(不可以选择条目)
    public static void startMe(Activity activity, int invoiceType, int requestCode, int responseCode, boolean fromInvoice) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Landroid/app/Activity;IIIZ)V",
                    activity, Integer.valueOf(invoiceType), Integer.valueOf(requestCode),
                    Integer.valueOf(responseCode), Boolean.valueOf(fromInvoice));
            return;
        }

        Intent intent = new Intent(activity, DeliveryReceiptAddressActivity.class);
        // fromInvoice decides whether tapping a row returns an address; when false, the screen
        // only lists addresses and offers adding one.
        intent.putExtra(DeliveryReceiptAddressActivity.SHOULD_SELECT_ITEM, fromInvoice);
        intent.putExtra(DeliveryReceiptAddressActivity.RESPONSE_CODE, responseCode);
        intent.putExtra(DeliveryReceiptAddressActivity.INVOICE_TYPE, invoiceType);
        // requestCode identifies this screen's reply in the caller's onActivityResult, while
        // responseCode becomes the result code that closeMe sets.
        activity.startActivityForResult(intent, requestCode);
    }

    // 关闭当前页
    private void closeMe(DeliveryAddress deliveryAddress) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("closeMe.(Lcom/syvero/hotel/business/profile/model/DeliveryAddress;)V",
                    this, deliveryAddress);
            return;
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The caller reads the address back from the result intent under SHOULD_SELECT_ITEM_BACK.
        bundle.putParcelable(SHOULD_SELECT_ITEM_BACK, deliveryAddress);
        intent.putExtras(bundle);
        // Uses the response code chosen by the launcher, so the caller can tell this reply apart
        // from other children.
        setResult(mResponseCode, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The forwarded call's Boolean result becomes the key-handling result, and
            // super.onKeyDown is then not reached.
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z",
                    this, Integer.valueOf(keyCode), event);
        }

        // The key event is recorded before the normal handling, which still decides the return
        // value.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNetError(TJError error, Object rawData) {
        // Beyond the forward check, errors get no handling here, so the list keeps whatever it
        // showed before the request.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V",
                    this, error, rawData);
            return;
        }

    }

    @Override
    public void onRestart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRestart.()V", this);
            return;
        }
        // The restart begin and end tracing calls bracket the superclass onRestart.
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
        // The resume begin and end tracing calls bracket the superclass onResume.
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
        // The activity is reported as started before the superclass runs, and the end-of-start
        // trace is recorded after it.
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
        // The activity is reported as stopped before the superclass onStop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());

        super.onStop();
    }

    @Override
    public void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calls the BaseActivity implementation directly, bypassing this class's override, its
        // forward check and its reload logic.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        // Calls BaseActivity.onCreate directly, without the layout, list setup or data request
        // done by this class's onCreate.
        super.onCreate(savedInstanceState);
    }

    public boolean super$onKeyDown(int keyCode, KeyEvent event) {
        // Returns BaseActivity's key handling directly, without the key-event recording done in
        // onKeyDown.
        return super.onKeyDown(keyCode, event);
    }

    public void super$onRestart() {
        // Calls the superclass onRestart without the restart tracing calls.
        super.onRestart();
    }

    @Override
    public void super$onResume() {
        // Calls the superclass onResume without the resume tracing calls.
        super.onResume();
    }

    @Override
    public void super$onStart() {
        // Calls the superclass onStart without the start reporting done in onStart.
        super.onStart();
    }

    @Override
    public void super$onStop() {
        // Calls the superclass onStop without the stop reporting done in onStop.
        super.onStop();
    }
}
