package com.syvero.merchantcenter.payment.activity;

import android.content.Context;
import android.content.Intent;

import com.syvero.project.BaseActivity;

/**
 * The settlement type page. Only its starter is written: no line of the first commit shows its
 * layout or what it does once open.
 */
public class SettlementTypeActivity extends BaseActivity {

    public static void start(Context context, boolean isNewSettlement, int type) {
        startMe(context, isNewSettlement, type);
    }

    public static void startMe(Context context, boolean isNewSettlement, int type) {
        Intent intent = new Intent(context, SettlementTypeActivity.class);
        intent.putExtra("isNewSettlement", isNewSettlement);
        intent.putExtra("settlementType", type);
        context.startActivity(intent);
    }
}
