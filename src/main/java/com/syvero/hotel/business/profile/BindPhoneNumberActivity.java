/*
 * Binds a phone number to a third-party login: the user enters a phone number, requests an SMS
 * code (through an image-code dialog first when the cached config or the server asks for it), then
 * submits the code and the SMS token from that request as an OAuth login. On a login-success reply
 * it fetches the user's info, posts a LoginSuccessMessage and finishes; on a need-password reply
 * it opens SetPswActivity. Callbacks are matched to requests by task ID, and dismissing the
 * progress dialog moves the live IDs on so late replies are ignored.
 */
package com.syvero.hotel.business.profile;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.model.EnumOAuthLoginResponseType;
import com.syvero.hotel.business.profile.model.LoginSuccessMessage;
import com.syvero.hotel.business.profile.model.OAuthLoginResponse;
import com.syvero.hotel.business.profile.model.UserRegisterModel;
import com.syvero.lib.business.profile.model.request.GetUserInfoReq;
import com.syvero.lib.business.profile.model.response.GetUserInfoResponse;
import com.syvero.widget.CircleImageView;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.lib.dal.EnumAPIErrorCode;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.dal.response;
import com.syvero.hotel.dal.responseModel;
import com.syvero.hotel.model.Content;
import com.syvero.hotel.model.user;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.OpenApiConfig;
import unnamed.DialogUtils;
import unnamed.EventBusUtils;
import unnamed.ImageLoader;
import com.syvero.hotel.business.login.dialog.ImgVerifyCodeDialog;
import unnamed.EnumImageCodeVerify;
import unnamed.NetworkUtils;
import com.syvero.hotel.dal.DALManager;
import unnamed.PreferenceUtil;
import unnamed.StringUtils2;
import unnamed.ViewUtils;

/**
 * 绑定手机号
 *
 */

public class BindPhoneNumberActivity extends BaseActivity implements DialogInterface.OnDismissListener, View.OnClickListener, ImgVerifyCodeDialog.ImageVerificationListener, NetCallback {
    /**
     * Fixed ID for the SMS request; the login ID starts one above it and only grows, while the
     * user-info ID starts at Integer.MAX_VALUE and only shrinks, so the three kinds of request
     * keep distinct IDs.
     */
    private static final int TASK_ID_SENDSMSCODE = 1;
    private CircleImageView userIcon;
    private EditText phoneEdit, verifyCodeEdit;

