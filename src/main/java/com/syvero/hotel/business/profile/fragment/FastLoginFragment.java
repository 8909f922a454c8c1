/*
 * Runs the phone-number and SMS-code login, using views the host hands over through bindViews
 * rather than views it inflates itself. Tapping the get-code view checks the phone number, then
 * either opens an image-captcha dialog, when the stored config bit for SMS login is set, or asks
 * LoginRegActivity to send the SMS directly; the dialog answers through onImageVerificationInput.
 * submit checks phone and code, then passes both to LoginRegActivity.codeLogin. A Timer ticking
 * once a second lowers countdown and posts to a Handler, which relabels the button and stops the
 * timer at zero.
 */
package com.syvero.hotel.business.profile.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.hotel.R;
import com.syvero.hotel.business.profile.LoginRegActivity;
import com.syvero.hotel.model.Content;

import java.util.Timer;
import java.util.TimerTask;

import com.syvero.hotel.base.BaseFragment;
import unnamed.EnumImageCodeVerify;
import com.syvero.hotel.business.login.dialog.ImgVerifyCodeDialog;
import unnamed.PreferenceUtil;
import unnamed.StringUtil;
import unnamed.ValidatorUtils;
import unnamed.ViewUtils;

/**
 * 快捷登陆的控制中心
 */
public class FastLoginFragment extends BaseFragment implements View.OnClickListener, ImgVerifyCodeDialog.ImageVerificationListener {
    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView codeTextView;
    private String verifyCode;
    private String phoneNumber;
    private TextView getCodeButton;
    Timer timer;
    TimerTask timerTask;
    private boolean counting;
    private boolean imageVerifyEnabled;

