/*
 * Collects a merchant's bank settlement account on one screen and submits it to the server behind
 * an SMS check. On creation it reads the settlement type, binds the views, wires the listeners and
 * asks the server which account types (personal or business) the merchant may use. Choosing a
 * bank, city and branch fills text views and model fields, and every text change recomputes
 * whether Save is enabled. Save validates the account length for the chosen type, may require
 * agreement consent, runs a pay-type authorisation request, then opens an SMS dialog whose submit
 * sends the full record. This activity is the callback for that final request and closes itself on
 * success.
 */
package com.syvero.merchantcenter.payment.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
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
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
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
import com.syvero.libs.base.config.HostConfig;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.project.router.UrlRouter;
import com.syvero.project.utils.ListUtils;
import unnamed.StringUtils2;
import com.syvero.project.widget.dialog.ConfirmDialog;
import com.syvero.publishhouse.utils.HouseLocationDialog;
import com.syvero.hotel.common.widget.ClearEditText;
import com.syvero.widget.SuccessToast;
import com.syvero.widget.dialog.LoadingDialog;
import tracking.TrackingUtils;
import torlavia.dialog.BankDialogHelper;
import torlavia.dialog.PaymentSmsDialog;
import torlavia.net.PayTypeApi;
import unnamed.EventBusHelper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class AddBankInfoActivity extends BaseActivity implements TextWatcher, View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        NetCallback, BankWithSearchDialog.BankSelectCallback, CitySelectManager.CityDialogCallback {

    /**
     * When this field is non-null, each method that reads it at entry passes its call and
     * arguments to it with a descriptor string and returns without running its own body.
     */
    public static transient volatile FlashChange $flashChange;

    private ClearEditText mEditUserName;//开户姓名
    private ClearEditText mEditUserAccount;//银行卡账号

    private RadioGroup mRadioAccountStyleTab;//枚举账号类型tab

    private RadioButton mRadioPersonTab;//个人

    private RadioButton mRadioBussinessTab;//企业

    private Button mBtnSave;

    private TextView mClose;

    private TextView mTitle;

    private RelativeLayout mRlBankName;//银行名称

    private TextView mTvBank;

    private RelativeLayout mRlBankCity;//银行所在城市

    private TextView mTvCity;

    private RelativeLayout mRlBankBranch;//银行支行

    private TextView mTvBankBranch;

    private TextView mTvBranch;

    /**
     * Bank and branch choices are kept here as well as in the text views. The text views decide
     * whether Save is enabled, but only these models, with the city models, supply the ids and
     * names sent on save.
     */
    private BaseListModel mBankNameModel;
    private BaseListModel mBranchBankNameModel;
    private CityModel mProvinceModel;
    private CityModel mCityModel;

    /**
     * Stays -1 until a tab is checked; it then holds mStyle_person (0) or mStyle_business (1). It
     * is passed to the server as the account type and chooses the account length rule in
     * saveBankInfo.
     */
    private int mCheck = -1;

    /**
     * These are static but not final, so the values 0 and 1 compared against mCheck are shared by
     * all instances of the screen.
     */
    private static int mStyle_person = 0;
    private static int mStyle_business = 1;

    private LoadingDialog mLoadingDialog;

    //银行卡结算方式类型
    private int settlementType = 0;

    /**
     * Both managers come from getInstance, so the city and bank pickers are shared objects;
     * onDestroy dismisses the city dialog so it does not outlive this screen.
     */
    private CitySelectManager mCitySelectManager = CitySelectManager.getInstance();

    private BankDialogHelper mBankDialogManager = BankDialogHelper.getInstance();
    /**
     * One SMS dialog helper per screen, reused by every save attempt that passes the authorisation
     * request.
     */
    private PaymentSmsDialog mSmsDialogManager = new PaymentSmsDialog();
    private TextView tvEnterpriseNotice;
    private View divider;

    //资质变更提醒及跳转Url
    private String dialogTip = "";
    /**
     * Both start empty and are filled only by a successful getAccountInfo. Until then, tapping the
     * name row does nothing, because the click handler needs a non-empty tip.
     */
    private String gotoChangeUrl = "";

    /**
     * Set from the account-info response. When mIsShowAgreement is true, saving is blocked until
     * mUserAgreeChecked becomes true, either from the check icon or from the agreement dialog's
     * confirm button.
     */
    private boolean mIsShowAgreement;
    private boolean mUserAgreeChecked;
    private String mUserAgreementLink;

    private LinearLayout mLlUserAgreement;
    private ImageView mIvUserAgreeChecked;
    private TextView mTvUserAgreeLink;

    private LinearLayout layoutNameGotoEdit;


    public static final long serialVersionUID = -1094436776982375160L;


    /**
     * The order matters. initData must run before any save so settlementType is read, initView
     * must run before initAction so the listeners have views to bind to, and getAccountInfo runs
     * last because its callback writes to those views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.pms_center_home_search_show, R.anim.pms_center_home_search_hide);

        setContentView(R.layout.pms_center_activity_add_bank_info);
        initData();
        initView();
        initAction();
        getAccountInfo();

    }

    /**
     * Without an intent or the extra, settlementType stays 0. It is later sent unchanged in
     * saveBankCardPayType.
     */
    private void initData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initData.()V", this);
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            settlementType = intent.getIntExtra("settlementType", 0);
        }
    }

    private View mSpace;
    private View mSpaceHint;

    private void initView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initView.()V", this);
            return;
        }
        mSpace = findViewById(R.id.top_space);
        mSpaceHint = findViewById(R.id.top_space_hint);
        mTitle = findViewById(R.id.title);
        mClose = findViewById(R.id.close);
        mBtnSave = findViewById(R.id.btn_save);

        mRlBankName = findViewById(R.id.rl_bank_name);
        mTvBank = findViewById(R.id.tv_bank);

        mRlBankCity = findViewById(R.id.rl_bank_city);
        mTvCity = findViewById(R.id.tv_city);

        mRlBankBranch = findViewById(R.id.rl_bank_branch);
        mTvBankBranch = findViewById(R.id.tv_bank_branch);
        mTvBranch = findViewById(R.id.tv_branch);
        mEditUserName = findViewById(R.id.edit_user_name);
        mEditUserAccount = findViewById(R.id.edit_user_account);
        mRadioAccountStyleTab = findViewById(R.id.radio_account_style_tab);
        mRadioPersonTab = findViewById(R.id.radio_person_tab);
        mRadioBussinessTab = findViewById(R.id.radio_business_tab);
        tvEnterpriseNotice = findViewById(R.id.pms_center_activity_add_back_info_tv_enterprise_type_notice);
        divider = findViewById(R.id.pms_center_activity_add_back_info_divider);
        // This input type is temporary. initAction checks the personal tab, which fires
        // onCheckedChanged, and that sets the input type to 2.
        mEditUserAccount.setInputType(3);
        mTitle.setText(getResources().getString(R.string.pms_center_add_bank_info));
        Drawable drawable = getResources().getDrawable(R.drawable.pms_center_icon_title_close);
        // setCompoundDrawables draws a drawable using its current bounds, so without this call the
        // close icon would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mClose.setCompoundDrawables(drawable, null, null, null);
        mLlUserAgreement = findViewById(R.id.ll_user_agreement);
        mIvUserAgreeChecked = findViewById(R.id.iv_user_agree_check);
        mTvUserAgreeLink = findViewById(R.id.tv_user_agree_link);
        layoutNameGotoEdit = findViewById(R.id.layout_goto_edit);
    }


    /**
     * Registers this activity as the listener for clicks, the tab group and all five watched
     * fields. onCreate runs it before the account request is sent.
     */
    private void initAction() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initAction.()V", this);
            return;
        }
        mClose.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        mRlBankName.setOnClickListener(this);
        mRlBankCity.setOnClickListener(this);
        mRlBankBranch.setOnClickListener(this);
        layoutNameGotoEdit.setOnClickListener(this);
        mRadioAccountStyleTab.setOnCheckedChangeListener(this);

        // The group listener is set first, so this call fires onCheckedChanged immediately: the
        // personal tab gets its check mark and mCheck becomes 0 before any server data arrives.
        // Without it, mCheck would stay -1.
        mRadioPersonTab.setChecked(true);
        mTvBank.addTextChangedListener(this);
        mTvCity.addTextChangedListener(this);
        mTvBranch.addTextChangedListener(this);
        mEditUserName.addTextChangedListener(this);
        mEditUserAccount.addTextChangedListener(this);

        mTvUserAgreeLink.setOnClickListener(this);
        mIvUserAgreeChecked.setOnClickListener(this);
        // Paired with the unregister call in onDestroy.
        EventBusHelper.register(this);
    }


    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Views are matched by identity, so each listener-bearing view set up in initAction must
        // have its own branch here.
        if (v == mBtnSave) {
            TrackingUtils.ActivityEventTracking.trackActivityEventWithLink(this, "", "", mCheck == 1 ? "" : "");
            saveBankInfo();
        } else if (v == mClose) {
            TrackingUtils.ActivityEventTracking.trackActivityEvent(this, "", "");
            finish();
        } else if (v == mRlBankName) {
            //点击选择银行名称
            mBankDialogManager.loadBanks(this, this);
        } else if (v == mRlBankCity) {
            //点击选择银行所在省份及城市
            String content = getResources().getString(R.string.pms_center_please_select_province_city);

            mCitySelectManager.showCityDialog(this, content, "", this);
        } else if (v == mRlBankBranch) {

            clickBankBranch();
        } else if (v == mIvUserAgreeChecked) {
            // Only toggles the local flag and the icon; the server never sees this flag, and
            // saveBankInfo checks it only when the agreement row is shown.
            mUserAgreeChecked = !mUserAgreeChecked;
            mIvUserAgreeChecked.setImageResource(mUserAgreeChecked ? R.drawable.pms_center_icon_checked : R.drawable.pms_center_icon_uncheckend);

        } else if (v == mTvUserAgreeLink) {

            BrowserOpener.createBuilder(this).open(mUserAgreementLink);

        } else if (v == layoutNameGotoEdit) {
            // The tip comes from the account response. The dialog's first button opens
            // gotoChangeUrl only when that is non-empty; the second button does nothing beyond the
            // dispatcher call.
            if (!TextUtils.isEmpty(dialogTip)) {
                HouseLocationDialog.newInstance(dialogTip, "", "", new View.OnClickListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -4707925114403833342L;

                    @Override
                    public void onClick(View view) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                            return;
                        }
                        TASMDispatcher.dispatchVirtualMethod(this, view,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        if (!TextUtils.isEmpty(gotoChangeUrl)) {
                            UrlRouter.openUrl(AddBankInfoActivity.this, gotoChangeUrl);
                        }
                    }
                }, "", new View.OnClickListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -6509561585069387049L;

                    @Override
                    public void onClick(View view) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                            return;
                        }
                        TASMDispatcher.dispatchVirtualMethod(this, view,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    }
                }).show(getSupportFragmentManager());
            }
        }
    }

    /**
     * Branches are loaded by bank id and city id, so both models must be set first. If either is
     * missing, the hint area replaces the top spacer instead of opening a dialog.
     */
    private void clickBankBranch() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("clickBankBranch.()V", this);
            return;
        }
        if (mBankNameModel != null && mCityModel != null) {
            refreshSpaceHint(false);
            //点击选择银行支行名称
            mBankDialogManager.loadBranchBanks(this, this, mBankNameModel.getId(), mCityModel.getId());

        } else {//当银行或所在城市为空时，显示提示

            refreshSpaceHint(true);

        }
    }

    /**
     * The two views swap places: show=true hides mSpace and shows mSpaceHint, and false does the
     * reverse. Opening the branch dialog successfully therefore also clears an earlier hint.
     */
    private void refreshSpaceHint(boolean show) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshSpaceHint.(Z)V", this, new Boolean(show));
            return;
        }
        mSpace.setVisibility(show ? View.GONE : View.VISIBLE);
        mSpaceHint.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCityDialogCallback(List<CityModel> list) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCityDialogCallback.(Ljava/util/List;)V", this, list);
            return;
        }

        // The picker returns province then city. For example, a one-element list gives a province
        // and a null city, so the branch text is cleared and the city text becomes empty.
        CityModel provinceModel = ListUtils.isNotEmpty(list) ? list.get(0) : null;
        CityModel cityModel = ListUtils.isNotEmpty(list) && list.size() > 1 ? list.get(1) : null;
        // This comparison must run before mTvCity is updated below; afterwards the name would
        // always match. Only the branch text is cleared here, not mBranchBankNameModel.
        if (cityModel == null || !cityModel.getName().equals(mTvCity.getText().toString())) {
            mTvBranch.setText("");
        }
        mProvinceModel = provinceModel;
        mCityModel = cityModel;
        mCitySelectManager.dismissDialog();
        mTvCity.setText(mCityModel != null ? mCityModel.getName() : "");

    }

    @Override
    public void onSelectBank(BaseListModel data, boolean isBranch) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onSelectBank.(Lcom/syvero/merchantcenter/payment/model/BaseListModel;Z)V", this,
                    data, new Boolean(isBranch));
            return;
        }
        // New model objects are built from the chosen item's id and name rather than keeping the
        // passed object.
        int id = data.getId();
        String name = data.getName();//银行名称
        if (isBranch) {
            mBranchBankNameModel = new BaseListModel();
            mBranchBankNameModel.setId(id);
            mBranchBankNameModel.setName(name);
            mTvBranch.setText(name);
        } else {
            // Choosing a different bank blanks the branch text so Save turns disabled. Choosing
            // the same bank again keeps the branch.
            if (!name.equals(mTvBank.getText().toString())) {
                mTvBranch.setText("");
            }
            mBankNameModel = new BaseListModel();
            mBankNameModel.setId(id);
            mBankNameModel.setName(name);//银行名称
            mTvBank.setText(name);
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCheckedChanged.(Landroid/widget/RadioGroup;I)V", this, group, new Integer(checkedId));
            return;
        }
        TASMDispatcher.dispatchVirtualMethod(this, group, Integer.valueOf(checkedId),
                "android.widget.RadioGroup$OnCheckedChangeListener|onCheckedChanged|[android.widget.RadioGroup, int]|void|1");
        // Intrinsic size is used as bounds so the check mark can be drawn by setCompoundDrawables;
        // the tab that is not selected loses its drawable.
        Drawable drawable = getResources().getDrawable(R.drawable.pms_center_ic_checked_new);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        if (checkedId == R.id.radio_person_tab) {
            mRadioPersonTab.setCompoundDrawables(null, null, drawable, null);
            mRadioBussinessTab.setCompoundDrawables(null, null, null, null);
            mCheck = mStyle_person;
            // accountBizType is null until getAccountInfo succeeds, so before that a tab switch
            // leaves the owner name unchanged.
            if (accountBizType != null) {
                mEditUserName.setText(accountBizType.getSettleOwnerName(EnumAccountBizType.personType.getType()));
            }
            // An empty filter array removes any length limit from the account field; the length
            // rule is applied only on save.
            mEditUserAccount.setFilters(new InputFilter[]{});
        } else if (checkedId == R.id.radio_business_tab) {
            mRadioPersonTab.setCompoundDrawables(null, null, null, null);
            mRadioBussinessTab.setCompoundDrawables(null, null, drawable, null);
            mCheck = mStyle_business;
            mEditUserAccount.setFilters(new InputFilter[]{});
            if (accountBizType != null) {
                mEditUserName.setText(accountBizType.getSettleOwnerName(EnumAccountBizType.enterpriseType.getType()));
            }
        }
        // Applied on every tab change, including the one fired from initAction, and the Save state
        // is then re-checked because the owner name may have changed.
        mEditUserAccount.setInputType(2);
        checkFillComplete();
    }

    /**
     * Subscribed to the event bus in initAction. Any bus event whose code is 35 closes this
     * screen; other codes are ignored.
     */
    public void onEventMainThread(EventBusHelper.BusEvent msg) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEventMainThread.(Lgs/a$a;)V", this, msg);
            return;
        }
        if (msg.getEventCode() == 35) {
            finish();
        }
    }

    /**
     * Save is enabled only when all five texts are non-empty. For example, with the branch text
     * cleared by a new bank choice, the button turns off even though the old branch model may
     * still be set.
     */
    private void checkFillComplete() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("checkFillComplete.()V", this);
            return;
        }
        String bank = mTvBank.getText().toString();
        String city = mTvCity.getText().toString();
        String bankBranch = mTvBranch.getText().toString();
        String userName = mEditUserName.getText().toString();
        String userAccount = mEditUserAccount.getText().toString();

        if (StringUtils2.isNotEmpty(bank) && StringUtils2.isNotEmpty(city)
                && StringUtils2.isNotEmpty(bankBranch)
                && StringUtils2.isNotEmpty(userName) && StringUtils2.isNotEmpty(userAccount)) {
            mBtnSave.setEnabled(true);
        } else {
            mBtnSave.setEnabled(false);
        }
    }

    /**
     * Only colours the branch label: the sub-title colour once bank and city both have text,
     * otherwise the white variant. Clicks on the branch row are handled by clickBankBranch.
     */
    private void checkBankComplete() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("checkBankComplete.()V", this);
            return;
        }
        String bank = mTvBank.getText().toString();
        String city = mTvCity.getText().toString();
        if (StringUtils2.isNotEmpty(bank) && StringUtils2.isNotEmpty(city)) {
            mTvBankBranch.setTextColor(getResources().getColor(R.color.pms_center_txt_sub_title));
        } else {
            mTvBankBranch.setTextColor(getResources().getColor(R.color.pms_center_txt_sub_title_white));
        }
    }


    /**
     * The checks run in a fixed order: account length, then agreement consent, then the selection
     * models, then the name, account and tab. Each failure shows a message or dialog and returns,
     * so the user has to tap Save again.
     */
    private void saveBankInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("saveBankInfo.()V", this);
            return;
        }
        String userName = mEditUserName.getText().toString();
        String userAccount = mEditUserAccount.getText().toString();


        // A personal account must be 13 to 19 characters. For example, a 12-digit number is
        // rejected here, but the same number passes when the business tab is selected.
        if (mCheck == mStyle_person && (userAccount.length() < 13 || userAccount.length() > 19)) {
            ToastMaker.makeText(this, "请输入13-19位银行账号", Toast.LENGTH_SHORT).show();
            return;
        }

        // A business account must be 8 to 28 characters. With mCheck at -1 neither length rule
        // applies, and the final check below rejects the save.
        if (mCheck == mStyle_business) {
            if (userAccount.length() < 8 || userAccount.length() > 28) {
                ToastMaker.makeText(this, "请输入8-28位银行账号", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // The consent dialog never continues the save. Its confirm button only marks the agreement
        // as checked, its second button does nothing, and its third opens the agreement link.
        if (mIsShowAgreement && !mUserAgreeChecked) {

            UserAgreementDlgFragment.newInstance(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -7197527506817548044L;

                @Override
                public void onClick(View view) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, view,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // Keeps the flag and the icon in step, like the toggle in onClick.
                    mUserAgreeChecked = true;
                    mIvUserAgreeChecked.setImageResource(R.drawable.pms_center_icon_checked);

                }
            }, new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -4593690582835502937L;

                @Override
                public void onClick(View view) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, view,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                }
            }, new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -818856668477450907L;

                @Override
                public void onClick(View view) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, view,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    BrowserOpener.createBuilder(AddBankInfoActivity.this).open(mUserAgreementLink);

                }
            }).show(getSupportFragmentManager());
            return;
        }

        // The texts can be filled while a model is null, for example a city text from an earlier
        // choice, so the models are checked separately before they are dereferenced in
        // handleSaveBankInfo.
        if (mCityModel == null || mProvinceModel == null || mBankNameModel == null
                || mBranchBankNameModel == null) {
            ToastMaker.makeText(this, getResources().getString(R.string.pms_center_not_fill_whole_info), Toast.LENGTH_SHORT).show();
            return;
        }
        // Both messages use the same incomplete-information text.
        if (StringUtils2.isEmpty(userName) || StringUtils2.isEmpty(userAccount) || (mCheck == -1)) {
            ToastMaker.makeText(this, getResources().getString(R.string.pms_center_not_fill_whole_info), Toast.LENGTH_SHORT).show();
            return;
        }

        handleSaveBankInfo();


    }

    /**
     * Two requests run in sequence. First the pay-type authorisation request is made with the
     * account number and mCheck. Only its success opens the SMS dialog, whose submit sends the
     * full record, with this activity as the callback for the final request.
     */
    private void handleSaveBankInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("handleSaveBankInfo.()V", this);
            return;
        }
        showLoadingDialog();
        // The value 2 passed after the callback matches the accountNoType sent in getAccountInfo
        // and the select type returned in onNetSuccess.
        PayTypeApi.checkPayTypeAuth(this,
                new NetCallback() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 5387773580221954727L;

                    @Override
                    public void onNetSuccess(Object request, Object extra) {
                        FlashChange change1 = $flashChange;
                        if (change1 != null) {
                            change1._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, request, extra);
                            return;
                        }
                        dismissLoadingDialog();

                        // The loading dialog is closed before the SMS dialog opens and is shown
                        // again on submit, so it is never visible while the user is typing the
                        // code.
                        mSmsDialogManager.showDialog(AddBankInfoActivity.this, "", new PaymentSmsDialog.SubmitCallback() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = -2567875285600483410L;

                            @Override
                            public void onSubmit(String code, String captchaToken, String mobile) {
                                FlashChange change = $flashChange;
                                if (change != null) {
                                    change._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", this,
                                            code, captchaToken, mobile);
                                    return;
                                }

                                showLoadingDialog();
                                // Reads the fields again at submit time, so edits made while the
                                // SMS dialog was open are included. The code, captcha token and
                                // mobile come from the SMS dialog.
                                PayTypeApi.saveBankCardPayType(AddBankInfoActivity.this, AddBankInfoActivity.this, mCheck, mEditUserName.getText().toString(),
                                        mEditUserAccount.getText().toString(), mBankNameModel.getId(), mBankNameModel.getName(),
                                        mCityModel.getId(), mCityModel.getName(),
                                        mProvinceModel.getId(), mProvinceModel.getName(),
                                        mBranchBankNameModel.getId(), mBranchBankNameModel.getName(), code,
                                        settlementType, captchaToken, mobile);
                            }
                        }, "", null);


                    }

                    @Override
                    public void onNetError(TJError request, Object extra) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, request, extra);
                            return;
                        }
                        dismissLoadingDialog();
                        if (request != null && !TextUtils.isEmpty(request.errorMessage)) {
                            ToastMaker.makeText(AddBankInfoActivity.this, request.errorMessage, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                , 2, mEditUserAccount.getText().toString(), mCheck);
    }

    /**
     * Reached only from saveBankCardPayType. It returns RESULT_OK and puts select type 2 on the
     * launching intent for the caller to read.
     */
    @Override
    public void onNetSuccess(Object request, Object extra) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, request, extra);
            return;
        }
        SuccessToast.makeText(this, "", Toast.LENGTH_SHORT).setGravity(Gravity.CENTER, 0, 0).show();
        // The same intent object returned by getIntent is changed and passed back as the result
        // data.
        setResult(RESULT_OK, getIntent().putExtra(ReceivableStyleSelectActivity.SELECT_TYPE_KEY, 2));
        finish();
        dismissLoadingDialog();
    }

    /**
     * Closes the loading dialog and shows the server message if there is one; a null error or
     * empty message fails silently and the form stays as it is.
     */
    @Override
    public void onNetError(TJError request, Object extra) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, request, extra);
            return;
        }
        dismissLoadingDialog();
        if (request != null && !TextUtils.isEmpty(request.errorMessage)) {
            ToastMaker.makeText(this, request.errorMessage, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", this, s, new Integer(start),
                    new Integer(count), new Integer(after));
            return;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", this, s, new Integer(start),
                    new Integer(before), new Integer(count));
            return;
        }
    }

    /**
     * All five watched fields use this one watcher, so any edit re-checks both the Save button and
     * the branch label colour.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("afterTextChanged.(Landroid/text/Editable;)V", this, editable);
            return;
        }
        checkFillComplete();
        checkBankComplete();
    }

    /**
     * Created once and reused by both the authorisation step and the save step.
     */
    private void showLoadingDialog() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showLoadingDialog.()V", this);
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog();
        }
        mLoadingDialog.show(getSupportFragmentManager());
    }

    private void dismissLoadingDialog() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("dismissLoadingDialog.()V", this);
            return;
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }


    /**
     * Releases the shared city dialog and the event bus subscription taken in initAction.
     */
    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
        mCitySelectManager.dismissDialog();
        EventBusHelper.unregister(this);
    }

    /**
     * Labels a tab with the server's type name: enterprise-type accounts go to the business tab
     * and any other type goes to the personal tab. It checks the tab and fills the owner name only
     * when the entry's type equals the merchant's current accountBizType.
     */
    private void showCheckButton(final AccountBizType.SettleAccount settleAccount, final AccountBizType accountBizType) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showCheckButton.(Lcom/syvero/merchantcenter/payment/model/response/AccountBizType$SettleAccount;Lcom/syvero/merchantcenter/payment/model/response/AccountBizType;)V",
                    this, settleAccount, accountBizType);
            return;
        }
        if (settleAccount.accountBizType == EnumAccountBizType.enterpriseType.getType()) {
            mRadioBussinessTab.setText(settleAccount.accountBizTypeName);
            // setChecked here also fires onCheckedChanged, which sets mCheck and the name itself;
            // the assignments here repeat those values.
            if (settleAccount.accountBizType == accountBizType.accountBizType) {
                mRadioBussinessTab.setChecked(true);
                mCheck = mStyle_business;
                mEditUserName.setText(settleAccount.settleOwnerName);
            }
        } else {
            mRadioPersonTab.setText(settleAccount.accountBizTypeName);
            if (settleAccount.accountBizType == accountBizType.accountBizType) {
                mRadioPersonTab.setChecked(true);
                mCheck = mStyle_person;
                mEditUserName.setText(settleAccount.settleOwnerName);
            }

        }


    }

    /**
     * Null until getAccountInfo succeeds. onCheckedChanged reads it to fill the owner name for the
     * selected tab.
     */
    private AccountBizType accountBizType;

    /**
     * Asks the server for the merchant's account types, tips, qualification state and agreement
     * settings. The callback then configures the tabs, the name field and the agreement row.
     */
    private void getAccountInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getAccountInfo.()V", this);
            return;
        }
        Type requestType = new TypeToken<SimpleResponse<AccountBizType>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6050322989555427150L;
        }.getType();
        HashMap<String, Object> dataMap = new HashMap<>(1);
        // Sent as accountNoType; it is the same value as the first numeric argument of the
        // authorisation request.
        dataMap.put("accountNoType", 2);  //账号类型
        ParamRequest params = RequestParams.getRequestParams(dataMap);
        new RequestConfig.Builder<>()
                .setParams(params)
                .setResponseType(requestType)
                .setTag("/bingo/b/app/moneyBox/getAccountInfo")
                .setUrl(HostConfig.getHost("") + "/bingo/b/app/moneyBox/getAccountInfo")
                .create(this, new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1520888196774496011L;

            @Override
            public void onNetSuccess(Object o, Object o1) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, o, o1);
                    return;
                }
                // The callback object is cast directly to AccountBizType, so the network layer has
                // to deliver the parsed data object, not a wrapper.
                accountBizType = (AccountBizType) o;
                tvEnterpriseNotice.setText(accountBizType.settleAccountTip);
                tvEnterpriseNotice.setVisibility(View.VISIBLE);
                // One entry shows only that tab and hides the other and the divider. Two or more
                // entries use showCheckButton on the first two only, so a third entry is ignored.
                // An empty list hides both tabs, and mCheck keeps the personal value set in
                // initAction.
                if (ListUtils.isNotEmpty(accountBizType.settleAccountList)) {
                    if (accountBizType.settleAccountList.size() == 1) {
                        if (accountBizType.settleAccountList.get(0).accountBizType == EnumAccountBizType.enterpriseType.getType()) {
                            mRadioBussinessTab.setChecked(true);
                            mCheck = mStyle_business;
                            mRadioBussinessTab.setText(accountBizType.settleAccountList.get(0).accountBizTypeName);
                            mEditUserName.setText(accountBizType.settleAccountList.get(0).settleOwnerName);
                            mRadioPersonTab.setVisibility(View.GONE);
                            divider.setVisibility(View.GONE);
                        } else {
                            mRadioPersonTab.setChecked(true);
                            mCheck = mStyle_person;
                            mRadioPersonTab.setText(accountBizType.settleAccountList.get(0).accountBizTypeName);
                            mEditUserName.setText(accountBizType.settleAccountList.get(0).settleOwnerName);
                            mRadioBussinessTab.setVisibility(View.GONE);
                            divider.setVisibility(View.GONE);
                        }
                    } else {
                        tvEnterpriseNotice.setText(accountBizType.settleAccountTip);
                        tvEnterpriseNotice.setVisibility(View.VISIBLE);
                        // Both entries are labelled, but only the one whose type matches the
                        // merchant's current type gets checked.
                        showCheckButton(accountBizType.settleAccountList.get(0), accountBizType);
                        showCheckButton(accountBizType.settleAccountList.get(1), accountBizType);
                    }
                } else {
                    mRadioBussinessTab.setVisibility(View.GONE);
                    mRadioPersonTab.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                }
                //显示弹出提示窗
                if (accountBizType.needCompleteQualification) {

                    // Its confirm button closes the screen; the second listener is null.
                    ConfirmDialog.newInstance("", "", new View.OnClickListener() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -8397055288500711494L;

                        @Override
                        public void onClick(View view) {
                            FlashChange change = $flashChange;
                            if (change != null) {
                                change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                                return;
                            }
                            TASMDispatcher.dispatchVirtualMethod(this, view,
                                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                            finish();
                        }
                    }, "", null).show(getSupportFragmentManager());
                }

                // Stored for the name-row tap in onClick, which shows the tip and can open the
                // URL.
                dialogTip = accountBizType.qualificationChangeTip;

                gotoChangeUrl = accountBizType.merchantQualificationUrl;

                //禁用用户名编辑

                mEditUserName.setFocusable(false);
                // The owner name comes only from the server response. When it needs changing, the
                // user goes through the name row and the qualification URL.
                mEditUserName.setEditable(false);

                // Decides whether the agreement row is shown and whether saveBankInfo asks for
                // consent; the link is used by both the row and the consent dialog.
                mIsShowAgreement = accountBizType.isShowAgreement;
                mUserAgreementLink = accountBizType.userAgreement;

                mLlUserAgreement.setVisibility(mIsShowAgreement ? View.VISIBLE : View.GONE);

            }

            @Override
            public void onNetError(TJError tjError, Object o) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, o);
                    return;
                }
            }
        });
    }

    /**
     * These call the superclass lifecycle methods directly, skipping this class's overrides.
     */
    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void super$onDestroy() {
        super.onDestroy();
    }
}
