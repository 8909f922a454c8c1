/*
 * A scrollable form for a special invoice title with six fields: title, tax number, address,
 * phone, bank and bank account. Every edit ends in afterTextChanged, which rebuilds an
 * InvoiceTitleModel from all six fields and reports it to the InvoiceTitleCallback. The validity
 * flag it sends is true only when no field is empty. The view is itself the TextWatcher for five
 * fields, while the title uses titleWatcher, which makes the same report and then passes the title
 * text to the suggest listener. applySearchResult fills all six fields from a search hit with that
 * watcher detached.
 */
package com.syvero.hotel.business.receipt.viewwidget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.business.receipt.model.InvoiceTitleListModel;
import com.syvero.hotel.business.receipt.model.InvoiceTitleModel;
import com.syvero.hotel.business.receipt.model.InvoiceTitleSearchResult;
import com.syvero.hotel.common.widget.ClearEditText;

import login.KeyboardUtils;
import unnamed.InputTypeUtils;
import unnamed.InvoiceTitleCallback;
import unnamed.SpecialCharFilter;
import unnamed.StringUtils;
import unnamed.InvoiceSuggestKeyListener;

public class SpecialInvoiceView extends ScrollView implements TextWatcher {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2866904409220441641L;
    private InvoiceTitleCallback listener;

    private ClearEditText titleInput;
    private ClearEditText taxNoInput;
    private ClearEditText addressInput;
    private ClearEditText phoneInput;
    private ClearEditText bankInput;
    private ClearEditText bankAccountInput;
    private InvoiceSuggestKeyListener suggestListener;

