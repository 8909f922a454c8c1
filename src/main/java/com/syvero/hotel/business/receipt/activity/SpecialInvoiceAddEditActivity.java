/*
 * Screen for adding or editing a special invoice title. initData reads an optional title model and
 * a result code from the launching intent. initView hands that model to SpecialInvoiceView, which
 * reports every edit back through onSpecialInvoiceTitleBack. That callback keeps the current model
 * and a completeness flag in this activity and restyles the header's right button. Tapping that
 * button runs saveInfo, which validates the model and submits it while a loading dialog shows; the
 * NetCallback methods then close the dialog and either finish or show an error toast.
 */
package com.syvero.hotel.business.receipt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.business.receipt.model.InvoiceTitleListModel;
import com.syvero.hotel.business.receipt.model.InvoiceTitleModel;
import com.syvero.hotel.business.receipt.model.InvoiceTitleSearchResult;
import com.syvero.hotel.business.receipt.viewwidget.InvoiceTitleSuggestRecyclerView;
import com.syvero.hotel.business.receipt.viewwidget.LinearLayoutWithDispatchTouchListener;
import com.syvero.hotel.business.receipt.viewwidget.SpecialInvoiceView;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.widget.dialog.LoadingDialog;

import unnamed.DialogHelper;
import unnamed.InvoiceAddressRequest;
import unnamed.InvoiceTitleCallback;
import unnamed.InvoiceTitleSuggestAdapter;
import unnamed.ObjectUtils;
import unnamed.DensityUtils2;
import unnamed.StringUtils2;
import unnamed.SuggestItemDecoration;
import com.syvero.base.widget.ToastMaker;

/**
 * 编辑添加专票
 */
@NBSInstrumented
public class SpecialInvoiceAddEditActivity extends InvoiceBaseActivity implements InvoiceTitleCallback, NetCallback {

    /**
     * Intent extra key for the serialized InvoiceTitleModel; absent when launched through the
     * three-argument startMe.
     */
    public static String DATA_SPECIAL_INVOICE_ADDRESS = "data_special_invoice_address";

    /**
     * Intent extra key for the result code this activity reports back to its caller.
     */
    public static String SPECIAL_INVOICE_RESPONSE_CODE = "special_invoice_response_code";

    private TJCommonHeader mHeaderBar;

    /**
     * Set from SpecialInvoiceView's callback; it gates saveInfo and chooses the right-button
     * style.
     */
    private boolean mIsComplete;

    private int mResponseCode;

    private LoadingDialog mLoadingDialog;

