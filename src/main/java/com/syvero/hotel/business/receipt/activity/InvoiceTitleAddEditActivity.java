/*
 * Lets the user add or edit an invoice title and save it with a network request. A caller starts
 * it with one of the startMe methods, which put an optional InvoiceTitleModel and a response code
 * in the intent. initData reads both and sets that code as the result at once, so every way of
 * leaving the screen returns it. InvoiceTitleView edits the model and reports back through
 * onInvoiceTitleBack, which also restyles the save button. saveInfo validates the model, shows a
 * loading dialog and sends InvoiceAddressRequest; onNetSuccess closes the screen and onNetError
 * shows a toast.
 */
package com.syvero.hotel.business.receipt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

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
import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.business.receipt.model.InvoiceTitleListModel;
import com.syvero.hotel.business.receipt.model.InvoiceTitleModel;
import com.syvero.hotel.business.receipt.model.InvoiceTitleSearchResult;
import com.syvero.hotel.business.receipt.viewwidget.InvoiceTitleSuggestRecyclerView;
import com.syvero.hotel.business.receipt.viewwidget.InvoiceTitleView;
import com.syvero.hotel.business.receipt.viewwidget.LinearLayoutWithDispatchTouchListener;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.widget.dialog.LoadingDialog;

import unnamed.DensityUtils;
import unnamed.InvoiceAddressRequest;
import unnamed.InvoiceTitleCallback;
import unnamed.InvoiceTitleSuggestAdapter;
import unnamed.ObjectUtils;
import unnamed.StringUtils;
import unnamed.SuggestItemDecoration;
import com.syvero.base.widget.ToastMaker;

/**
 * Serves as the InvoiceTitleCallback for the embedded title view and its suggestion list, and as
 * the NetCallback for the save request.
 */
@NBSInstrumented
/**
 * 发票抬头管理添加，编辑 Activity
 */
public class InvoiceTitleAddEditActivity extends InvoiceBaseActivity implements InvoiceTitleCallback, NetCallback {
    /**
     * When this is non-null, every method here hands its call to it, with a method descriptor
     * string, and returns without running its own body; each anonymous listener below has its own
     * such field.
     */
    public static transient volatile FlashChange $flashChange;
    /**
     * startActivityForResult 之数据传输 key
     */
    public static String INVOICE_TITLE_RESPONSE_CODE = "invoice_title_response_code";
    /**
     * Intent key for the serialized model; the three-argument startMe does not set it, so
     * mInvoiceTitleModel is null when the screen opens to add a new title.
     */
    public static String DATA_INVOICE_TITLE = "data_invoice_title";
    public static final long serialVersionUID = -2298846034972552394L;
    public NBSTraceUnit _nbs_trace;

    private InvoiceTitleView mInvoiceTitleView;
    private TJCommonHeader mHeaderBar;
    private LoadingDialog mLoadingDialog;
    private LinearLayoutWithDispatchTouchListener invoiceContentPanel;

    /**
     * Defaults to -1, which equals Activity.RESULT_OK, when the intent has no response code.
     */
    private int mResponseCode;

    /**
     * 传入的发票抬头数据模型
     */
    private InvoiceTitleModel mInvoiceTitleModel;

