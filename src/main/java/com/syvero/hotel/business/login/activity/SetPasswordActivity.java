/*
 * Lets a user choose a password in one of three flows, chosen by the "from_where" extra. In
 * "forgot_pwd" it sends a password reset with task id 20. In "reg_set_pwd" it passes the password
 * on to CompleteUserInfoActivity and closes with RESULT_OK once that screen returns OK. In
 * "oauth_set_pwd" it sends an OAuth login under a fresh task id. Both request kinds report back
 * through onNetSuccess/onNetError, which tell them apart by task id and, on success, save the
 * returned user id and token as the session and clear the store cache. A text watcher enables the
 * submit button while the input is 6 to 16 characters, and pwdValidate re-checks the trimmed text
 * before any request is sent.
 */
package com.syvero.hotel.business.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.login.model.response.LoginAccountResponse;
import com.syvero.hotel.business.login.model.response.OAuthLoginNewResponse;
import com.syvero.hotel.business.profile.model.EnumOAuthLoginResponseType;
import com.syvero.hotel.business.profile.model.UserRegisterModel;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.model.user;
import com.syvero.tutui.R;
import com.syvero.hotel.paylibrary.view.CircleLoadingView;

import unnamed.Analytics;
import unnamed.EventBusHelper;
import login.KeyboardUtils;
import app.state.StoreCache;
import unnamed.Logger;
import unnamed.OpenApiConfig;
import unnamed.StringUtils;
import com.syvero.base.widget.ToastMaker;
import com.syvero.base.core.CoreEvents;
import unnamed.VerifyCodeRequester;
import com.syvero.base.inject.InjectView;

@NBSInstrumented
public class SetPasswordActivity extends BaseActivity implements View.OnClickListener, NetCallback {
    /**
     * Request code for CompleteUserInfoActivity; onActivityResult acts only on this code.
     */
    private final int REQUEST_COMPLETE_INFO = 4;
    /**
     * Recognised values are "forgot_pwd", "reg_set_pwd" and "oauth_set_pwd"; any other value keeps
     * the layout's default title, and submitting does nothing after validation passes.
     */
    private String fromWhere;
    private PasswordTextWatcher watcher;

    private String inputVerifyCode;
    private int userId;
    private String mobile;
    private String newPassword;
    private String inviteCode;
    private boolean showPassword;
    private TJCommonHeader commonHeader;
    @InjectView(id = R.id.tv_title)
    private TextView tvTitle;
    @InjectView(id = R.id.tv_com_pic_title)
    private TextView tvSubtitle;
    @InjectView(id = R.id.iv_com_pic_password_visible)
    private ImageView ivPwdVisible;
    @InjectView(id = R.id.et_com_pic_password_input)
    private EditText etPwdInput;
    @InjectView(id = R.id.tv_com_pic_next_step)
    private TextView tvNextStep;
    @InjectView(id = R.id.clv_com_pic_loading)
    private CircleLoadingView clvLoading;

    private String imgUrl;
    private int loginType;
    private String nickName;
    private String mobileToken;
    /**
     * Starts at 20, the reset task id, but doOauthLogin increments it before each send, so the
     * first OAuth request uses 21 and later ones count up from there, never matching the reset
     * branch in onNetSuccess.
     */
    private int oauthLoginTaskId = 20;
    /**
     * getIntentData overwrites this with getStringExtra, which yields null when the caller used
     * the overload that does not put "sms_code".
     */
    private String smsCode = "";
    private String token;
    private String countryCode;
    private String channelCode;