    private SpecialInvoiceView mSpecialInvoiceView;
    private InvoiceTitleModel mInvoiceTitleModel;
    private LinearLayoutWithDispatchTouchListener invoiceContentPanel;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_invoice_add_edit);
        // initData must run before initView, because setData on the invoice view passes the model
        // that initData reads.
        initData();
        initView();

    }


    private void initData() {
        Intent receivedIntent = getIntent();
        mInvoiceTitleModel = (InvoiceTitleModel) receivedIntent.getSerializableExtra(DATA_SPECIAL_INVOICE_ADDRESS);
        mResponseCode = receivedIntent.getIntExtra(SPECIAL_INVOICE_RESPONSE_CODE, -1);
        // The result is set here, before any save, so the caller receives mResponseCode however
        // the screen closes, including the back button or a failed save. With no extra the code is
        // -1, the value of Activity.RESULT_OK.
        this.setResult(mResponseCode);
    }

    private void initView() {
        mHeaderBar = (TJCommonHeader) findViewById(R.id.hb_title);
        //页面内容
        invoiceContentPanel = (LinearLayoutWithDispatchTouchListener) findViewById(R.id.ll_content);
        // Every touch dispatched through the content panel hides the title suggestions, so tapping
        // elsewhere on the page dismisses them.
        invoiceContentPanel.setDispatchTouchEventListener(new LinearLayoutWithDispatchTouchListener.TouchEventListener() {
            @Override
            public void onDispatch() {
                hideSuggestedTitle();
            }
        });


        suggestList = (InvoiceTitleSuggestRecyclerView) findViewById(R.id.invoice_title_suggests);
        suggestList.setLayoutManager(new LinearLayoutManager(getContext()));
        suggestList.addItemDecoration(new SuggestItemDecoration());
        // The suggestion list is capped at 180dp, converted to pixels for the current screen
        // density.
        int suggestListHeight = DensityUtils2.dip2px(getContext(), 180.0F);
        suggestList.setMaxHeight(suggestListHeight);
        suggestAdapter = new InvoiceTitleSuggestAdapter(mOnSuggestItemClickListener);
        suggestList.setAdapter(suggestAdapter);

        mSpecialInvoiceView = (SpecialInvoiceView) findViewById(R.id.invoice_view);
        mSpecialInvoiceView.setListener(this);
        // Receives null when the activity was started without a title model.
        mSpecialInvoiceView.setData(mInvoiceTitleModel);
        mSpecialInvoiceView.setOnSuggestKeyChangListener(mSuggestKeyChangeListener);

        initTitle();
        mLoadingDialog = new LoadingDialog();
    }

    private void initTitle() {
        mHeaderBar.setButtonsWithRightTitle(R.drawable.base_nav_bar_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, getString(R.string.profile_invoice_info), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveInfo();
            }
        }, getString(R.string.complete));


        // Uses the initial mIsComplete, which stays false until the invoice view first reports
        // back.
        mHeaderBar.setRightTitleStyle(mIsComplete ? R.style.label_main_text_size_16_ff7007 : R.style.label_paragraph_text_size_16_c222222);

    }

    @Override
    public void onSpecialInvoiceTitleBack(InvoiceTitleModel invoiceTitleModel, boolean isComplete) {
        this.mInvoiceTitleModel = invoiceTitleModel;
        this.mIsComplete = isComplete;
        // Only the style changes here; the click handler stays the same and saveInfo checks the
        // flag itself.
        mHeaderBar.setRightTitleStyle(mIsComplete ? R.style.label_main_text_size_16_ff7007 : R.style.label_paragraph_text_size_16_c222222);
    }

    @Override
    public void onNetSuccess(Object tag, Object responseEntity) {
        showOrHideLoading(false);
        // Finishing returns the result code that initData already set.
        finish();
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        showOrHideLoading(false);
        // The error's own message is preferred; the fixed string is shown when that message is
        // empty.
        if (StringUtils2.isNotEmpty(error.getMessage())) {
            ToastMaker.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            ToastMaker.makeText(this, getString(R.string.profile_invoice_special_title_save_err), Toast.LENGTH_SHORT).show();
        }
    }


    private void saveInfo() {
        // Taps on an incomplete form are ignored without any message; the button style is the only
        // cue.
        if (!mIsComplete) {
            return;
        }
        if (mInvoiceTitleModel != null) {
            // Non-person entities need a tax number of at least 15 characters. A 14-character
            // number shows the alert and stops here, while a 15-character one proceeds. A null
            // model skips this check and is submitted as it is.
            if (mInvoiceTitleModel.getEntityType() != InvoiceTitleListModel.ENTITY_TYPE_PERSON && mInvoiceTitleModel.getTaxNo().length() < 15) {
                DialogHelper.showAlertDialog(this, getString(com.syvero.hotel.R.string.profile_invoice_special_tip),
                        Gravity.CENTER, getString(R.string.modify), null);
                return;
            }
        }
        showOrHideLoading(true);
        // This activity is both the request's context and its callback, so the outcome arrives in
        // onNetSuccess or onNetError.
        InvoiceAddressRequest.saveInvoiceTitle(this, mInvoiceTitleModel, this);
    }

    private void showOrHideLoading(boolean needShow) {
        // isAdded keeps the same dialog fragment from being shown twice, and it is dismissed only
        // while visible.
        if (needShow && !mLoadingDialog.isAdded()) {
            mLoadingDialog.show(getSupportFragmentManager());
        } else if (!needShow && mLoadingDialog.isVisible()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Launches without a title model extra, so the form is given null.
     */
    public static void startMe(Activity activity, int requestCode, int responseCode) {
        Intent intent = new Intent(activity, SpecialInvoiceAddEditActivity.class);
        intent.putExtra(SPECIAL_INVOICE_RESPONSE_CODE, responseCode);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startMe(Activity activity, InvoiceTitleModel invoiceTitleModel, int requestCode, int responseCode) {
        Intent intent = new Intent(activity, SpecialInvoiceAddEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA_SPECIAL_INVOICE_ADDRESS, invoiceTitleModel);
        intent.putExtras(bundle);
        // The result code travels as a separate extra next to the bundle holding the model.
        intent.putExtra(SPECIAL_INVOICE_RESPONSE_CODE, responseCode);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    public void fillSuggest(InvoiceTitleSearchResult result) {
        // Results are dropped if the invoice view is not bound yet.
        if (ObjectUtils.isNotNull(mSpecialInvoiceView)) {
            mSpecialInvoiceView.applySearchResult(result);
        }
    }

    @Override
    public View findSuggestAnchor() {
        if (ObjectUtils.isNotNull(mSpecialInvoiceView)) {
            // The title input field is returned as the view that suggestions attach to; null when
            // the invoice view is absent.
            return mSpecialInvoiceView.getTitleInput();
        }
        return null;
    }

    @Override
    public ViewGroup getContentView() {
        // Returns the panel whose touch listener was set in initView.
        return invoiceContentPanel;
    }

    // Not used on this page
    @Override
    public void onDeliveryReceiptAddressBack(DeliveryAddress address, boolean isComplete) {
    }

    // Not used on this page
    @Override
    public void onInvoiceTitleBack(InvoiceTitleModel invoiceTitleModel, boolean isComplete) {
    }

}
