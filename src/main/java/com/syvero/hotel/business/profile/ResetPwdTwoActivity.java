/*
 * Second step of a password reset, where the user enters the code sent to the phone and a new
 * password; the app then logs in with the returned account and closes with RESULT_OK. On entry a
 * background countdown thread posts messages to two main-thread handlers: one updates the tip
 * text, the other enables or disables the resend link. Request ids tie each call to its callback.
 * Id 18 (send code) and id 36 (load user info) report to onNetSuccess/onNetError. Id 20 (reset
 * password) and id 15 (login) report to onCallbackFromThread. A cached config bitmask decides
 * whether a resend first needs an image code.
 */
package com.syvero.hotel.business.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.lib.business.profile.model.request.GetUserInfoReq;
import com.syvero.hotel.business.profile.model.request.UpdateAuthCodeReq;
import com.syvero.hotel.business.profile.model.response.AuthCodeResponse;
import com.syvero.lib.business.profile.model.response.GetUserInfoResponse;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.lib.dal.EnumAPIErrorCode;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.dal.response;
import com.syvero.hotel.dal.responseModel;
import com.syvero.hotel.model.Content;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.lib.model.UserInfo;
import com.syvero.hotel.model.user;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.NetAgent;

import org.json.JSONObject;

import com.syvero.hotel.dal.DALManager;
import app.config.ConfigCache;
import unnamed.ActionTracker;
import unnamed.EnumImageCodeVerify;
import com.syvero.hotel.business.login.dialog.ImgVerifyCodeDialog;
import unnamed.LoginResponse;
import unnamed.PreferenceUtil;
import unnamed.StringHelper;
import unnamed.ViewUtils;

public class ResetPwdTwoActivity extends BaseActivity implements View.OnClickListener, ImgVerifyCodeDialog.ImageVerificationListener, NetCallback {

    private EditText resetCode;

    private EditText newPassword;

    private Button resetAndLogin;

    private long unitId;

    private boolean isFavorite;

    private int userId;

    private TextView countDownTip;

    private TextView resend;

    private boolean stop = false;

    private Thread codeThread;

    private boolean isNeedImageCode;

    private String mobile;

    private String code;

    private String password;

    /**
     * Receives countdown text from the timer thread in the Bundle key "time" and shows it in
     * countDownTip; a missing or empty value leaves the previous text in place.
     */
    Handler codeHandler = new Handler() {

        public void handleMessage(Message msg) {

            Bundle data = msg.getData();
            String val = data.getString("time");
            if (val != null && !"".equals(val)) {
                countDownTip.setText(val);
            }
        }

    };

    /**
     * Controls the resend link from the timer thread: what 1 shows and enables it, what 2 disables
     * it.
     */
    Handler codeHandler2 = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // 更新UI为可用
                    resend.setVisibility(View.VISIBLE);
                    resend.setText("点击这里重发验证码");
                    // Only re-enables the link when it is not already clickable, so repeated what
                    // 1 messages at the end of the countdown have no further effect.
                    if (!resend.isClickable()) {
                        resend.setClickable(true);
                        resend.setEnabled(true);
                    }

                    break;

