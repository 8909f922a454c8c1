package com.syvero.messagemodule.im.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.project.BaseActivity;

/**
 * Calls the other side of a chat. A sale-channel chat carries the number to dial; otherwise the
 * landlord, unit and conversation ids are kept for the call page and no number is dialled.
 */
public class CallCustomerActivity extends BaseActivity {
    public static final String EXTRA_LANDLORD_ID = "landlordId";
    public static final String EXTRA_UNIT_ID = "unitId";
    public static final String EXTRA_PHONE = "phoneNum";
    public static final String EXTRA_CONVERSATION_ID = "conversationId";

    public static void startMe(Context context, String landlordId, String unitId, long conversationId) {
        startMeForSaleChannel(context, landlordId, unitId, null, conversationId);
    }

    public static void startMeForSaleChannel(Context context, String landlordId, String unitId, String phoneNum, long conversationId) {
        Intent intent = new Intent(context, CallCustomerActivity.class);
        intent.putExtra(EXTRA_LANDLORD_ID, landlordId);
        intent.putExtra(EXTRA_UNIT_ID, unitId);
        intent.putExtra(EXTRA_PHONE, phoneNum);
        intent.putExtra(EXTRA_CONVERSATION_ID, conversationId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String phone = getIntent().getStringExtra(EXTRA_PHONE);
        if (!TextUtils.isEmpty(phone)) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        }
        finish();
    }
}
