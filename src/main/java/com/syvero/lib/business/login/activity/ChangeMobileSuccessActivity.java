/*
 * Confirmation screen showing the new mobile number and area code under a fixed message. startMe
 * passes both values as extras, and onCreate reads them before init puts them on screen. The back
 * arrow, the OK button and the system back key all go through goBack. goBack reopens
 * ChangeMobileActivity with a normalised number and the landlord flag set to false, then closes
 * this screen.
 */
package com.syvero.lib.business.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syvero.lib.business.login.R;
import com.syvero.project.BaseActivity;
import com.syvero.lib.common.widget.TJCommonHeader;

public class ChangeMobileSuccessActivity extends BaseActivity {

    private TJCommonHeader commonHeader;
    private TextView tvMobileDisplay;
    private TextView btnOk;

    private String mobile;
    private String areaCode;

    public static void startMe(Context context, String mobile, String areaCode) {
        Intent intent = new Intent(context, ChangeMobileSuccessActivity.class);
        intent.putExtra("Mobile", mobile);
        intent.putExtra("AreaCode", areaCode);
        context.startActivity(intent);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mobile = intent.getStringExtra("Mobile");
        areaCode = intent.getStringExtra("AreaCode");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_act_change_mobile_success);
        getIntentData();

        init();
    }

    private void init() {
        commonHeader = findViewById(R.id.top_header);
        tvMobileDisplay = findViewById(R.id.tv_mobile_display);
        btnOk = findViewById(R.id.btn_ok);

        commonHeader.setBottomShadowVisible(true);
        commonHeader.setButtons(R.drawable.arrow_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goBack();
                    }
                }
                , 0, null, "");

        // The message ends in a newline, then the area code and mobile follow, joined by one
        // space. The mobile is shown as received, spaces included.
        tvMobileDisplay.setText("新手机号可用于账号登录\n" + areaCode + " " + mobile);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    private void goBack() {
        // area code arrives with a leading prefix character, which is dropped here
        ChangeMobileActivity.startMe(this, mobile.replaceAll(" ", ""), areaCode.substring(1), false);
        // Finishing removes this confirmation from the back stack, so back from the reopened
        // screen does not return here.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Routes system back through goBack instead of the default finish, so it also reopens the
        // mobile screen.
        goBack();
    }
}
