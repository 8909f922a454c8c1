/*
 * Screen that lets the user refuse a deposit deduction on an order by giving a written reason and
 * a fine amount, then sends that refusal to the server. onCreate reads the order id and two
 * amounts from the launching Intent and finishes at once unless the order id is nonzero; otherwise
 * init binds the views and installs listeners. Those listeners cap the reason at 100 characters,
 * keep the amount at or below the allowed maximum and enable submitting only while a reason
 * exists. submit asks for confirmation, then builds a request with agree set to false and sends
 * it, with confirmSuccess and confirmError handling the reply. Each method first reads the static
 * $flashChange field of its own class and, when it is set, hands the call to it instead of running
 * its own body.
 */
package com.syvero.hotel.business.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import unnamed.StringUtils2;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.base.DialogUtils;
import com.syvero.hotel.common.net.NetRequestCanceller;
import com.syvero.hotel.common.net.SyveRoRequestConfig;
import com.syvero.hotel.common.net.request.AgreechargebacksRequest;
import com.syvero.hotel.common.net.response.AgreeChargebacksResponse;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.messagemodule.R;
import com.syvero.hotel.paylibrary.view.CircleLoadingView;

public class RefuseDepositDeductActivity extends BaseActivity
{
    /**
     * When non-null, every guarded method of this class passes its signature string, this and its
     * arguments to _access$dispatch and returns. Where a result is needed, it returns the
     * dispatched value.
     */
    public static transient volatile FlashChange $flashChange;
    /**
     * Matches the literal 100 used both by the reason's length filter and by its "n/100" counter.
     */
    private static final int REASON_LENGTH_MAX = 100;
    public static final long serialVersionUID = 5376060686338105181L;
    /**
     * Fine amount sent with the request; set by submit. It starts at 0 and keeps its last value
     * when the amount field cannot be parsed as a float.
     */
    private float amountInput = 0f;
    private EditText mAmount;
    /**
     * Whole deposit, truncated to int from the Intent's float extra; the confirmation dialog shows
     * it minus the fine.
     */
    private int mAllDeposit;
    private CircleLoadingView mLoading;
    /**
     * Upper bound for the typed amount, enforced by the amount watcher; also truncated from a
     * float extra, so 199.9 becomes 199.
     */
    private int mMaxAmount;
    private TextView mNumber;
    private long mOrderID;
    private EditText mReason;
    private TextView mSubmitBtn;
    /**
     * Called with the parsed reply of the refusal request sent from the confirmation dialog in
     * submit.
     */
    private Response.Listener<AgreeChargebacksResponse.AgreeChargebacksContent> confirmSuccess = new Response.Listener()
    {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -8026489881861182306L;

        @Override
        public void onResponse(Object response) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("onResponse.(Ljava/lang/Object;)V", this, response);
                return;
            }
            // Narrows the untyped Volley callback argument to the content type and delegates.
            handleSuccess((AgreeChargebacksResponse.AgreeChargebacksContent) response);
        }

        public void handleSuccess(AgreeChargebacksResponse.AgreeChargebacksContent agreeChargebacksContent) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("a.(Lcom/syvero/hotel/common/net/response/AgreeChargebacksResponse$AgreeChargebacksContent;)V", this, agreeChargebacksContent);
                return;
            }
            RefuseDepositDeductActivity.this.showToast("");
            // -1 is Activity.RESULT_OK, so the caller can tell the refusal went through before
            // this screen closes.
            RefuseDepositDeductActivity.this.setResult(-1);
            RefuseDepositDeductActivity.this.finish();
        }
    };
    /**
     * Restores the submit button's label and hides the spinner, undoing what the confirm click
     * did, so the user can try again.
     */
    private Response.ErrorListener confirmError = new Response.ErrorListener()
    {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -4148880584820972519L;

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("onErrorResponse.(Lcom/android/volley/VolleyError;)V", this, volleyError);
                return;
            }
            RefuseDepositDeductActivity.this.showToast("");
            RefuseDepositDeductActivity.this.mSubmitBtn.setText(R.string.submit);
            // 8 is View.GONE.
            RefuseDepositDeductActivity.this.mLoading.setVisibility(8);
            RefuseDepositDeductActivity.this.mLoading.stop();
        }
    };

    private void init() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("init.()V", this);
            return;
        }
        ((TJCommonHeader) findViewById(com.syvero.tav.R.id.header)).setButtons(com.syvero.tav.R.drawable.arrow_back, new View.OnClickListener()
        {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1275058495009142911L;

            @Override
            public void onClick(View view) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                RefuseDepositDeductActivity.this.finish();
            }
        }, 0, null, "");
        this.mReason = (EditText) findViewById(2131300733);
        this.mNumber = (TextView) findViewById(com.syvero.tav.R.id.number);
        this.mAmount = (EditText) findViewById(2131296489);
        this.mSubmitBtn = (TextView) findViewById(2131301244);
        this.mLoading = (CircleLoadingView) findViewById(com.syvero.tav.R.id.loading);
        // Hard limit of 100 characters; the counter below therefore never exceeds 100/100.
        this.mReason.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        this.mReason.addTextChangedListener(new TextWatcher()
        {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5532793058493103644L;

            @Override
            public void afterTextChanged(Editable editable) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("afterTextChanged.(Landroid/text/Editable;)V", this, editable);
                    return;
                }
                // Updates the counter, for example "37/100", and enables submit only while the
                // reason is nonempty.
                RefuseDepositDeductActivity.this.mNumber.setText(editable.length() + "/100");
                RefuseDepositDeductActivity.this.mSubmitBtn.setEnabled(editable.length() == 0 ? false : true);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", this, charSequence, new Integer(i), new Integer(i2), new Integer(i3));
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", this, charSequence, new Integer(i), new Integer(i2), new Integer(i3));
                }
            }
        });
        // Setting empty text fires the watcher once, so the counter starts at "0/100" and the
        // submit button starts disabled.
        this.mReason.setText(null);
        this.mSubmitBtn.setOnClickListener(new View.OnClickListener()
        {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5498574573199300543L;

            @Override
            public void onClick(View view) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                RefuseDepositDeductActivity.this.submit();
            }
        });
        this.mAmount.addTextChangedListener(new TextWatcher()
        {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3858782554888333279L;

            @Override
            public void afterTextChanged(Editable editable) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("afterTextChanged.(Landroid/text/Editable;)V", this, editable);
                    return;
                }
                String input = editable.toString();
                // Strips a single leading zero once more than one character is typed, so "05"
                // becomes "5" while a lone "0" stays. The edit re-enters this watcher with the new
                // text.
                if (editable.toString().length() > 1 && input.startsWith("0")) {
                    editable.replace(0, 1, "");
                }
                try {
                    // Non-integer text, such as an empty field or a decimal, throws and is ignored
                    // by the empty catch. So only a whole number above mMaxAmount is corrected.
                    if (Integer.parseInt(RefuseDepositDeductActivity.this.mAmount.getText().toString()) > RefuseDepositDeductActivity.this.mMaxAmount) {
                        RefuseDepositDeductActivity.this.showToast("\u6700\u5927\u4e0d\u8d85\u8fc7\u62bc\u91d1\u91d1\u989d");
                        // With mMaxAmount 300, typing "350" shows the toast and resets the text to
                        // "300". The nested watcher call then parses 300, which is not above the
                        // maximum, so the reset does not repeat.
                        RefuseDepositDeductActivity.this.mAmount.setText(String.valueOf(RefuseDepositDeductActivity.this.mMaxAmount));
                        // Moves the cursor to the end after setText, so typing continues after the
                        // capped value.
                        RefuseDepositDeductActivity.this.mAmount.setSelection(RefuseDepositDeductActivity.this.mAmount.length());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", this, charSequence, new Integer(i), new Integer(i2), new Integer(i3));
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", this, charSequence, new Integer(i), new Integer(i2), new Integer(i3));
                }
            }
        });
    }

    /**
     * Reads the order id and the two amounts, each defaulting to 0 when absent. It reports success
     * only for a nonzero order id, which onCreate uses to decide whether to build the screen.
     */
    private boolean getIntentData() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange._access$dispatch("getIntentData.()Z", this)).booleanValue();
        }
        Intent intent = getIntent();
        if (intent != null) {
            this.mOrderID = intent.getLongExtra("orderid", 0);
            // Float extra cast to int drops the fraction.
            this.mMaxAmount = (int) intent.getFloatExtra("extra_need_pay_amount", 0.0f);
            this.mAllDeposit = (int) intent.getFloatExtra("extra_all_deposit", 0.0f);
        }
        if (this.mOrderID != 0) {
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        super.onCreate(bundle);
        setContentView(2131492998);
        // init runs only after getIntentData, because it depends on mMaxAmount being set. Without
        // a valid order the screen closes before any view is wired.
        if (getIntentData()) {
            init();
        } else {
            finish();
        }
    }

    /**
     * Two steps: validate the reason, then confirm through a dialog. The network request is built
     * only inside the dialog's confirm listener.
     */
    private void submit() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("submit.()V", this);
        } else if (StringUtils2.isEmpty(this.mReason.getText().toString())) {
            DialogUtils.showSingleButtonDialog(this, "", 17, "", null);
        } else {
            try {
                // Parses the amount as a float, so "120" gives 120.0. On failure the previous
                // amountInput is kept.
                this.amountInput = Float.parseFloat(this.mAmount.getText().toString());
            } catch (Exception e) {
            }
            // The dialog text is formatted from the fine and the remaining deposit. For example, a
            // deposit of 500 and a fine of 120 give 380.
            DialogUtils.showTitledTwoButtonDialog(getContext(), "", String.format("", Float.valueOf(this.amountInput), Float.valueOf(((float) this.mAllDeposit) - this.amountInput)), "", new View.OnClickListener()
            {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 5952292902571803606L;

                @Override
                public void onClick(View view) {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // Clears the button label and starts the spinner while the request is in
                    // flight; confirmError restores both.
                    RefuseDepositDeductActivity.this.mSubmitBtn.setText(null);
                    RefuseDepositDeductActivity.this.mLoading.setVisibility(0);
                    RefuseDepositDeductActivity.this.mLoading.start();
                    AgreechargebacksRequest agreechargebacksRequest = new AgreechargebacksRequest();
                    agreechargebacksRequest.parameter.orderid = RefuseDepositDeductActivity.this.mOrderID;
                    // false marks this as a refusal of the deduction, with the reason as remark
                    // and the typed fine as fineAmount.
                    agreechargebacksRequest.parameter.agree = false;
                    agreechargebacksRequest.parameter.remark = RefuseDepositDeductActivity.this.mReason.getText().toString();
                    agreechargebacksRequest.parameter.fineAmount = RefuseDepositDeductActivity.this.amountInput;
                    // The config binds the request type, the response type for parsing, and the
                    // success and error listeners of this activity.
                    SyveRoRequestConfig syveRoRequestConfig = new SyveRoRequestConfig(agreechargebacksRequest.getEnumType(), new TypeToken<AgreeChargebacksResponse>() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 6777852940454550299L;
                    }.getType(), RefuseDepositDeductActivity.this.confirmSuccess, RefuseDepositDeductActivity.this.confirmError);
                    syveRoRequestConfig.sendToServer(agreechargebacksRequest, new TypeToken<AgreechargebacksRequest>() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 4560652931354734806L;
                    }.getType());
                    // Registers the sent request with NetRequestCanceller.
                    NetRequestCanceller.addRequest(syveRoRequestConfig, null);
                }
            }, "", null);
        }
    }
}
