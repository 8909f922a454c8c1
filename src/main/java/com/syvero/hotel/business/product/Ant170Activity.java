/*
 * Collects a phone number and asks the hotline presenter for a number to call, returning it to the
 * caller as an activity result. On create it reads two intent extras, wires the presenter to this
 * view, prefills the field with the logged-in user's mobile and attaches listeners. The call
 * button is enabled only while the field holds a number that PhoneUtils accepts. A click sends the
 * trimmed number and the pattern extra to the presenter. The presenter answers through
 * successObtionPhone or failueObtionPhone, and both close the screen.
 */
package com.syvero.hotel.business.product;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.util.KeyboardUtils;
import com.syvero.project.utils.PhoneUtils;
import app.util.ScreenUtils;
import app.util.StringUtils2;

import com.syvero.base.widget.ToastMaker;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseLoginRequiredActivity;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.lib.model.UserInfo;
import com.syvero.hotel.common.widget.ClearEditText;

import app.tracking.AccountTracker;
import search.HotlinePresenter;

public class Ant170Activity extends BaseLoginRequiredActivity implements HotlinePresenter.HotlineView {

    private final String TAG = getClass().getSimpleName();
    private String serviceHotlineTip, realTimeServiceHotlinePattern;

    private Button mCallBtn;
    private ClearEditText mTelephoneEdit;
    private TextView mTelephoneTipTv;
    private HotlinePresenter mPresenter;
    private ImageView mAntCloseBtn;
    private ProgressBar mProgressBar;

    /**
     * Holds the mobile that obtionMobile prefilled, so a click can tell whether the user edited
     * it; it stays empty when nothing was prefilled, so any typed number then counts as changed.
     */
    private String mOldPhoneString = "";

