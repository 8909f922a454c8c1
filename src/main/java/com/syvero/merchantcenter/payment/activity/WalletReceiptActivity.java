/*
 * Shows the merchant's receiving account, settlement cycle and withdrawal mode, and lets the
 * merchant go on to change each of them. onCreate binds the views and reads cached store info and
 * config once, and after that every onResume fetches the pay types again. refreshView fills the
 * screen from the first pay type in the response and saves settlementType, mWithdrawType and
 * mPaymentUrlH5, which the click handlers later pass on to the next screens. The event bus
 * registration made in initAction is undone in onDestroy, and an event of type 35 closes the
 * screen.
 */
package com.syvero.merchantcenter.payment.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.payment.dialog.ConfirmDialog2;
import com.syvero.merchantcenter.payment.model.PayTypeListModel;
import com.syvero.project.BaseActivity;
import com.syvero.project.config.AppConfig;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.config.ConfigContent;
import com.syvero.project.modle.config.StoreHomeInfo;
import com.syvero.project.utils.ListUtils;
import unnamed.StringUtils2;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.widget.dialog.LoadingDialog;

import unnamed.EventBusHelper;
import feature.FeatureSwitch;
import torlavia.net.WithdrawApi;
import tracking.TrackingUtils;

public class WalletReceiptActivity extends BaseActivity implements View.OnClickListener {

    private TJCommonHeader commonHeader;

    private LinearLayout mPaymentHelper;                  //收款信息说明
    private RelativeLayout rlyPayment;
    private ImageView ivCardIcon;
    private TextView tvCardName, tvCardInfo;             //账户名 -- 银行卡号
    private LinearLayout llChangePayment;
    private TextView tvChangePayment;                   //变更账号
    private TextView tvAuditStatus;
    private TextView tvVerifyRemark;
    private RelativeLayout rlySettlement;               // 结算周期
    private TextView tvSettlementTitle;
    private TextView tvSettlementName;
    private TextView tvSettlementSubtitle;
    private TextView tvSettlementHint;
    private LinearLayout llChangeSettlement;            // 结算周期变更
    private TextView tvChangeSettlement;

    private RelativeLayout rlyWithdraw;                 // 提现方式
    private TextView tvWithdrawTitle;
    private TextView tvWithdrawName;
    private TextView tvWithdrawSubtitle;
    private LinearLayout llChangeWithdraw;              // 结算方式变更
    private TextView tvChangeWithdraw;

    /**
     * Changed only when the response's settlement type matches an entry in the store's settlement
     * list. It is reset to 0 when the store info has no list, and it is passed both to
     * SettlementTypeActivity and to ReceivableStyleSelectActivity.
     */
    private int settlementType = 0;                     //储存结算周期 以便下次选择周期

    /**
     * Cached snapshot read once in initView, so later refreshes use the values from creation time.
     */
    private StoreHomeInfo mStoreHomeInfo;
    private LoadingDialog mLoadingDialog;
    private ConfigContent configContent;
    /**
     * Stays 1 until a response brings a non-zero withdrawType; a response with 0 leaves the
     * previous value in place.
     */
    private int mWithdrawType = 1;

