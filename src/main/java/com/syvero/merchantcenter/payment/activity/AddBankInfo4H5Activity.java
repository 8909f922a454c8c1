/*
 * Collects a settlement bank account: the user picks a personal or corporate type, a bank, a
 * province and city, and a branch from dialogs, and types the holder name and account number. On
 * create it reads settlementType from the intent, wires the views, and requests account info. That
 * reply can lock the account type, prefill or lock the holder name, and show the agreement row.
 * Every text change re-checks whether Save is enabled. Saving checks the account length and the
 * agreement, then runs a pay-type auth request, an SMS dialog and the final save request, whose
 * reply arrives in this activity's own onNetSuccess and onNetError.
 */
package com.syvero.merchantcenter.payment.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.widget.ToastMaker;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.main.dlgfragment.UserAgreementDlgFragment;
import com.syvero.merchantcenter.payment.dialog.BankWithSearchDialog;
import com.syvero.merchantcenter.payment.model.BaseListModel;
import com.syvero.merchantcenter.payment.model.EnumAccountBizType;
import com.syvero.merchantcenter.payment.model.response.AccountBizType;
import com.syvero.merchantcenter.widget.cityselectview.CitySelectManager;
import com.syvero.merchantcenter.widget.cityselectview.model.CityModel;
import com.syvero.project.BaseActivity;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.router.UrlRouter;
import com.syvero.project.utils.ListUtils;
import unnamed.StringUtils2;
import com.syvero.project.widget.dialog.ConfirmDialog;
import com.syvero.publishhouse.utils.HouseLocationDialog;
import com.syvero.hotel.common.widget.ClearEditText;
import com.syvero.widget.SuccessToast;
import com.syvero.widget.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import torlavia.net.PayTypeApi;
import torlavia.dialog.BankDialogHelper;
import torlavia.dialog.PaymentSmsDialog;
import tracking.TrackingUtils;

/**
 * The activity is its own listener for clicks, text changes, the radio group, the bank and city
 * dialogs, and the final save request; the auth and account-info requests use separate anonymous
 * callbacks.
 */
public class AddBankInfo4H5Activity extends BaseActivity implements TextWatcher, View.OnClickListener, RadioGroup.OnCheckedChangeListener, NetCallback, BankWithSearchDialog.BankSelectCallback, CitySelectManager.CityDialogCallback {

    private TextView mTitle;
    private TextView mClose;
    private Button mBtnSave;
    private RelativeLayout mRlBankName, mRlBankCity, mRlBankBranch;
    private TextView mTvBank, mTvCity, mTvBankBranch;
    private ClearEditText mEditUserName, mEditUserAccount;
    private RadioButton mRadioPersonTab, mRadioBussinessTab;
    private RadioGroup mRadioAccountStyleTab;
    private TextView tvEnterpriseNotice;
    private LoadingDialog mLoadingDialog;

    /**
     * These two values are the codes stored in mCheck, and mCheck is passed as the account type to
     * both checkPayTypeAuth and saveBankCardPayType.
     */
    private static int mStyle_person = 0;//个人账号
    private static int mStyle_business = 1;//对公账号
    private TextView mTvBranch;

    /**
     * Stays -1 until a tab's check change is reported or account info sets it; saveBankInfo treats
     * -1 as incomplete.
     */
    private int mCheck = -1;//类型 个人或对公
    /**
     * The bank, branch, city and province models are filled only by the dialog callbacks, and
     * their ids and names are what get saved, not the displayed texts.
     */
    private BaseListModel mBankNameModel;
    private BaseListModel mBranchBankNameModel;
    private CityModel mCityModel;
    private CityModel mProvinceModel;

    private CitySelectManager mCitySelectManager = CitySelectManager.getInstance();
    private BankDialogHelper mBankDialogManager = BankDialogHelper.getInstance();
    private PaymentSmsDialog mSmsDialogManager = new PaymentSmsDialog();