                case 2:
                    // 更新UI为不可用
                    resend.setClickable(false);
                    resend.setEnabled(false);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_password_steptwo);
        // init must run before initCodeThread, because the timer thread reads and updates the
        // resend view from its first loop.
        init();
        initCodeThread();// 开启一个线程
        getData();
    }

    private void init() {
        initIsneedImageCode();
        TJCommonHeader head = (TJCommonHeader) findViewById(R.id.top_header);
        head.setButtons(R.drawable.arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, 0, null, "密码重置");
        resetCode = (EditText) findViewById(R.id.resetCode);
        newPassword = (EditText) findViewById(R.id.newPassword);

        resetAndLogin = (Button) findViewById(R.id.resetAndLogin);
        resetAndLogin.setOnClickListener(this);

        countDownTip = (TextView) findViewById(R.id.countDownTip);
        resend = (TextView) findViewById(R.id.resend);
        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNeedImageCode) {
                    showImageVerificationCode();
                } else {
                    resendAuthenticode(null, null);
                }
            }
        });

    }

    /**
     * Sets isNeedImageCode from the cached homepage config and returns it. The flag is true only
     * when every bit of the ResetPassword value is set in enumImageCodeVerify. For example, a mask
     * that holds that bit plus other bits still passes. If no config is cached, the flag stays
     * false.
     */
    private boolean initIsneedImageCode() {
        isNeedImageCode = false;
        String strHomepage = PreferenceUtil.getString("common_config", "homepage");
        if (StringHelper.isNotEmpty(strHomepage)) {
            TypeToken<Content> token = new TypeToken<Content>() {
            };
            Content mHomeContent = (Content) StringHelper.fromJson(strHomepage, token.getType());
            if ((mHomeContent.enumImageCodeVerify & EnumImageCodeVerify.ResetPassword.GetValue()) == EnumImageCodeVerify.ResetPassword
                    .GetValue()) {
                isNeedImageCode = true;
            }
        }
        return isNeedImageCode;
    }

    private void getData() {
        Intent intent = getIntent();
        // userId defaults to 0 when the extra is absent; it may later be replaced by the user id
        // returned with a newly sent code (request 18).
        userId = intent.getIntExtra("userId", 0);
        mobile = intent.getStringExtra("mobile");
        // Passing the current unitId as the default keeps its existing value when the extra is
        // missing.
        unitId = intent.getLongExtra("unitid", unitId);
        isFavorite = intent.getBooleanExtra("extra_is_favorite", false);
    }

    /**
     * 重发验证码
     */
    private void resendAuthenticode(String str_identCode, String str_imageValification) {
        // Hides the link and restarts the 60-second countdown before requesting a new code, so the
        // link stays unusable until that countdown ends.
        resend.setVisibility(View.GONE);
        initCodeThread();
        getValidateCode(str_identCode, str_imageValification);
    }

    /**
     * 重新获取验证码
     */
    private void getValidateCode(String str_identCode, String str_imageValification) {
        // 获取验证码
        UpdateAuthCodeReq rq = new UpdateAuthCodeReq(str_identCode, str_imageValification);
        rq.parameter.receiveAddress = mobile;
        // Sends the request under id 18, so its result arrives in onNetSuccess or onNetError with
        // that id and is parsed as AuthCodeResponse.
        rq.parameter.type = 2;
        NetAgent.postWithDialog(ResetPwdTwoActivity.this, 18, ApiHelper.getFunctionUrl
                (EnumRequestType.GetAuthenticode), rq, new TypeToken<AuthCodeResponse>() {
        }.getType(), this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resetAndLogin:
                code = ViewUtils.getText(resetCode);
                password = ViewUtils.getText(newPassword);
                // Checks run in order and only the first failure is shown. For example, "abc 12"
                // fails on the blank check and "abc12" fails the 6–16 length rule, while 17
                // characters also fail on length.
                if (StringHelper.isEmpty(code)) {
                    showToast("请输入验证码!");
                } else if (StringHelper.isEmpty(password)) {
                    showToast("请输入新密码!");
                } else if (password.contains(" ")) {
                    showToast(getString(R.string.validate_password_cannot_contain_blank));
                } else if (password.length() < 6 || password.length() > 16) {
                    showToast(getString(R.string.validate_password_cannot_match_length));
                } else if (StringHelper.containsChinese(password)) {
                    showToast(getString(R.string.validate_password_cannot_contain_chinese));
                } else {

                    // Disabling the button blocks duplicate submits; every failure and cancel path
                    // for request 20 enables it again.
                    resetAndLogin.setEnabled(false);
                    DALManager.ResetPassword(ResetPwdTwoActivity.this, 20, code, password, userId);
                }
                break;
        }
    }

    @Override
    public void onCallbackFromThread(String result, int requestId) {
        // The first parse only reads the generic error code; on success, request 20 is parsed a
        // second time as a ResetPassword response.
        responseModel res = response.Get(result, EnumRequestType.None);

        if (res.errorCode != 0) {
            if (requestId == 20 && res.errorCode == EnumAPIErrorCode.LoginNeedImageCode.getValue()) {
                // When the server demands an image code, the dialog opens; its input is sent
                // through the resend-code path, not as a new reset attempt.
                showImageVerificationCode();
                resetAndLogin.setEnabled(true);
            } else {
                showToast(res.errorMessage);
                if (requestId == 20 || requestId == 15) {
                    resetAndLogin.setEnabled(true);
                }
            }

        } else {

            if (requestId == 20) {
                res = response.Get(result, EnumRequestType.ResetPassword);
                if (StringHelper.isNotEmpty(res.errorMessage)) {
                    showToast(res.errorMessage);
                    resetAndLogin.setEnabled(true);
                } else {
                    Toast.makeText(ResetPwdTwoActivity.this, "密码重置成功!", Toast.LENGTH_SHORT).show();
                    try {
                        // Reads the new session directly from the raw JSON; the local userId hides
                        // the field. Any parse failure closes the activity without setting a
                        // result.
                        JSONObject object = new JSONObject(result);
                        int userId = object.getInt("userID");
                        String userToken = object.getString("userToken");
                        SyveRoApplication.getInstance().setCurrentUser(new user(userId, userToken));
                        // Loads the profile under id 36; onNetSuccess finishes the login flow once
                        // it arrives.
                        NetAgent.postWithDialog(this, 36, ApiHelper.getFunctionUrl(EnumRequestType
                                .GetUserInfo), new GetUserInfoReq(), new TypeToken<GetUserInfoResponse>() {
                        }.getType(), this);
                    } catch (Exception e) {
                        finish();
                    }
                }
            } else if (requestId == 15) {
                // For id 15, a non-empty error message means the login failed; otherwise the
                // returned user becomes current and the same profile load (id 36) follows.
                LoginResponse loginResponse = LoginResponse.get(result);
                String errMsg = loginResponse.errorMessage;
                if (StringHelper.isNotEmpty(errMsg)) {
                    resetAndLogin.setEnabled(true);
                    showToast(errMsg);
                } else {
                    ActionTracker.trackEvent(this, "userlogin", "用户登录", 1);
                    SyveRoApplication.getInstance().setCurrentUser(new user(loginResponse.userID, loginResponse.userToken));
                    NetAgent.postWithDialog(this, 36, ApiHelper.getFunctionUrl(EnumRequestType
                            .GetUserInfo), new GetUserInfoReq(), new TypeToken<GetUserInfoResponse>() {
                    }.getType(), this);
                }
            }
        }
    }

    @Override
    public void onCancelFromThread(String result, int requestId) {
        // Only a cancelled reset re-enables the button, because that is the request that disabled
        // it.
        if (requestId == 20) {
            resetAndLogin.setEnabled(true);
        }
    }

    /**
     * Starts a fresh countdown thread, clearing stop first so the new loop can run. Trace:
     * secondsLeft 60 down to 2 each posts "N seconds" text and sleeps one second. At 1 it posts
     * what 1 to show the link, plus the prompt text, then sleeps. At 0 the else branch posts what
     * 1 again and drops to -1, which ends the loop. The countdown lasts about 60 seconds in total.
     */
    private void initCodeThread() {
        stop = false;
        //为计时器创建一个线程
        codeThread = new Thread(new Runnable() {
            int secondsLeft = 60;

            @Override
            public void run() {
                //每次循环，自动在目前剩余秒数的基础上减一
                while (!stop && secondsLeft >= 0) {
                    // Each loop disables the link again while it is still clickable, which keeps
                    // it off for the whole countdown.
                    if (resend.isClickable()) {
                        codeHandler2.sendEmptyMessage(2);
                    }
                    if (secondsLeft > 0) {
                        Message msg = new Message();
                        Bundle data = new Bundle();
                        if (1 != secondsLeft) {
                            data.putString("time", "验证码已发送，" + secondsLeft + "秒后可重发验证码");
                        } else {
                            codeHandler2.sendEmptyMessage(1);
                            data.putString("time", "如未收到验证码,");

                        }
                        msg.setData(data);
                        codeHandler.sendMessage(msg);
                        //显示给用户之后，sleep 1秒，然后进行自减
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        secondsLeft--;

                    } else {
                        secondsLeft--;
                        codeHandler2.sendEmptyMessage(1);

                    }
                }
            }
        });
        codeThread.start();
    }

    @Override
    public void onImageVerificationInput(String str_identCode, String str_vcode) {
        // Forwards the typed code and the image token to the resend request.
        resendAuthenticode(str_vcode, str_identCode);
    }

    private void showImageVerificationCode() {
        // Shown under the fragment tag "imageVerify"; this activity receives the typed code
        // through onImageVerificationInput.
        ImgVerifyCodeDialog dialog = new ImgVerifyCodeDialog();
        dialog.setListener(ResetPwdTwoActivity.this);
        dialog.show(getSupportFragmentManager(), "imageVerify");
    }

    /**
     * Reads the same unitId and isFavorite extras as getData, but leaves userId and mobile
     * untouched.
     */
    public void getIntentData() {
        Intent intent = getIntent();
        unitId = intent.getLongExtra("unitid", unitId);
        isFavorite = intent.getBooleanExtra("extra_is_favorite", false);
    }

    @Override
    public void onNetSuccess(Object response, Object requestId) {
        // A newly sent code also returns the account id, which replaces userId for the later reset
        // request.
        if (18 == ((Integer) requestId).intValue()) {
            AuthCodeResponse.AuthenticodeContent authenticode = (AuthCodeResponse.AuthenticodeContent) response;
            userId = Integer.valueOf(authenticode.userID);
        } else if (36 == ((Integer) requestId).intValue()) {

            GetUserInfoResponse.UserInfoContent usercontent = (GetUserInfoResponse.UserInfoContent)
                    response;
            UserInfo user = usercontent.userInfo;
            // The same UserInfo object is stored under both the full-info and summary cache keys.
            ConfigCache.put(EnumConfigType.UserInfoCache, user);
            ConfigCache.put(EnumConfigType.UserSummary, user);
            AppInsntance.getInstance().setzMXYStatus(user.ZMXYStatus);
            AppInsntance.getInstance().setZmCredit(user.zmCredit);
            AppInsntance.getInstance().setZmxyUrl(user.zmxyUrl);
            AppInsntance.getInstance().setCustomerAccountFlag(user.getCustomerAccountFlag());

            // Starts background refreshes of the user summary, order summary and customer card
            // info for the new session.
            SyveRoService.startTask(ResetPwdTwoActivity.this, SyveRoService.EnumTaskValueType.GetUserSummaryInfo.getValue());
            SyveRoService.startTask(ResetPwdTwoActivity.this, SyveRoService.EnumTaskValueType.GetOrderSummaryInfo.getValue());//获取订单信息
            SyveRoService.startTask(ResetPwdTwoActivity.this, SyveRoService.EnumTaskValueType.GetCustomerCardInfo.getValue());
            // Saves the mobile number under "name" in the "user_data" preferences, then returns
            // RESULT_OK to the caller.
            PreferenceUtil.putString("user_data", "name", mobile);
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onNetError(TJError error, Object requestId) {

        // A failed code request always shows a fixed message, whatever the error holds.
        if (18 == ((Integer) requestId).intValue()) {
            showToast("获取验证码失败,请稍后尝试!");
        } else if (36 == ((Integer) requestId).intValue()) {
            // A failed profile load shows the server message only when there is one; any other
            // request id is ignored.
            if (!TextUtils.isEmpty(error.errorMessage)) {
                showToast(error.errorMessage);

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this activity from NetAgent so that responses arriving after destruction are
        // not sent to its callbacks.
        NetAgent.unregist(this);

    }

}
