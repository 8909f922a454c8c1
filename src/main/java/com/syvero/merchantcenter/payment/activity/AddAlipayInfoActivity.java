/*
 * Lets a merchant enter an Alipay payee name, account and phone number, choose a personal or
 * enterprise account kind, and submit them after SMS verification. On creation the screen reads
 * the settlement type from the launching intent and binds its views and listeners. It then fetches
 * account info, whose settle-account list decides which kind buttons are shown, which one is
 * preselected and what name is filled in; the name field is locked after that. Saving runs through
 * a format check, a remote account check for the personal kind only, the SMS dialog, and then the
 * save request. On success it returns RESULT_OK to the caller and closes. The mCheck field carries
 * the chosen kind through all of these steps.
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
import com.syvero.project.utils.ListUtils;
import com.syvero.project.utils.RegexValidator;
import unnamed.StringUtils2;
import com.syvero.project.widget.dialog.ConfirmDialog;
import com.syvero.publishhouse.utils.HouseLocationDialog;
import com.syvero.hotel.common.widget.ClearEditText;
import com.syvero.widget.SuccessToast;
import com.syvero.widget.dialog.LoadingDialog;
import torlavia.dialog.PaymentSmsDialog;
import torlavia.net.PayTypeApi;
import unnamed.EventBusHelper;
import tracking.TrackingUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 功能描述 添加支付宝账号
 */