    /**
     * Set only when withdrawType is non-zero, so after a response with 0 it keeps whatever an
     * earlier refresh stored. Its emptiness decides which branch jumpToCardSelect takes.
     */
    private String mPaymentUrlH5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same animation pair as in finish, so opening and closing look symmetric.
        overridePendingTransition(R.anim.pms_center_home_search_show, R.anim.pms_center_home_search_hide);
        setContentView(R.layout.pms_center_activity_wallet_receipt);
        initHeader();
        initView();
        initAction();
    }

    /**
     * Starts the screen with no extras; all data comes from AppConfig and the request made in
     * onResume.
     */
    public static void startMe(Context context) {
        Intent intent = new Intent(context, WalletReceiptActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the screen shows fresh data after returning from any of the
        // change screens.
        requestData();
    }

    private void initHeader() {
        commonHeader = (TJCommonHeader) findViewById(R.id.top_header);
        commonHeader.setBottomShadowVisible(true);
        // The left arrow records tracking event "5" before closing. The right title "设置" has a
        // null listener, so tapping it does nothing.
        commonHeader.setButtonsWithRightTitle(R.drawable.project_arrow_back_gray,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TrackingUtils.ActivityEventTracking.trackActivityEvent(WalletReceiptActivity.this, "5", "返回");
                        finish();
                    }
                }, "",
                null, "设置"
        );
    }

    private void initView() {
        tvSettlementHint = (TextView) findViewById(R.id.pms_center_settlement_hint);
        rlyPayment = (RelativeLayout) findViewById(R.id.rly_payment);
        ivCardIcon = (ImageView) findViewById(R.id.iv_payment_icon);
        tvCardName = (TextView) findViewById(R.id.tv_payment_title);
        tvCardInfo = (TextView) findViewById(R.id.tv_payment_subtitle);
        tvChangePayment = (TextView) findViewById(R.id.tv_change_payment);
        rlySettlement = (RelativeLayout) findViewById(R.id.rly_settlement);
        tvSettlementTitle = (TextView) findViewById(R.id.tv_settlement_title);
        tvSettlementName = (TextView) findViewById(R.id.tv_settlement_name);
        tvSettlementSubtitle = (TextView) findViewById(R.id.tv_settlement_subtitle);
        tvChangeSettlement = (TextView) findViewById(R.id.tv_change_settlement);
        rlyWithdraw = (RelativeLayout) findViewById(R.id.rly_withdraw);
        tvWithdrawTitle = (TextView) findViewById(R.id.tv_withdraw_title);
        tvWithdrawName = (TextView) findViewById(R.id.tv_withdraw_name);
        tvWithdrawSubtitle = (TextView) findViewById(R.id.tv_withdraw_subtitle);
        tvChangeWithdraw = (TextView) findViewById(R.id.tv_change_withdraw);

        mPaymentHelper = (LinearLayout) findViewById(R.id.payment_helper);
        llChangePayment = (LinearLayout) findViewById(R.id.ll_change_payment);
        llChangeSettlement = (LinearLayout) findViewById(R.id.ll_change_settlement);
        llChangeWithdraw = (LinearLayout) findViewById(R.id.ll_change_withdraw);
        tvAuditStatus = (TextView) findViewById(R.id.tv_audit_status);
        tvVerifyRemark = (TextView) findViewById(R.id.tv_verify_remark);

        // INVISIBLE keeps the section's space in the layout, where GONE would collapse it.
        if (FeatureSwitch.settlementEnabled) {
            tvSettlementTitle.setVisibility(View.VISIBLE);
            rlySettlement.setVisibility(View.VISIBLE);
        } else {
            tvSettlementTitle.setVisibility(View.INVISIBLE);
            rlySettlement.setVisibility(View.INVISIBLE);
        }

        mStoreHomeInfo = AppConfig.getStoreHomeInfo();
        configContent = AppConfig.getConfigContent();

        // Overseas merchants get no change entries for settlement cycle or withdrawal mode.
        llChangeSettlement.setVisibility(AppInsntance.getInstance().isMerchantOverSea() ? View.GONE : View.VISIBLE);
        llChangeWithdraw.setVisibility(AppInsntance.getInstance().isMerchantOverSea() ? View.GONE : View.VISIBLE);
    }


    private void initAction() {
        mPaymentHelper.setOnClickListener(this);  //收款信息说明
        llChangePayment.setOnClickListener(this);
        llChangeSettlement.setOnClickListener(this);
        llChangeWithdraw.setOnClickListener(this);

        // Paired with the unregister in onDestroy.
        EventBusHelper.register(this);
    }


    @Override
    public void onClick(View v) {
        if (v == mPaymentHelper) {
            // With no config content the tap does nothing, and no tracking event is sent either.
            if (configContent != null) {
                BrowserOpener.createBuilder(this)
                        .setTitle(getResources().getString(R.string.pms_center_payment_helper))
                        .open(configContent.amountSettingDescriptionUrl);
                TrackingUtils.ActivityEventTracking.trackActivityEvent(this, "4", "收款信息说明");
            }

        } else if (v == llChangePayment) {
            TrackingUtils.ActivityEventTracking.trackActivityEvent(this, "1", "收款账号更换");
            // The card-change flow starts only after the merchant confirms; cancel passes a null
            // listener and only closes the dialog.
            ConfirmDialog2.create(this,
                    getResources().getString(R.string.pms_center_payment_confirm_change_title),
                    getResources().getString(R.string.pms_center_payment_confirm_change_content),
                    getResources().getString(R.string.pms_center_payment_confirm_change), new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jumpToCardSelect();
                        }
                    }, getResources().getString(R.string.btn_cancel), null).show();

        } else if (v == llChangeSettlement) { //结算周期更换
            TrackingUtils.ActivityEventTracking.trackActivityEvent(this, "2", "结算周期更换");
            // Passes the last settlementType that refreshView matched, or 0 if none has been
            // matched yet.
            SettlementTypeActivity.startMe(this, false, settlementType);

        } else if (v == llChangeWithdraw) {  //更换结算方式
            // Passes mWithdrawType, which is 1 until a response brings a non-zero withdrawal type.
            WithdrawSelectTypeActivity.startMe(this, false, mWithdrawType);
            TrackingUtils.ActivityEventTracking.trackActivityEvent(this, "3", "更换结算方式");
        }
    }

    /**
     * Only type 35 closes the screen; every other event type is ignored.
     */
    public void onEventMainThread(EventBusHelper.BusEvent eventMessage) {
        if (eventMessage.getType() == 35) {
            this.finish();
        }
    }

    /**
     * 有H5地址时打开H5页面，否则进入收款方式选择
     */
    private void jumpToCardSelect() {
        // For example, once a response with withdrawType 2 and a withdrawH5Url has been loaded,
        // this opens that page instead of the native selection screen.
        if (StringUtils2.isNotEmpty(mPaymentUrlH5)) {
            BrowserOpener.createBuilder(this).open(mPaymentUrlH5);
        } else {
            Intent intent = new Intent(this, ReceivableStyleSelectActivity.class);
            intent.putExtra("settlementType", settlementType);
            startActivity(intent);
        }
    }

    private void requestData() {
        showLoadingDialog();
        WithdrawApi.getPayTypes(this, new NetCallback() {
            @Override
            public void onNetSuccess(Object data, Object tag) {
                onPayTypesLoaded((PayTypeListModel) data, tag);
            }

            // Only the first pay type in the list is used. If data or its first entry is null, the
            // views keep their earlier content, and the dialog is dismissed in every case.
            public void onPayTypesLoaded(PayTypeListModel data, Object tag) {
                if (data != null) {
                    PayTypeListModel.PayTypeModel mPayTypeModels = data.getListFirst();
                    if (mPayTypeModels != null) {
                        refreshView(mPayTypeModels);
                    }
                }
                dismissLoadingDialog();
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                // On failure the loading dialog closes and the screen keeps showing whatever it
                // showed before.
                dismissLoadingDialog();
            }
        });
    }

    private void showLoadingDialog() {
        // Created lazily and reused across resumes, so repeated requests never create a second
        // dialog.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog();
        }
        mLoadingDialog.show(getSupportFragmentManager());
    }

    private void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    private void refreshView(PayTypeListModel.PayTypeModel mPayTypeModels) {

        // When the server supplies an icon URL, it is loaded remotely and the info line includes
        // the bank name. Without one, Alipay accounts get a local icon and no bank name, and every
        // other account gets the bank icon.
        if (StringUtils2.isNotEmpty(mPayTypeModels.iconUrl)) {
            ImageEngine.load(mPayTypeModels.iconUrl).into(ivCardIcon);
            tvCardInfo.setText(mPayTypeModels.getAccountName() + " " + mPayTypeModels.getBankName() + " " + mPayTypeModels.getAccountNumber());

        } else {
            if (mPayTypeModels.isAlipay()) {
                ivCardIcon.setImageResource(R.drawable.pms_center_ic_pay_alipay_rect);
                tvCardInfo.setText(mPayTypeModels.getAccountName() + " " + mPayTypeModels.getAccountNumber());
            } else {
                ivCardIcon.setImageResource(R.drawable.pms_center_ic_bank_rect);
                tvCardInfo.setText(mPayTypeModels.getAccountName() + " " + mPayTypeModels.getBankName() + " " + mPayTypeModels.getAccountNumber());
            }
        }

        tvCardName.setText(mPayTypeModels.getName());

        // Visible only when a change note exists and the settlement feature is on; the text is set
        // either way.
        tvSettlementHint.setVisibility(!TextUtils.isEmpty(mPayTypeModels.getSettlementTypeChangeNote())
                && FeatureSwitch.settlementEnabled ? View.VISIBLE : View.GONE);

        tvSettlementHint.setText(mPayTypeModels.getSettlementTypeChangeNote());


        // When the store info has a settlement list but no entry matches, the labels and
        // settlementType keep their previous values. When there is no list at all, the section is
        // hidden even if the feature switch turned it on in initView.
        if (mStoreHomeInfo != null && ListUtils.isNotEmpty(mStoreHomeInfo.settlementTypes)) {
            StoreHomeInfo.SettlementType currentSettlementType =
                    StoreHomeInfo.getSettlementByType(mPayTypeModels.settlementType, mStoreHomeInfo.settlementTypes);
            if (currentSettlementType != null) {
                tvSettlementName.setText(currentSettlementType.title);
                tvSettlementSubtitle.setText(currentSettlementType.content);

                settlementType = mPayTypeModels.settlementType;
            }
        } else {
            settlementType = 0;
            rlySettlement.setVisibility(View.INVISIBLE);
            tvSettlementTitle.setVisibility(View.INVISIBLE);
        }

        // withdrawType 0 hides the withdrawal section. Values 1 and 2 map to automatic and manual
        // settlement, and any other value shows the section with an empty name.
        if (mPayTypeModels.withdrawType == 0) {
            tvWithdrawTitle.setVisibility(View.GONE);
            rlyWithdraw.setVisibility(View.GONE);
        } else {
            tvWithdrawTitle.setVisibility(View.VISIBLE);
            rlyWithdraw.setVisibility(View.VISIBLE);

            String content = "";
            if (mPayTypeModels.withdrawType == 1) {
                content = "自动结算";
            } else if (mPayTypeModels.withdrawType == 2) {
                content = "手动结算";
            }

            tvWithdrawName.setText(content);
            tvWithdrawSubtitle.setText(mPayTypeModels.withdrawTypeDesc);

            // Stored here because only a non-zero type reaches this branch; these two values feed
            // the withdraw-change button and jumpToCardSelect.
            mWithdrawType = mPayTypeModels.withdrawType;
            mPaymentUrlH5 = mPayTypeModels.withdrawH5Url;
        }

        // Status text and color both come from the server; a color that cannot be parsed falls
        // back through getParseColor.
        if (StringUtils2.isNotEmpty(mPayTypeModels.getVerifyShowMsg())) {
            tvAuditStatus.setVisibility(View.VISIBLE);
            tvAuditStatus.setText(mPayTypeModels.getVerifyShowMsg());
            tvAuditStatus.setTextColor(getParseColor(mPayTypeModels.getVerifyShowMsgColor()));
        } else {
            tvAuditStatus.setVisibility(View.GONE);
        }

        // A remark is shown only when it is non-empty, and its color string is parsed the same way
        // as the status color.
        if (StringUtils2.isNotEmpty(mPayTypeModels.verifyRemark)) {
            tvVerifyRemark.setVisibility(View.VISIBLE);
            tvVerifyRemark.setText(mPayTypeModels.verifyRemark);
            tvVerifyRemark.setTextColor(getParseColor(mPayTypeModels.verifyRemarkColor));
        } else {
            tvVerifyRemark.setVisibility(View.GONE);
        }

        // The label reads "更换" when an account number exists and "绑卡" when it is empty, for
        // example when no account is bound yet.
        llChangePayment.setVisibility(mPayTypeModels.isNotShowChangeAccountBtn() ? View.GONE : View.VISIBLE);
        tvChangePayment.setText(StringUtils2.isNotEmpty(mPayTypeModels.getAccountNumber()) ? "更换" : "绑卡");
    }

    /**
     * Any exception from parsing, such as one from a malformed or null string, yields the fixed
     * orange #fd8238. For example, "#FF0000" returns red, while "red-ish" returns the fallback.
     */
    private int getParseColor(String colorString) {
        try {
            return Color.parseColor(colorString);
        } catch (Exception e) {
            return Color.parseColor("#fd8238");
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so the exit uses the same animation pair as the entry.
        overridePendingTransition(R.anim.pms_center_home_search_show, R.anim.pms_center_home_search_hide);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration in initAction, so events no longer reach this destroyed
        // activity.
        EventBusHelper.unregister(this);
    }
}
