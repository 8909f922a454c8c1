/*
 * Runs the final step of a third-party sign-up: the user picks a password and an optional invite
 * code, and the activity signs them in. The entry screen passes in the phone number, SMS data,
 * tokens and login type. Pressing complete checks the password and sends an OAuth login request. A
 * successful reply stores a temporary user and starts a user-info request, whose result either
 * completes the login or clears the user. Two task-id counters, bumped again when the progress
 * dialog is dismissed, let late replies be told apart from current ones.
 */
package com.syvero.hotel.business.profile;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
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
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.dal.response;
import com.syvero.hotel.dal.responseModel;
import com.syvero.hotel.model.user;
import com.syvero.tutui.R;

import unnamed.EventMessage;
import unnamed.DialogUtils;
import com.syvero.hotel.dal.DALManager;
import unnamed.OpenApiConfig;
import unnamed.EventBus;
import app.util.RequestHeaderBuilder;
import unnamed.StringUtils;
import unnamed.KeyboardUtils;
import unnamed.ImageLoader;
import unnamed.EventDispatcher;

/**
 * Activity for the password step; it is its own click listener, dialog-dismiss listener and
 * network callback for the user-info request.
 */
@NBSInstrumented
public class SetPswActivity extends BaseActivity implements DialogInterface.OnDismissListener, View.OnClickListener,
        NetCallback {

    public static final long serialVersionUID = -8461505160452519671L;

    /**
     * When this static field is non-null, the methods below except the super$ ones pass their call
     * and arguments to it and return at once, skipping their own bodies.
     */
    public static transient volatile FlashChange $flashChange;

    public NBSTraceUnit _nbs_trace;

    // ui
    private TextView txtPhone;
    private EditText inviteCodeEdit;
    private EditText passwordEdit;
    private ImageView passwordMask;

    // variable
    private String userIconUrl, phoneNumber, smsCode, inviteCode, smsToken, mobileNumToken;
    /**
     * Login type from the intent, -1 when the extra is missing; passed unchanged to the OAuth
     * login call.
     */
    private int loginType;
    private boolean showPassword;
    private PasswordTextWatcher watcher = new PasswordTextWatcher();
    public ProgressDialog progressDialog;
    /**
     * Id of the current OAuth login request; counts up from 0 and is matched against the taskId of
     * thread callbacks.
     */
    private int oauthLoginTaskId;
    private String nickname;
    private user userContent;
    /**
     * Password saved by verifyPasswordInput and read by doComplete right after a successful check.
     */
    private String passWord;
    private Button completeBtn;
    private CircleImageView userIcon;
    /**
     * Id of the current user-info request; counts down from Integer.MAX_VALUE so it starts far
     * from the login ids, which count up from 0.
     */
    private int getUserInfoTaskId = Integer.MAX_VALUE;

    /**
     * Reads the launch extras before building the views, then creates the shared progress dialog.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(2131493010);
        // Must run before init, which shows the nickname and loads the avatar URL read here.
        getIntentData();
        init();
        // 创建进度条
        if (progressDialog == null) {
            createProgressDialog();
        }

        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Copies the launch extras into fields; String extras that are missing stay null.
     */
    private void getIntentData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getIntentData.()V", this);
            return;
        }
        Intent intent = getIntent();
        userIconUrl = intent.getStringExtra("userIconUrl");
        phoneNumber = intent.getStringExtra("phoneNumber");
        loginType = intent.getIntExtra("loginType", -1);
        smsCode = intent.getStringExtra("smsCode");
        smsToken = intent.getStringExtra("smsToken");
        mobileNumToken = intent.getStringExtra("mobileNumToken");
        // The nickname is read under the key "nckname", so the sender must use that exact key.
        nickname = intent.getStringExtra("nckname");
    }

    /**
     * 1、显示用户头像,昵称 2、监听输入框状态
     */
    private void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
            return;
        }

        findViewById(R.id.backBtn).setOnClickListener(this);
        userIcon = (CircleImageView) findViewById(R.id.icon);
        passwordEdit = (EditText) findViewById(R.id.et_pwd);
        // The same watcher is on both fields, so typing in either one re-checks the password
        // length and updates the complete button.
        passwordEdit.addTextChangedListener(watcher);
        inviteCodeEdit = (EditText) findViewById(R.id.et_invite_code);
        inviteCodeEdit.addTextChangedListener(watcher);
        txtPhone = (TextView) findViewById(R.id.txt_phone_num);

        completeBtn = (Button) findViewById(R.id.btn_complete);
        completeBtn.setOnClickListener(this);
        passwordMask = (ImageView) findViewById(R.id.imgPasswordMask);
        passwordMask.setOnClickListener(this);
        findViewById(R.id.rl_invite_info).setOnClickListener(this);

        // The phone-number view keeps its layout text unless a non-empty nickname was passed.
        if (StringUtils.isNotEmpty(nickname)) {
            txtPhone.setText(nickname);
        }

        // The placeholder stays in place while the avatar loads, and when the URL is missing or
        // fails.
        ImageLoader.load(userIconUrl).placeholder(2131232149).into(userIcon);
        passwordEdit.requestFocus();
    }

    /**
     * 创建进度条
     */
    private void createProgressDialog() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("createProgressDialog.()V", this);
            return;
        }

        // Registers this activity as the dismiss listener, so every dismissal, by code or by the
        // user, runs onDismiss and makes older request ids stale.
        progressDialog = DialogUtils.createProgressDialog(this, true, null);
        progressDialog.setMessage("正在登录");
        progressDialog.setOnDismissListener(this);
    }

    /**
     * 显示进度条
     */
    private void showProgressDialog() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showProgressDialog.()V", this);
            return;
        }

        // Assumes createProgressDialog has already run in onCreate.
        progressDialog.show();
    }

    /**
     * 影藏进度条
     */
    private void dismisProgressDialog() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("dismisProgressDialog.()V", this);
            return;
        }

        // Dismisses only a dialog that is showing, so calling this twice triggers onDismiss only
        // once.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Handles raw JSON replies that arrive with a task id, and ignores any id that is no longer
     * current.
     */
    @Override
    public void onCallbackFromThread(String jsonData, int taskId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCallbackFromThread.(Ljava/lang/String;I)V", this, jsonData, taskId);
            return;
        }

        super.onCallbackFromThread(jsonData, taskId);
        // A reply whose id is older than the current oauthLoginTaskId, for example one sent before
        // the dialog was dismissed, matches neither branch and is dropped.
        if (oauthLoginTaskId == taskId) {
            if (StringUtils.isNotEmpty(jsonData)) {
                responseModel result = response.Get(jsonData, EnumRequestType.GetUserInfo);
                // Code -10000 and monitor code 999 each post an event and return right away, so
                // this method leaves the progress dialog showing in those cases.
                if (result.errorCode == -10000) {
                    EventMessage message = new EventMessage();
                    message.setType(1024);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", EnumRequestType.GetUserInfo.getUrl());
                    message.setData(bundle);
                    EventDispatcher.getDefault().post(message);
                    return;
                } else if (result.monitorcode == 999) {
                    EventMessage message = new EventMessage();
                    message.setType(256);
                    Bundle bundle = new Bundle();
                    bundle.putString("host", result.host);
                    bundle.putInt("monitorcode", result.monitorcode);
                    message.setData(bundle);
                    EventDispatcher.getDefault().post(message);
                    return;
                } else if (result.errorCode == 0) {
                    OAuthLoginResponse oAuthLoginResponse = (OAuthLoginResponse) StringUtils.fromJson(jsonData,
                            OAuthLoginResponse.class);
                    // Success needs both errorCode 0 and the LoginSuccess type; any other type
                    // falls through to the error toast below.
                    if (oAuthLoginResponse.errorCode == 0
                            && oAuthLoginResponse.type == EnumOAuthLoginResponseType.LoginSuccess.getValue()) {
                        userContent = new user(oAuthLoginResponse.userID, oAuthLoginResponse.userToken);

                        // The new user is set on the application only while getUserInfo builds and
                        // sends its request, and is cleared again right after; it is set again
                        // only once user info comes back.
                        SyveRoApplication.getInstance().setUser(userContent);
                        getUserInfo();
                        SyveRoApplication.getInstance().setUser(null);
                        return;
                    }
                }

                // Uses the server message when there is one, otherwise a generic failure message.
                if (StringUtils.isNotEmpty(result.errorMessage)) {
                    showToast(result.errorMessage);
                } else {
                    showToast("登录失败，请重试!");
                }
            }

            // Reached for an empty reply or a failed login; the success path returns earlier and
            // keeps the dialog up while the user-info request runs.
            dismisProgressDialog();
        } else if (getUserInfoTaskId == taskId) {
            // Handles a user-info reply that comes back through this thread callback and not
            // through onNetSuccess.
            dismisProgressDialog();
            responseModel result = response.Get(jsonData, EnumRequestType.GetUserInfo);
            if (result.errorCode == 0) {
                // finish only schedules the close, so the lines below still run; the raw JSON goes
                // into the login message under "messageInfo".
                finish();
                SyveRoApplication.getInstance().setUser(userContent);
                LoginSuccessMessage message = new LoginSuccessMessage();
                Bundle bundle = new Bundle();
                bundle.putString("messageInfo", jsonData);
                message.messageInfo = bundle;
                showToast("登录成功！");
                EventBus.post(message);
            } else {
                showToast(result.errorMessage);
                SyveRoApplication.getInstance().setUser(null);
            }
        }
    }

    /**
     * 第三方登录
     */
    private void doOauthLogin(String password, String inviteCode) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("doOauthLogin.(Ljava/lang/String;Ljava/lang/String;)V", this, password,
                    inviteCode);
            return;
        }

        showProgressDialog();
        // Bumps the id before sending, so only the reply to this request matches in
        // onCallbackFromThread; for example 0 becomes 1 and the request is tagged 1.
        oauthLoginTaskId++;

        UserRegisterModel userModel = new UserRegisterModel();
        userModel.mobile = phoneNumber;
        userModel.sMSCode = smsCode;
        userModel.sMSToken = smsToken;
        userModel.mobileNumToken = mobileNumToken;
        userModel.password = password;
        userModel.inviteCode = inviteCode;
        // Packs the intent data, the entered password and invite code, and the app channel into
        // the registration model for the login call.
        userModel.channel = SyveRoApplication.mChannelCode;
        // Sends the request with this activity as callback; the reply arrives in
        // onCallbackFromThread with the id above.
        DALManager.OAuthLogin(this, oauthLoginTaskId, OpenApiConfig.getInstance().getOpenAPIParams(), loginType,
                userModel, false, false);
    }

    /**
     * Requests the profile of the user just logged in, with results going to onNetSuccess or
     * onNetError with the id as tag.
     */
    private void getUserInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getUserInfo.()V", this);
            return;
        }

        // Decrements before tagging, so the first request uses Integer.MAX_VALUE - 1 and any older
        // tag no longer matches.
        --this.getUserInfoTaskId;
        new RequestConfig.Builder<>()
                .addHeader(RequestHeaderBuilder.build(this))
                .setTag(getUserInfoTaskId)
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.GetUserInfo))
                .setParams(new GetUserInfoReq())
                .setResponseType(new TypeToken<GetUserInfoResponse>() {

                    // Anonymous subclass so the full generic type GetUserInfoResponse is kept at
                    // runtime for parsing the reply.
                    public static transient volatile FlashChange $flashChange;

                    public static final long serialVersionUID = -683187889399484946L;

                }.getType()).create(this, this);
    }

    /**
     * Checks the password in order: not empty, no spaces, 6 to 16 characters, then the content
     * rule; for example "abc 12" fails the space check and "abc12" fails the length check.
     */
    private boolean verifyPasswordInput() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("verifyPasswordInput.()Z", this);
        }

        // Stores the text in passWord as a side effect, even when a check fails.
        passWord = passwordEdit.getText().toString();

        // 密码为空
        if (StringUtils.isEmpty(passWord)) {
            showToast(getString(2131691640));
            passwordEdit.requestFocus();
            return false;
        }

        // 密码格式不对 含空格
        if (passWord.contains(" ")) {
            showToast(getString(2131691641));
            passwordEdit.requestFocus();
            KeyboardUtils.showSoftInput(passwordEdit);
            return false;
        }

        // 密码长度不对
        if (passWord.length() < 6 || passWord.length() > 16) {
            // Both ends are inclusive: 6 and 16 characters pass, 5 or 17 fail.
            showToast(getString(2131691643));
            passwordEdit.requestFocus();
            KeyboardUtils.showSoftInput(passwordEdit);
            return false;
        }

        // 密码内容不符合要求
        if (StringUtils.isInvalidPassword(passWord)) {
            // Unlike the checks above, this one neither refocuses the field nor shows the
            // keyboard.
            showToast(getString(2131691642));
            return false;
        }
        return true;
    }

    /**
     * Dispatches clicks by view id; a view that matches no case does nothing.
     */
    @Override
    public void onClick(View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
            return;
        }

        NBSActionInstrumentation.onClickEventEnter(view, this);
        TASMDispatcher.dispatchVirtualMethod(this, view,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.imgPasswordMask:
                changePasswordMask();
                break;
            case R.id.btn_complete:
                doComplete();
                break;
            case R.id.rl_invite_info:
                showInviteInfo();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Sends the login only after the password passes every check, using the password that check
     * just stored.
     */
    private void doComplete() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("doComplete.()V", this);
            return;
        }

        if (verifyPasswordInput()) {
            // The invite code is optional and is sent as typed, so it may be an empty string.
            inviteCode = inviteCodeEdit.getText().toString();
            doOauthLogin(passWord, inviteCode);
        }
    }

    /**
     * Toggles whether the password is shown, switching both the eye icon and the field's input
     * type.
     */
    private void changePasswordMask() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("changePasswordMask.()V", this);
            return;
        }

        showPassword = !showPassword;
        if (showPassword) {
            passwordMask.setImageResource(2131232055);
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            passwordMask.setImageResource(2131232056);
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Shows the keyboard again, since changing the input type leaves it up to the caller.
        KeyboardUtils.showSoftInput(passwordEdit);
    }

    /**
     * Inner class so it can read passwordEdit and completeBtn of the activity; only
     * afterTextChanged has logic.
     */
    public class PasswordTextWatcher implements TextWatcher {

        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = -969729793946311307L;

        /**
         * Only the activity can create it, through the watcher field.
         */
        private PasswordTextWatcher() {}

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", this, s, start,
                        count, after);
                return;
            }

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", this, s, start, before,
                        count);
                return;
            }

        }

        /**
         * Enables complete only while the password has text and its length is 6 to 16; for example
         * 5 characters disable it, 6 enable it and 17 disable it again.
         */
        @Override
        public void afterTextChanged(Editable s) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("afterTextChanged.(Landroid/text/Editable;)V", this, s);
                return;
            }

            // 密码长度在 6 到 16 位之间时才可点击完成
            if (StringUtils.hasText(passwordEdit)) {
                if (16 < passwordEdit.getText().toString().length()
                        || passwordEdit.getText().toString().length() < 6) {
                    completeBtn.setEnabled(false);
                } else {
                    completeBtn.setEnabled(true);
                }
            } else {
                completeBtn.setEnabled(false);
            }
        }

    }

    /**
     * Opens a tip dialog that explains the invite code, with title and text taken from string
     * resources.
     */
    private void showInviteInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showInviteInfo.()V", this);
            return;
        }

        DialogUtils.showTipDialog(this, getString(2131691732), getString(2131691225));
    }

    /**
     * Success callback of the user-info request; code is the tag set in getUserInfo, boxed as an
     * Integer.
     */
    @Override
    public void onNetSuccess(Object result, Object code) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, code);
            return;
        }

        dismisProgressDialog();
        // Only the current request counts; an older tag means the dialog was dismissed or a newer
        // request went out.
        if (getUserInfoTaskId == (Integer) code) {
            GetUserInfoResponse.UserInfoContent userInfoContent = (GetUserInfoResponse.UserInfoContent) result;
            finish();

            SyveRoApplication.getInstance().setUser(userContent);
            LoginSuccessMessage message = new LoginSuccessMessage();
            Bundle bundle = new Bundle();
            // Here the message carries the parsed user info as a Serializable, while the
            // thread-callback path puts the raw JSON under the same key.
            bundle.putSerializable("messageInfo", userInfoContent.userInfo);

            message.messageInfo = bundle;
            showToast("登录成功！");
            EventBus.post(message);
        }
    }

    /**
     * Shows the server message when there is one and clears the application user for the current
     * request.
     */
    @Override
    public void onNetError(TJError error, Object code) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, code);
            return;
        }

        dismisProgressDialog();
        if (getUserInfoTaskId == (Integer) code) {
            if (!TextUtils.isEmpty(error.errorMessage)) {
                showToast(error.errorMessage);
            }
            SyveRoApplication.getInstance().setUser(null);
        }
    }

    /**
     * Makes every in-flight reply stale: with oauthLoginTaskId 1 and getUserInfoTaskId MAX_VALUE -
     * 1, dismissal moves them to 2 and MAX_VALUE - 2, so replies tagged 1 or MAX_VALUE - 1 are
     * ignored.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDismiss.(Landroid/content/DialogInterface;)V", this, dialog);
            return;
        }

        ++oauthLoginTaskId;
        --getUserInfoTaskId;
    }

    /**
     * Records the key press, then keeps the default key handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, keyCode, event);
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Brackets the base restart with begin and end trace calls.
     */
    @Override
    public void onRestart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRestart.()V", this);
            return;
        }
        NBSAppInstrumentation.activityRestartBeginIns( getClass().getName() );
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Brackets the base resume with begin and end trace calls.
     */
    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns( getClass().getName() );
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Reports the start to the app state monitor before the base call.
     */
    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStarted( getClass().getName() );
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Reports the stop to the app state monitor before the base call.
     */
    @Override
    public void onStop() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStop.()V", this);
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped( getClass().getName() );
        super.onStop();
    }

    /**
     * These super$ methods call only the superclass version, so outside code can reach base
     * behaviour without running this class's overrides.
     */
    public void super$onCallbackFromThread(String jsonData, int taskId) {
        super.onCallbackFromThread(jsonData, taskId);
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public boolean super$onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void super$onRestart() {
        super.onRestart();
    }

    @Override
    public void super$onResume() {
        super.onResume();
    }

    @Override
    public void super$onStart() {
        super.onStart();
    }

    @Override
    public void super$onStop() {
        super.onStop();
    }

}
