/*
 * Lets the merchant pick Alipay or a bank card as a receiving method, and opens the matching add
 * screen for a result. In the new settlement flow it also enables a next step that leads on to
 * choosing a withdrawal method. The launching intent is read before the views are built, because
 * the next-step button's visibility depends on it. A successful result either stores the returned
 * type and enables that button, or closes the screen when the button is hidden. The screen
 * registers with the event bus on creation, unregisters on destroy, and closes itself on event
 * type 35.
 */
package com.syvero.merchantcenter.payment.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.merchantcenter.R;
import com.syvero.project.BaseActivity;

import tracking.TrackingUtils;
import unnamed.EventBusHelper;

/**
 * 选择添加收款方式（支付宝或银行卡）
 * 新结算流程下可进入下一步设置提现方式
 */
public class ReceivableStyleSelectActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTitle;
    private TextView mClose;
    private RelativeLayout mRlAlipayCardContent;
    private RelativeLayout mRlBankCardContent;
    /**
     * Forwarded unchanged to both add screens; it stays 0 when the launching intent lacks the
     * extra.
     */
    private int settlementType = 0;
    /**
     * Type returned by an add screen under SELECT_TYPE_KEY; any value above 0 enables the next
     * step, and it starts at 0 so the button begins disabled.
     */
    private int mReceivableStyleSelectType;
    private TextView tvNextStep;
    private boolean isNewSettlement;
    public static final int REQUEST_CODE = 1;
    /**
     * Extra key that onActivityResult uses to read the chosen type from the add screens' result
     * intent.
     */
    public static String SELECT_TYPE_KEY = "SELECT_TYPE_KEY";

    /**
     * Sets both extras; a bare intent without isNewSettlement leaves that flag false, which hides
     * the next step.
     */
    public static void startMe(Context mContext, boolean isNewSettlement, int type) {
        Intent intent = new Intent(mContext, ReceivableStyleSelectActivity.class);
        intent.putExtra("isNewSettlement", isNewSettlement);
        intent.putExtra("settlementType", type);
        mContext.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.pms_center_home_search_show, R.anim.pms_center_home_search_hide);
        setContentView(R.layout.pms_center_activity_select_receivable);
        // Must run before initView, which reads isNewSettlement to set the next-step visibility.
        initData();
        initView();
        initAction();
    }

    private void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            settlementType = intent.getIntExtra("settlementType", 0);
            isNewSettlement = intent.getBooleanExtra("isNewSettlement", false);
        }
    }

    private void initView() {
        mTitle = (TextView) findViewById(R.id.title);
        mClose = (TextView) findViewById(R.id.close);
        mRlAlipayCardContent = (RelativeLayout) findViewById(R.id.rl_alipay_card_content);
        mRlBankCardContent = (RelativeLayout) findViewById(R.id.rl_bank_card_content);
        tvNextStep = (TextView) findViewById(R.id.pms_center_tv_next_step);
        // onActivityResult later tests this visibility to decide whether to stay on the screen or
        // finish.
        tvNextStep.setVisibility(isNewSettlement ? View.VISIBLE : View.INVISIBLE);
        refreshNextEnable();
        mTitle.setText(getResources().getString(R.string.pms_center_payment_select_receipt_top_title));
        Drawable mDrawableLeft = getResources().getDrawable(R.drawable.project_arrow_back_gray);
        mDrawableLeft.setBounds(0, 0, mDrawableLeft.getMinimumWidth(), mDrawableLeft.getMinimumHeight());
        mClose.setCompoundDrawables(mDrawableLeft, null, null, null);
    }

    private void initAction() {
        mClose.setOnClickListener(this);
        mRlAlipayCardContent.setOnClickListener(this);
        mRlBankCardContent.setOnClickListener(this);
        tvNextStep.setOnClickListener(this);
        EventBusHelper.register(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mRlAlipayCardContent) {
            TrackingUtils.ActivityEventTracking.trackActivityEvent(this, "2", "支付宝");
            jumpToAddCardInfo();
        } else if (v == mRlBankCardContent) {
            TrackingUtils.ActivityEventTracking.trackActivityEvent(this, "3", "银行卡");
            jumpToAddBank();
        } else if (v == mClose) {
            TrackingUtils.ActivityEventTracking.trackActivityEvent(this, "1", "返回");
            finish();
        } else if (v.equals(tvNextStep)) {
            jumpToWithDrawSelect();
            TrackingUtils.ActivityEventTracking.trackActivityEvent(this, "4", "下一步，设置提现方式");
        }
    }

    private void jumpToWithDrawSelect() {
        WithdrawSelectTypeActivity.startMe(this, true, 2);
    }

    public void onEventMainThread(EventBusHelper.BusEvent event) {
        // ReceiveReceiptWelcomeActivity finishes on the same event type, so a single post closes
        // both screens of the flow.
        if (event.getType() == 35) {
            finish();
        }
    }

    private void jumpToAddCardInfo() {
        Intent intent = new Intent(ReceivableStyleSelectActivity.this, AddAlipayInfoActivity.class);
        intent.putExtra("settlementType", settlementType);
        // Both add screens share REQUEST_CODE, so their results are handled identically in
        // onActivityResult.
        startActivityForResult(intent, REQUEST_CODE);
    }

    private void jumpToAddBank() {
        Intent intent = new Intent(ReceivableStyleSelectActivity.this, AddBankInfoActivity.class);
        intent.putExtra("settlementType", settlementType);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE == requestCode) {
            // A cancelled result or a null intent leaves the stored type and the button state
            // unchanged.
            if (resultCode == RESULT_OK && data != null) {
                mReceivableStyleSelectType = data.getIntExtra(SELECT_TYPE_KEY, 0);
                // The button is visible only in the new settlement flow; for example, a result
                // carrying 2 stores 2 and enables it, while in the old flow any successful result
                // closes this screen.
                if (tvNextStep.getVisibility() == View.VISIBLE) {
                    refreshNextEnable();
                } else {
                    finish();
                }
            }
        }
    }

    private void refreshNextEnable() {
        if (mReceivableStyleSelectType > 0) {
            tvNextStep.setEnabled(true);
        } else {
            tvNextStep.setEnabled(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }
}
