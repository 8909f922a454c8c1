/*
 * Collects a new password and, depending on the from_where extra, resets a forgotten password,
 * binds a third-party account to a mobile number, or passes the password on to a registration
 * step. Two static launchers fill different Intent extras; onCreate reads them into fields through
 * getIntentData, and initView then uses fromWhere to choose the title and button text. The
 * next-step click validates the input, then either sends a network request whose outcome returns
 * through onNetSuccess/onNetError keyed by task id, or opens CompleteUserInfoActivity and finishes
 * when it returns RESULT_OK. Most methods first check the static $flashChange hook and, when it is
 * set, pass the call to it and return without running their own body.
 */
package com.syvero.lib.business.login.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.core.CoreEvents;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import unnamed.LogUtil2;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.lib.business.login.R;
import com.syvero.lib.business.login.dialog.base.MessageDialogs;
import com.syvero.hotel.business.login.model.response.BindMobileResponse;
import com.syvero.lib.business.login.model.response.ResetPwdResponse;
import com.syvero.lib.dal.EnumAPIErrorCode;
import com.syvero.hotel.model.user;
import com.syvero.project.BaseActivity;
import unnamed.StringUtils2;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.paylibrary.view.CircleLoadingView;

import app.login.LoginHelper;
import unnamed.EventBusHelper;
import loginutil.LogParamBuilder;
import loginutil.SmsCodeRequester;
import login.KeyboardUtils;
import login.LoginStatistics;
import app.state.StoreCache;

/**
 * 设置密码Activity
 */
public class SetPasswordActivity extends BaseActivity implements View.OnClickListener, NetCallback {
    /**
     * When non-null, receives the method descriptor and boxed arguments; pwdValidate returns the
     * hook's result cast to Boolean instead of validating, and each anonymous or inner class here
     * has its own separate hook field.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8594083169150389341L;
    private static int MY_PERMISSION_REQUEST_CALL_PHONE = 1;

    /**
     * Request code handed to CompleteUserInfoActivity and matched again in onActivityResult, so
     * both uses must keep the same value.
     */
    private final int REQUEST_COMPLETE_INFO = 4;

    private CircleLoadingView clvLoading;
    private TextView tvNextStep;

    private TJCommonHeader commonHeader;
    private EditText etPwdInput;

    /**
     * Starts false, so the field is masked at first; changePasswordMask flips it and derives both
     * the icon and the input type from the new value.
     */
    private boolean showPassword;

    /**
     * Expected values are "forgot_pwd", "reg_set_pwd" and "oauth_set_pwd"; any other value, null
     * included, keeps the layout's default texts, and a valid submit then does nothing.
     */
    private String fromWhere;
    /**
     * Written only by pwdValidate, so it holds the trimmed input from the most recent validation;
     * every request reads it after that call.
     */
    private String newPassword; /*新密码*/
    private String inputVerifyCode;
    private String inviteCode;
    private String mobile;
    private String countryCode;
    private String channelCode;
    private String imgUrl;

    /**
     * Like sourceCode and bizCode, this becomes -1 when the extra is absent, which is the case
     * when the first launcher is used.
     */
    private int loginType;
    private String token;
    private String userToken;
    private String smsToken;  /*短信校验token*/
    private int sourceCode; /*第三方来源类型*/
    private int bizCode; /*业务编码*/

    /**
     * -1 when launched through the third-party launcher, which never writes "user_Id".
     */
    private int userId;

    private TextView tvTitle, tvSubtitle;
    private ImageView ivPwdVisible;
    private String nickName;

    private PasswordWatcher watcher;

    /**
     * Task id sent with the bind request and compared in both callbacks; the reset request uses
     * the literal 20, so the two ids must stay distinct for the callbacks to tell them apart.
     */
    private int bindMobileTaskId = 30;  /*oauth第三方登录请求taskId*/

    /**
     * The empty default is always overwritten in getIntentData and becomes null when "sms_code"
     * was not supplied, as with the first launcher.
     */
    private String smsCode = "";