    /**
     * Entry point for the reset and registration flows: carries the verify code, user id, invite
     * code, token and channel code, and leaves the OAuth extras unset.
     */
    public static void startMeForResult(Activity activity, int requestCode, String inputVerifyCode, int userId, String phoneNum, String fromWhere, String inviteCode, String token
            , String countryCode, String channelCode) {
        Intent intent = new Intent(activity, SetPasswordActivity.class);
        intent.putExtra("input_verify_code", inputVerifyCode);
        intent.putExtra("user_Id", userId);
        intent.putExtra("mobile", phoneNum);
        intent.putExtra("from_where", fromWhere);
        intent.putExtra("invite_code", inviteCode);
        intent.putExtra("token", token);
        intent.putExtra("country_code", countryCode);
        intent.putExtra("channel_code", channelCode);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Entry point for the OAuth flow: carries image URL, nickname, login type, mobile token and
     * SMS code but no user id, so userId falls back to -1.
     */
    public static void startMeForResult(Activity activity, int requestCode, String imgUrl, String phoneNum, String nickName, int loginType, String mobileToken
            , String smsCode, String fromWhere, String countryCode) {
        Intent intent = new Intent(activity, SetPasswordActivity.class);
        intent.putExtra("img_url", imgUrl);
        intent.putExtra("mobile", phoneNum);
        intent.putExtra("nick_name", nickName);
        intent.putExtra("login_type", loginType);
        intent.putExtra("mobile_token", mobileToken);
        intent.putExtra("from_where", fromWhere);
        intent.putExtra("sms_code", smsCode);
        intent.putExtra("country_code", countryCode);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Reads every extra regardless of which overload started the screen; absent strings become
     * null and absent ints -1, so which fields hold data depends on the flow.
     */
    private void getIntentData() {
        inputVerifyCode = getIntent().getStringExtra("input_verify_code");
        userId = getIntent().getIntExtra("user_Id", -1);

        mobile = getIntent().getStringExtra("mobile");
        fromWhere = getIntent().getStringExtra("from_where");
        inviteCode = getIntent().getStringExtra("invite_code");

        imgUrl = getIntent().getStringExtra("img_url");
        loginType = getIntent().getIntExtra("login_type", -1);
        nickName = getIntent().getStringExtra("nick_name");
        mobileToken = getIntent().getStringExtra("mobile_token");
        smsCode = getIntent().getStringExtra("sms_code");
        token = getIntent().getStringExtra("token");
        countryCode = getIntent().getStringExtra("country_code");
        channelCode = getIntent().getStringExtra("channel_code");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        // The layout must be set before initHeader looks up the header view, and getIntentData
        // must run before initView, which reads fromWhere to pick the texts.
        setContentView(R.layout.tj_activity_com_pic_set_pwd);

        initHeader();

        getIntentData();

        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initHeader() {
        commonHeader = (TJCommonHeader) findViewById(R.id.top_header);
        commonHeader.setBottomShadowVisible(true);
        // The back button records a click and finishes without calling setResult, so the caller
        // receives RESULT_CANCELED.
        commonHeader.setButtonsWithRightTitle(R.drawable.tj_generic_header_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                Analytics.passwordTracker.sendClick(SetPasswordActivity.this, "1", "返回");
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, "", null, "");
    }

    private void initView() {
        // Paired with the unregister in onDestroy; while registered, the onEvent methods below
        // receive bus events.
        EventBusHelper.register(this);
        ivPwdVisible.setOnClickListener(this);
        tvNextStep.setOnClickListener(this);
        // Stays disabled until the watcher sees an acceptable length.
        tvNextStep.setEnabled(false);

        clvLoading.setParams(this, 4, 3, 3);

        watcher = new PasswordTextWatcher();
        etPwdInput.addTextChangedListener(watcher);
        // Caps typed input at 16 characters, the same upper bound the watcher and pwdValidate use.
        etPwdInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});

        // Reset and OAuth show "Set new password" with "Submit and log in"; registration shows
        // "Set account password" with "Next, complete profile".
        if ("forgot_pwd".equals(fromWhere) || "oauth_set_pwd".equals(fromWhere)) {
            tvTitle.setText("设置新密码");
            tvNextStep.setText("提交，并登录");
        } else if ("reg_set_pwd".equals(fromWhere)) {
            tvTitle.setText("设置账号密码");
            tvNextStep.setText("下一步，完善资料");
        }
    }

    /**
     * Flips visibility on each tap, starting from hidden. Changing the input type can move the
     * cursor, so it is put back at the end afterwards.
     */
    private void changePasswordMask() {
        showPassword = !showPassword;
        if (showPassword) {
            ivPwdVisible.setImageResource(R.drawable.tj_generic_icon_visible);
            etPwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            ivPwdVisible.setImageResource(R.drawable.tj_generic_icon_invisible);
            etPwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        KeyboardUtils.moveCursorToEnd(etPwdInput);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        TASMDispatcher.dispatchVirtualMethod(this, view,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (view.equals(ivPwdVisible)) {
            changePasswordMask();
        } else if (view.equals(tvNextStep)) {
            //校验密码信息，如果合规，发送修改接口
            submitAndRequestNext();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * pwdValidate must run first because it stores the trimmed text in newPassword, which every
     * branch then sends.
     */
    private void submitAndRequestNext() {
        if (pwdValidate()) {
            if ("forgot_pwd".equals(fromWhere)) {
                btnLoadingStart();
                //发请求改密码
                tvNextStep.setEnabled(false);
                // Task id 20 routes the reply to the LoginAccountContent branch of onNetSuccess.
                VerifyCodeRequester.resetPassword(SetPasswordActivity.this, inputVerifyCode, newPassword, userId, 20, this);
            } else if ("reg_set_pwd".equals(fromWhere)) {
                Analytics.passwordTracker.sendClick(this, "2", "完善资料");

                // No request is in flight here, so the button stays enabled; this screen closes
                // only when CompleteUserInfoActivity returns RESULT_OK.
                tvNextStep.setEnabled(true);
                CompleteUserInfoActivity.start(SetPasswordActivity.this, REQUEST_COMPLETE_INFO, "reg_complete_info", mobile, newPassword, inputVerifyCode, inviteCode, channelCode, token, countryCode);
            } else if ("oauth_set_pwd".equals(fromWhere)) {
                tvNextStep.setEnabled(false);
                btnLoadingStart();
                doOauthLogin();
            }
        }
    }

    @Override
    public void onNetSuccess(Object resJson, Object taskId) {
        // Drops replies that arrive after the screen is finishing or destroyed. isDestroyed exists
        // only from API 17, hence the version check.
        if (isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())) {
            return;
        }

        btnLoadingHide();

        // The untyped taskId is cast to int. Id 20 means a reset reply, whose user id and token
        // become the saved session before the store cache is cleared.
        if ((int) taskId == 20) {
            LoginAccountResponse.LoginAccountContent content = (LoginAccountResponse.LoginAccountContent) resJson;
            int id = content.userID;
            String token = content.userToken;

            SyveRoApplication.getInstance().saveUser(new user(id, token));

            StoreCache.clearStore();
        } else if ((int) taskId == oauthLoginTaskId) {
            OAuthLoginNewResponse.OauthLoginContent content = (OAuthLoginNewResponse.OauthLoginContent) resJson;
            // Only the LoginSuccess response type saves a session; any other type just stops the
            // spinner.
            if (content.type == EnumOAuthLoginResponseType.LoginSuccess.getValue()) {
                SyveRoApplication.getInstance().saveUser(new user(content.userID, content.userToken));
                StoreCache.clearStore();
            }
        }
    }

    @Override
    public void onNetError(TJError error, Object taskId) {
        if (isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())) {
            return;
        }

        // Re-enables the button so the user can retry, then shows the server's message, or a
        // generic "network error" toast when that message is empty.
        btnLoadingHide();
        tvNextStep.setEnabled(true);

        if (!TextUtils.isEmpty(error.errorMessage)) {
            ToastMaker.makeText(this, error.errorMessage, Toast.LENGTH_LONG).show();
        } else {
            ToastMaker.makeText(this, "网络出错啦", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Runs its checks in order, and the first failure shows its toast and returns false. Trimming
     * removes outer spaces but interior ones are rejected: "  abc  " becomes "abc" and fails on
     * length (3 < 6), while "ab cdefg" fails the space check.
     */
    private boolean pwdValidate() {
        newPassword = etPwdInput.getText().toString().trim();

        if (StringUtils.isEmpty(newPassword)) {
            ToastMaker.makeText(this, getString(R.string.tj_login_err_pwd_empty), Toast.LENGTH_LONG).show();
            return false;
        }

        if (newPassword.contains(" ")) {
            ToastMaker.makeText(this, getString(R.string.tj_login_pwd_contains_space), Toast.LENGTH_LONG).show();
            return false;
        }

        if (newPassword.length() < 6 || newPassword.length() > 16) {
            ToastMaker.makeText(this, getString(R.string.tj_password_limit_hint), Toast.LENGTH_LONG).show();
            return false;
        }

        if (StringUtils.isWeakPassword(newPassword)) {
            ToastMaker.makeText(this, getString(R.string.tj_login_pwd_weak), Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    /**
     * Any other request code is ignored, and a non-OK result from the profile screen leaves this
     * screen open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_COMPLETE_INFO:
                if (resultCode == RESULT_OK) {
                    //从完善资料过来，说明完成注册登录事件，设置返回的result
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

    /**
     * Each attempt gets a new id, so replies match the latest request. The SMS token and invite
     * code are sent empty, and the channel comes from the application-wide value rather than the
     * channel extra.
     */
    private void doOauthLogin() {
        oauthLoginTaskId++;

        UserRegisterModel userRegisterModel = new UserRegisterModel();
        userRegisterModel.mobile = mobile;
        userRegisterModel.sMSCode = smsCode;
        userRegisterModel.sMSToken = "";
        userRegisterModel.mobileNumToken = mobileToken;
        userRegisterModel.password = newPassword;
        userRegisterModel.inviteCode = "";
        userRegisterModel.countryCode = countryCode;
        userRegisterModel.channel = SyveRoApplication.mChannelCode;

        VerifyCodeRequester.oauthLogin(SetPasswordActivity.this, OpenApiConfig.getInstance().getOpenAPIParams(), loginType, userRegisterModel, oauthLoginTaskId, this);
    }

    /**
     * An event of type 8 closes this screen with RESULT_OK, the same outcome as finishing
     * registration.
     */
    public void onEvent(EventBusHelper.BusEvent event) {
        if (event.getEventType() == 8) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * A logout event is only logged; the screen stays open.
     */
    public void onEvent(CoreEvents.LogoutEvent event) {
        Logger.d(TAG, "onEvent:onUserLogout");
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    /**
     * 开始动画
     *
     */
    private void btnLoadingStart() {
        // The button label is cleared so the spinner shows in its place.
        clvLoading.setVisibility(View.VISIBLE);
        clvLoading.start();
        tvNextStep.setText("");
    }

    /**
     * 停止动画
     *
     */
    private void btnLoadingHide() {
        clvLoading.setVisibility(View.INVISIBLE);
        clvLoading.stop();
        // Restores the submit label of the reset and OAuth flows, which are the two flows that
        // start the spinner.
        tvNextStep.setText("提交，并登录");
    }

    /**
     * Drives only the enabled state of the submit button; the full password rules stay in
     * pwdValidate.
     */
    public class PasswordTextWatcher implements TextWatcher {
        private PasswordTextWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Measures the untrimmed text: "12345" (5) disables the button and "123456" (6)
            // enables it. " 12345 " (7) enables it but trims to 5 and then fails pwdValidate.
            tvNextStep.setEnabled(StringUtils.hasInput(etPwdInput) && etPwdInput.getText().toString().length() > 5 && etPwdInput.getText().toString().length() < 17);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to the performance instrumentation before the base class handles
        // it.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Each lifecycle override below places instrumentation calls around the super call and
        // otherwise leaves behaviour to the base class.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }


    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }


    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }


    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
