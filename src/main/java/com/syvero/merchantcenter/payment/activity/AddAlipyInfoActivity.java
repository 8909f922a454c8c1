/*
 * Form for saving a payment account: user name, account, phone, and a person or business type.
 * Text changes enable the save button only while all three text fields are non-blank. Tapping save
 * opens an SMS dialog, and its submit callback passes the code to submitAlipayInfo. That method
 * checks the fields again, shows a loading dialog and calls PayTypeApi.saveSimplePayType. On
 * success event 35 is posted, and every registered screen that handles it, this one included,
 * finishes. Registration happens in bindListeners and is removed in onDestroy.
 */
package com.syvero.merchantcenter.payment.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.project.BaseActivity;
import com.syvero.hotel.common.widget.ClearEditText;
import com.syvero.widget.dialog.LoadingDialog;

import torlavia.net.PayTypeApi;
import unnamed.R;
import torlavia.dialog.PaymentSmsDialog;
import unnamed.EventBus;
import unnamed.StringUtils;
import com.syvero.base.widget.ToastMaker;

public class AddAlipyInfoActivity extends BaseActivity implements TextWatcher, View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private TextView titleView;
    private TextView closeView;
    private Button saveButton;
    private ClearEditText userNameEdit;
    private ClearEditText accountEdit;
    private RadioGroup accountStyleGroup;
    private RadioButton personStyleButton;
    private RadioButton businessStyleButton;
    private ClearEditText phoneEdit;

    private boolean hasReceipt;
    private LoadingDialog loadingDialog;
    /**
     * -1 means no type is chosen, and submit rejects it; onCheckedChanged sets it to 0 or 1.
     */
    private int accountStyle = -1;
    /**
     * These values are sent as the account type argument of saveSimplePayType.
     */
    private static int ACCOUNT_TYPE_PERSON = 0;
    private static int ACCOUNT_TYPE_BUSINESS = 1;
    /**
     * Created once per activity and reused on each tap of save.
     */
    private PaymentSmsDialog confirmDialog = new PaymentSmsDialog();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pms_center_activity_add_alipay_info);
        loadIntentExtras();
        initViews();
        bindListeners();
    }

    private void loadIntentExtras() {
        hasReceipt = getIntent().getBooleanExtra("has_receipt", false);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        closeView = (TextView) findViewById(R.id.close);
        saveButton = (Button) findViewById(R.id.btn_save);
        userNameEdit = (ClearEditText) findViewById(R.id.edit_user_name);
        accountEdit = (ClearEditText) findViewById(R.id.edit_user_account);
        accountStyleGroup = (RadioGroup) findViewById(R.id.alipay_account_style);
        personStyleButton = (RadioButton) findViewById(R.id.alipay_person_style);
        businessStyleButton = (RadioButton) findViewById(R.id.alipay_business_style);
        phoneEdit = (ClearEditText) findViewById(R.id.edit_phone);

        titleView.setText(getResources().getString(R.string.pms_center_add_alipay_info));

        Drawable drawable = getResources().getDrawable(R.drawable.pms_center_icon_title_close);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        closeView.setCompoundDrawables(drawable, null, null, null);
    }

    private void bindListeners() {
        closeView.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        accountStyleGroup.setOnCheckedChangeListener(this);
        // Must come after the group listener is set: checking fires onCheckedChanged, which draws
        // the checkmark and sets accountStyle to 0. In the other order it would stay at -1 until
        // the user taps a type.
        personStyleButton.setChecked(true);
        // The save button keeps its layout state until the first text change, because
        // updateSaveButtonState is not called at startup.
        userNameEdit.addTextChangedListener(this);
        accountEdit.addTextChangedListener(this);
        phoneEdit.addTextChangedListener(this);
        EventBus.register(this);
    }

    @Override
    public void onClick(View v) {
        if (v == saveButton) {
            // Save does not submit directly; the dialog collects the SMS code first.
            showConfirmDialog();
        } else if (v == closeView) {
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        updateSaveButtonState();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Puts the check drawable on the right of the selected button only and clears the other one,
     * keeping the icon in step with accountStyle.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Drawable drawable = getResources().getDrawable(R.drawable.pms_center_ic_checked_new);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        if (checkedId == R.id.alipay_person_style) {
            personStyleButton.setCompoundDrawables(null, null, drawable, null);
            businessStyleButton.setCompoundDrawables(null, null, null, null);
            accountStyle = ACCOUNT_TYPE_PERSON;
        } else if (checkedId == R.id.alipay_business_style) {
            personStyleButton.setCompoundDrawables(null, null, null, null);
            businessStyleButton.setCompoundDrawables(null, null, drawable, null);
            accountStyle = ACCOUNT_TYPE_BUSINESS;
        }
    }

    /**
     * Only event type 35 is handled, posted by onSaveSuccess after a save; other types are
     * ignored.
     */
    public void onEventMainThread(EventBus.Event event) {
        switch (event.getType()) {
            case 35:
                finish();
                break;
        }
    }

    /**
     * Called only from the SMS dialog's submit callback with the entered code; accountStyle is
     * checked here because the button state ignores it.
     */
    private void submitAlipayInfo(String code) {
        String userName = userNameEdit.getText().toString();
        String account = accountEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        // The loading dialog is shown before validation, and the early return below dismisses it.
        showLoading();

        if (StringUtils.isBlank(userName) || StringUtils.isBlank(account) || StringUtils.isBlank(phone) || accountStyle == -1) {
            Toast.makeText(this, getResources().getString(R.string.pms_center_not_fill_whole_info), Toast.LENGTH_SHORT)
                    .show();
            hideLoading();
            return;
        }
        // Sends type, name, account, phone and code, followed by 0 and two nulls. On success the
        // toast and event come before the loading dialog is hidden. On error the dialog is hidden
        // first, and the message is shown only for a non-null error.
        PayTypeApi.saveSimplePayType(this, new NetCallback() {
            @Override
            public void onNetSuccess(Object data, Object tag) {
                onSaveSuccess();
                hideLoading();
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                hideLoading();
                if (error != null) {
                    Toast.makeText(AddAlipyInfoActivity.this, error.errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        }, accountStyle, userName, account, phone, code, 0, null, null);
    }

    private void showConfirmDialog() {
        // "提交" and "取消" are the button labels; cancel has no callback, and captchaToken and
        // bizType are not used.
        confirmDialog.showDialog(this, "提交", new PaymentSmsDialog.SubmitCallback() {
                    @Override
                    public void onSubmit(String code, String captchaToken, String bizType) {
                        submitAlipayInfo(code);
                    }
                }, "取消", null);
    }

    private void onSaveSuccess(){
        ToastMaker.makeText(AddAlipyInfoActivity.this , "资料已保存", Toast.LENGTH_SHORT).setGravity(Gravity.CENTER, 0, 0).show();
        // Event 35 closes this form and also ReceiveReceiptWelcomActivity if it is still alive.
        EventBus.post(35);
    }

    /**
     * Enabled only when all three fields are non-blank, for example name "a", account "" and phone
     * "1" leaves it disabled; the account type is not part of this check.
     */
    private void updateSaveButtonState() {
        String userName = userNameEdit.getText().toString();
        String account = accountEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        if (StringUtils.isNotBlank(userName) && StringUtils.isNotBlank(account) && StringUtils.isNotBlank(phone)) {
            saveButton.setEnabled(true);
        } else {
            saveButton.setEnabled(false);
        }
    }

    /**
     * The dialog is created once and reused; it is not cancelable, so it stays until hideLoading
     * runs.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show(getSupportFragmentManager(), this.toString());
    }

    /**
     * Does nothing if showLoading has never run.
     */
    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }
}