    public static void startMeForResult(Activity activity, int requestCode, String inputVerifyCode, int userId,
                                        String phoneNumber, String fromWhere, String inviteCode, String token,
                                        String countryCode,String channelCode) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMeForResult.(Landroid/app/Activity;ILjava/lang/String;ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
                    activity, new Integer(requestCode), inputVerifyCode, new Integer(userId), phoneNumber, fromWhere,
                    inviteCode, token, countryCode, channelCode);
            return;
        }

        Intent intent = new Intent(activity, SetPasswordActivity.class);
        intent.putExtra("input_verify_code", inputVerifyCode);
        intent.putExtra("user_Id", userId);
        intent.putExtra("mobile", phoneNumber);
        intent.putExtra("from_where", fromWhere);
        intent.putExtra("invite_code", inviteCode);
        intent.putExtra("token", token);
        intent.putExtra("country_code", countryCode);
        intent.putExtra("channel_code", channelCode);

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 第三方登录设置密码的方式进入当前Activity所需要的参数
     */
    public static void startMeForResult(Activity activity, int requestCode, String imgUrl, String phoneNumber, String nickName,
                                        int loginType, String smsCode, String fromWhere, String countryCode, String smsToken,
                                        int sourceCode, String userToken, int bizCode) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMeForResult.(Landroid/app/Activity;ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;ILjava/lang/String;I)V",
                    activity, new Integer(requestCode), imgUrl, phoneNumber, nickName, new Integer(loginType), smsCode,
                    fromWhere, countryCode, smsToken, new Integer(sourceCode), userToken, new Integer(bizCode));
            return;
        }

        // Shares the "mobile", "from_where" and "country_code" keys with the other launcher;
        // launched this way, input_verify_code, invite_code, token and channel_code stay absent
        // and read back as null.
        Intent intent = new Intent(activity, SetPasswordActivity.class);
        intent.putExtra("img_url", imgUrl); /*第三方登录头像*/
        intent.putExtra("mobile", phoneNumber); /*手机号*/
        intent.putExtra("nick_name", nickName); /*第三方登录昵称*/
        intent.putExtra("login_type", loginType); /*第三方登录方式*/
        intent.putExtra("from_where", fromWhere); /*设置密码方式*/
        intent.putExtra("sms_code", smsCode); /*短信校验码*/
        intent.putExtra("country_code", countryCode); /*国家码*/
        intent.putExtra("sms_token", smsToken); /*短信校验token*/
        intent.putExtra("source_code", sourceCode); /*第三方来源类型*/
        intent.putExtra("user_token", userToken); /*用户token*/
        intent.putExtra("biz_code", bizCode); /*业务编码*/

        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * 获取Intent中的数据
     */
    private void getIntentData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getIntentData.()V", this);
            return;
        }

        // Reads the union of both launchers' keys; absent string extras read as null and absent
        // int extras fall back to -1.
        inputVerifyCode = getIntent().getStringExtra("input_verify_code");
        userId = getIntent().getIntExtra("user_Id", -1);
        mobile = getIntent().getStringExtra("mobile");
        fromWhere = getIntent().getStringExtra("from_where");
        inviteCode = getIntent().getStringExtra("invite_code");
        imgUrl = getIntent().getStringExtra("img_url");
        loginType = getIntent().getIntExtra("login_type", -1);
        nickName = getIntent().getStringExtra("nick_name");
        smsCode = getIntent().getStringExtra("sms_code");
        token = getIntent().getStringExtra("token");
        countryCode = getIntent().getStringExtra("country_code");
        channelCode = getIntent().getStringExtra("channel_code");
        smsToken = getIntent().getStringExtra("sms_token");
        sourceCode = getIntent().getIntExtra("source_code", -1);
        userToken = getIntent().getStringExtra("user_token");
        bizCode = getIntent().getIntExtra("biz_code", -1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }


        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_act_reg_set_pwd);

        // Runs after setContentView because it looks up every view; it must also come before
        // initView, which uses those views.
        initHeader();

        getIntentData();

        // Must follow getIntentData, because initView branches on fromWhere.
        initView();

        LoginStatistics.reportEvent(commonHeader, "o_bnb_inn_register_app", "设置账密页", false);
    }

    private void initHeader() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initHeader.()V", this);
            return;
        }

        // The back arrow below only calls finish() and sets no result, so the caller receives the
        // default RESULT_CANCELED.
        commonHeader = (TJCommonHeader) findViewById(R.id.top_header);
        commonHeader.setBottomShadowVisible(true);
        commonHeader.setButtonsWithRightTitle(R.drawable.arrow_back, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7579242395925488923L;
            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                finish();
            }
        }, "", null, "");

        // Besides the header, these lookups bind the fields that later methods use without null
        // checks.
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        etPwdInput = (EditText) findViewById(R.id.et_pwd_input);
        ivPwdVisible = (ImageView) findViewById(R.id.iv_pwd_invisible);
        tvNextStep = (TextView) findViewById(R.id.tv_next_step);
        clvLoading = (CircleLoadingView) findViewById(R.id.clv_loading);
    }


    private void initView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initView.()V", this);
            return;
        }
        // Balanced by unregister in onDestroy; the two onEvent overloads are the receivers.
        EventBusHelper.register(this);

        // 设置点击监听器
        ivPwdVisible.setOnClickListener(this);
        tvNextStep.setOnClickListener(this);
        // Stays disabled until PasswordWatcher sees an acceptable length.
        tvNextStep.setEnabled(false);
        clvLoading.setParams(this, 4, 3, 3);

        watcher = new PasswordWatcher();
        etPwdInput.addTextChangedListener(watcher);

        // 密码最长16位
        etPwdInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});

        // The reset and third-party paths share one title and button text; registration gets its
        // own, because its button leads to another page instead of logging in.
        if ("forgot_pwd".equals(fromWhere) || "oauth_set_pwd".equals(fromWhere)) {
            tvTitle.setText("设置新密码");
            tvNextStep.setText("提交，并登录");

        } else if ("reg_set_pwd".equals(fromWhere)) {
            tvTitle.setText("设置账号密码");
            tvNextStep.setText("下一步，完善资料");
        }
    }

    private void changePasswordMask() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("changePasswordMask.()V", this);
            return;
        }
        // Flips the flag first, so the first tap shows the password and the second masks it again.
        showPassword = !showPassword;
        if (showPassword) {
            ivPwdVisible.setImageResource(R.drawable.pwd_visible);
            etPwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            ivPwdVisible.setImageResource(R.drawable.pwd_invisible);
            etPwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Replacing the input type can move the caret, so it is put back at the end of the text.
        KeyboardUtils.moveCursorToEnd(etPwdInput);
    }


    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

        // View does not override equals, so this is an identity check; clicks from any other view
        // are ignored.
        if (v.equals(ivPwdVisible)) {
            changePasswordMask();
        } else if (v.equals(tvNextStep)) {
            submitAndRequestNext();
        }
    }

    private void submitAndRequestNext() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("submitAndRequestNext.()V", this);
            return;
        }

        // A failed check returns here with nothing sent; pwdValidate has already shown the reason
        // in a toast.
        if (pwdValidate()) {

            // 重置密码
            if ("forgot_pwd".equals(fromWhere)) {
                // Disabling the button blocks a second request until onNetError re-enables it;
                // onNetSuccess hides the spinner but does not re-enable it.
                btnLoadingStart();
                tvNextStep.setEnabled(false);

                // 重置密码请求API
                SmsCodeRequester.resetPassword(this, bizCode, mobile, countryCode, newPassword, smsToken, smsCode, 20, this);
            }

            // 设置密码
            else if ("reg_set_pwd".equals(fromWhere)) {
                // No request is in flight, so the button stays usable; completion arrives later
                // through onActivityResult.
                tvNextStep.setEnabled(true);
                // 跳转手机注册完善基本信息页面
                CompleteUserInfoActivity.startMeForResult(this, REQUEST_COMPLETE_INFO, "reg_complete_info",
                        mobile, newPassword, inputVerifyCode, inviteCode, channelCode, token, countryCode);
            }

            // 第三方登录免密登录
            else if ("oauth_set_pwd".equals(fromWhere)) {
                tvNextStep.setEnabled(false);
                btnLoadingStart();
                doOauthLogin();
            }
        }
    }

    @Override
    public void onNetSuccess(Object result, Object taskId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, taskId);
            return;
        }
        // Late responses are dropped once the activity is finishing or destroyed; isDestroyed
        // exists only from API 17, hence the version check.
        if (isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && this.isDestroyed())) {
            return;
        }

        // Resets the button label to the submit-and-login text, which is the label both
        // request-making paths use.
        btnLoadingHide();

        // taskId must be a boxed Integer for this cast; an id of 20 marks the reset result.
        if ((int) taskId == 20) {
            ResetPwdResponse.ResetPwdContent resetResponse = (ResetPwdResponse.ResetPwdContent) result;
            // Stores a user built from the returned ID and token, then clears StoreCache; the
            // activity itself neither sets a result nor finishes here.
            LoginHelper.getInstance().setCurrentUser(new user(resetResponse.userID, resetResponse.userToken));
            StoreCache.clearStore();
        }

        // 第三方绑定手机登录成功
        else if ((int) taskId == bindMobileTaskId) {
            // Logs success before reading the response, then stores the user the same way the
            // reset branch does.
            LoginHelper.logLoginEvent("LOGIN_SUCCESS", LogParamBuilder.build("success", "OauthLogin").toString());

            BindMobileResponse.BindMobileContent bindResponse = (BindMobileResponse.BindMobileContent) result;
            LoginHelper.getInstance().setCurrentUser(new user(bindResponse.userID, bindResponse.userToken));
            StoreCache.clearStore();
        }
    }

    @Override
    public void onNetError(TJError error, Object taskId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, taskId);
            return;
        }
        if (isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && this.isDestroyed())) {
            return;
        }

        // 重置密码请求失败
        if ((int) taskId == 20) {
            // A null error is logged with an empty message instead of failing here.
            LoginHelper.logLoginEvent("LOGIN_FAIL", LogParamBuilder.build((error != null ? error.errorMessage : ""), "ResetPassword").toString());
        }

        // 第三方账号绑定手机登录请求失败
        else if ((int) taskId == bindMobileTaskId) {
            LoginHelper.logLoginEvent("LOGIN_FAIL", LogParamBuilder.build((error != null ? error.errorMessage : ""), "OauthLogin").toString());

        }

        // Runs for every task id, so the user can retry after any failure.
        btnLoadingHide();
        tvNextStep.setEnabled(true);

        // An abnormal-account error opens a dialog that offers to dial; any other error shows the
        // server message in a toast, or the fixed network-error text when that message is empty.
        if (error.errorCode == EnumAPIErrorCode.AbnormalAccount.getValue()) {
            new MessageDialogs.MessageDialogBuilder(this).setTitle("提示").setMessage(error.errorMessage).setConfirmText("拨打电话").setCancelText("取消").setListener(new MessageDialogs.DialogButtonListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -4535505540980009519L;
                @Override
                public void onConfirm(Dialog dialog) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("a.(Landroid/app/Dialog;)V", this, dialog);
                        return;
                    }

                    // Confirm opens the dialer; cancel below only runs the hook check, and the
                    // dialog's own dismissal behaviour is left to MessageDialogs.
                    callPhone();
                }

                @Override
                public void onCancel(Dialog dialog) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("b.(Landroid/app/Dialog;)V", this, dialog);
                        return;
                    }
                }
            }).show();
        } else {
            if (!TextUtils.isEmpty(error.errorMessage)) {
                Toast.makeText(this, error.errorMessage, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "网络出错啦", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Checks run in this order and stop at the first failure, each with its own toast: empty,
     * inner space, length, Chinese characters. For example, "  abc def  " trims to "abc def" and
     * fails on the space, while "abcdefg" passes that check and fails on length 7.
     */
    private boolean pwdValidate() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("pwdValidate.()Z", this);
        }

        // Trimming means leading and trailing spaces never cause the space error; newPassword is
        // written even if a later check fails.
        newPassword = etPwdInput.getText().toString().trim();

        if (StringUtils2.isEmpty(newPassword)) {
            Toast.makeText(this, getString(R.string.validate_password_cannot_be_null), Toast.LENGTH_LONG).show();
            return false;
        }

        if (newPassword.contains(" ")) {
            Toast.makeText(this, getString(R.string.validate_password_cannot_contain_blank), Toast.LENGTH_LONG).show();
            return false;
        }

        // The bounds are inclusive: 8 and 16 characters pass, 7 and 17 fail.
        if (newPassword.length() < 8 || newPassword.length() > 16) {
            Toast.makeText(this, getString(R.string.validate_password_cannot_match_length), Toast.LENGTH_LONG).show();
            return false;
        }

        if (StringUtils2.containsChinese(newPassword)) {
            Toast.makeText(this, getString(R.string.validate_password_cannot_contain_chinese), Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, new Integer(requestCode),
                    new Integer(resultCode), data);
            return;
        }

        // Only a RESULT_OK from the completion page closes this one with RESULT_OK; any other
        // result leaves the page open so the user can try again.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == REQUEST_COMPLETE_INFO) {
            // 注册成功
            setResult(RESULT_OK);
            finish();
        }
    }


    /**
     * 第三方一键登录免密登录请求(绑定手机号)
     */
    private void doOauthLogin() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("doOauthLogin.()V", this);
            return;
        }

        // Sends the newPassword set by the preceding pwdValidate, and its response comes back
        // under bindMobileTaskId.
        SmsCodeRequester.bindMobile(this, bizCode, mobile, countryCode, smsToken, smsCode, sourceCode, userToken, newPassword, bindMobileTaskId, this);
    }


    /**
     * Inner, non-static class that reads etPwdInput and tvNextStep of the enclosing activity; only
     * initView creates it, through the private constructor.
     */
    public class PasswordWatcher implements TextWatcher {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 9166240387134604919L;

        private PasswordWatcher() {}

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", this, s,
                        new Integer(start), new Integer(count), new Integer(after));
                return;
            }

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", this, s,
                        new Integer(start), new Integer(before), new Integer(count));
                return;
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("afterTextChanged.(Landroid/text/Editable;)V", this, s);
                return;
            }

            // 输入9到16位之间时才可提交
            tvNextStep.setEnabled(!(!StringUtils2.hasText(etPwdInput)
                    || etPwdInput.getText().toString().length() <= 7
                    || etPwdInput.getText().toString().length() >= 17));
        }
    }


    /**
     * 接收事件总线的event
     */
    public void onEvent(EventBusHelper.BusEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEvent.(Lgs/a$c;)V", this, event);
            return;
        }

        // An event with code 8 closes this page with RESULT_OK; every other code is ignored.
        if (event.getCode() == 8) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }


    /**
     * 接收用户退出登录的event
     */
    public void onEvent(CoreEvents.LogoutEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEvent.(Lcom/syvero/base/core/e$b;)V", this, event);
            return;
        }

        // Logout only produces a debug log; the page stays open.
        LogUtil2.debug(TAG, "onEvent:onUserLogout");
    }


    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }

        // Unregisters before the superclass teardown, matching the register call in initView.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    private void btnLoadingStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("btnLoadingStart.()V", this);
            return;
        }

        // Shows the spinner over the button and clears its label; btnLoadingHide reverses both.
        clvLoading.setVisibility(View.VISIBLE);
        clvLoading.start();
        tvNextStep.setText("");
    }

    private void btnLoadingHide() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("btnLoadingHide.()V", this);
            return;
        }

        clvLoading.setVisibility(View.INVISIBLE);
        clvLoading.stop();
        // Always sets the submit-and-login label, which matches initView for the forgot_pwd and
        // oauth_set_pwd paths, the only ones that show the spinner.
        tvNextStep.setText("提交，并登录");
    }

    public void callPhone() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("callPhone.()V", this);
            return;
        }

        try {
            // ACTION_DIAL only opens the dialer with the number filled in and places no call; any
            // failure to start it, such as no dialer app being present, is printed and swallowed.
            Uri uri = Uri.parse("tel:" + "4000000000");
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);   // 打开系统拨号界面
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calls the superclass implementation directly, skipping this class's override and its
        // hook check; no code here calls these super$ methods.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void super$onDestroy() {
        super.onDestroy();
    }

}
