/*
 * Shows the account's current mobile number, partly masked, with a button that leads on to
 * verification. startMe packs the mobile, country code and landlord flag into the intent. onCreate
 * reads them through getIntentData before init wires the header back button and the change button.
 * The change button forwards the same three values unchanged to VerifyMobileActivity. The number
 * is drawn in onResume rather than onCreate, so it is rendered from the mobile field again each
 * time the screen comes back to the front.
 */
package com.syvero.lib.business.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syvero.lib.business.login.R;
import com.syvero.project.BaseActivity;
import unnamed.StringUtils2;
import com.syvero.lib.common.widget.TJCommonHeader;

public class ChangeMobileActivity extends BaseActivity {
    private TJCommonHeader commonHeader;
    private TextView tvMobile;
    private TextView btnChange;
    private String mobile;
    private String countryCode;
    private boolean isLandLord = false;
    /**
     * Public extra key shared by startMe and getIntentData; both must use the same string or the
     * flag reads as false.
     */
    public static String KEY_ID_TYPE = "isLandlord";

    public static void startMe(Context context, String mobile, String countryCode, boolean isLandlord) {
        Intent intent = new Intent(context, ChangeMobileActivity.class);
        // CLEAR_TOP reuses an instance already in the task instead of stacking another. NEW_TASK
        // lets a context that is not an activity start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("Mobile", mobile);
        intent.putExtra("CountryCode", countryCode);
        intent.putExtra(KEY_ID_TYPE, isLandlord);
        context.startActivity(intent);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mobile = intent.getStringExtra("Mobile");
        countryCode = intent.getStringExtra("CountryCode");
        // Falls back to false when the extra is absent.
        isLandLord = intent.getBooleanExtra(KEY_ID_TYPE, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_act_change_mobile);

        getIntentData();
        init();
    }

    private void init() {
        commonHeader = findViewById(R.id.top_header);
        tvMobile = findViewById(R.id.tv_phone_number);
        btnChange = findViewById(R.id.saveButton);

        commonHeader.setButtons(R.drawable.arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeMobileActivity.this.finish();
            }
        }, 0, null, "手机号");

        btnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VerifyMobileActivity.startMe(ChangeMobileActivity.this, mobile, countryCode, isLandLord);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        setData();
    }

    private void setData() {
        // Stays empty when mobile is empty, so the view is cleared rather than showing stale text.
        String hiddenMobile = "";
        if (StringUtils2.isNotEmpty(mobile)) {
            // Example: "13812345678" keeps "138", adds "****", then keeps from index 7 "5678",
            // giving "138****5678". Numbers of any other length are shown unmasked.
            if (mobile.length() == 11) {
                // mask the middle four digits of an 11-digit number
                hiddenMobile = mobile.substring(0, 3) + "****" + mobile.substring(7);
            } else {
                hiddenMobile = mobile;
            }
        }
        tvMobile.setText(hiddenMobile);
    }

}