    /**
     * Reads the image-verify flag while the fragment is being built, so the flag is set before any
     * click can need it.
     */
    public FastLoginFragment() {
        super();
        initImageVerifyConfig();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The same view serves as both codeTextView and getCodeButton, and its clicks go to
     * requestVerifyCode rather than onClick. This must run before any method that touches the
     * views.
     */
    public void bindViews(EditText phone, EditText code, TextView simple) {
        phoneEdit = phone;
        codeEdit = code;
        codeTextView = simple;
        getCodeButton = simple;
        getCodeButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                requestVerifyCode();
            }
        });
    }


    private void showToast2(String msg) {
        ((LoginRegActivity) getActivity()).showToast(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }

    }

    public void submit() {
        if (!validatePhone()) {
            return;
        }
        if (!validateCode()) {
            return;
        }
        codeLogin2();
    }

    /**
     * validatePhone stores phoneNumber as a side effect, and sendVerifyCode2 reads that field, so
     * the check has to come first.
     */
    public void requestVerifyCode() {
        if (!validatePhone()) {
            return;
        }
        if (imageVerifyEnabled) {
            showImageVerifyDialog();
        } else {
            // Sends type 0 with no captcha answer and no captcha id, which is the path used when
            // image verification is off.
            sendVerifyCode2(0, null, null);
        }
    }

    private void sendVerifyCode2(int type, String captchaCode, String captchaId) {
        ((LoginRegActivity) getActivity()).sendVerifyCode(type, phoneNumber, captchaCode, captchaId);
    }

    private void codeLogin2() {
        ((LoginRegActivity) getActivity()).codeLogin(phoneNumber, verifyCode);
    }

    /**
     * Checks emptiness first, then mobile format, and shows one toast for the first failure.
     * phoneNumber is stored even when the check fails.
     */
    private boolean validatePhone() {
        boolean valid = true;
        phoneNumber = ViewUtils.getTextString(phoneEdit);
        if (StringUtil.isEmpty((CharSequence) phoneNumber)) {
            valid = false;
            showToast2("请填写手机号码!");
        } else if (!ValidatorUtils.isMobile(phoneNumber)) {
            valid = false;
            showToast2("请填写正确的手机号码!");
        }
        return valid;
    }

    /**
     * While counting is true the button stays disabled whatever is typed. Otherwise it is enabled
     * only when the text passes the phone-format check.
     */
    public void refreshGetCodeButton() {
        getCodeButton.setEnabled(StringUtil.isPhoneFormat(ViewUtils.getTextString(phoneEdit)) && !counting);
    }

    static final private int DEFAULT_COUNTDOWN = 60;
    private int countdown = DEFAULT_COUNTDOWN;


    /**
     * At 60 the label reads "60秒". Once countdown reaches minCountdown (0), it shows the reget
     * string instead.
     */
    private void updateCountdownText() {
        if (countdown > minCountdown) {
            getCodeButton.setText(countdown + "秒");
        } else {
            getCodeButton.setText(R.string.reget);
        }
    }



    /**
     * Only emptiness is checked. The typed code is stored in verifyCode for codeLogin2.
     */
    private boolean validateCode() {
        boolean valid = true;
        verifyCode = ViewUtils.getTextString(codeEdit);
        if (StringUtil.isEmpty((CharSequence) verifyCode)) {
            valid = false;
            showToast2("请填写手机收到的动态密码!");
        }
        return valid;
    }


    /** After the code went out, the code field takes the focus for the code the user receives. */
    public void onVerifyCodeSent() {
        codeEdit.requestFocus();
    }

    public void startCountdown() {
        // Resets the counter, then stops any timer still running, so two timers never lower the
        // same counter. With a delay of 0 the first tick runs at once, taking countdown to 59
        // before the label first changes.
        countdown = DEFAULT_COUNTDOWN;
        stopCountdown();
        timerTask = new CountdownTask();
        timer = new Timer();
        timer.schedule(timerTask, 0, 1000);
        counting = true;
    }

    /**
     * Cancels and clears both the task and the timer. The counting flag is not changed here.
     */
    public void stopCountdown() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public boolean isCounting() {
        return counting;
    }

    /**
     * 定时任务
     */
    class CountdownTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer's own thread. The counter is lowered there, and the UI work is
            // passed on as message 0 to the handler.
            if (handler != null) {
                countdown--;
                Message message = handler.obtainMessage();
                message.what = 0;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * A Handler built without a Looper argument binds to the Looper of the thread that creates the
     * fragment, so handleMessage runs on that thread.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // After 60 ticks countdown reaches 0: the timer is cancelled, counting is cleared,
                // and the button is re-enabled if the phone text is valid. The label then switches
                // to the reget text.
                if (countdown <= minCountdown && timer != null) {
                    timer.cancel();
                    counting = false;
                    refreshGetCodeButton();
                }
                updateCountdownText();
            }
        }

    };

    @Override
    public void onImageVerificationInput(String captchaId, String authCode) {
        // Resends with the captcha answer and captcha id the dialog collected, using the
        // phoneNumber stored by the earlier check.
        sendVerifyCode2(0, authCode, captchaId);
    }

    public void showImageVerifyDialog() {
        ImgVerifyCodeDialog imageVerifyDialog = new ImgVerifyCodeDialog();
        imageVerifyDialog.setListener(this);
        imageVerifyDialog.show(getFragmentManager(), "imageVerify");
    }

    private void initImageVerifyConfig() {
        imageVerifyEnabled = false;
        // The config is JSON saved under "common_config"/"homepage". If it is absent or empty,
        // image verification stays off.
        String configDataString = PreferenceUtil.getString("common_config", "homepage");
        if (StringUtil.isNotEmpty((CharSequence) configDataString)) {
            Content content = (Content) StringUtil.fromJson(configDataString, new TypeToken<Content>() {
            }.getType());
            // enumImageCodeVerify is a bitmask: the flag is true only when every bit of
            // UserLoginSMS's value is set in it.
            imageVerifyEnabled = (content.enumImageCodeVerify & EnumImageCodeVerify.UserLoginSMS.GetValue()) == EnumImageCodeVerify.UserLoginSMS
                    .GetValue();
        }
    }

    /**
     * This is the lower bound that both the handler and the label test countdown against.
     */
    private final int minCountdown = 0;
    private final int maxCountdown = 60;
}
