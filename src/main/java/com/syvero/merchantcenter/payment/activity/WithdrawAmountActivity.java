/*
 * Loads the withdraw info once on create and fills the account line and the balance from it. Until
 * that answer arrives, info is null and both buttons do nothing. submit parses and bounds the
 * typed amount, then the SMS dialog, the code check and withdraw run in that order, each only
 * after the previous step succeeds. Any failure shows a toast and leaves the page open; a
 * completed withdrawal closes it.
 */
package com.syvero.merchantcenter.payment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.base.widget.ToastMaker;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.payment.model.WithdrawInfoModel;
import com.syvero.project.BaseActivity;
import com.syvero.widget.SuccessToast;

import torlavia.dialog.WithdrawSmsDialog;
import torlavia.net.PayTypeApi;
import torlavia.net.WithdrawApi;

/**
 * The withdraw amount page the money box opens: the balance that can be withdrawn and the payout
 * account it goes to (WithdrawApi.getWithdrawInfo), the amount typed in, an SMS code checked for the
 * business "suppliers_dowithdraw" (WithdrawSmsDialog, PayTypeApi.checkSmsCode), then
 * WithdrawApi.doWithdraw moves the amount out of the store's balance.
 */
public class WithdrawAmountActivity extends BaseActivity {
    private static final String BUSINESS_CODE = "suppliers_dowithdraw";

    private final WithdrawSmsDialog smsDialog = new WithdrawSmsDialog();
    /**
     * Null until getWithdrawInfo succeeds with data. withdraw also takes its type from here.
     */
    private WithdrawInfoModel info;
    private TextView accountText;
    private TextView balanceText;
    private EditText amountEdit;

    public static void start(Context context) {
        context.startActivity(new Intent(context, WithdrawAmountActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pms_center_activity_withdraw_amount);
        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.top_header);
        header.setButtonsWithRightTitle(R.drawable.project_arrow_back_gray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, "", null, "提现");
        accountText = (TextView) findViewById(R.id.tv_withdraw_account);
        balanceText = (TextView) findViewById(R.id.tv_withdraw_balance);
        amountEdit = (EditText) findViewById(R.id.et_withdraw_amount);
        findViewById(R.id.tv_withdraw_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info != null) {
                    // Copies the balance string as it is, so withdrawing all submits exactly the
                    // amount the server reported.
                    amountEdit.setText(info.balance);
                }
            }
        });
        findViewById(R.id.tv_withdraw_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        WithdrawApi.getWithdrawInfo(this, new NetCallback() {
            @Override
            public void onNetSuccess(Object data, Object tag) {
                info = (WithdrawInfoModel) data;
                if (info == null) {
                    return;
                }
                // An empty bank name is left out along with its trailing space, so the line reads
                // "name bank number" or "name number".
                String bank = TextUtils.isEmpty(info.bankName) ? "" : info.bankName + " ";
                accountText.setText(info.accountName + " " + bank + info.accountNumber);
                balanceText.setText("可提现金额 ¥" + info.balance);
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                showError(error);
            }
        });
    }

    /** An amount above zero and within the balance goes on to the SMS check; else a toast. */
    private void submit() {
        if (info == null) {
            return;
        }
        final float money;
        try {
            // The trimmed text is parsed; empty or non-numeric text throws and is reported as a
            // missing amount.
            money = Float.parseFloat(amountEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
            ToastMaker.makeText(this, "请输入提现金额", Toast.LENGTH_SHORT).show();
            return;
        }
        // Zero, negative and over-balance amounts share one toast. With balance "100.50", both 120
        // and 0 are refused, while 100.5 passes.
        if (money <= 0 || money > Float.parseFloat(info.balance)) {
            ToastMaker.makeText(this, "提现金额超出可提现余额", Toast.LENGTH_SHORT).show();
            return;
        }
        // money is fixed before the dialog opens, so the amount sent is the one checked here even
        // if the field changes meanwhile.
        smsDialog.showDialog(this, "确认提现", new WithdrawSmsDialog.WithdrawSubmitCallback() {
            @Override
            public void onSubmit(String code, String captchaToken) {
                // The code is checked under the same business code the settlement change page
                // uses, and only a passing code leads to withdraw.
                PayTypeApi.checkSmsCode(WithdrawAmountActivity.this, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object o, Object tag) {
                        withdraw(money);
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        showError(error);
                    }
                }, captchaToken, code, BUSINESS_CODE);
            }
        }, "取消", null);
    }

    private void withdraw(float money) {
        // Sends the checked amount with the type from the loaded info. Success closes the page,
        // and an error keeps it open with a toast.
        WithdrawApi.doWithdraw(this, money, info.type, new NetCallback() {
            @Override
            public void onNetSuccess(Object o, Object tag) {
                SuccessToast.makeText(WithdrawAmountActivity.this, "提现成功", Toast.LENGTH_SHORT).setGravity(Gravity.CENTER, 0, 0).show();
                finish();
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                showError(error);
            }
        });
    }

    private void showError(TJError error) {
        // Falls back to a generic network message when the error or its text is empty.
        ToastMaker.makeText(this, error == null || TextUtils.isEmpty(error.errorMessage) ? "网络出错啦" : error.errorMessage,
                Toast.LENGTH_SHORT).show();
    }
}
