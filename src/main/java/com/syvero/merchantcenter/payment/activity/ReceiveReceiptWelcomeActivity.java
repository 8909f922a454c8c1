/*
 * Shows the collection-method entry screen: a dismissible top hint, a help link, and a confirm
 * button that leads on to choosing a settlement or receiving method. On creation it builds the
 * views, wires the clicks and registers with the event bus. It then asks the withdraw API for a
 * cash amount, but only while the hint has not been dismissed. The dismissal is saved through
 * FeatureSwitch, so later visits skip that request. The screen closes on event type 35 and
 * unregisters from the bus on destroy.
 */
package com.syvero.merchantcenter.payment.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.payment.model.CashAmountModel;
import com.syvero.project.BaseActivity;
import com.syvero.project.config.AppConfig;
import com.syvero.project.modle.config.ConfigContent;
import unnamed.StringUtils2;

import torlavia.net.WithdrawApi;
import feature.FeatureSwitch;
import unnamed.EventBusHelper;

/**
 * 选择收款方式
 */
public class ReceiveReceiptWelcomeActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTitle;
    private TextView mClose;
    private ImageView mImgCloseReceiveReceiptHint;
    private LinearLayout mPaymentHelper;
    private Button mBtnConfirm;
    /**
     * Read once in initView; only the help link uses it, through amountSettingDescriptionUrl.
     */
    private ConfigContent configContent;
    private RelativeLayout mRlTopHint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.pms_center_home_search_show, R.anim.pms_center_home_search_hide);
        setContentView(R.layout.pms_center_activity_receive_receipt_welcome);
        initView();
        initAction();
        // Runs after initView so that mRlTopHint exists by the time the callback sets its
        // visibility.
        requestData();
    }

    private void initView() {
        mTitle = (TextView) findViewById(R.id.title);
        mClose = (TextView) findViewById(R.id.close);
        mImgCloseReceiveReceiptHint = (ImageView) findViewById(R.id.img_close_receive_receipt_hint);
        mPaymentHelper = (LinearLayout) findViewById(R.id.payment_helper);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        mRlTopHint = (RelativeLayout) findViewById(R.id.rl_top_hint);
        mTitle.setText(getResources().getString(R.string.pms_center_collection_way));
        Drawable mDrawableLeft = getResources().getDrawable(R.drawable.project_arrow_back_gray);
        mDrawableLeft.setBounds(0, 0, mDrawableLeft.getMinimumWidth(), mDrawableLeft.getMinimumHeight());
        mClose.setCompoundDrawables(mDrawableLeft, null, null, null);

        configContent = AppConfig.getConfigContent();
    }

    private void initAction() {
        mImgCloseReceiveReceiptHint.setOnClickListener(this);
        mPaymentHelper.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mClose.setOnClickListener(this);
        EventBusHelper.register(this);
    }

    @Override
    public void onClick(View v) {

        if (v == mImgCloseReceiveReceiptHint) {
            // Saved so that requestData skips the cash-amount call on later visits; the hint is
            // also hidden immediately.
            FeatureSwitch.setReceiveReceiptHintClosed(true);
            mRlTopHint.setVisibility(View.GONE);
        } else if (v == mPaymentHelper) {
            // With no config, or with an empty description URL, the tap does nothing.
            if (configContent == null) {
                return;
            }
            if (StringUtils2.isNotEmpty(configContent.amountSettingDescriptionUrl)) {
                BrowserOpener.createBuilder(this).setTitle(getResources().getString(R.string.pms_center_payment_helper)).openUrl(configContent.amountSettingDescriptionUrl);
            }
        } else if (v == mBtnConfirm) {
            jumpToSelectCard();
        } else if (v == mClose) {
            finish();
        }
    }

    /**
     * 收到类型为 35 的事件时关闭页面
     * @param event 事件
     */
    public void onEventMainThread(EventBusHelper.BusEvent event) {
        if (event.getType() == 35) {
            finish();
        }
    }

    private void requestData() {
        if (!FeatureSwitch.isReceiveReceiptHintClosed()) {
            WithdrawApi.getCashAmount(ReceiveReceiptWelcomeActivity.this, new NetCallback<CashAmountModel>() {
                @Override
                public void onNetSuccess(CashAmountModel data, Object tag) {
                    refreshTopHintVisibility(data, tag);
                }

                public void refreshTopHintVisibility(CashAmountModel data, Object tag) {
                    // A value above 0 shows the hint and anything else hides it, so a value of 0
                    // gives GONE.
                    mRlTopHint.setVisibility(data.getValue() > 0 ? View.VISIBLE : View.GONE);
                }

                @Override
                public void onNetError(TJError error, Object tag) {
                }
            });
        }
    }

    /**
     * 跳转到选择结算或收款方式
     */
    private void jumpToSelectCard() {
        // The switch is read at tap time, not when the screen is created.
        if (FeatureSwitch.settlementEnabled) {
            SettlementTypeActivity.startMe(this, true, 1);
        } else {
            // A bare intent does not set isNewSettlement, so that screen hides its next step and
            // finishes as soon as a card is added.
            Intent intent = new Intent(ReceiveReceiptWelcomeActivity.this, ReceivableStyleSelectActivity.class);
            intent.putExtra("settlementType", 0);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }
}
