package com.syvero.messagemodule.im.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.base.widget.ToastMaker;
import com.syvero.messagemodule.im.model.VirtualNumberVo;
import com.syvero.messagemodule.im.syvero.ChatApi;
import com.syvero.novasdk.net.DataCallback;
import com.syvero.project.BaseActivity;

/**
 * Calls the other side of a chat. A sale-channel chat carries the number to dial; otherwise the
 * number is asked for (CHAT_BOT getLandlordPhone, as the chat's own call button does) for the
 * chat's account and unit and dialled. The route `callCustomer` hands the account, order,
 * conversation and unit as EXTRA_ACCOUNT, EXTRA_ORDER_NUMBER, EXTRA_CONVERSATION_ID, EXTRA_UNIT_ID.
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
            dial(phone);
            finish();
            return;
        }
        String account = extra("EXTRA_ACCOUNT", EXTRA_LANDLORD_ID);
        String unit = extra("EXTRA_UNIT_ID", EXTRA_UNIT_ID);
        long hotelId = 0;
        try {
            hotelId = TextUtils.isEmpty(unit) ? 0 : Long.parseLong(unit);
        } catch (NumberFormatException ignored) {
            // not a unit id: the server answers for the account alone
        }
        ChatApi.fetchVirtualNumber(this, new DataCallback<VirtualNumberVo>() {
            @Override
            public void onResult(int code, String message, VirtualNumberVo response) {
                if (response != null && !TextUtils.isEmpty(response.phone)) {
                    dial(response.phone);
                } else {
                    ToastMaker.makeText(CallCustomerActivity.this,
                            TextUtils.isEmpty(message) ? "获取电话号码失败!" : message, 1).show();
                }
                finish();
            }
        }, hotelId, account);
    }

    private String extra(String routeKey, String key) {
        String value = getIntent().getStringExtra(routeKey);
        return TextUtils.isEmpty(value) ? getIntent().getStringExtra(key) : value;
    }

    private void dial(String phone) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
