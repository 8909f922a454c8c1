/*
 * Runs the SMS check of the user's currently bound mobile number before a new one can be bound.
 * Tapping the resend label asks SmsCodeRequester for a code and starts a 60-second countdown that
 * locks the label. If the server demands an image code, ImgVerifyCodeDialog collects it and calls
 * back into onImageVerificationInput, which repeats the request. A successful send stores smsToken
 * and unlocks the code field. The verify button sends smsToken with the typed code, and a
 * successful check opens BindNewMobileActivity with the returned token.
 */
package com.syvero.hotel.business.login.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.login.dialog.ImgVerifyCodeDialog;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.lib.dal.EnumAPIErrorCode;
import com.syvero.tutui.R;
import com.syvero.hotel.paylibrary.view.CircleLoadingView;

import app.logout.DialogHelper;
import unnamed.CustomToastHelper;
import unnamed.KeyboardUtils;
import unnamed.StringUtils;
import com.syvero.base.widget.ToastMaker;
import loginutil.SmsCodeRequester;

public class VerifyMobileActivity extends BaseActivity implements View.OnClickListener, NetCallback, ImgVerifyCodeDialog.ImageVerificationListener {
    /**
     * These ids are passed to SmsCodeRequester and come back as the tag in onNetSuccess and
     * onNetError, which is how the two callbacks tell the send reply from the check reply.
     */
    private static final int TASK_ID_SEND_SMS_CODE = 1;
    private static final int TASK_ID_CHECK_SMS_CODE = 2;

    private TJCommonHeader commonHeader;
    private TextView tvTopTips;
    private TextView tvGetVerifyCodeAndTimer;
    private EditText etCode;
    private TextView tvCodeHint;
    private TextView btnVerify;
    private CircleLoadingView clvLoading;

    private String mobile;
    private String countryCode;

    private ImgVerifyCodeDialog mImgVerifyCodeDialog;

    private CountDownTimer timer;

    /**
     * Filled only by a successful send and needed by checkSmsCode; it stays empty until the first
     * send succeeds.
     */
    private String smsToken = "";
    private String checkSmsToken = "";

    /**
     * Counts taps on the resend label only; resends from the image-code dialog do not increase it.
     */
    private int requestCount = 0;

    /**
     * The extra keys here must match the ones read in getIntentData.
     */
    public static void startMe(Context context, String mobile, String countryCode) {
        Intent intent = new Intent(context, VerifyMobileActivity.class);
        intent.putExtra("Mobile", mobile);
        intent.putExtra("CountryCode", countryCode);
        context.startActivity(intent);
    }

