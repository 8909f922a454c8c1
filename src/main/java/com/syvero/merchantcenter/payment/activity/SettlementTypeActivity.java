/*
 * Renders the store's settlement types from the cached store config as tappable text rows. One row
 * is marked selected by matching each row's tag against settlementType. In first-setup mode, taps
 * go through pick and only move the mark, and the next-step button carries the value forward.
 * Otherwise a tap runs the SMS dialog, the code check and save in that order, and the mark moves
 * only after the server accepts. The page registers with the event bus on create and unregisters
 * on destroy, so event 35 can close it from later steps.
 */
package com.syvero.merchantcenter.payment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.base.widget.ToastMaker;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.merchantcenter.R;
import com.syvero.project.BaseActivity;
import com.syvero.project.modle.config.StoreHomeInfo;
import com.syvero.widget.SuccessToast;

import com.syvero.project.config.AppConfig;
import torlavia.dialog.WithdrawSmsDialog;
import torlavia.net.PayTypeApi;
import torlavia.net.WithdrawApi;
import unnamed.EventBusHelper;

/**
 * The settlement cycle page (结算周期): one row per settlement type of the store (StoreHomeInfo's
 * settlementTypes: title, content), the one in extra "settlementType" checked. On a first setup
 * ("isNewSettlement", from the money box) the pick goes on with the next step to the receipt account
 * choice, which hands it to the account save; when changing it (the wallet page) a pick is confirmed
 * by an SMS code and saved with WithdrawApi.updateSettlementType, as the withdraw type page does.
 */
public class SettlementTypeActivity extends BaseActivity {

    /**
     * A single dialog instance serves every pick made on this page.
     */
    private final WithdrawSmsDialog smsDialog = new WithdrawSmsDialog();
    private LinearLayout typesLayout;
    private boolean isNewSettlement;
    /**
     * The checked type, 0 when the intent carries none. In change mode it moves only after a
     * successful save.
     */
    private int settlementType;

    public static void start(Context context, boolean isNewSettlement, int type) {
        startMe(context, isNewSettlement, type);
    }

    public static void startMe(Context context, boolean isNewSettlement, int type) {
        Intent intent = new Intent(context, SettlementTypeActivity.class);
        intent.putExtra("isNewSettlement", isNewSettlement);
        intent.putExtra("settlementType", type);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pms_center_activity_settlement_type);
        isNewSettlement = getIntent().getBooleanExtra("isNewSettlement", false);
        settlementType = getIntent().getIntExtra("settlementType", 0);
        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.top_header);
        header.setButtonsWithRightTitle(R.drawable.project_arrow_back_gray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, "", null, "选择结算周期");
        typesLayout = (LinearLayout) findViewById(R.id.ll_settlement_types);
        TextView next = (TextView) findViewById(R.id.pms_center_tv_next_step);
        // INVISIBLE rather than GONE keeps the button's space in change mode.
        next.setVisibility(isNewSettlement ? View.VISIBLE : View.INVISIBLE);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the currently checked type to the account choice and marks it as a first
                // setup.
                Intent intent = new Intent(SettlementTypeActivity.this, ReceivableStyleSelectActivity.class);
                intent.putExtra("settlementType", settlementType);
                intent.putExtra("isNewSettlement", true);
                startActivity(intent);
            }
        });
        StoreHomeInfo storeHomeInfo = AppConfig.getStoreHomeInfo();
        // Without cached store config or types, no rows are built and showChecked has nothing to
        // mark.
        if (storeHomeInfo != null && storeHomeInfo.settlementTypes != null) {
            for (final StoreHomeInfo.SettlementType type : storeHomeInfo.settlementTypes) {
                TextView row = new TextView(this);
                row.setText(type.title + "\n" + type.content);
                // showChecked compares against this tag, so a row is checked only when its tag
                // equals the picked type.
                row.setTag(type.type);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pick(type.type);
                    }
                });
                typesLayout.addView(row);
            }
        }
        showChecked(settlementType);
        EventBusHelper.register(this);
    }

    /** Picking the checked type does nothing; otherwise first setup only checks it, a change saves it. */
    private void pick(final int type) {
        // Re-tapping the checked row does nothing, so no SMS code is asked for an unchanged type.
        if (type == settlementType) {
            return;
        }
        if (isNewSettlement) {
            settlementType = type;
            showChecked(type);
            return;
        }
        smsDialog.showDialog(this, "提交", new WithdrawSmsDialog.WithdrawSubmitCallback() {
            @Override
            public void onSubmit(String code, String captchaToken) {
                // The code is verified under the same business code as a withdrawal before save
                // runs. A failed check only shows a toast and keeps the old type.
                PayTypeApi.checkSmsCode(SettlementTypeActivity.this, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object o, Object tag) {
                        save(type);
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        showError(error);
                    }
                }, captchaToken, code, "suppliers_dowithdraw");
            }
        }, "取消", null);
    }

    private void save(final int type) {
        WithdrawApi.updateSettlementType(this, new NetCallback() {
            @Override
            public void onNetSuccess(Object o, Object tag) {
                // The field and the check move only here, after the server accepted the new type,
                // and then the page closes.
                settlementType = type;
                showChecked(type);
                SuccessToast.makeText(SettlementTypeActivity.this, "更换成功", Toast.LENGTH_SHORT).setGravity(Gravity.CENTER, 0, 0).show();
                finish();
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                showError(error);
            }
        }, type);
    }

    private void showChecked(int type) {
        for (int i = 0; i < typesLayout.getChildCount(); i++) {
            View row = typesLayout.getChildAt(i);
            // Boxing the type and calling equals matches only a tag holding an equal Integer;
            // every other row is cleared.
            row.setSelected(Integer.valueOf(type).equals(row.getTag()));
        }
    }

    private void showError(TJError error) {
        // Falls back to a generic network message when the error or its text is empty.
        ToastMaker.makeText(this, error == null || TextUtils.isEmpty(error.errorMessage) ? "网络出错啦" : error.errorMessage,
                Toast.LENGTH_SHORT).show();
    }

    /** The event (35) that closes the first-setup pages once the withdraw type is saved. */
    public void onEventMainThread(EventBusHelper.BusEvent event) {
        // Other event types are ignored.
        if (event.getType() == 35) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate, so the destroyed page gets no more
        // events.
        EventBusHelper.unregister(this);
    }
}
