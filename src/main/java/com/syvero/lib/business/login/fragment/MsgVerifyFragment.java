package com.syvero.lib.business.login.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.base.util.ScreenUtils;
import com.syvero.hotel.business.login.model.response.LoginMobileResponse;
import com.syvero.hotel.business.login.view.VerificationCodeInput;
import com.syvero.hotel.model.user;
import com.syvero.lib.business.login.R;

import app.login.LoginHelper;
import loginutil.SmsCodeRequester;
import quicklogin.ChangeFragmentListener;
import unnamed.EventBusHelper;

/**
 * The SMS-code page of the quick-login dialog. A complete code logs the number in; the login
 * stores the user, and the dialog then loads the user info. The code can be sent again once the
 * 60 second countdown is over.
 */
public class MsgVerifyFragment extends Fragment implements View.OnClickListener, NetCallback {
    private static final int TASK_ID_CODE_LOGIN = 1;

    private ChangeFragmentListener mIChangeFragment;
    private Context mContext;
    private TextView tvPhone;
    private TextView btnResend;
    private View layoutTip;
    private VerificationCodeInput codeInput;
    private CountDownTimer countDownTimer;

    private String currentLogin;
    private String countryCode;
    private String mobile;
    private boolean isBound;
    private int bizCode;
    private String smsToken;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public void setListener(ChangeFragmentListener listener) {
        this.mIChangeFragment = listener;
    }

    /**
     * The number the code went to and the token of that send; currentLogin is the line shown
     * above the code boxes. Each call restarts the countdown.
     */
    public void setParams(String currentLogin, String countryCode, String mobile, boolean isBound, int bizCode, String smsToken) {
        this.currentLogin = currentLogin;
        this.countryCode = countryCode;
        this.mobile = mobile;
        this.isBound = isBound;
        this.bizCode = bizCode;
        this.smsToken = smsToken;
        if (tvPhone != null) {
            showParams();
            startCountDown();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wireless_msgverify, container, false);
        tvPhone = rootView.findViewById(R.id.tv_phone);
        btnResend = rootView.findViewById(R.id.btn_resend);
        layoutTip = rootView.findViewById(R.id.layoutTip);
        codeInput = rootView.findViewById(R.id.codeInput);
        codeInput.setEditInputType(InputType.TYPE_CLASS_NUMBER);
        // Four boxes share 74% of the screen width less 55dp, as on the image-code page.
        codeInput.setBoxSize((ScreenUtils.getScreenWidth() * 74 / 100 - ScreenUtils.dp2px(55f)) / 4, ScreenUtils.dp2px(55f));
        codeInput.setOnCompleteListener(new VerificationCodeInput.OnCompleteListener() {
            @Override
            public void onComplete(String code) {
                SmsCodeRequester.sendVerifyCode(mContext, bizCode, mobile, code, countryCode, smsToken, TASK_ID_CODE_LOGIN, MsgVerifyFragment.this);
            }

            @Override
            public void onInput() {
            }
        });
        showParams();
        startCountDown();
        return rootView;
    }

    private void showParams() {
        tvPhone.setText(currentLogin);
        // A number that is already bound needs no tip about registering.
        layoutTip.setVisibility(isBound ? View.INVISIBLE : View.VISIBLE);
    }

    private void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        btnResend.setOnClickListener(null);
        btnResend.setTextColor(Color.parseColor("#dadada"));
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnResend.setText((millisUntilFinished / 1000) + "s后可重新发送");
            }

            @Override
            public void onFinish() {
                btnResend.setText("重新发送");
                btnResend.setTextColor(Color.parseColor("#666666"));
                btnResend.setOnClickListener(MsgVerifyFragment.this);
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onClick(View v) {
        if (v == btnResend) {
            codeInput.clear();
            startCountDown();
            if (mIChangeFragment != null) {
                mIChangeFragment.onRequestMsgCode();
            }
        }
    }

    /** Clears the typed code (the page is reused for a new send). */
    public void resetInput() {
        if (codeInput != null) {
            codeInput.clear();
        }
    }

    @Override
    public void onNetSuccess(Object response, Object requestTag) {
        if (!isAdded()) return;
        if ((Integer) requestTag == TASK_ID_CODE_LOGIN) {
            LoginMobileResponse.LoginMobileContent content = (LoginMobileResponse.LoginMobileContent) response;
            // As on the login screens: command 8 goes out and the stored user makes the app load
            // the user info, which the dialog waits for.
            EventBusHelper.post(8);
            LoginHelper.getInstance().setCurrentUser(new user(content.userID, content.userToken));
        }
    }

    @Override
    public void onNetError(TJError error, Object requestTag) {
        if (!isAdded()) return;
        codeInput.clear();
        Toast.makeText(mContext, TextUtils.isEmpty(error.errorMessage) ? "网络出错啦" : error.errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDestroyView() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }
}