    /**
     * Held in a field so applySearchResult can remove and re-add it. Every title edit is sent as a
     * suggest key, with no entity-type check.
     */
    private TextWatcher titleWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The report is sent first, then the suggestion.
            SpecialInvoiceView.this.afterTextChanged(s);
            if (getSuggestListener(SpecialInvoiceView.this) != null) {
                getSuggestListener(SpecialInvoiceView.this).onSuggestKeyChanged(s.toString());
            }
        }
    };

    public static InvoiceSuggestKeyListener getSuggestListener(SpecialInvoiceView specialInvoiceView) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (InvoiceSuggestKeyListener) change._access$dispatch("a.(Lcom/syvero/hotel/business/receipt/viewwidget/SpecialInvoiceView;)Lbqh;", specialInvoiceView);
        }
        return specialInvoiceView.suggestListener;
    }

    /**
     * The source for bindData and for the title id in reports, or null for a new title.
     */
    private InvoiceTitleModel titleModel;

    public SpecialInvoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * initViews binds before initListeners attaches the watchers, so filling the fields at startup
     * sends no reports.
     */
    @Override
    public void onFinishInflate() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onFinishInflate.()V", this);
            return;
        }
        super.onFinishInflate();

        initViews();
        initListeners();
    }

    private void initViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }

        titleInput = (ClearEditText) findViewById(R.id.cet_special_company);
        taxNoInput = (ClearEditText) findViewById(R.id.cet_special_tax_no);
        addressInput = (ClearEditText) findViewById(R.id.cet_special_phone_company_add);
        phoneInput = (ClearEditText) findViewById(R.id.cet_special_company_phone);
        bankInput = (ClearEditText) findViewById(R.id.cet_special_bank);
        bankAccountInput = (ClearEditText) findViewById(R.id.cet_special_bank_account);

        // Only the bank account gets an input type and only the tax number gets filters (20
        // characters, upper case, SpecialCharFilter). The other fields have no length limit set
        // here.
        InputTypeUtils.setNumberInputType(bankAccountInput);

        taxNoInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), new InputFilter.AllCaps(), new SpecialCharFilter()});

        bindData();
    }

    /**
     * A null model clears all six fields. Once the watchers are attached, each setText triggers a
     * report, and the title one also triggers a suggestion.
     */
    private void bindData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }

        titleInput.setText(titleModel != null ? titleModel.getTitle() : "");
        taxNoInput.setText(titleModel != null ? titleModel.getTaxNo() : "");
        addressInput.setText(titleModel != null ? titleModel.getCompanyAdd() : "");
        phoneInput.setText(titleModel != null ? titleModel.getCompanyPhone() : "");
        bankInput.setText(titleModel != null ? titleModel.getBank() : "");
        bankAccountInput.setText(titleModel != null ? titleModel.getBankAccount() : "");
    }

    private void initListeners() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }

        titleInput.addTextChangedListener(titleWatcher);
        taxNoInput.addTextChangedListener(this);
        addressInput.addTextChangedListener(this);
        phoneInput.addTextChangedListener(this);
        bankInput.addTextChangedListener(this);
        bankAccountInput.addTextChangedListener(this);
    }

    public void setListener(InvoiceTitleCallback listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setListener.(Lbqf;)V", this, listener);
            return;
        }
        this.listener = listener;
    }

    /**
     * Needs the child views from initViews, so call it after inflation.
     */
    public void setData(InvoiceTitleModel title) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setData.(Lcom/syvero/hotel/business/receipt/model/InvoiceTitleModel;)V", this, title);
            return;
        }

        titleModel = title;
        bindData();
    }

    /**
     * Apart from the $flashChange forwarding this does nothing, and only afterTextChanged reports.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", this, s, new Integer(start), new Integer(count), new Integer(after));
            return;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", this, s, new Integer(start), new Integer(before), new Integer(count));
            return;
        }
    }

    /**
     * Shared by five fields and called from titleWatcher. It rebuilds the model from all six
     * fields each time, so which field changed does not matter.
     */
    @Override
    public void afterTextChanged(Editable s) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("afterTextChanged.(Landroid/text/Editable;)V", this, s);
            return;
        }

        InvoiceTitleModel result = new InvoiceTitleModel();

        String inputTitle = titleInput.getText().toString();
        String inputTaxNo = taxNoInput.getText().toString();
        String inputAddress = addressInput.getText().toString();
        String inputPhone = phoneInput.getText().toString();
        String inputBank = bankInput.getText().toString();
        String inputBankAccount = bankAccountInput.getText().toString();

        result.setTitle(inputTitle);
        result.setTaxNo(inputTaxNo);
        result.setCompanyAdd(inputAddress);
        result.setCompanyPhone(inputPhone);
        result.setBank(inputBank);
        result.setBankAccount(inputBankAccount);
        // New titles get "" as their id.
        result.setTitleId(titleModel != null ? titleModel.getTitleId() : "");
        result.setInvoiceType(InvoiceTitleListModel.INVOICE_TYPE_SPECIAL);

        if (listener != null) {
            // All six fields are required. For example, an empty bank account gives false even
            // when the other five are filled.
            listener.onSpecialInvoiceTitleBack(result, isInputValid(inputTitle, inputTaxNo, inputAddress, inputPhone, inputBank, inputBankAccount));
        }
    }

    /**
     * Returns false at the first empty argument, and with zero arguments it returns true.
     */
    private boolean isInputValid(String... argu) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("a.([Ljava/lang/String;)Z", this, argu);
        }

        for (String arg : argu) {
            if (StringUtils.isEmpty((CharSequence) arg)) {
                return false;
            }
        }

        return true;
    }

    public void setOnSuggestKeyChangListener(InvoiceSuggestKeyListener suggestListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setOnSuggestKeyChangListener.(Lbqh;)V", this, suggestListener);
            return;
        }
        this.suggestListener = suggestListener;
    }

    public ClearEditText getTitleInput() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ClearEditText) change._access$dispatch("getTitleInput.()Lcom/syvero/hotel/common/widget/ClearEditText;", this);
        }
        return titleInput;
    }

    /**
     * With the title watcher detached, the filled name sends no suggestion and no report. The
     * other five setText calls still fire this view's watcher, so the listener receives up to five
     * reports, the last with every field set. The tax value still passes through its filters.
     */
    public void applySearchResult(InvoiceTitleSearchResult result) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/business/receipt/model/InvoiceTitleSearchResult;)V", this, result);
            return;
        }

        titleInput.removeTextChangedListener(titleWatcher);
        titleInput.setText(result.custName);
        KeyboardUtils.moveCursorToEnd(titleInput);

        taxNoInput.setText(result.custTaxNr);
        addressInput.setText(result.custAddr);
        phoneInput.setText(result.custTel);
        bankInput.setText(result.custBank);
        bankAccountInput.setText(result.custAcct);

        titleInput.addTextChangedListener(titleWatcher);
    }

    /**
     * Runs ScrollView's onFinishInflate directly, skipping the $flashChange check and the init
     * steps of the override.
     */
    public void super$onFinishInflate() {
        super.onFinishInflate();
    }
}