    /**
     * False until InvoiceTitleView reports a complete title; it gates both the save button style
     * and saveInfo.
     */
    private boolean mIsComplete;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }

        // Opens the trace that activityCreateEndIns closes once the views are built.
        NBSTraceEngine.startTracing(InvoiceTitleAddEditActivity.this.getClass().getName());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_title_add_edit);
        // initData must run before initView, because initView hands mInvoiceTitleModel to
        // InvoiceTitleView.
        initData();
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initData.()V", this);
            return;
        }

        Intent intent = getIntent();
        mInvoiceTitleModel = (InvoiceTitleModel) intent.getSerializableExtra(DATA_INVOICE_TITLE);
        mResponseCode = intent.getIntExtra(INVOICE_TITLE_RESPONSE_CODE, -1);
        // The result is set here rather than on save, so cancel, back and a successful save all
        // return the same code; no data is put in the result.
        setResult(mResponseCode);
    }


    private void initView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initView.()V", this);
            return;
        }

        mHeaderBar = (TJCommonHeader) findViewById(R.id.layout_header);
        invoiceContentPanel = (LinearLayoutWithDispatchTouchListener) findViewById(R.id.invoice_content);
        // Any touch dispatched through the content panel closes the suggestion list, so tapping
        // elsewhere dismisses it.
        invoiceContentPanel.setDispatchTouchEventListener(new LinearLayoutWithDispatchTouchListener.TouchEventListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7287483390591263598L;

            @Override
            public void onDispatch() {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.()V", this);
                    return;
                }

                hideSuggestedTitle();
            }
        });

        // suggestList, suggestAdapter and the two suggest listeners are not declared in this class
        // and come from InvoiceBaseActivity.
        suggestList = (InvoiceTitleSuggestRecyclerView) findViewById(R.id.suggest_list);
        suggestList.setLayoutManager(new LinearLayoutManager(getContext()));
        suggestList.addItemDecoration(new SuggestItemDecoration());
        // Caps the suggestion list at 180dp, converted to pixels for the current screen density.
        suggestList.setMaxHeight(DensityUtils.dpToPx(getContext(), 180.0F));
        suggestAdapter = new InvoiceTitleSuggestAdapter(mOnSuggestItemClickListener);
        suggestList.setAdapter(suggestAdapter);

        mInvoiceTitleView = (InvoiceTitleView) findViewById(R.id.invoice_title_view);
        mInvoiceTitleView.setListener(this);
        // May receive null when no model was passed in, which is the add case.
        mInvoiceTitleView.setData(mInvoiceTitleModel);
        mInvoiceTitleView.setOnSuggestKeyChangListener(mSuggestKeyChangeListener);
        // Runs after mHeaderBar is found at the start of initView, since initTitle configures it.
        initTitle();

        // Created last, so showOrHideLoading relies on initView having finished before any save.
        mLoadingDialog = new LoadingDialog();
    }

    private void initTitle() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initTitle.()V", this);
            return;
        }

        // Left button cancels and right button saves; cancelling just finishes, and the caller
        // still gets the code set in initData.
        mHeaderBar.setButtonsWithRightTitle(2131230844, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7150526088786111034L;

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
        }, getString(R.string.invoice_title_cancel), new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6657054183884458778L;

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
                // Clicks are accepted even when the button looks disabled; saveInfo itself returns
                // early while mIsComplete is false.
                saveInfo();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, getString(R.string.invoice_save_and_use));

        // The style uses mIsComplete as it stands when initTitle runs, and onInvoiceTitleBack
        // updates it later.
        mHeaderBar.setRightTitleStyle(mIsComplete ? R.style.RightTextShallowStyle : R.style.RightTextDisableStyle);
    }

    @Override
    public void onNetSuccess(Object data, Object paramObj) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, data, paramObj);
            return;
        }

        // Hides the dialog before finishing so it is not left attached to a closing activity.
        showOrHideLoading(false);
        // The response data is not used; closing returns the code already set in initData.
        finish();
    }

    @Override
    public void onNetError(TJError error, Object paramObj) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, paramObj);
            return;
        }

        showOrHideLoading(false);
        // Shows the server's message when there is one, otherwise a generic save-failed string.
        if (StringUtils.isNotEmpty(error.getMessage())) {
            ToastMaker.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            ToastMaker.makeText(this, getString(R.string.invoice_save_title_failed), Toast.LENGTH_SHORT).show();
        }
    }

    private void showOrHideLoading(boolean isLoading) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showOrHideLoading.(Z)V", this, new Boolean(isLoading));
            return;
        }

        // Checking isAdded keeps a second tap from adding the same dialog fragment twice; hiding
        // only acts while the dialog is visible.
        if (isLoading && !mLoadingDialog.isAdded()) {
            mLoadingDialog.show(getSupportFragmentManager());
        } else if (!isLoading && mLoadingDialog.isVisible()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onInvoiceTitleBack(InvoiceTitleModel model, boolean isComplete) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onInvoiceTitleBack.(Lcom/syvero/hotel/business/receipt/model/InvoiceTitleModel;Z)V",
                    this, model, new Boolean(isComplete));
            return;
        }

        // Keeps the view's latest model, which saveInfo later sends, and its completeness flag.
        mInvoiceTitleModel = model;
        mIsComplete = isComplete;
        mHeaderBar.setRightTitleStyle(mIsComplete ? R.style.RightTextShallowStyle : R.style.RightTextDisableStyle);
    }

    @Override
    public void onSpecialInvoiceTitleBack(InvoiceTitleModel model, boolean isComplete) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onSpecialInvoiceTitleBack.(Lcom/syvero/hotel/business/receipt/model/InvoiceTitleModel;Z)V",
                    this, model, new Boolean(isComplete));
            return;
        }

    }

    @Override
    public void onDeliveryReceiptAddressBack(DeliveryAddress resultModel, boolean isComplete) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDeliveryReceiptAddressBack.(Lcom/syvero/hotel/business/profile/model/DeliveryAddress;Z)V",
                    this, resultModel, new Boolean(isComplete));
            return;
        }

    }

    private void saveInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("saveInfo.()V", this);
            return;
        }

        // An incomplete title is never sent.
        if (!mIsComplete) {
            return;
        }

        // Business titles need a tax number of at least 15 characters; for example, a 14-character
        // number shows the error toast and stops here, while a 15-character one goes on to the
        // request.
        if (mInvoiceTitleModel.getEntityType() == InvoiceTitleListModel.ENTITY_TYPE_BUSINESS) {
            if (mInvoiceTitleModel.getTaxNo().length() < 15) {
                ToastMaker.makeText(this, getString(R.string.invoice_title_company_tax_num_error_hint), Toast.LENGTH_LONG).show();
                return;
            }
        }

        // The dialog stays up until onNetSuccess or onNetError hides it.
        showOrHideLoading(true);
        // The activity is passed both as the context and as the NetCallback that receives the
        // outcome.
        InvoiceAddressRequest.request(this, mInvoiceTitleModel, this);
    }

    public static void startMe(Activity activity, int requestCode, int responseCode) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Landroid/app/Activity;II)V", activity, new Integer(requestCode),
                    new Integer(responseCode));
            return;
        }

        // Starts in add mode, with no model extra.
        Intent intent = new Intent(activity, InvoiceTitleAddEditActivity.class);
        intent.putExtra(INVOICE_TITLE_RESPONSE_CODE, responseCode);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startMe(Activity activity, InvoiceTitleModel model, int requestCode, int responseCode) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Landroid/app/Activity;Lcom/syvero/hotel/business/receipt/model/InvoiceTitleModel;II)V",
                    activity, model, new Integer(requestCode), new Integer(responseCode));
            return;
        }

        Intent intent = new Intent(activity, InvoiceTitleAddEditActivity.class);
        Bundle bundle = new Bundle();
        // The model travels as a Serializable, so the edit screen works on a deserialized copy
        // rather than the caller's object.
        bundle.putSerializable(DATA_INVOICE_TITLE, model);
        intent.putExtras(bundle);
        intent.putExtra(INVOICE_TITLE_RESPONSE_CODE, responseCode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void fillSuggest(InvoiceTitleSearchResult result) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("fillSuggest.(Lcom/syvero/hotel/business/receipt/model/InvoiceTitleSearchResult;)V",
                    this, result);
            return;
        }

        // Suggestion results can arrive before initView has created the title view, so a null view
        // is skipped.
        if (ObjectUtils.isNotNull(mInvoiceTitleView))
            mInvoiceTitleView.applySearchResult(result);
    }

    @Override
    public View findSuggestAnchor() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("findSuggestAnchor.()Landroid/view/View;", this);
        }

        // The suggestion list is anchored to the title's input field, or to nothing before the
        // view exists.
        return ObjectUtils.isNotNull(mInvoiceTitleView) ? mInvoiceTitleView.getTitleInput() : null;
    }

    @Override
    public ViewGroup getContentView() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ViewGroup) change._access$dispatch("getContentView.()Landroid/view/ViewGroup;", this);
        }

        // Gives the suggestion logic the panel whose touches close the list.
        return invoiceContentPanel;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode),
                    event);
        }

        // Records the key press for tracing, then keeps the default handling, so back still
        // finishes with the preset result.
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

        // The restart, resume and start handlers wrap the superclass call between begin and end
        // tracing marks.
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

        // Reports the stop before the superclass call; unlike onStart, there is no end mark.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**
     * These super$ methods let the $flashChange handler reach the superclass lifecycle and key
     * methods, which the overrides here would otherwise intercept.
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