public class AddAlipayInfoActivity extends BaseActivity implements TextWatcher, View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Created lazily on the first showLoadingDialog call and reused for later saves.
     */
    private LoadingDialog mLoadingDialog; //等待框
    /**
     * Kind codes stored in mCheck and sent as the account kind in the save request; 1 is personal
     * and 2 is enterprise.
     */
    private static int mStyle_person = 1;
    private static int mStyle_business = 2;

    /**
     * -1 means no kind is chosen, and saveAlipayInfo refuses to send while it holds that value. It
     * is set by onCheckedChanged, by showCheckButton and by the account-info callback.
     */
    private int mCheck = -1;

    private Activity mActivity;

    private TextView mTitle;
    private TextView mClose; //关闭按钮

    private Button mBtnSave; //保存按钮

    private ClearEditText mEditUserName; //姓名
    private ClearEditText mEditUserAccount;  //支付账户
    private RadioGroup mAlipayAccountStyle;

    private RadioButton mAlipayPersonStyle;

    private TextView tvEnterpriseNotice;

    private View divider;

    private RadioButton mAlipayBusinessStyle;

    /**
     * Passed unchanged into the save request; it stays 0 when the intent carries no such extra.
     */
    private int settlementType = 0;


    private ClearEditText mEditPhone;

    /**
     * Null until getAccountInfo succeeds, so kind toggles made before then do not prefill the
     * name.
     */
    private AccountBizType accountBizType;

    /**
     * One instance, reused for every save attempt on this screen.
     */
    private PaymentSmsDialog mSmsDialogManager = new PaymentSmsDialog();//短信验证提示框


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        overridePendingTransition(R.anim.pms_center_home_search_show, R.anim.pms_center_home_search_hide);
        setContentView(R.layout.pms_center_activity_add_alipay_info);
        initData();
        // initView must run before initAction, because initAction attaches listeners to the views
        // it finds. getAccountInfo runs last because its callback writes into those views.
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
        mTitle = (TextView) findViewById(R.id.title);
        mClose = (TextView) findViewById(R.id.close);
        mBtnSave = (Button) findViewById(R.id.btn_save);
        mEditUserName = (ClearEditText) findViewById(R.id.edit_user_name);
        mEditUserAccount = (ClearEditText) findViewById(R.id.edit_user_account);
        mAlipayAccountStyle = (RadioGroup) findViewById(R.id.alipay_account_style);
        mAlipayPersonStyle = (RadioButton) findViewById(R.id.alipay_person_style);
        tvEnterpriseNotice = (TextView) findViewById(R.id.pms_center_activity_add_alipay_info_tv_enterprise_type_notice);
        divider = findViewById(R.id.pms_center_activity_add_alipay_info_divider);
        mAlipayBusinessStyle = (RadioButton) findViewById(R.id.alipay_business_style);
        mEditPhone = (ClearEditText) findViewById(R.id.edit_phone);
        // This field is declared further down, next to the dialog text and URL it opens.
        layoutNameGotoEdit = (LinearLayout) findViewById(R.id.layout_goto_edit);

        mTitle.setText(getResources().getString(R.string.pms_center_add_alipay_info));

        Drawable leftDrawable = getResources().getDrawable(R.drawable.pms_center_icon_title_close);
        // setCompoundDrawables draws nothing without bounds, so the icon is sized to its minimum
        // dimensions first.
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        mClose.setCompoundDrawables(leftDrawable, null, null, null);

    }

    private void initAction() {
        mClose.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        mAlipayAccountStyle.setOnCheckedChangeListener(this);
        // This runs after the group listener is attached, so onCheckedChanged fires and mCheck
        // becomes 1 before any server reply. accountBizType is still null at that point, so no
        // name is filled in.
        mAlipayPersonStyle.setChecked(true);

        mEditUserName.addTextChangedListener(this);
        mEditUserAccount.addTextChangedListener(this);
        mEditPhone.addTextChangedListener(this);
        layoutNameGotoEdit.setOnClickListener(this);
        // Registration makes onEventMainThread receive bus events; onDestroy undoes it.
        EventBusHelper.register(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnSave) {
            // The tracking label depends on whether the personal kind (mCheck == 1) is selected.
            TrackingUtils.ActivityEventTracking.trackActivityEventWithLink(this, "", "", mCheck == 1 ? "" : "");
            handleAlipayInfo();

        } else if (v == mClose) {
            TrackingUtils.ActivityEventTracking.trackActivityEvent(this, "", "");
            finish();
        } else if (v == layoutNameGotoEdit) {
            // dialogTip stays empty until account info arrives, so tapping the row earlier does
            // nothing.
            if (!TextUtils.isEmpty(dialogTip)) {
                HouseLocationDialog dialog = HouseLocationDialog.newInstance(dialogTip, "", "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirm action opens the qualification page only when the server
                        // supplied a URL.
                        if (!TextUtils.isEmpty(gotoChangeUrl)) {
                            UrlRouter.openUrl(AddAlipayInfoActivity.this, gotoChangeUrl);
                        }
                    }
                }, "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                dialog.show(getSupportFragmentManager());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit in the name, account or phone field re-evaluates whether saving is allowed.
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
        // The third argument of setCompoundDrawables is the right side, so the check mark is drawn
        // at the right edge of the selected button.
        Drawable leftDrawable = getResources().getDrawable(R.drawable.pms_center_ic_checked_new);
        leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());

        if (checkedId == R.id.alipay_person_style) {
            mAlipayPersonStyle.setCompoundDrawables(null, null, leftDrawable, null);
            mAlipayBusinessStyle.setCompoundDrawables(null, null, null, null);
            mCheck = mStyle_person;
            if (accountBizType != null) {
                // Switching kinds overwrites the name with the owner name the server holds for
                // that kind, even if the user typed something else.
                mEditUserName.setText(accountBizType.getSettleOwnerName(EnumAccountBizType.personType.getType()));
            }
        } else if (checkedId == R.id.alipay_business_style) {
            mAlipayPersonStyle.setCompoundDrawables(null, null, null, null);
            mAlipayBusinessStyle.setCompoundDrawables(null, null, leftDrawable, null);
            mCheck = mStyle_business;
            if (accountBizType != null) {
                mEditUserName.setText(accountBizType.getSettleOwnerName(EnumAccountBizType.enterpriseType.getType()));
            }
        }
    }

    public void onEventMainThread(EventBusHelper.BusEvent eventMessage) {
        // Only bus events with code 35 close this screen; all others are ignored.
        if (eventMessage.getCode() == 35) {
            finish();
        }
    }

    /**
     * Filled from qualificationChangeTip and shown when the locked name row is tapped.
     */
    private String dialogTip = "";

    private LinearLayout layoutNameGotoEdit;

    private String gotoChangeUrl = "";

    /**
     * The three fields are read when the SMS dialog is submitted, not when it opens. The request
     * carries the kind, these fields, the SMS code, the settlement type, and the identity info and
     * unique id from the dialog.
     */
    private void saveAlipayInfo(String smsCode, String identityInfo, String uniqueId) {
        String userName = mEditUserName.getText().toString();
        String userAccount = mEditUserAccount.getText().toString();
        String userPhone = mEditPhone.getText().toString();
        showLoadingDialog();
        // The save button only checks the three fields, so the kind is checked again here.
        if (StringUtils2.isEmpty(userName) || StringUtils2.isEmpty(userAccount) || StringUtils2.isEmpty(userPhone) || mCheck == -1) {
            ToastMaker.makeText(AddAlipayInfoActivity.this, getResources().getString(R.string.pms_center_not_fill_whole_info), Toast.LENGTH_SHORT).show();

        } else {
            PayTypeApi.saveSimplePayType(this, new NetCallback() {
                @Override
                public void onNetSuccess(Object result, Object resp) {
                    // On success the result is set and the screen finishes before the loading
                    // dialog is dismissed.
                    saveAlipaySuccess();
                    dismissLoadingDialog();
                }

                @Override
                public void onNetError(TJError error, Object resp) {
                    dismissLoadingDialog();
                    // The error is shown only when the server sent a non-empty message.
                    if (error != null && !TextUtils.isEmpty(error.errorMessage)) {
                        ToastMaker.makeText(AddAlipayInfoActivity.this, error.errorMessage, Toast.LENGTH_SHORT).show();
                    }
                }
            }, mCheck, userName, userAccount, userPhone, smsCode, settlementType, identityInfo, uniqueId);
        }
    }

    private void handleAlipayInfo() {
        // The account must pass either the email or the mobile-number validator. For example,
        // "abc" fails both, so the user gets a toast and nothing is sent.
        if (!RegexValidator.isEmail(mEditUserAccount.getText().toString()) && !RegexValidator.isMobileNumber(mEditUserAccount.getText().toString())) {
            ToastMaker.makeText(AddAlipayInfoActivity.this, getResources().getString(R.string.pms_center_payment_account_input_error), Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the personal kind is verified remotely by name and account, and the SMS dialog
        // opens only if that succeeds. The enterprise kind goes straight to the dialog.
        if (mCheck == mStyle_person) {
            PayTypeApi.validateAlipayAccount(this, new NetCallback() {
                @Override
                public void onNetSuccess(Object result, Object resp) {
                    showDialogForSave();
                }

                @Override
                public void onNetError(TJError error, Object resp) {
                    if (error != null && !TextUtils.isEmpty(error.errorMessage)) {
                        ToastMaker.makeText(AddAlipayInfoActivity.this, error.errorMessage, Toast.LENGTH_SHORT).show();
                    }
                }
            }, mEditUserName.getText().toString(), mEditUserAccount.getText().toString());
        } else {
            showDialogForSave();
        }

    }

    private void showDialogForSave() {
        // When the user submits the SMS dialog, it passes its code, identity info and unique id to
        // saveAlipayInfo.
        mSmsDialogManager.showDialog(AddAlipayInfoActivity.this, "", new PaymentSmsDialog.SubmitCallback() {
            @Override
            public void onSubmit(String smsCode, String identityInfo, String uniqueId) {
                saveAlipayInfo(smsCode, identityInfo, uniqueId);
            }
        }, "", null);
    }

    private void saveAlipaySuccess() {
        SuccessToast.makeText(this, "", Toast.LENGTH_SHORT).setGravity(Gravity.CENTER, 0, 0).show();
        // The select-type value 1 is added to the launching intent, which is returned as the
        // result data.
        setResult(Activity.RESULT_OK, getIntent().putExtra(ReceivableStyleSelectActivity.SELECT_TYPE_KEY, 1));
        finish();
    }

    /**
     * Only checks that the fields are non-empty. The account format and the chosen kind are
     * checked later in handleAlipayInfo and saveAlipayInfo.
     */
    private void checkComplete() {
        String userName = mEditUserName.getText().toString();
        String userAccount = mEditUserAccount.getText().toString();
        String userPhone = mEditPhone.getText().toString();
        if (StringUtils2.isNotEmpty(userName) && StringUtils2.isNotEmpty(userAccount) && StringUtils2.isNotEmpty(userPhone)) {
            mBtnSave.setEnabled(true);
        } else {
            mBtnSave.setEnabled(false);
        }
    }

    private void showLoadingDialog() {
        // Create the dialog on first use and keep it, so dismissLoadingDialog can reach the same
        // instance.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initAction.
        EventBusHelper.unregister(this);
    }

    /**
     * Applies one list entry. It relabels the matching button and checks it only when the entry's
     * type equals the response's current accountBizType; any type other than enterprise goes to
     * the personal button. Example: entries [personal, enterprise] with a current type of
     * enterprise relabel both buttons, check enterprise, set mCheck to 2 and fill in the
     * enterprise owner name.
     */
    private void showCheckButton(AccountBizType.SettleAccount settleAccount, AccountBizType accountBizType) {
        if (settleAccount.accountBizType == EnumAccountBizType.enterpriseType.getType()) {
            mAlipayBusinessStyle.setText(settleAccount.accountBizTypeName);
            if (settleAccount.accountBizType == accountBizType.accountBizType) {
                mAlipayBusinessStyle.setChecked(true);
                mCheck = mStyle_business;
                mEditUserName.setText(settleAccount.settleOwnerName);
            }
        } else {
            mAlipayPersonStyle.setText(settleAccount.accountBizTypeName);
            if (settleAccount.accountBizType == accountBizType.accountBizType) {
                mAlipayPersonStyle.setChecked(true);
                mCheck = mStyle_person;
                mEditUserName.setText(settleAccount.settleOwnerName);
            }
        }
    }

    private void getAccountInfo() {
        // The anonymous TypeToken subclass keeps the generic SimpleResponse<AccountBizType> type
        // for parsing the response.
        Type type = new TypeToken<SimpleResponse<AccountBizType>>() {
        }.getType();
        // The single parameter accountNoType=1 is wrapped by RequestParams into the request body.
        HashMap<String, Object> param = new HashMap<>(1);
        param.put("accountNoType", 1);
        ParamRequest params = RequestParams.getRequestParams(param);
        new RequestConfig.Builder<AccountBizType>()
                .setParams(params)
                .setResponseType(type)
                .setTag("/bingo/b/app/moneyBox/getAccountInfo")
                .setUrl(HostConfig2.getHost("") + "/bingo/b/app/moneyBox/getAccountInfo")
                .create(this, new NetCallback<AccountBizType>() {

                    @Override
                    public void onNetSuccess(AccountBizType result, Object resp) {
                        // Assigned before any setChecked below, so the checked-change handler that
                        // fires already sees it and prefills the name.
                        accountBizType = result;
                        tvEnterpriseNotice.setText(result.settleAccountTip);
                        tvEnterpriseNotice.setVisibility(View.VISIBLE);

                        if (ListUtils.isNotEmpty(result.settleAccountList)) {
                            // With exactly one entry, that kind is preselected and the other
                            // button and the divider are hidden. An entry type that matches
                            // neither kind leaves everything unchanged.
                            if (result.settleAccountList.size() == 1) {
                                // 只有一种账户类型时，隐藏另一种
                                AccountBizType.SettleAccount settleAccount = result.settleAccountList.get(0);
                                if (settleAccount.accountBizType == EnumAccountBizType.enterpriseType.getType()) {
                                    mAlipayBusinessStyle.setChecked(true);
                                    mCheck = mStyle_business;
                                    mEditUserName.setText(settleAccount.settleOwnerName);
                                    mAlipayBusinessStyle.setText(settleAccount.accountBizTypeName);

                                    mAlipayPersonStyle.setVisibility(View.GONE);
                                    divider.setVisibility(View.GONE);
                                } else if (settleAccount.accountBizType == EnumAccountBizType.personType.getType()) {
                                    mAlipayPersonStyle.setChecked(true);
                                    mCheck = mStyle_person;
                                    mEditUserName.setText(settleAccount.settleOwnerName);
                                    mAlipayPersonStyle.setText(settleAccount.accountBizTypeName);

                                    mAlipayBusinessStyle.setVisibility(View.GONE);
                                    divider.setVisibility(View.GONE);
                                }
                            } else {
                                // With two or more entries, only the first two are applied.
                                showCheckButton(result.settleAccountList.get(0), result);
                                showCheckButton(result.settleAccountList.get(1), result);
                            }
                        } else {
                            // With an empty or null list both buttons are hidden, and mCheck keeps
                            // the personal value set during initAction.
                            mAlipayPersonStyle.setVisibility(View.GONE);
                            mAlipayBusinessStyle.setVisibility(View.GONE);
                            divider.setVisibility(View.GONE);
                        }
                        // 需补全资质：提示用户信息认证弹窗
                        if (result.needCompleteQualification) {
                            // Confirming this dialog closes the whole screen.
                            ConfirmDialog dialog = ConfirmDialog.newInstance("", "", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            }, "", null);
                            dialog.show(getSupportFragmentManager());
                        }
                        // Kept for the tap handler on layoutNameGotoEdit.
                        dialogTip = result.qualificationChangeTip;
                        gotoChangeUrl = result.merchantQualificationUrl;
                        // The name is locked whatever the list contained, so it can only change
                        // through the qualification dialog.
                        mEditUserName.setFocusable(false);
                        mEditUserName.setEditable(false);
                    }

                    // Failures are ignored. The screen keeps the layout labels, the personal kind
                    // stays checked and the name stays editable.
                    @Override
                    public void onNetError(TJError error, Object resp) {
                    }
                });
    }
}