    private TextView nickname_txt;
    private boolean isNeedImageCode;
    private InputStateWatcher watcher = new InputStateWatcher();
    private Handler handler = new Handler();
    /**
     * Absolute deadline in wall-clock milliseconds; countdownTask recomputes the remaining time
     * from it on each tick.
     */
    private long countdownTo;
    /**
     * Read by InputStateWatcher so typing in the phone field cannot re-enable the code button
     * during the countdown.
     */
    private boolean isCountingdown;
    private TextView getVerifyCodeBtnLabel;
    private View getVerifyCodeBtn;
    private Button nextBtn;
    private String phoneNum;
    private String smsCode;
    /**
     * Set from the SendSMSCode reply and sent with the login and to SetPswActivity; stays null if
     * no code was requested in this session.
     */
    private String smsToken;
    private String userIconUrl;
    private String nickname;
    private int loginType;//登录类型
    ProgressDialog progressDialog;
    private user userContent;
    private String mobileNumToken;
    private int oauthLoginTaskId = TASK_ID_SENDSMSCODE + 1;
    private int getUserInfoTaskId = Integer.MAX_VALUE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindphonenumber);
        getIntentData();
        init();
        // Registered here and unregistered in onDestroy, so onEventMainThread only runs while this
        // screen exists.
        EventBusUtils.register(this);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        userIconUrl = intent.getStringExtra("userIconUrl");
        nickname = intent.getStringExtra("nickname");
        // -1 when the caller passed no login type; it is forwarded unchanged to the login request
        // and to SetPswActivity.
        loginType = intent.getIntExtra("loginType", -1);
    }

    private void init() {
        initIsneedImageCode();
        findViewById(R.id.backBtn).setOnClickListener(this);
        userIcon = (CircleImageView) findViewById(R.id.userIcon);
        phoneEdit = (EditText) findViewById(R.id.phone);
        phoneEdit.addTextChangedListener(watcher);
        verifyCodeEdit = (EditText) findViewById(R.id.verifyCode);
        verifyCodeEdit.addTextChangedListener(watcher);
        getVerifyCodeBtn = findViewById(R.id.getVerifyCodeBtn);
        getVerifyCodeBtn.setOnClickListener(this);
        // Starts disabled; InputStateWatcher enables it once the phone field holds a valid mobile
        // number.
        getVerifyCodeBtn.setEnabled(false);
        getVerifyCodeBtnLabel = (TextView) findViewById(R.id.getVerifyCodeBtnLabel);
        nickname_txt = (TextView) findViewById(R.id.txt_nickname);
        nextBtn = (Button) findViewById(R.id.nestStepBtn);
        nextBtn.setOnClickListener(this);
        if (StringUtils2.isNotEmpty(nickname)) {
            nickname_txt.setText(nickname);
        }
        ImageLoader.load(userIconUrl).placeholder(R.drawable.ic_user_header).context(this).circle().into(userIcon);
        createProgressDialog();
    }

    private void createProgressDialog() {
        // The dismiss listener is what cancels pending replies (see onDismiss), so any dialog
        // built here must keep it.
        progressDialog = DialogUtils.createProgressDialog(this, true, null);
        progressDialog.setMessage("正在登录");
        progressDialog.setOnDismissListener(this);
    }

    private void showProgressDialog() {
        if (progressDialog == null) {
            createProgressDialog();
        }
        progressDialog.show();
    }

    private void dismisProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn://返回
                finish();
                break;
            case R.id.getVerifyCodeBtn://获取验证码
                requestVerifyCode();
                break;
            case R.id.nestStepBtn://下一步
                doNext();
                break;

        }
    }

    /**
     * Routes each reply by task ID; a reply whose ID is no longer current matches no branch and is
     * dropped.
     */
    @Override
    public void onCallbackFromThread(String result, int taskID) {
        super.onCallbackFromThread(result, taskID);
        if (TASK_ID_SENDSMSCODE == taskID) {
            // Re-enabled on every reply; on success startCountDown soon disables it again through
            // countdownTask.
            getVerifyCodeBtn.setEnabled(true);
            responseModel apiResult = response.Get(result, EnumRequestType.SendSMSCode);//发送短信返回信息
            if (apiResult.errorCode == 0) {
                try {
                    // If the token cannot be parsed, the error is only printed, smsToken keeps its
                    // earlier value and the countdown still starts.
                    JSONObject resultJson = new JSONObject(result);
                    smsToken = resultJson.getString("smsToken");//短信令牌
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                startCountDown();//开始倒计时
            } else {
                // The server demands an image code; the dialog's answer comes back through
                // onImageVerificationInput and retries the send.
                if (apiResult.errorCode == EnumAPIErrorCode.LoginNeedImageCode.getValue()) {//判断是否需要图形验证码
                    showImageVerificationCode();
                } else {
                    getVerifyCodeBtnLabel.setText("获取验证码");
                    if (StringUtils2.isNotEmpty(apiResult.errorMessage)) {
                        showToast(apiResult.errorMessage);
                    } else {
                        showToast("出现未知错误，请重试!");
                    }
                }
            }
        } else if (oauthLoginTaskId == taskID) {
            if (StringUtils2.isNotEmpty(result)) {
                responseModel apiResult = response.Get(result, EnumRequestType.None);
                if (apiResult.errorCode == 0) {
                    OAuthLoginResponse oAuthLoginResponse = (OAuthLoginResponse) StringUtils2.fromJson(result, OAuthLoginResponse.class);
                    if (oAuthLoginResponse.errorCode == 0) {
                        if (oAuthLoginResponse.type == EnumOAuthLoginResponseType.LoginSuccess.getValue()) {
                            // The user is set on the application only while the user-info request
                            // is built, then cleared; it is stored for good in onNetSuccess and
                            // cleared again in onNetError.
                            userContent = new user(oAuthLoginResponse.userID, oAuthLoginResponse.userToken);
                            SyveRoApplication.getInstance().setUser(userContent);
                            getUserInfo();
                            SyveRoApplication.getInstance().setUser((user) null);
                            // Returning keeps the progress dialog up until the user-info reply
                            // arrives.
                            return;
                        } else if (oAuthLoginResponse.type == EnumOAuthLoginResponseType.NeedPassword.getValue()) {
                            dismisProgressDialog();
                            mobileNumToken = oAuthLoginResponse.mobileNumToken;//手机验证令牌
                            toSetPswActivity();
                            return;
                        }
                    }
                }
                // Reached when either error code is non-zero or the reply type is neither handled
                // value; the toast uses the outer model's message.
                if (StringUtils2.isNotEmpty(apiResult.errorMessage)) {
                    showToast(apiResult.errorMessage);
                } else {
                    showToast("登录失败，请重试!");
                }
            }
            // With an empty result the dialog is dismissed without any toast.
            dismisProgressDialog();
        } else if (getUserInfoTaskId == taskID) {
        }
    }

    /**
     * Also stores the field text in phoneNum, which sendSmsCode and toSetPswActivity read later.
     */
    private boolean verifyPhoneInput() {
        phoneNum = phoneEdit.getText().toString();
        boolean result = false;
        if (StringUtils2.isEmpty(phoneNum)) {
            showToast("请填写手机号码!");
            phoneEdit.requestFocus();
        } else if (!StringUtils2.isMobilePhone(phoneNum)) {
            showToast("请填写正确的手机号码!");
            ViewUtils.shakeView(phoneEdit);
            phoneEdit.requestFocus();
        } else {
            result = true;
        }
        return result;
    }

    private boolean verifyPhoneVerifyCodeInput() {
        smsCode = verifyCodeEdit.getText().toString();
        boolean result = false;
        if (StringUtils2.isEmpty(smsCode)) {
            showToast("验证码不能为空");
            verifyCodeEdit.requestFocus();
        } else if (!smsCode.matches("\\d{4}")) {
            showToast("验证码格式不正确");
            verifyCodeEdit.requestFocus();
            ViewUtils.shakeView(verifyCodeEdit);
        } else {
            result = true;
        }
        return result;
    }

    private void requestVerifyCode() {
        if (verifyPhoneInput()) {
            // When the config flag is set, every request goes through the image-code dialog first;
            // otherwise the code is sent directly with null image values.
            if (isNeedImageCode) {
                showImageVerificationCode();
            } else {
                sendSmsCode(null, null);
            }
        }
    }

    private void doNext() {
        // Evaluation stops early: the code field is not checked, and smsCode not refreshed, while
        // the phone number is invalid.
        if (verifyPhoneInput() && verifyPhoneVerifyCodeInput()) {
            doOauthLogin(phoneNum, smsCode, smsToken);
        }
    }

    private void doOauthLogin(String phone, String vcode, String smsToken) {
        showProgressDialog();
        // A new ID for each attempt, so a reply to an earlier attempt no longer matches in
        // onCallbackFromThread.
        oauthLoginTaskId++;
        UserRegisterModel userRegisterModel = new UserRegisterModel();
        userRegisterModel.mobile = phone;
        userRegisterModel.sMSCode = vcode;
        userRegisterModel.sMSToken = smsToken;
        DALManager.OAuthLogin(this, oauthLoginTaskId, OpenApiConfig.getInstance().getOpenAPIParams(), loginType, userRegisterModel, false, false);
    }

    private void getUserInfo() {
        // Decremented per request so onNetSuccess only accepts the reply whose tag equals the
        // current value.
        getUserInfoTaskId--;
        new RequestConfig.Builder<>()
                .addHeader(com.syvero.project.network.NetworkUtils.getMainHeaders(this))
                .setTag(getUserInfoTaskId)
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.GetUserInfo))
                .setParams(new GetUserInfoReq())
                .setResponseType(new TypeToken<GetUserInfoResponse>() {
                }.getType())
                .create(this, this);
    }

    private void toSetPswActivity() {
        Intent intent = new Intent(this, SetPswActivity.class);
        intent.putExtra("userIconUrl", userIconUrl);
        intent.putExtra("phoneNumber", phoneNum);
        intent.putExtra("nickname", nickname);
        intent.putExtra("smsCode", smsCode);
        intent.putExtra("smsToken", smsToken);
        intent.putExtra("loginType", loginType);
        intent.putExtra("mobileNumToken", mobileNumToken);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen loses focus.
        ViewUtils.hideKeyboard(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending countdown ticks so the runnable does not touch views after the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        EventBusUtils.unregister(this);
    }

    /**
     * Repeats every 16 ms and shows whole seconds left, rounded down: with 59,500 ms remaining it
     * shows "59S"; below 1,000 ms the value is 0, so the displayed count runs from 59 to 1 before
     * the button re-enables.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            long seconds = (countdownTo - System.currentTimeMillis()) / 1000;
            if (seconds > 0) {
                isCountingdown = true;
                getVerifyCodeBtnLabel.setText(seconds + "S");
                getVerifyCodeBtn.setEnabled(false);
                handler.postDelayed(this, 16);
            } else {
                isCountingdown = false;
                getVerifyCodeBtnLabel.setText("重新获取");
                getVerifyCodeBtn.setEnabled(true);
            }
        }
    };


    private void startCountDown() {
        // Sets a 60-second deadline from now; the first tick runs on the next pass of the main
        // loop.
        countdownTo = System.currentTimeMillis() + 60000;
        handler.post(countdownTask);
    }


    @Override
    public void onNetSuccess(Object object, Object extra) {
        // Boxes the current ID so equals can compare it with the tag object; replies for older or
        // cancelled requests are ignored.
        if (!Integer.valueOf(getUserInfoTaskId).equals(extra)) {
            return;
        }
        dismisProgressDialog();
        GetUserInfoResponse.UserInfoContent content = (GetUserInfoResponse.UserInfoContent) object;
        SyveRoApplication.getInstance().setUser(userContent);
        LoginSuccessMessage message = new LoginSuccessMessage();
        Bundle bundle = new Bundle();
        bundle.putSerializable("messageInfo", content.userInfo);
        message.messageInfo = bundle;
        EventBusUtils.post(message);
        finish();
    }

    @Override
    public void onNetError(TJError error, Object extra) {
        // Unlike onNetSuccess, this does not check the tag, so an error from any request on this
        // callback dismisses the dialog and clears the user.
        dismisProgressDialog();
        if (!TextUtils.isEmpty(error.errorMessage)) {
            showToast(error.errorMessage);
        }
        SyveRoApplication.getInstance().setUser((user) null);
    }

    /**
     * Finishes on any LoginSuccessMessage, including one posted by a login flow on another screen.
     */
    public void onEventMainThread(LoginSuccessMessage event) {
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Invalidates both pending request IDs, so a login or user-info reply arriving after the
        // dialog closes is dropped.
        oauthLoginTaskId++;
        getUserInfoTaskId--;
    }

    @Override
    public void onImageVerificationInput(String imageToken, String verifyCode) {
        // The dialog hands over the token before the code; sendSmsCode takes them in the reverse
        // order.
        sendSmsCode(verifyCode, imageToken);
    }

    private void sendSmsCode(String verifyCode, String imgtoken) {
        getVerifyCodeBtnLabel.setText("发送中");
        getVerifyCodeBtn.setEnabled(false);
        // With no network the label and button are restored at once and no request is sent.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            getVerifyCodeBtnLabel.setText("获取验证码");
            getVerifyCodeBtn.setEnabled(true);
            showToast(R.string.net_res_error_lost);
        } else {
            // Uses phoneNum from the last verifyPhoneInput call; the image values are null when no
            // image code was needed.
            DALManager.SendSMSCode(this, TASK_ID_SENDSMSCODE, phoneNum, imgtoken, verifyCode, false, false);
        }
    }

    private void showImageVerificationCode() {
        ImgVerifyCodeDialog dialog = new ImgVerifyCodeDialog();
        dialog.setListener(this);
        dialog.show(getSupportFragmentManager(), "imageVerify");
    }

    /**
     * Reads the cached config and tests a single bit: the flag is set only when every bit of
     * UserLoginSMS is present in enumImageCodeVerify; with no cached config it stays false.
     */
    private void initIsneedImageCode() {
        isNeedImageCode = false;
        String contentString = PreferenceUtil.getString("common_config", "homepage");
        if (StringUtils2.isNotEmpty(contentString)) {
            Content content = (Content) StringUtils2.fromJson(contentString, new TypeToken<Content>() {
            }.getType());
            if ((content.enumImageCodeVerify & EnumImageCodeVerify.UserLoginSMS.GetValue()) == EnumImageCodeVerify.UserLoginSMS.GetValue()) {
                isNeedImageCode = true;
            }
        }
    }

    /**
     * Attached to both fields, so an edit in either one re-evaluates both buttons.
     */
    class InputStateWatcher implements TextWatcher {
        private InputStateWatcher() {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Next needs a valid mobile number plus any text in the code field; the four-digit
            // format is checked only on click.
            nextBtn.setEnabled(StringUtils2.isMobilePhone(ViewUtils.getTextString(phoneEdit)) && StringUtils2.hasText(verifyCodeEdit));
            getVerifyCodeBtn.setEnabled(StringUtils2.isMobilePhone(ViewUtils.getTextString(phoneEdit)) && !isCountingdown);
        }
    }
}