    private TextView mProcessOneTv;
    private TextView mProcessTwoTv;
    private TextView mProcessThreeTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ant_170);
        // Passed unchanged to requestHotline on each click; null if the caller did not supply it.
        realTimeServiceHotlinePattern = getIntent().getStringExtra("realTimeServiceHotlinePattern");
        serviceHotlineTip = getIntent().getStringExtra("serviceHotlineTip");
        mPresenter = new HotlinePresenter(this);
        mPresenter.setView(this);
        initView();
        initListenr();

    }

    private void initView() {
        this.mCallBtn = (Button) findViewById(R.id.cell_btn);
        this.mTelephoneEdit = (ClearEditText) findViewById(R.id.telephone_edit);
        this.mAntCloseBtn = (ImageView) findViewById(R.id.ant_close_btn);
        this.mProgressBar = (ProgressBar) findViewById(com.syvero.tav.R.id.progress_bar);
        mProcessOneTv=(TextView)findViewById(com.syvero.tav.R.id.process_tv_one);
        mProcessTwoTv=(TextView)findViewById(com.syvero.tav.R.id.process_tv_two);
        mProcessThreeTv=(TextView)findViewById(com.syvero.tav.R.id.process_tv_three);
        mTelephoneTipTv=(TextView)findViewById(R.id.telephone_tip_tv);
        mProgressBar.setVisibility(View.GONE);
        // The tip row is shown only when the caller passed a non-empty tip; otherwise it is
        // removed from layout.
        if(StringUtils2.isNotEmpty(serviceHotlineTip)){
            mTelephoneTipTv.setVisibility(View.VISIBLE);
            mTelephoneTipTv.setText(serviceHotlineTip);
        }else{
            mTelephoneTipTv.setVisibility(View.GONE);
        }

        if (SyveRoApplication.getInstance().isLogin()) {
            obtionMobile();
        }
        // Runs last so the size tweaks apply whether or not a mobile was prefilled.
        compLayout();
    }

    private void obtionMobile() {
        UserInfo mUserInfo = FavoriteConfig.getUserInfo();
        // The login state is checked again because RefreshForLogin also calls this method, not
        // only initView.
        if (SyveRoApplication.getInstance().isLogin() && mUserInfo != null && StringUtils2.isNotEmpty(mUserInfo.getMobile())) {
            this.mTelephoneEdit.setText(mUserInfo.getMobile());
            this.mTelephoneEdit.setSelection(mUserInfo.getMobile().length());
            this.mTelephoneEdit.setClearIconVisible(true);
            // On the first call from initView the text watcher is not attached yet, so setText
            // does not update the button and its state must be set here.
            if (PhoneUtils.isValidPhone(mUserInfo.getMobile())) {
                this.mCallBtn.setEnabled(true);
            } else {
                this.mCallBtn.setEnabled(false);
            }
            mOldPhoneString = mUserInfo.getMobile();
        } else {
            this.mTelephoneEdit.setText("");
            this.mTelephoneEdit.setSelection(0);
            // When there is no mobile, the field is cleared and the soft keyboard is raised after
            // a 200 ms delay on mHandler.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtils.showSoftKeyboard(Ant170Activity.this, mTelephoneEdit);

                }
            }, 200);
        }

    }

    private void compLayout() {
        ScreenUtils screenUtils = new ScreenUtils(this);
        int screenWidth = screenUtils.getScreenWidth();
        // On screens narrower than 720 in the units getScreenWidth returns, the three step labels
        // get 13 sp text and a 10 dp left margin. The new WRAP_CONTENT params replace whatever
        // layout params the XML gave the second and third labels.
        if (screenWidth < 720) {
            mProcessOneTv.setTextSize(13);
            mProcessTwoTv.setTextSize(13);
            mProcessThreeTv.setTextSize(13);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin=ScreenUtils.dpToPx(this,10);
            mProcessTwoTv.setLayoutParams(params);

            LinearLayout.LayoutParams paramsTree = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            paramsTree.leftMargin=ScreenUtils.dpToPx(this,10);
            mProcessThreeTv.setLayoutParams(paramsTree);
        }
    }

    private void initListenr() {
        this.mTelephoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-validates on every edit, so clearing or breaking the number disables the call
                // button at once.
                if (PhoneUtils.isValidPhone(s)) {
                    mCallBtn.setEnabled(true);
                } else
                    mCallBtn.setEnabled(false);
            }
        });

        this.mCallBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNum = mTelephoneEdit.getText().toString().trim();
                // Only a number that differs from the prefilled mobile fires the extra tracking
                // event. Example: with "123" prefilled and "123" still in the field, only
                // trackGetCode runs.
                if (!phoneNum.equals(mOldPhoneString)) {
                    AccountTracker.trackModifyPassword(Ant170Activity.this);
                }
                AccountTracker.trackGetCode(Ant170Activity.this);
                mPresenter.requestHotline(phoneNum, realTimeServiceHotlinePattern);
                // The spinner stays visible until one of the presenter callbacks hides it.
                mProgressBar.setVisibility(View.VISIBLE);
            }
        });

        this.mAntCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onBackPressed() {
        AccountTracker.trackClose(this);
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // The keyboard is hidden and the slide-out animation set on every exit through finish,
        // including both presenter callbacks.
        KeyboardUtils.hideSoftKeyboard(Ant170Activity.this, mTelephoneEdit);
        overridePendingTransition(0, R.anim.ant_item_anim_out);
    }

    @Override
    public void successObtionPhone(String phone, String imei) {
        mProgressBar.setVisibility(View.GONE);
        // Stores the trimmed text from the field on the application, not the phone argument the
        // presenter returned.
        SyveRoApplication.getInstance().mAntServiceHotLine = mTelephoneEdit.getText().toString().trim();
        Intent intent = new Intent();
        // The imei argument goes under the label key and phone under the number key; callers read
        // them by these two extra names.
        intent.putExtra("extra_phone_number_label",imei);
        intent.putExtra("extra_phone_number",phone);
        setResult(RESULT_OK,intent);
        finish();

    }

    @Override
    public void failueObtionPhone() {
        mProgressBar.setVisibility(View.GONE);
        ToastMaker.makeText(this, "房东电话获取失败，请稍后重试", 0).show();
        AccountTracker.trackCallFailed(this);
        finish();
    }

    @Override
    public void RefreshForLogin() {
        super.RefreshForLogin();
        // Re-fills the field after a login. The watcher is attached by now, so setText also
        // re-runs validation.
        obtionMobile();
    }
}