    private ImageView mIvUserAgreeChecked;
    private TextView mTvUserAgreeLink;
    private boolean mUserAgreeChecked;
    private LinearLayout mLlUserAgreement;
    private View mSpaceHint, mSpace;
    /**
     * Read from the intent with a default of 0 and passed unchanged to saveBankCardPayType.
     */
    private int settlementType = 0;
    /**
     * Both set from the account-info reply; until then the agreement is not required and its link
     * is null.
     */
    private boolean mIsShowAgreement;
    private String mUserAgreementLink;
    private View divider;
    /**
     * Filled from the account-info reply; tapping layoutNameGotoEdit does nothing while dialogTip
     * is empty.
     */
    private String dialogTip = "";
    private String gotoChangeUrl = "";
    private LinearLayout layoutNameGotoEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.pms_center_home_search_show,R.anim.pms_center_home_search_hide);
        setContentView(R.layout.pms_center_activity_add_bank_info);
        // initData must run before the views are set up, initView before initAction since
        // listeners are attached to the found views, and getAccountInfo last because its callback
        // writes into those views.
        initData();
        initView();
        initAction();

        // 加载账户信息
        getAccountInfo();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            settlementType = intent.getIntExtra("settlementType", 0);
        }
    }

    private void initView() {
        mSpace = findViewById(R.id.top_space);
        mSpaceHint = findViewById(R.id.top_space_hint);

        mTitle = (TextView) findViewById(R.id.title);
        mClose = (TextView) findViewById(R.id.close);
        mBtnSave = (Button) findViewById(R.id.btn_save);

        mRlBankName = (RelativeLayout) findViewById(R.id.rl_bank_name);
        mTvBank = (TextView) findViewById(R.id.tv_bank);

        mRlBankCity = (RelativeLayout) findViewById(R.id.rl_bank_city);
        mTvCity = (TextView) findViewById(R.id.tv_city);

        mRlBankBranch = (RelativeLayout) findViewById(R.id.rl_bank_branch);
        mTvBankBranch = (TextView) findViewById(R.id.tv_bank_branch);
        mTvBranch = (TextView) findViewById(R.id.tv_branch);

        mEditUserName = (ClearEditText) findViewById(R.id.edit_user_name);
        mEditUserAccount = (ClearEditText) findViewById(R.id.edit_user_account);

        mRadioAccountStyleTab = (RadioGroup) findViewById(R.id.radio_account_style_tab);
        mRadioPersonTab = (RadioButton) findViewById(R.id.radio_person_tab);
        mRadioBussinessTab = (RadioButton) findViewById(R.id.radio_business_tab);
        tvEnterpriseNotice = (TextView) findViewById(R.id.pms_center_activity_add_back_info_tv_enterprise_type_notice);
        divider = findViewById(R.id.pms_center_activity_add_back_info_divider);

        // Phone input type is the starting keyboard; onCheckedChanged switches it to plain number
        // input.
        mEditUserAccount.setInputType(InputType.TYPE_CLASS_PHONE);
        mTitle.setText(getResources().getString(R.string.pms_center_add_bank_info));

        Drawable drawable = getResources().getDrawable(R.drawable.pms_center_icon_title_close);
        // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set first
        // or the icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mClose.setCompoundDrawables(drawable, null, null, null);

        mLlUserAgreement = (LinearLayout) findViewById(R.id.ll_user_agreement);
        mIvUserAgreeChecked = (ImageView) findViewById(R.id.iv_user_agree_check);
        mTvUserAgreeLink = (TextView) findViewById(R.id.tv_user_agree_link);

        layoutNameGotoEdit = (LinearLayout) findViewById(R.id.layout_goto_edit);
    }

    private void initAction() {
        mClose.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        mRlBankName.setOnClickListener(this);
        mRlBankCity.setOnClickListener(this);
        mRlBankBranch.setOnClickListener(this);

        layoutNameGotoEdit.setOnClickListener(this);

        mRadioAccountStyleTab.setOnCheckedChangeListener(this);
        // Checking the person tab after the listener is registered lets onCheckedChanged apply the
        // person defaults when the check actually changes.
        mRadioPersonTab.setChecked(true);

        // All five inputs feed afterTextChanged, so setting any of these texts from a dialog also
        // re-evaluates the Save button.
        mTvBank.addTextChangedListener(this);
        mTvCity.addTextChangedListener(this);
        mTvBranch.addTextChangedListener(this);
        mEditUserName.addTextChangedListener(this);
        mEditUserAccount.addTextChangedListener(this);

        mTvUserAgreeLink.setOnClickListener(this);
        mIvUserAgreeChecked.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnSave) {
            String actionLabel = "";
            // mCheck 1 is the corporate type.
            if (mCheck == 1)
                actionLabel = "";
            else
                actionLabel = "";
            TrackingUtils.ActivityEventTracking.trackActivityEventWithLink(this, "", "", actionLabel);
            saveBankInfo();
        } else if (v == mClose) {
            TrackingUtils.ActivityEventTracking.trackActivityEvent(this, "", "");
            finish();
        } else if (v == mRlBankName) {
            // The activity is passed as context and as callback, so the chosen bank comes back
            // through onSelectBank.
            mBankDialogManager.loadBanks(this, this);
        } else if (v == mRlBankCity) {
            mCitySelectManager.showCityDialog(this, getResources().getString(R.string.pms_center_please_select_province_city), "", this);
        } else if (v == mRlBankBranch) {
            clickBankBranch();
        } else if (v == mIvUserAgreeChecked) {
            // The local flag is consulted only in saveBankInfo, and only when mIsShowAgreement is
            // true.
            mUserAgreeChecked = !mUserAgreeChecked;
            mIvUserAgreeChecked.setImageResource(mUserAgreeChecked ? R.drawable.pms_center_icon_checked : R.drawable.pms_center_icon_uncheckend);
        } else if (v == mTvUserAgreeLink) {
            BrowserOpener.createBuilder(this).open(mUserAgreementLink);
        } else if (v == layoutNameGotoEdit) {
            // Shows the qualification tip with a confirm button that opens gotoChangeUrl through
            // the router when it is set; the second button does nothing.
            if(!TextUtils.isEmpty(dialogTip)) {
                HouseLocationDialog.newInstance(dialogTip, "",
                        "", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(!TextUtils.isEmpty(gotoChangeUrl)) {
                                    UrlRouter.openUrl(AddBankInfo4H5Activity.this, gotoChangeUrl);
                                }
                            }
                        }, "", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show(getSupportFragmentManager());
            }
        }
    }

    /**
     * Branches are loaded by bank id and city id, so when either model is still missing only the
     * hint spacer is shown.
     */
    private void clickBankBranch() {
        if (mBankNameModel == null || mCityModel == null) {
            refreshSpaceHint(true);
        } else {
            refreshSpaceHint(false);
            mBankDialogManager.loadBranchBanks(this, this, mBankNameModel.getId(), mCityModel.getId());
        }
    }

    private void refreshSpaceHint(boolean isShow) {
        // The two spacers are mutually exclusive: showing the hint hides the normal top space and
        // the reverse.
        mSpace.setVisibility(isShow ? View.GONE : View.VISIBLE);
        mSpaceHint.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 选择省市地区
     */
    @Override
    public void onCityDialogCallback(List<CityModel> cities) {
        // The dialog list is read as province first, city second; a list with fewer than two
        // entries leaves the city null.
        CityModel provinceModel = ListUtils.isNotEmpty(cities) ? cities.get(0) : null;
        CityModel cityModel = ListUtils.isNotEmpty(cities) && cities.size() > 1 ? cities.get(1) : null;
        // A different city clears the branch text, which makes checkFillComplete disable Save
        // until a branch is picked again.
        if (!cityModel.getName().equals(mTvCity.getText().toString())) {
            mTvBranch.setText("");
        }
        this.mProvinceModel = provinceModel;
        mCityModel = cityModel;
        mCitySelectManager.dismissDialog();
        // Setting the text fires afterTextChanged, which refreshes Save and the branch row colour.
        mTvCity.setText(mCityModel != null ? mCityModel.getName() : "");
    }


    /**
     * 选择支行银行:refreshBranch==true,则刷新支行银行,否则刷新full银行名
     */
    @Override
    public void onSelectBank(BaseListModel entity, boolean refreshBranch) {
        // The same callback serves both dialogs; refreshBranch picks which model and text are
        // updated, and a fresh model is built from the entity's id and name.
        int id = entity.getId();
        String name = entity.getName();
        if (refreshBranch) {
            mBranchBankNameModel = new BaseListModel();
            mBranchBankNameModel.setId(id);
            mBranchBankNameModel.setName(name);
            mTvBranch.setText(name);
        } else {
            // Choosing a different bank clears the branch text, since a branch belongs to one
            // bank.
            if (!name.equals(mTvBank.getText().toString())) {
                mTvBranch.setText("");
            }
            mBankNameModel = new BaseListModel();
            mBankNameModel.setId(id);
            mBankNameModel.setName(name);
            mTvBank.setText(name);
        }
    }

    /**
     * 选择账户类型
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // One check-mark drawable is moved to whichever tab is selected and removed from the
        // other.
        Drawable drawable = getResources().getDrawable(R.drawable.pms_center_ic_checked_new);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        if (checkedId == R.id.radio_person_tab) {
            mRadioPersonTab.setCompoundDrawables(null, null, drawable, null);
            mRadioBussinessTab.setCompoundDrawables(null, null, null, null);
            mCheck = mStyle_person;
            // Filters are cleared for both types, so no length cap applies while typing; the
            // length ranges are enforced only in saveBankInfo.
            mEditUserAccount.setFilters(new InputFilter[]{});
        } else if (checkedId == R.id.radio_business_tab) {
            mRadioPersonTab.setCompoundDrawables(null, null, null, null);
            mRadioBussinessTab.setCompoundDrawables(null, null, drawable, null);
            mCheck = mStyle_business;
            mEditUserAccount.setFilters(new InputFilter[]{});
        }
        mEditUserAccount.setInputType(InputType.TYPE_CLASS_NUMBER);
        checkFillComplete();
    }

    /**
     * Save is enabled only when all five displayed texts are non-empty; length, agreement and
     * model checks happen later in saveBankInfo.
     */
    private void checkFillComplete() {
        String bankName = mTvBank.getText().toString();
        String city = mTvCity.getText().toString();
        String branchName = mTvBranch.getText().toString();
        String userName = mEditUserName.getText().toString();
        String userAccount = mEditUserAccount.getText().toString();
        if (StringUtils2.isNotEmpty(bankName) && StringUtils2.isNotEmpty(city) && StringUtils2.isNotEmpty(branchName) && StringUtils2.isNotEmpty(userName) && StringUtils2.isNotEmpty(userAccount)) {
            mBtnSave.setEnabled(true);
        } else {
            mBtnSave.setEnabled(false);
        }
    }

    //刷新银行支行,是否可点击
    private void checkBankComplete() {
        String bankName = mTvBank.getText().toString();
        String city = mTvCity.getText().toString();
        if (StringUtils2.isNotEmpty(bankName) && StringUtils2.isNotEmpty(city)) {
            mTvBankBranch.setTextColor(getResources().getColor(R.color.pms_center_txt_sub_title));
        } else {
            mTvBankBranch.setTextColor(getResources().getColor(R.color.pms_center_txt_sub_title_white));
        }
    }

    private void saveBankInfo() {
        String userName = mEditUserName.getText().toString();
        String userAccount = mEditUserAccount.getText().toString();
        // Personal accounts need 13 to 19 characters, so a 12-digit number is rejected here and a
        // 19-digit one passes.
        if (mCheck == mStyle_person && (userAccount.length() < 13 || userAccount.length() > 19)) {
            ToastMaker.makeText(this, "请输入13-19位银行账号", Toast.LENGTH_SHORT).show();
            return;
        }

        // Corporate accounts need 8 to 28 characters; for example, a 30-digit entry stops here
        // with a toast.
        if (mCheck == mStyle_business && (userAccount.length() < 8 || userAccount.length() > 28)) {
            ToastMaker.makeText(this, "请输入8-28位银行账号", Toast.LENGTH_SHORT).show();
            return;
        }
        // When the agreement is required but unchecked, a dialog is shown and the save stops; its
        // agree button only sets the flag, so the user must tap Save again.
        if (mIsShowAgreement && !mUserAgreeChecked) {
            UserAgreementDlgFragment.newInstance(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mUserAgreeChecked = true;
                    mIvUserAgreeChecked.setImageResource(R.drawable.pms_center_icon_checked);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BrowserOpener.createBuilder(AddBankInfo4H5Activity.this).open(mUserAgreementLink);
                }
            }).show(getSupportFragmentManager());
            return;
        }

        // Texts can be non-empty while a model is still null, so the models are checked here
        // before any request is sent.
        if (mCityModel == null
                || mProvinceModel == null
                || mBankNameModel == null
                || mBranchBankNameModel == null
                || StringUtils2.isEmpty(userName)
                || StringUtils2.isEmpty(userAccount)
                || mCheck == -1) {
            ToastMaker.makeText(this, getResources().getString(R.string.pms_center_not_fill_whole_info), Toast.LENGTH_SHORT).show();
        } else {
            handleSaveBankInfo();
        }
    }

    /**
     * Save is a chain of steps: auth check, then the SMS dialog, then the save request; each
     * request shows the loading dialog and its callback hides it.
     */
    private void handleSaveBankInfo() {
        showLoadingDialog();
        // The account number and mCheck are sent with a fixed 2 so the account can be checked
        // before any SMS is sent.
        PayTypeApi.checkPayTypeAuth(this, new NetCallback() {
            @Override
            public void onNetSuccess(Object requestObj, Object responseObj) {
                dismissLoadingDialog();
                // 发送验证短信
                mSmsDialogManager.showDialog(AddBankInfo4H5Activity.this, "", new PaymentSmsDialog.SubmitCallback() {
                    @Override
                    public void onSubmit(String phone, String requestId, String smsCaptcha) {
                        showLoadingDialog();
                        // Field values are read again at SMS submit time, and this activity is the
                        // callback, so the result lands in onNetSuccess or onNetError below.
                        PayTypeApi.saveBankCardPayType(AddBankInfo4H5Activity.this, AddBankInfo4H5Activity.this,
                                mCheck, mEditUserName.getText().toString(),
                                mEditUserAccount.getText().toString(), mBankNameModel.getId(), mBankNameModel.getName(),
                                mCityModel.getId(), mCityModel.getName(), mProvinceModel.getId(), mProvinceModel.getName(),
                                mBranchBankNameModel.getId(), mBranchBankNameModel.getName(), phone, settlementType,
                                requestId, smsCaptcha);
                    }
                }, "", null);
            }

            @Override
            public void onNetError(TJError error, Object requestObj) {
                dismissLoadingDialog();
                if (error != null && !TextUtils.isEmpty(error.errorMessage)) {
                    ToastMaker.makeText(AddBankInfo4H5Activity.this, error.errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        }, 2, mEditUserAccount.getText().toString(), mCheck);
    }

    /**
     * Success of the final save: shows the success toast and closes the screen.
     */
    @Override
    public void onNetSuccess(Object requestObj, Object responseObj) {
        SuccessToast.makeText(this, "", Toast.LENGTH_SHORT).setGravity(Gravity.CENTER, 0, 0).show();
        finish();
        dismissLoadingDialog();
    }

    /**
     * Failure of the final save: the loading dialog is hidden so the user can try again, and any
     * server message is toasted.
     */
    @Override
    public void onNetError(TJError error, Object requestObj) {
        dismissLoadingDialog();
        if (error != null && !TextUtils.isEmpty(error.errorMessage)) {
            ToastMaker.makeText(this, error.errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        checkFillComplete();
        checkBankComplete();
    }

    /**
     * One LoadingDialog is created lazily and reused for each request in the save chain.
     */
    private void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog();
        }
        mLoadingDialog.show(getSupportFragmentManager());
    }

    /**
     * Does nothing if no loading dialog was ever created.
     */
    private void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // The city manager comes from getInstance, so its dialog is dismissed here when the
        // activity is destroyed.
        super.onDestroy();
        mCitySelectManager.dismissDialog();
    }

    /**
     * 获取账户信息
     */
    private void getAccountInfo() {
        // The TypeToken keeps the generic response type so the reply can be parsed into
        // SimpleResponse of AccountBizType.
        TypeToken<SimpleResponse<AccountBizType>> type = new TypeToken<SimpleResponse<AccountBizType>>() {
        };
        // The request carries a single parameter, accountNoType set to 2.
        Map<String, Object> nameValuePairs = new HashMap<>(1);
        nameValuePairs.put("accountNoType", 2);
        new RequestConfig.Builder<>()
                .setParams(RequestParams.getRequestParams(nameValuePairs))
                .setResponseType(type.getType())
                .setTag("/bingo/b/app/moneyBox/getAccountInfo")
                .setUrl(HostConfig2.getHost("") + "/bingo/b/app/moneyBox/getAccountInfo")
                .create(this, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object o, Object o1) {
                        // The callback receives the parsed AccountBizType as its first argument.
                        AccountBizType accountInfo = (AccountBizType) o;
                        // An enterprise account locks the corporate tab and hides the personal
                        // one; a personal account does the reverse and shows the notice text; any
                        // other value leaves both tabs as they are.
                        if (accountInfo.accountBizType == EnumAccountBizType.enterpriseType.getType()) {
                            mRadioBussinessTab.setChecked(true);
                            mCheck = mStyle_business;
                            tvEnterpriseNotice.setVisibility(View.VISIBLE);
                            mRadioPersonTab.setVisibility(View.GONE);
                            divider.setVisibility(View.GONE);

                        } else if (accountInfo.accountBizType == EnumAccountBizType.personType.getType()) {
                            mRadioPersonTab.setChecked(true);
                            mCheck = mStyle_person;
                            tvEnterpriseNotice.setText("由于您不具备企业资质，结算账号只能设置个人账号");
                            tvEnterpriseNotice.setVisibility(View.VISIBLE);
                            mRadioBussinessTab.setVisibility(View.GONE);
                            divider.setVisibility(View.GONE);
                        }

                        // 账户动态提示
                        if(accountInfo.needCompleteQualification) {
                            ConfirmDialog.newInstance("", "",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            finish();
                                        }
                                    }, "", null).show(getSupportFragmentManager());
                        }

                        // Kept for the layoutNameGotoEdit click handler.
                        dialogTip = accountInfo.qualificationChangeTip;
                        gotoChangeUrl = accountInfo.merchantQualificationUrl;

                        // 账户姓名
                        mEditUserName.setText(accountInfo.credentialName);
                        mEditUserName.setFocusable(accountInfo.credentialType == 1 || accountInfo.credentialType
                                == 2 ? false : true);
                        mEditUserName.setEditable(accountInfo.credentialType == 1 || accountInfo.credentialType == 2
                                ? false : true);

                        // The agreement row is shown only when the reply asks for it, and the same
                        // flag makes saveBankInfo require the check.
                        mIsShowAgreement = accountInfo.isShowAgreement;
                        mUserAgreementLink = accountInfo.userAgreement;
                        mLlUserAgreement.setVisibility(mIsShowAgreement ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onNetError(TJError tjError, Object o) {

                    }
                });
    }
}
