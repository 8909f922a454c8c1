/*
 * Confirmation screen showing the new mobile number and area code under a fixed message. startMe
 * must supply both extras, which onCreate reads before init renders them. The back arrow, the OK
 * button and the system back key all call goBack. goBack navigates nowhere itself: it posts a
 * StatsBundleHolder carrying code 100190 to the default EventBus and leaves any response to
 * registered subscribers. The activity never calls finish in the shown code.
 */
package com.syvero.lib.business.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syvero.base.stats.StatsBundleHolder;
import com.syvero.lib.business.login.R;
import com.syvero.project.BaseActivity;
import com.syvero.lib.common.widget.TJCommonHeader;

import de.greenrobot.event.EventBus;

public class ChangeMobileSuccessForBActivity extends BaseActivity {

    private TJCommonHeader commonHeader;
    private TextView tvMobileDisplay;
    private TextView btnOk;

    private String mobile;
    private String areaCode;

    public static void startMe(Context context, String mobile, String areaCode) {
        Intent intent = new Intent(context, ChangeMobileSuccessForBActivity.class);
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

        // Area code and mobile are shown exactly as received, with no stripping of spaces or
        // prefix.
        tvMobileDisplay.setText("新手机号可用于账号登录\n" + areaCode + " " + mobile);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    private void goBack() {
        // notify listeners through the event bus instead of finishing this screen
        StatsBundleHolder statsBundle = new StatsBundleHolder();
        // The code is the only field set on the bundle here.
        statsBundle.setCode(100190);

        // Posts to the process-wide default bus, which delivers the event to subscribers
        // registered for its type at the time of posting.
        EventBus.getDefault().post(statsBundle);
    }

    @Override
    public void onBackPressed() {
        // Overriding back means the key posts the event instead of performing the default close.
        goBack();
    }
}
