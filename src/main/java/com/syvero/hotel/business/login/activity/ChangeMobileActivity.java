/*
 * Shows the user's current mobile number with its middle digits masked and offers a back button
 * and a change button, which opens VerifyMobileActivity with the number, country code and landlord
 * flag. startMe packs those three values into an intent, and getIntentData reads them back in
 * onCreate. init then falls back to the cached UserInfo for any missing value, and setData draws
 * the number on every resume. The activity registers with EventBusHelper in onCreate, unregisters
 * in onDestroy, and closes itself when an event with code 109 arrives.
 */
package com.syvero.hotel.business.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import unnamed.StringUtils;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.lib.model.UserInfo;
import com.syvero.lib.business.login.activity.VerifyMobileActivity;
import com.syvero.tav.R;

import unnamed.EventBusHelper;

public class ChangeMobileActivity extends BaseActivity {
    public static transient volatile FlashChange $flashChange;
    /**
     * The same key is used to write the flag in startMe and to read it in getIntentData; it is not
     * final, so reassigning it changes both sides at once.
     */
    public static String KEY_ID_TYPE = "isLandlord";
    public static final long serialVersionUID = -4629767688289357439L;
    private TextView btnChange;
    private TJCommonHeader commonHeader;
    private String countryCode;
    private boolean isLandLord = false;
    private String mobile;
    private TextView tvMobile;

    public static void startMe(Context context, String mobile, String countryCode, boolean isLandlord) {
        // When the static $flashChange is set, the call and its arguments are handed to it and the
        // body below does not run; each method of this class opens with the same check.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Z)V",
                    context, mobile, countryCode, new Boolean(isLandlord));
            return;
        }
        Intent intent = new Intent(context, ChangeMobileActivity.class);
        intent.addFlags(67108864);
        intent.addFlags(268435456);
        // These extra keys must match the strings read back in getIntentData, or the values arrive
        // as null.
        intent.putExtra("Mobile", mobile);
        intent.putExtra("CountryCode", countryCode);
        intent.putExtra(KEY_ID_TYPE, isLandlord);
        context.startActivity(intent);
    }

    private void getIntentData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getIntentData.()V", this);
            return;
        }
        Intent intent = getIntent();
        // A missing extra leaves a null string, which init then tries to fill from the cached
        // user; a missing flag reads as false.
        this.mobile = intent.getStringExtra("Mobile");
        this.countryCode = intent.getStringExtra("CountryCode");
        this.isLandLord = intent.getBooleanExtra(KEY_ID_TYPE, false);
    }

    @Override
    public void onCreate(Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        super.onCreate(bundle);
        // The layout must be set before init looks up views, and getIntentData must run before
        // init because init's fallback tests the fields it fills.
        setContentView(R.layout.activity_change_mobile);
        getIntentData();
        init();
        EventBusHelper.register(this);
    }

    private void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
            return;
        }
        this.commonHeader = (TJCommonHeader) findViewById(R.id.top_header);
        this.tvMobile = (TextView) findViewById(R.id.tv_phone_number);
        this.btnChange = (TextView) findViewById(R.id.saveButton);
        // If either value is empty, each non-empty cached value replaces its field. For example,
        // extras carrying a mobile but no country code will also have that mobile overwritten by
        // the cached one. With no cached user, both fields stay as they were.
        if (StringUtils.isEmpty(this.mobile) || StringUtils.isEmpty(this.countryCode)) {
            UserInfo userInfo = (UserInfo) FavoriteConfig.get(EnumConfigType.UserInfoCache);
            if (userInfo != null) {
                if (StringUtils.isNotEmpty(userInfo.getMobile())) {
                    this.mobile = userInfo.getMobile();
                }
                if (StringUtils.isNotEmpty(userInfo.countryCode)) {
                    this.countryCode = userInfo.countryCode;
                }
            }
        }
        // The back arrow only finishes this activity; the last argument is the header title text.
        this.commonHeader.setButtons(R.drawable.arrow_back, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -7794227130187761721L;

            @Override
            public void onClick(View view) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                ChangeMobileActivity.this.finish();
            }
        }, 0, null, "手机号");
        this.btnChange.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -86585955849891294L;

            @Override
            public void onClick(View view) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // The fields are read at click time, so the values after the UserInfo fallback are
                // the ones passed on.
                VerifyMobileActivity.startMe(ChangeMobileActivity.this, ChangeMobileActivity.this.mobile, ChangeMobileActivity.this.countryCode, ChangeMobileActivity.this.isLandLord);
            }
        });
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        super.onResume();
        // setData runs on every resume, not once in onCreate, so the text is reapplied each time
        // the activity returns to the front.
        setData();
    }

    private void setData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setData.()V", this);
            return;
        }
        String shownMobile = "";
        if (StringUtils.isNotEmpty(this.mobile)) {
            // Only 11-character values are masked: "12345678901" becomes "123****8901". An
            // 11-character value that is not all digits does not match the pattern and is shown
            // unchanged, as is any other length.
            if (this.mobile.length() == 11) {
                shownMobile = this.mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            } else {
                shownMobile = this.mobile;
            }
        }
        this.tvMobile.setText(shownMobile);
    }

    public void onEvent(EventBusHelper.BusEvent eventMessage) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEvent.(Lgs/a$a;)V", this, eventMessage);
            return;
        }
        // Events with any other code are ignored.
        if (eventMessage.getCode() == 109) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
        // This pairs with the register call in onCreate, so the destroyed activity stops receiving
        // events.
        EventBusHelper.unregister(this);
    }
}
