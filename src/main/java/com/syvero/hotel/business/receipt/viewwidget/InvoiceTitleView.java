/*
 * Edits a normal invoice title: a business/person choice, a title field and a tax number field.
 * Every edit is reported to the InvoiceTitleCallback as a freshly built InvoiceTitleModel with a
 * validity flag. After inflation, initViews finds the child views, sets input filters and binds
 * titleModel, and then initListeners attaches the radio listener and the two text watchers. Text
 * changes and entity switches all end in notifyInvoiceTitle, which reads the current widgets
 * rather than titleModel. While business is checked, title edits also go to the suggest listener,
 * and applySearchResult fills both fields from a search hit without sending a suggestion.
 */
package com.syvero.hotel.business.receipt.viewwidget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.business.receipt.model.InvoiceTitleListModel;
import com.syvero.hotel.business.receipt.model.InvoiceTitleModel;
import com.syvero.hotel.business.receipt.model.InvoiceTitleSearchResult;
import com.syvero.hotel.common.widget.ClearEditText;

import login.KeyboardUtils;
import unnamed.InvoiceTitleCallback;
import unnamed.StringUtils;
import unnamed.SpecialCharFilter;
import unnamed.InvoiceSuggestKeyListener;

public class InvoiceTitleView extends LinearLayout implements RadioGroup.OnCheckedChangeListener {
    /**
     * Static, so it is shared by every instance. When it is non-null, each guarded method below
     * forwards its arguments to it and returns that result instead of running its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4872444686961378131L;
    private InvoiceTitleCallback listener;

    private RadioGroup invoiceTypeGroup;
    private RadioButton businessRadio;
    private RadioButton personRadio;
    private ClearEditText titleInput;
    private ClearEditText taxNoInput;
    private LinearLayout taxNoContainer;
    private InvoiceSuggestKeyListener suggestListener;

    /**
     * Kept in a field so applySearchResult can detach and reattach this same instance. After each
     * edit it reports the rebuilt model and then, for business titles only, passes the whole text
     * on as the suggest key.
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
            callNotifyInvoiceTitle(InvoiceTitleView.this);
            // Person titles get no suggestions, and a null suggest listener is skipped.
            if (getBusinessRadio(InvoiceTitleView.this).isChecked() && getSuggestListener(InvoiceTitleView.this) != null) {
                getSuggestListener(InvoiceTitleView.this).onSuggestKeyChanged(s.toString());
            }
        }
    };

    /**
     * The tax number only triggers a report and never feeds the suggest listener.
     */
    private TextWatcher taxNoWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            callNotifyInvoiceTitle(InvoiceTitleView.this);
        }
    };
    /**
     * The model last given to setData, or null for a new title. Only its title, entity type, tax
     * number and id are read, and edits never write back to it.
     */
    private InvoiceTitleModel titleModel;

    /**
     * Static accessors let the anonymous watchers reach private state, and each one routes through
     * $flashChange when that field is set.
     */
    public static void callNotifyInvoiceTitle(InvoiceTitleView invoiceTitleView) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/business/receipt/viewwidget/InvoiceTitleView;)V", invoiceTitleView);
            return;
        }
        invoiceTitleView.notifyInvoiceTitle();
    }

    public static RadioButton getBusinessRadio(InvoiceTitleView invoiceTitleView) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (RadioButton) change._access$dispatch("b.(Lcom/syvero/hotel/business/receipt/viewwidget/InvoiceTitleView;)Landroid/widget/RadioButton;", invoiceTitleView);
        }
        return invoiceTitleView.businessRadio;
    }

    public static InvoiceSuggestKeyListener getSuggestListener(InvoiceTitleView invoiceTitleView) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (InvoiceSuggestKeyListener) change._access$dispatch("c.(Lcom/syvero/hotel/business/receipt/viewwidget/InvoiceTitleView;)Lbqh;", invoiceTitleView);
        }
        return invoiceTitleView.suggestListener;
    }

    public InvoiceTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Child views exist only after inflation. initViews must run before initListeners because the
     * listeners attach to the fields it assigns. Binding happens before anything is attached, so
     * the initial setText and setChecked calls do not re-enter the watchers or onCheckedChanged.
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

    public void setListener(InvoiceTitleCallback listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setListener.(Lbqf;)V", this, listener);
            return;
        }

        this.listener = listener;
    }

    /**
     * 设置数据（可以为空，空时是新建的状态）
     *
     * @param title model
     */
    public void setData(InvoiceTitleModel title) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setData.(Lcom/syvero/hotel/business/receipt/model/InvoiceTitleModel;)V", this, title);
            return;
        }

        titleModel = title;
        bindData(titleModel);
    }

    private void initViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }

        invoiceTypeGroup = (RadioGroup) findViewById(R.id.rg_invoice_type);
        titleInput = (ClearEditText) findViewById(R.id.cet_company);
        taxNoContainer = (LinearLayout) findViewById(R.id.ll_tax_no_container);
        taxNoInput = (ClearEditText) findViewById(R.id.cet_tax_no);
        businessRadio = (RadioButton) findViewById(R.id.rb_entity_business);
        personRadio = (RadioButton) findViewById(R.id.rb_entity_person);

        // Tax numbers are capped at 20 characters, upper-cased and passed through
        // SpecialCharFilter. Titles are capped at 100 characters. TextView also applies these
        // filters to setText.
        taxNoInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), new InputFilter.AllCaps(), new SpecialCharFilter()});
        titleInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        bindData(titleModel);
    }

    private void bindData(InvoiceTitleModel model) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/business/receipt/model/InvoiceTitleModel;)V", this, model);
            return;
        }

        // A null model means a new title and defaults to business. Every caller passes titleModel,
        // so the parameter and the field read on the next line are the same object.
        int entityType = model != null ? model.getEntityType() : InvoiceTitleListModel.ENTITY_TYPE_BUSINESS;

        titleInput.setText(titleModel != null ? titleModel.getTitle() : "");

        // Only the person type hides the tax number, and any other value falls through to
        // business. In the person branch the tax field keeps its old text, but while it is hidden
        // notifyInvoiceTitle reports it as "".
        if (entityType == InvoiceTitleListModel.ENTITY_TYPE_PERSON) {
            selectEntityType(personRadio.getId());

            taxNoContainer.setVisibility(GONE);
        } else {
            selectEntityType(businessRadio.getId());

            taxNoInput.setText(model != null ? model.getTaxNo() : "");
            taxNoContainer.setVisibility(VISIBLE);
        }
    }

    private void initListeners() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }

        invoiceTypeGroup.setOnCheckedChangeListener(this);

        titleInput.addTextChangedListener(titleWatcher);
        taxNoInput.addTextChangedListener(taxNoWatcher);
    }

    /**
     * When a setChecked call really changes the check, RadioGroup calls onCheckedChanged, which
     * re-enters this method once. The repeated setChecked(true) changes nothing, so the recursion
     * stops there, but the callback receives two reports. Ids matching neither radio change
     * nothing but still produce a report.
     */
    private void selectEntityType(int checkedId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(I)V", this, new Integer(checkedId));
            return;
        }

        switch (checkedId) {
            case R.id.rb_entity_business:
                businessRadio.setChecked(true);
                titleInput.setHint(R.string.receipt_hint_company_business);

                // This visibility is the flag that notifyInvoiceTitle and isInputValid later read
                // to decide whether the tax number counts.
                taxNoContainer.setVisibility(VISIBLE);
                break;

            case R.id.rb_entity_person:
                personRadio.setChecked(true);
                titleInput.setHint(R.string.receipt_hint_company_person);

                taxNoContainer.setVisibility(GONE);
                break;
        }

        notifyInvoiceTitle();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCheckedChanged.(Landroid/widget/RadioGroup;I)V", this, group, new Integer(checkedId));
            return;
        }
        // The group and checked id go to TASMDispatcher, along with a descriptor of this listener
        // method, before the switch is applied.
        TASMDispatcher.dispatchVirtualMethod(this, group, Integer.valueOf(checkedId), "android.widget.RadioGroup$OnCheckedChangeListener|onCheckedChanged|[android.widget.RadioGroup, int]|void|1");

        selectEntityType(checkedId);
    }

    /**
     * Builds a new model on every call from the live widget state, so the latest report always
     * reflects what is on screen.
     */
    private void notifyInvoiceTitle() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }

        InvoiceTitleModel result = new InvoiceTitleModel();

        String inputTitle = titleInput.getText().toString();
        String inputTaxNo = taxNoInput.getText().toString();

        result.setTitle(inputTitle);

        // If neither radio is checked, the entity type is left unset on the result.
        if (businessRadio.isChecked()) {
            result.setEntityType(InvoiceTitleListModel.ENTITY_TYPE_BUSINESS);
        } else if (personRadio.isChecked()) {
            result.setEntityType(InvoiceTitleListModel.ENTITY_TYPE_PERSON);
        }

        // For example, switching from business to person with "ABC123" typed reports taxNo ""
        // while the field still holds the text.
        if (taxNoContainer.getVisibility() == VISIBLE) {
            result.setTaxNo(inputTaxNo);
        } else {
            result.setTaxNo("");
        }

        // New titles carry no id, so the receiver can tell them apart from edits.
        if (titleModel != null) {
            result.setTitleId(titleModel.getTitleId());
        }

        result.setInvoiceType(InvoiceTitleListModel.INVOICE_TYPE_NORMAL);

        if (listener != null) {
            // Validity is computed from the raw field text, not from the built model.
            listener.onInvoiceTitleBack(result, isInputValid(inputTitle, inputTaxNo));
        }
    }

    /**
     * 判断输入框是否合法
     */
    private boolean isInputValid(String inputTitle, String inputTaxNo) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Z", this, inputTitle, inputTaxNo);
        }

        if (taxNoContainer.getVisibility() == GONE) {
            if (StringUtils.isNotEmpty((CharSequence) inputTitle)) {
                return true;
            }
        } else {
            if (StringUtils.isNotEmpty((CharSequence) inputTitle) && StringUtils.isNotEmpty((CharSequence) inputTaxNo)) {
                return true;
            }
        }

        return false;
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
     * Detaching the watcher means filling in the name neither triggers a new suggestion nor sends
     * a report. The tax number setText still fires taxNoWatcher, which sends a single report with
     * both fields already set. The entity type is left unchanged, and the tax value still passes
     * through its filters.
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

        titleInput.addTextChangedListener(titleWatcher);
    }

    /**
     * Runs LinearLayout's onFinishInflate directly, skipping the $flashChange check and the init
     * steps of the override.
     */
    public void super$onFinishInflate() {
        super.onFinishInflate();
    }
}
