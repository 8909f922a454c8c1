// Stand-in for the card-payment SDK (com.dallanex.creditcard), which no registry serves here;
// its card form cannot reach the payment service, so this screen answers unpaid: it finishes at once with result
// code RESULT_CODE and umpResultCode "9999" (only "0000" is paid).
// It lives beside the tree's pieces of the SDK (com.dallanex.paysdk) because it uses their OrderInfo.
package com.dallanex.creditcard.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dallanex.paysdk.meituan.OrderInfo;

public class DallanexActivity extends Activity {
    public static final int RESULT_CODE = 88888;
    public static final String CODE_UNPAID = "9999";

    public String tradeNo;
    public String tradeTime = "";
    public String cardType;
    public String bankName;
    public OrderInfo orderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        tradeNo = intent.getStringExtra("tradeNo");
        cardType = intent.getStringExtra("cardType");
        bankName = intent.getStringExtra("bankName");
        finishWithResult(CODE_UNPAID, "card payment service not available");
    }

    public void finishWithResult(String code, String message) {
        Intent data = new Intent();
        data.putExtra("umpResultCode", code);
        data.putExtra("umpResultMessage", message);
        data.putExtra("tradeNo", tradeNo);
        setResult(RESULT_CODE, data);
        finish();
    }
}