    /**
     * A missing extra gives null; a null countryCode would appear as the text "null" in the top
     * hint.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        mobile = intent.getStringExtra("Mobile");
        countryCode = intent.getStringExtra("CountryCode");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492909);
        getIntentData();
        init();
    }

    private void init() {
        commonHeader = (TJCommonHeader) findViewById(R.id.top_header);
        tvTopTips = (TextView) findViewById(R.id.tv_top_hint);
        tvGetVerifyCodeAndTimer = (TextView) findViewById(R.id.tv_getVerifyCode);
        etCode = (EditText) findViewById(R.id.et_verifyCode);
        tvCodeHint = (TextView) findViewById(R.id.tv_hint);
        btnVerify = (TextView) findViewById(R.id.btn_verify);
        clvLoading = (CircleLoadingView) findViewById(R.id.clv_loading);

        etCode.setInputType(InputType.TYPE_CLASS_NUMBER);

        mImgVerifyCodeDialog = new ImgVerifyCodeDialog();
        mImgVerifyCodeDialog.setListener(this);

        commonHeader.setButtons(2131230844, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        }, 0, null, "身份验证");

        // Mask the middle four digits of an 11-digit mobile number
        String displayMobile = StringUtils.isNotEmpty(mobile) ? mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile : "";
        // For example "13812345678" is shown as "138****5678"; numbers of any other length are
        // shown unmasked, and a null or empty mobile shows nothing.
        tvTopTips.setText("请使用当前绑定手机号 +" + countryCode + " " + displayMobile + "接收验证码以完成身份验证");

        // Stays disabled until CodeInputWatcher sees more than three characters.
        btnVerify.setEnabled(false);
        etCode.addTextChangedListener(new CodeInputWatcher());
        // The field cannot take focus until a send succeeds; onNetSuccess turns focus back on and
        // opens the keyboard.
        etCode.setFocusable(false);
        etCode.setFocusableInTouchMode(false);
        tvGetVerifyCodeAndTimer.setOnClickListener(this);
        tvCodeHint.setOnClickListener(this);
        btnVerify.setOnClickListener(this);

        clvLoading.setParams(this, 4, 3, 3);
    }

    /**
     * Any running countdown is cancelled first, so two timers never write to the label at once.
     */
    private void startTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left, truncated: 45500 ms left shows "45s".
                tvGetVerifyCodeAndTimer.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                resetTimer();
            }
        }.start();
    }

    /**
     * Does not cancel the timer itself; callers that stop early must cancel it first, as
     * onNetError does.
     */
    private void resetTimer() {
        tvGetVerifyCodeAndTimer.setText("重新发送");
        tvGetVerifyCodeAndTimer.setTextColor(Color.parseColor("#FF9645"));
        tvGetVerifyCodeAndTimer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(tvGetVerifyCodeAndTimer)) {
            etCode.getText().clear();
            requestCount++;
            // On the third resend, also offer help for not receiving the code
            if (requestCount == 3) {
                DialogHelper.showHelpDialog(this);
            }
            // Empty token and code mean a plain request with no image code.
            requestSendCode("", "");
            // The label is locked at once, before the server answers.
            reStartTimer();
        } else if (v.equals(btnVerify)) {
            checkSmsCode();
        } else if (v.equals(tvCodeHint)) {
            DialogHelper.showHelpDialog(this);
        }
    }

    private void requestSendCode(String veriftyToken, String veriftyCode) {
        SmsCodeRequester.requestSmsCode(this, TASK_ID_SEND_SMS_CODE, veriftyToken, veriftyCode, this);
    }

    /**
     * The spinner started here is hidden in both the success and the error path for
     * TASK_ID_CHECK_SMS_CODE.
     */
    private void checkSmsCode() {
        btnLoadingStart();
        SmsCodeRequester.checkSmsCode(this, TASK_ID_CHECK_SMS_CODE, smsToken, etCode.getText().toString(), this);
    }

    @Override
    public void onNetSuccess(Object responseObj, Object tag) {
        // Ignores replies that arrive after the screen is closing. isDestroyed only exists from
        // API 17, hence the version check.
        if (isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())) {
            return;
        }

        // The tag must be the Integer task id passed to SmsCodeRequester, either
        // TASK_ID_SEND_SMS_CODE or TASK_ID_CHECK_SMS_CODE. Any other tag falls through both
        // branches.
        int taskCode = (int) tag;
        if (taskCode == TASK_ID_SEND_SMS_CODE) {
            // A send can succeed after an image-code round, so the dialog is closed if it is still
            // showing.
            if (mImgVerifyCodeDialog.isAdded()) {
                mImgVerifyCodeDialog.dismissAllowingStateLoss();
            }
            CustomToastHelper.makeText(this, "验证码已发送", Toast.LENGTH_SHORT).setGravity(Gravity.CENTER, 0, 0).show();

            etCode.setFocusable(true);
            etCode.setFocusableInTouchMode(true);
            etCode.requestFocus();
            KeyboardUtils.showSoftInput(this, etCode);
            smsToken = (String) responseObj;
        } else if (taskCode == TASK_ID_CHECK_SMS_CODE) {
            btnLoadingHide();
            checkSmsToken = (String) responseObj;
            // This screen finishes, so back from the next screen does not return here.
            BindNewMobileActivity.startMe(this, mobile, checkSmsToken);
            finish();
        }
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        if (isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())) {
            return;
        }

        int taskCode = (int) tag;
        if (taskCode == TASK_ID_SEND_SMS_CODE) {
            // The server wants an image code. The dialog is shown only if it is not already added,
            // and the early return skips the generic toast below.
            if (error.errorCode == EnumAPIErrorCode.LoginNeedImageCode.getValue()) {
                if (!mImgVerifyCodeDialog.isAdded()) {
                    mImgVerifyCodeDialog.show(getSupportFragmentManager(), mImgVerifyCodeDialog.getClass().getName());
                }
                return;
            } else if (error.errorCode == EnumAPIErrorCode.VerifyCodeIncorrect.getValue()
                    || error.errorCode == EnumAPIErrorCode.VerifyCodeExpired.getValue()) {
                ToastMaker.makeText(this, "请输入正确的图片验证码", Toast.LENGTH_LONG).show();
                if (mImgVerifyCodeDialog.isAdded()) {
                    mImgVerifyCodeDialog.refreshCode();
                }
                return;
            }
            // Any other send error closes the dialog and falls through to the toast.
            if (mImgVerifyCodeDialog.isAdded()) {
                mImgVerifyCodeDialog.dismissAllowingStateLoss();
            }
        } else if (taskCode == TASK_ID_CHECK_SMS_CODE) {
            btnLoadingHide();
            // Clearing the field makes CodeInputWatcher disable the verify button again.
            etCode.getText().clear();
            // For a wrong or expired SMS code the countdown stops and resend is offered at once
            // instead of after the full wait.
            if (error.errorCode == EnumAPIErrorCode.VerifyCodeExpired.getValue()
                    || error.errorCode == EnumAPIErrorCode.VerifyCodeIncorrect.getValue()) {

                if(timer != null) {
                    timer.cancel();
                    timer = null;
                }
                resetTimer();
            }
        }
        // The server's message is shown only when the code is at least -1 and the message is not
        // empty; for example, code -2 shows the fallback network error text.
        if (error.errorCode >= -1 && StringUtils.isNotEmpty(error.errorMessage)) {
            ToastMaker.makeText(this, error.errorMessage, Toast.LENGTH_LONG).show();
        } else {
            ToastMaker.makeText(this, "网络出错啦", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onImageVerificationInput(String veriftyToken, String veriftyCode) {
        requestSendCode(veriftyToken, veriftyCode);
        reStartTimer();
    }

    private void reStartTimer() {
        // Removing the listener makes taps do nothing during the countdown; resetTimer attaches it
        // again.
        tvGetVerifyCodeAndTimer.setOnClickListener(null);
        tvGetVerifyCodeAndTimer.setTextColor(Color.parseColor("#DADADA"));
        startTimer();
    }

    private void btnLoadingStart() {
        clvLoading.setVisibility(View.VISIBLE);
        clvLoading.start();
        // The text is cleared while the spinner runs; btnLoadingHide puts the label back.
        btnVerify.setText("");
    }

    private void btnLoadingHide() {
        clvLoading.setVisibility(View.INVISIBLE);
        clvLoading.stop();
        btnVerify.setText("验证");
    }

    @Override
    public void onBackPressed() {
        // The hardware back key goes through the same confirmation as the header back button.
        goBack();
    }

    private void goBack() {
        // Only the "返回" choice finishes the screen; the "继续修改" handler has an empty body.
        unnamed.DialogHelper.createConfirmDialog(this, "放弃更换并返回到手机号页面？", "返回", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, "继续修改", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    public class CodeInputWatcher implements TextWatcher {
        private CodeInputWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Needs at least four characters after trimming: "123" leaves the button disabled and
            // "1234" enables it.
            btnVerify.setEnabled(etCode.getText().toString().trim().length() > 3);
        }
    }
}
