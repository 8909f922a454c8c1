/*
 * Lets a merchant enter an Alipay settlement account (holder name, account and phone) and pick a
 * personal or enterprise account type, then saves it to the server. onCreate reads settlementType
 * from the intent, binds the views, wires the listeners and asks the server for the account's
 * business type, which can lock the type choice and prefill the holder name. The save button is
 * enabled only while all three fields are non-empty. Tapping it checks the account format,
 * validates personal accounts remotely, then opens an SMS dialog whose submitted values go into
 * the save request. The chosen type lives in mCheck, which both the radio listener and the server
 * response write.
 */
package com.syvero.merchantcenter.payment.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.widget.ToastMaker;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.payment.model.EnumAccountBizType;
import com.syvero.merchantcenter.payment.model.response.AccountBizType;
import com.syvero.project.BaseActivity;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.project.router.UrlRouter;
import com.syvero.project.utils.RegexValidator;
import unnamed.StringUtils2;
import com.syvero.project.widget.dialog.ConfirmDialog;
import com.syvero.publishhouse.utils.HouseLocationDialog;
import com.syvero.hotel.common.widget.ClearEditText;
import com.syvero.widget.SuccessToast;
import com.syvero.widget.dialog.LoadingDialog;

import torlavia.dialog.PaymentSmsDialog;
import torlavia.net.PayTypeApi;
import tracking.TrackingUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class AddAlipayInfo4H5Activity extends BaseActivity implements TextWatcher, View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private static int mStyle_person = 0;       // 个人支付宝账号选项
    private static int mStyle_business = 1;     // 企业支付宝账号选项
    private LoadingDialog mLoadingDialog;
    private TextView mTitle;
    private TextView mClose;
    private ClearEditText mEditUserName;
    private ClearEditText mEditUserAccount;
    private ClearEditText mEditPhone;
    private Activity mActivity;
    private Button mBtnSave;
    /**
     * Starts at -1 (no type), but initAction checks the personal option while the listener is
     * already attached, so it becomes 0 during onCreate; saveAlipayInfo refuses to submit while it
     * is still -1.
     */
    private int mCheck = -1; // 记录当前支付宝账户类型
    private RadioGroup mAlipayAccountStyle;
    private RadioButton mAlipayPersonStyle;
    private RadioButton mAlipayBusinessStyle;
    private View divider;
    private TextView tvEnterpriseNotice;
    private LinearLayout layoutNameGotoEdit;
    /**
     * Read from the intent extra "settlementType" (default 0) and passed unchanged into the save
     * request.
     */
    private int settlementType = 0;
    private PaymentSmsDialog mSmsDialogManager = new PaymentSmsDialog();
    /**
     * dialogTip and gotoChangeUrl stay empty until getAccountInfo succeeds; until then, tapping
     * the name row does nothing.
     */
    private String dialogTip = "";
    private String gotoChangeUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = this;
        overridePendingTransition(R.anim.pms_center_home_search_show, R.anim.pms_center_home_search_hide);
        setContentView(R.layout.pms_center_activity_add_alipay_info);

        // Order matters: views must be bound before listeners are attached, and getAccountInfo
        // runs last because its callback writes to those views and to mCheck.
        initData();
        initView();
        initAction();
        getAccountInfo();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            settlementType = intent.getIntExtra("settlementType", 0);
        }
    }

    private void initView() {
        mTitle = findViewById(R.id.title);
        mClose = findViewById(R.id.close);
        mBtnSave = findViewById(R.id.btn_save);
        mEditUserName = findViewById(R.id.edit_user_name);
        mEditUserAccount = findViewById(R.id.edit_user_account);
        mAlipayAccountStyle = findViewById(R.id.alipay_account_style);
        mAlipayPersonStyle = findViewById(R.id.alipay_person_style);
        tvEnterpriseNotice = findViewById(R.id.pms_center_activity_add_alipay_info_tv_enterprise_type_notice);
        divider = findViewById(R.id.pms_center_activity_add_alipay_info_divider);
        mAlipayBusinessStyle = findViewById(R.id.alipay_business_style);
        mEditPhone = findViewById(R.id.edit_phone);
        layoutNameGotoEdit = (LinearLayout) findViewById(R.id.layout_goto_edit);

        mTitle.setText(getResources().getString(R.string.pms_center_add_alipay_info));

        Drawable drawable = getResources().getDrawable(R.drawable.pms_center_icon_title_close);
        // setCompoundDrawables draws with the drawable's existing bounds, so they are set to its
        // minimum size first; without this the close icon would have empty bounds.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mClose.setCompoundDrawables(drawable, null, null, null);
    }

    private void initAction() {
        mClose.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        mAlipayAccountStyle.setOnCheckedChangeListener(this);
        // Must follow the listener registration above so that onCheckedChanged fires and sets
        // mCheck to the personal value and shows its check mark.
        mAlipayPersonStyle.setChecked(true); // 默认选中个人选项
        mEditUserName.addTextChangedListener(this);
        mEditUserAccount.addTextChangedListener(this);
        mEditPhone.addTextChangedListener(this);
        layoutNameGotoEdit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Save starts the validate, SMS and save chain; close just finishes; the name row opens
        // the qualification-change dialog only when the server supplied a tip.
        if (v == mBtnSave) {
            TrackingUtils.ActivityEventTracking.trackActivityEventWithLink(this,
                    "", "", (mCheck == 1 ? "" : ""));
            handleAlipayInfo();
        } else if (v == mClose) {
            TrackingUtils.ActivityEventTracking
                    .trackActivityEvent(this, "", "");
            finish();
        } else if (v == layoutNameGotoEdit&&!TextUtils.isEmpty(dialogTip)) {
            // The confirm action opens gotoChangeUrl through the router only if it is non-empty;
            // the other action has an empty handler, so it only closes the dialog.
            HouseLocationDialog houseLocationDialog = HouseLocationDialog.newInstance(dialogTip,"","",new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(gotoChangeUrl)) {
                        UrlRouter.openUrl(AddAlipayInfo4H5Activity.this, gotoChangeUrl);
                    }
                }
            },"",new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            houseLocationDialog.show(getSupportFragmentManager());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shared by all three fields, so any edit re-evaluates whether the save button may be
        // enabled.
        checkComplete();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The check-mark drawable goes on the right side of the selected option and is removed
        // from the other; an id matching neither option leaves mCheck and the icons untouched.
        Drawable drawable = getResources().getDrawable(R.drawable.pms_center_ic_checked_new);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        if (checkedId == R.id.alipay_person_style) {
            mAlipayPersonStyle.setCompoundDrawables(null, null, drawable, null);
            mAlipayBusinessStyle.setCompoundDrawables(null, null, null, null);
            mCheck = mStyle_person;
        } else if (checkedId == R.id.alipay_business_style) {
            mAlipayPersonStyle.setCompoundDrawables(null, null, null, null);
            mAlipayBusinessStyle.setCompoundDrawables(null, null, drawable, null);
            mCheck = mStyle_business;
        }
    }

    /**
     * ak, sc and st come from the SMS dialog's submit callback and are forwarded as-is to the save
     * call.
     */
    private void saveAlipayInfo(String ak, String sc, String st) {
        String userName = mEditUserName.getText().toString();
        String userAccount = mEditUserAccount.getText().toString();
        String phone = mEditPhone.getText().toString();
        showLoadingDialog();
        // Re-checks the fields at submit time because mCheck is not covered by checkComplete; an
        // unselected type (-1) also triggers the "incomplete" toast.
        if (StringUtils2.isEmpty(userName) || StringUtils2.isEmpty(userAccount) || StringUtils2.isEmpty(phone)
                || (mCheck == -1)) {
            ToastMaker.makeText(this, getResources().getString(R.string.pms_center_not_fill_whole_info), Toast.LENGTH_SHORT).show();
            return;
        }
        // Arguments are the type value (0 personal, 1 enterprise), the three field texts, the SMS
        // values and settlementType, in the order the API expects.
        PayTypeApi.saveSimplePayType(this, new NetCallback() {
            @Override
            public void onNetSuccess(Object requestObj, Object responseObj) {
                // saveAlipaySuccess shows a centered success toast and finishes the activity.
                saveAlipaySuccess();
                dismissLoadingDialog();
            }

            @Override
            public void onNetError(TJError error, Object o) {
                dismissLoadingDialog();
                // Errors without a message are silent apart from hiding the loading dialog.
                if (error != null && !TextUtils.isEmpty(error.errorMessage)) {
                    ToastMaker.makeText(AddAlipayInfo4H5Activity.this, error.errorMessage, Toast.LENGTH_SHORT).show();
                }

            }
        }, mCheck, userName, userAccount, phone, ak, settlementType,sc,st);
    }

    private void handleAlipayInfo() {
        // The account must look like either an email address or a mobile number; text matching
        // neither, for example a plain word, shows an input-error toast and stops here.
        if (!RegexValidator.isEmail(mEditUserAccount.getText().toString())
                && !RegexValidator.isMobileNumber(mEditUserAccount.getText().toString())) {
            ToastMaker.makeText(this, getResources().getString(R.string.pms_center_payment_account_input_error), Toast.LENGTH_SHORT).show();
            return;

        } else {
            // Only personal accounts are checked remotely against the holder name; the SMS dialog
            // opens only if that check succeeds. Enterprise accounts go straight to the SMS
            // dialog.
            if (mCheck == mStyle_person) {
                PayTypeApi.validateAlipayAccount(this, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object requestObj, Object responseObj) {
                        showDialogForSave();
                    }

                    @Override
                    public void onNetError(TJError error, Object o) {
                        if (error != null && !TextUtils.isEmpty(error.errorMessage)) {
                            ToastMaker.makeText(AddAlipayInfo4H5Activity.this, error.errorMessage, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, mEditUserName.getText().toString(), mEditUserAccount.getText().toString());
            } else {
                showDialogForSave();
            }
        }
    }


    private void showDialogForSave() {
        // The submit callback is the only path into saveAlipayInfo, so every save carries the SMS
        // dialog's values.
        mSmsDialogManager.showDialog(this, "", new PaymentSmsDialog.SubmitCallback() {
            @Override
            public void onSubmit(String ak, String sc, String st) {
                saveAlipayInfo(ak,sc,st);
            }
        }, "", null);
    }

    private void saveAlipaySuccess() {
        SuccessToast.makeText(this, "", Toast.LENGTH_SHORT)
                .setGravity(Gravity.CENTER, 0, 0).show();
        finish();
    }

    /**
     * Only field emptiness is checked here; format and type are checked on tap.
     */
    private void checkComplete() {
        String userName = mEditUserName.getText().toString();
        String userAccount = mEditUserAccount.getText().toString();
        String phone = mEditPhone.getText().toString();

        if (StringUtils2.isNotEmpty(userName) && StringUtils2.isNotEmpty(userAccount) && StringUtils2.isNotEmpty(phone)) {
            mBtnSave.setEnabled(true);
        } else {
            mBtnSave.setEnabled(false);
        }
    }

    /**
     * Created lazily once and reused for every save attempt.
     */
    private void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.newInstance();
        }
        mLoadingDialog.show(getSupportFragmentManager());
    }

    private void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 获取开户信息(企业或个人账户以及账户名称)
     */
    private void getAccountInfo() {
        // A TypeToken keeps the generic argument, which would otherwise be erased, so the request
        // is configured with SimpleResponse<AccountBizType> rather than a raw type.
        Type type = new TypeToken<SimpleResponse<AccountBizType>>() {
        }.getType();
        // The single parameter is accountNoType = 1, hence the initial capacity of 1.
        Map<String, Object> parms = new HashMap<>(1);
        parms.put("accountNoType", 1);
        ParamRequest params = RequestParams.getRequestParams(parms);
        new RequestConfig.Builder<>()
                .setParams(params)
                .setResponseType(type)
                .setTag("/bingo/b/app/moneyBox/getAccountInfo")
                .setUrl(HostConfig2.getHost("")
                        + "/bingo/b/app/moneyBox/getAccountInfo")
                .create(this, new NetCallback() {
            @Override
            public void onNetSuccess(Object responseObj, Object requestObj) {
                AccountBizType accountBizType = (AccountBizType) responseObj;
                // An enterprise result forces the business option and hides the personal one. A
                // personal result forces the personal option, sets the notice text and hides the
                // business one. Any other value leaves both options as initialized.
                if (accountBizType.accountBizType == EnumAccountBizType.enterpriseType.getType()) {
                    mAlipayBusinessStyle.setChecked(true);
                    mCheck = mStyle_business;
                    tvEnterpriseNotice.setVisibility(View.VISIBLE);
                    mAlipayPersonStyle.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                } else if (accountBizType.accountBizType == EnumAccountBizType.personType.getType()) {
                    mAlipayPersonStyle.setChecked(true);
                    mCheck = mStyle_person;
                    tvEnterpriseNotice.setText("由于您不具备企业资质，结算账号只能设置个人账号");
                    tvEnterpriseNotice.setVisibility(View.VISIBLE);
                    mAlipayBusinessStyle.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                }
                // When qualification is incomplete, a confirm dialog is shown whose button closes
                // this activity.
                if (accountBizType.needCompleteQualification) {
                    ConfirmDialog.newInstance("",
                            "", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            }, "", null).show(getSupportFragmentManager());
                }
                // Setting the name fires afterTextChanged, so the save button state is
                // re-evaluated immediately.
                mEditUserName.setText(accountBizType.credentialName);
                // credentialType 1 or 2 locks the name field (not focusable or editable); any
                // other value leaves it editable.
                mEditUserName.setFocusable(!(accountBizType.credentialType == 1 || accountBizType.credentialType == 2));
                mEditUserName.setEditable(!(accountBizType.credentialType == 1 || accountBizType.credentialType == 2));
                // Stored for the name-row dialog in onClick and its change link.
                dialogTip = accountBizType.qualificationChangeTip;
                gotoChangeUrl = accountBizType.merchantQualificationUrl;

            }

            // On failure nothing changes: the personal option stays selected, both options stay
            // visible and the name field stays editable.
            @Override
            public void onNetError(TJError tjError, Object o) {

            }
        });
    }
}
