package com.syvero.merchantcenter.payment.activity;

import android.content.Context;
import android.content.Intent;

import com.syvero.project.BaseActivity;

/**
 * The withdraw amount page the money box opens. Only its starter is written: no line of the first
 * commit shows its layout or what it does once open.
 */
public class WithdrawAmountActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, WithdrawAmountActivity.class));
    }
}
