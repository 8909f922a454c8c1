/*
 * Runs the account-and-password login screen, including the fallbacks the login server can ask
 * for. Typing in either field updates the clear icon and the login button, and onLoginBtnClick
 * validates the input and sends a login request under task id 15. onNetSuccess and onNetError then
 * branch on the task id: an image code may be needed, an SMS code on a first login from this
 * device, or a mobile binding. On a plain success, a LoginEvent on the event bus leads to
 * getUserInfo under task id 36, whose result fills the user caches before the screen finishes with
 * RESULT_OK.
 */
package com.syvero.hotel.business.login.activity;

import com.syvero.hotel.SyveRoService;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.login.dialog.ImgVerifyCodeDialog;
import com.syvero.hotel.business.login.dialog.MsgVerifyCodeDialog;
import com.syvero.hotel.business.login.model.response.LoginAccountResponse;
import com.syvero.hotel.business.profile.model.LoginSuccessMessage;
import com.syvero.lib.business.profile.model.WeixinAccessMessage;
import com.syvero.lib.business.profile.model.response.GetUserInfoResponse;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.DALManager;
import com.syvero.lib.dal.EnumAPIErrorCode;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.EnumValidateMode;
import com.syvero.lib.model.UserInfo;
import com.syvero.hotel.model.user;
import com.syvero.project.modle.AppInsntance;
import com.syvero.tutui.R;
import com.syvero.hotel.paylibrary.view.CircleLoadingView;

import unnamed.ConfirmDialogHelper;
import unnamed.UserAuthEvents;
import com.syvero.base.inject.InjectView;
import unnamed.StringUtils;
import com.syvero.base.widget.ToastMaker;
import unnamed.VerifyCodeRequester;
import app.logout.DialogHelper;
import unnamed.OpenApiConfig;
import unnamed.EventBusHelper;
import unnamed.PreferenceUtils;
import app.util.StringUtils2;
import login.KeyboardUtils;
import com.syvero.hotel.config.FavoriteConfig;
import unnamed.Analytics;
import app.state.StoreCache;
import unnamed.CustomToastHelper;

public class LoginAccountActivity extends BaseActivity implements View.OnClickListener, NetCallback, ImgVerifyCodeDialog.ImageVerificationListener,
        MsgVerifyCodeDialog.MsgVerifyListener {

    @InjectView(R.id.tvAnotherLoginTitle)
    private TextView tvAnotherLoginTitle;
    @InjectView(R.id.tvMobileLogin)
    private TextView tvMobileLogin;
    @InjectView(R.id.etAccountInput)
    private EditText etAccountInput;
    @InjectView(R.id.etPwdInput)
    private EditText etPwdInput;
    @InjectView(R.id.ivInputClear)
    private ImageView ivInputClear;
    @InjectView(R.id.ivPwdVisible)
    private ImageView ivPwdVisible;
    @InjectView(R.id.llyAnotherLoginContainer)
    private LinearLayout llyAnotherLoginContainer;
    @InjectView(R.id.ivWeChatLogin)
    private ImageView ivWeChatLogin;
    @InjectView(R.id.ivSinaLogin)
    private ImageView ivSinaLogin;
    @InjectView(R.id.ivQqLogin)
    private ImageView ivQqLogin;
    @InjectView(R.id.tvForgotLogin)
    private TextView tvForgotLogin;
    @InjectView(R.id.tvLogin)
    private TextView tvLogin;
    @InjectView(R.id.clvLoading)
    private CircleLoadingView clvLoading;
    private final int REQUEST_REG = 1;
    private final int REQUEST_FORGET = 2;
    private final int REQUEST_BIND_MOBILE = 3;
    private Dialog dialog;
    private TJCommonHeader commonHeader;
    /**
     * Counts failed account-or-password attempts. showErrorDlg uses it to choose a toast or a
     * dialog, and a successful login response resets it to 0.
     */
    private int errorCount = 0;
    private boolean showPassword;
    private String strAccount;
    private String strPassword;
    private boolean isFavorite = false;
    private AccountTextWatcher watcher;
    /**
     * Prefilled into the account field by init. getIntentData overwrites it with the "Mobile"
     * extra, which is null when that extra is absent.
     */
    private String mobile ="";

    /**
     * Task id for the SMS-code request. Its value is taken from EnumValidateMode.CodeLogin, the
     * same value operationCode starts with.
     */
    private static final int TASK_ID_SEND_VERIFY_CODE = EnumValidateMode.CodeLogin.getValue();
    private MsgVerifyCodeDialog mMsgVerifyCodeDialog;
    private ImgVerifyCodeDialog mImgVerifyCodeDialog;
    /**
     * Set from the first-login response and reused by every later SMS-code request, so the code
     * goes to the number the server chose, not to the typed account.
     */
    private String mobileFromServer = "";
    private String countryCodeFromServer = "";
    /**
     * Sent with each SMS-code request. It starts as the CodeLogin value and is replaced by the
     * server's operationCode when a first-login response arrives.
     */
    private int operationCode = EnumValidateMode.CodeLogin.getValue();

    /**
     * Decides where an entered image code is sent. When false it goes to a login retry, and when
     * true it goes to an SMS-code request.
     */
    private boolean needMsgCode = false;

    /**
     * Starts this screen with the favorite flag. NEW_TASK lets a non-activity context start it,
     * and CLEAR_TOP drops any activities above an existing copy.
     */
    public static void startMe(Context context, boolean isFavorite) {
        Intent intent = new Intent(context, LoginAccountActivity.class);
        intent.putExtra("extra_is_favorite", isFavorite);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if(intent != null){
            isFavorite = intent.getBooleanExtra("extra_is_favorite", false);
                     mobile =  intent.getStringExtra("Mobile");
        }
    }

    /**
     * Setup order matters: getIntentData must run before init, because init writes the received
     * mobile into the account field.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_account);
        overridePendingTransition(R.anim.activity_slide_from_bottom, R.anim.activity_remain);

        getIntentData();
        initHeader();
        initView();
        init();
    }

    @Override
    public void onDestroy() {
        // Unregisters from the event bus, matching the register call in init, so no event handler
        // runs on a destroyed screen.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    /**
     * Builds the header with a close button on the left and a register link on the right, whose
     * title falls back to a fixed text when DialogHelper has none.
     */
    private void initHeader() {
        String tipInfo = DialogHelper.getDefaultTitle();
        if (TextUtils.isEmpty(tipInfo)){
            tipInfo = "注册送300元";
        }
        commonHeader = (TJCommonHeader) findViewById(R.id.top_header);
        commonHeader.setBottomShadowVisible(true);
        commonHeader.setButtonsWithRightTitle(R.drawable.icon_title_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.loginPage.trackClick(LoginAccountActivity.this, 1, "返回");
                finish();
            }
        }, tipInfo, new View.OnClickListener() {
            // Opens registration, passing the typed account text as "Mobile" along with the
            // favorite flag, then closes this screen so it is not left behind.
            @Override
            public void onClick(View v) {
                Analytics.loginPage.trackClick(LoginAccountActivity.this, 2, "注册");
                Intent intent = new Intent(LoginAccountActivity.this, RegMobileActivity.class);
                intent.putExtra("channelCode", "");
                intent.putExtra("extra_is_favorite", isFavorite);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String mMobile = etAccountInput.getText().toString();
                intent.putExtra("Mobile", mMobile);
                startActivity(intent);
                finish();
            }
        }, "");
    }

    private void initView() {
        ivInputClear.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        ivPwdVisible.setOnClickListener(this);
        tvMobileLogin.setOnClickListener(this);
        tvForgotLogin.setOnClickListener(this);
        ivWeChatLogin.setOnClickListener(this);
        ivSinaLogin.setOnClickListener(this);
        ivQqLogin.setOnClickListener(this);
        // Login stays disabled until AccountTextWatcher finds both fields filled.
        tvLogin.setEnabled(false);
    }

    private void init() {
        EventBusHelper.register(this);
        tvAnotherLoginTitle.setVisibility(View.VISIBLE);
        llyAnotherLoginContainer.setVisibility(View.VISIBLE);
        watcher = new AccountTextWatcher();
        // The watcher is attached before setText so that a prefilled mobile triggers
        // afterTextChanged at once, which shows the clear icon and updates the login button.
        etAccountInput.addTextChangedListener(watcher);
        etPwdInput.addTextChangedListener(watcher);
        etAccountInput.setText(mobile);
        // The cursor goes to the trimmed length. For " 138 " with trailing spaces, it lands before
        // those spaces and not at the very end.
        etAccountInput.setSelection(etAccountInput.getText().toString().trim().length());
        // Both dialogs are created once and reused. Later code checks isAdded() to choose between
        // showing one and refreshing or dismissing it.
        mImgVerifyCodeDialog = new ImgVerifyCodeDialog();
        mImgVerifyCodeDialog.setListener(this);
        mMsgVerifyCodeDialog = new MsgVerifyCodeDialog();
        mMsgVerifyCodeDialog.setVerifyListener(this);
        mMsgVerifyCodeDialog.setScene("account_login");
        clvLoading.setParams(this,4,3,3);
        needMsgCode = false;
    }

    /**
     * Routes every clickable view bound in initView. Each branch first records an analytics click
     * with its own index and label, then acts.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(ivInputClear)) {
            etAccountInput.getText().clear();
        } else if (v.equals(ivPwdVisible)) {
            changePasswordMask();
        } else if (v.equals(tvMobileLogin)) {
            Analytics.loginPage.trackClick(this, 3, "手机验证码登录");
            // Passes whatever is typed in the account field as "Mobile", the same extra key this
            // screen reads in getIntentData.
            Intent intent = new Intent(this, LoginMobileActivity.class);
            String mMobile = etAccountInput.getText().toString();
            intent.putExtra("Mobile", mMobile);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else if (v.equals(tvForgotLogin)) {
            Analytics.loginPage.trackClick(this, 4, "忘记密码");
            Intent intent = new Intent(this, ForgotPwdActivity.class);
            String mMobile = etAccountInput.getText().toString();
            intent.putExtra("Mobile", mMobile);
            startActivityForResult(intent, REQUEST_FORGET);
        } else if (v.equals(tvLogin)) {
            // A press of the login button always starts a password login, so any pending SMS-code
            // state from an earlier attempt is cleared first.
            needMsgCode = false;
            Analytics.loginPage.trackClick(this, 8, "登录");
            onLoginBtnClick();
        } else if (v.equals(ivWeChatLogin)) {
            Analytics.loginPage.trackClick(this, 5, "微信");
            OpenApiConfig.getInstance().doWeixinLogin(this);
        } else if (v.equals(ivSinaLogin)) {
            Analytics.loginPage.trackClick(this, 6, "微博");
            OpenApiConfig.getInstance().doSinaWeiboLogin(this);
        } else if (v.equals(ivQqLogin)) {
            Analytics.loginPage.trackClick(this, 7, "QQ");
            OpenApiConfig.getInstance().doQQlogin(this);
        }
    }

    /**
     * Toggles visibility and switches the input type between the value paired with the visible
     * icon and the one paired with the hidden icon. It then moves the cursor to the end, because
     * changing the input type can move it.
     */
    private void changePasswordMask() {
        showPassword = !showPassword;
        if (showPassword) {
            ivPwdVisible.setImageResource(R.drawable.pwd_icon_visiable_b);
            etPwdInput.setInputType(0x91);
        } else {
            ivPwdVisible.setImageResource(R.drawable.pwd_icon_invisiable_b);
            etPwdInput.setInputType(0x81);
        }
        KeyboardUtils.moveCursorToEnd(etPwdInput);
    }

    /**
     * Sends no image code or token on the first try. If the server requires one, onNetError shows
     * the image dialog and onImageVerificationInput resends with the code.
     */
    public void onLoginBtnClick() {
        KeyboardUtils.hideKeyboard(this, etPwdInput);
        if (loginValidate()) {
            loginBtnLoadingStart();
            VerifyCodeRequester.requestLogin(this, this.strAccount, this.strPassword, null, null, 15, this);
        }
    }

    /**
     * The button text is emptied so the spinner shown over the button is the only thing visible
     * while the request runs.
     */
    private void loginBtnLoadingStart() {
        clvLoading.setVisibility(View.VISIBLE);
        clvLoading.start();
        tvLogin.setText("");
    }

    /**
     * Handles both network results. Results that arrive after the screen is finishing or destroyed
     * are dropped so no dialog or view is touched.
     */
    @Override
    public void onNetSuccess(Object response, Object nTaskId) {
        if (isFinishing()) {
            return;
        }
        // isDestroyed exists only from API 17, so older devices rely on the isFinishing check
        // alone.
        if (Build.VERSION.SDK_INT >= 17 && isDestroyed()) {
            return;
        }
        int taskId = (Integer) nTaskId;
        // The SMS-code id is tested before the login id, so an SMS-code reply returns here without
        // reaching the login branches.
        if (taskId == TASK_ID_SEND_VERIFY_CODE) {
            if (mImgVerifyCodeDialog.isAdded()) {
                mImgVerifyCodeDialog.dismissAllowingStateLoss();
            }
            CustomToastHelper.makeText(this, "验证码已发送", 0).setGravity(Gravity.CENTER, 0, 0).show();
            // Rebuilds the hint from the number and country code saved by the first-login
            // response, masking the number through DialogHelper.
            mMsgVerifyCodeDialog.setHintTexts("验证身份，请输入短信验证码", "首次登录该设备需要验证身份，验证码已发送至+"+countryCodeFromServer + " " + DialogHelper.maskMobile(mobileFromServer));
            mMsgVerifyCodeDialog.setMobileAndCountryCode(mobileFromServer, countryCodeFromServer);
            // Shows the SMS dialog if it is not up yet, or restarts its resend countdown when a
            // resend was asked for from inside it.
            if (!mMsgVerifyCodeDialog.isAdded()) {
                mMsgVerifyCodeDialog.show(getSupportFragmentManager(), mMsgVerifyCodeDialog.getClass().getName());
            } else {
                mMsgVerifyCodeDialog.startResendCountdown();
            }
            return;
        }

        if (taskId == 15) {
            DialogHelper.dismissDialog(dialog);
            if (mImgVerifyCodeDialog.isAdded()) {
                mImgVerifyCodeDialog.dismissAllowingStateLoss();
            }
            LoginAccountResponse.LoginAccountContent content = (LoginAccountResponse.LoginAccountContent) response;
            // A null content ends the handling here, with the spinner still running.
            if (content == null) return;

            // First login from this device: the server has already sent an SMS code. The mobile,
            // country code and operation code are saved for resends, and needMsgCode sends later
            // image codes to the SMS request.
            if(content.operationCode == EnumAPIErrorCode.ClientFirstLogin.getValue()){
                needMsgCode = true;
                CustomToastHelper.makeText(this, "验证码已发送", 0).setGravity(Gravity.CENTER, 0, 0).show();
                mMsgVerifyCodeDialog.setHintTexts("验证身份，请输入短信验证码", "首次登录该设备需要验证身份，验证码已发送至+"+content.countryCode + " " + DialogHelper.maskMobile(content.mobile));
                mobileFromServer = content.mobile;
                countryCodeFromServer = content.countryCode;
                operationCode = content.operationCode;
                mMsgVerifyCodeDialog.setMobileAndCountryCode(content.mobile, content.countryCode);
                if (!mMsgVerifyCodeDialog.isAdded()) {
                    mMsgVerifyCodeDialog.show(getSupportFragmentManager(), mMsgVerifyCodeDialog.getClass().getName());
                } else {
                    mMsgVerifyCodeDialog.startResendCountdown();
                }
                return;
            }

            // An account with no mobile bound is passed to BindMobileActivity with the current
            // credentials and REQUEST_BIND_MOBILE, and this screen stays open.
            if(content.operationCode == EnumAPIErrorCode.NoMobileBind.getValue()){
                loginBtnLoadingHide();
                BindMobileActivity.startMeForResult(this, REQUEST_BIND_MOBILE, strAccount, strPassword, "account_login");//登陆后需要绑定手机
                return;
            }

            // Plain success stores the user id and token, and clears the store cache. Event 8 is
            // posted without a bundle here, while the user-info path posts it again with one.
            loginBtnLoadingHide();
            EventBusHelper.post(8);
            SyveRoApplication.getInstance().setUser(new user(content.userID, content.userToken));
            StoreCache.clearStore();
            errorCount = 0;
        } else if (taskId == 36) {
            DialogHelper.dismissDialog(dialog);
            final UserInfo userInfo = GetUserInfoResponse.userInfoOf(response);
            if (userInfo == null) {
                return;
            }
            // The same UserInfo object is saved under both config types, so the cached profile and
            // the summary start out identical.
            FavoriteConfig.save(EnumConfigType.UserInfoCache, userInfo);
            FavoriteConfig.save(EnumConfigType.UserSummary, userInfo);
            AppInsntance.getInstance().setRole(String.valueOf(userInfo.shiftUser));
            StoreCache.clearStore();
            AppInsntance.getInstance().setzMXYStatus(userInfo.ZMXYStatus);
            AppInsntance.getInstance().setZmCredit(userInfo.zmCredit);
            AppInsntance.getInstance().setZmxyUrl(userInfo.zmxyUrl);
            AppInsntance.getInstance().setCustomerAccountFlag(userInfo.getCustomerAccountFlag());

            // Background service tasks refresh the user and order summaries, and CheckFirstHouse
            // follows once the cached preferences are cleared.
            SyveRoService.startTask(this, SyveRoService.EnumTaskValueType.GetUserSummaryInfo.getValue());
            SyveRoService.startTask(this, SyveRoService.EnumTaskValueType.GetOrderSummaryInfo.getValue());
            // Event 8 is posted again, this time with the full UserInfo under the "userInfo" key.
            Bundle bundle = new Bundle();
            bundle.putSerializable("userInfo", userInfo);
            EventBusHelper.post(8, bundle);

            // Removes cached unit, house-detail and search-filter preferences so that data stored
            // for a previous user is not reused.
            PreferenceUtils.remove("unit_cache_type");
            PreferenceUtils.remove("new_unit_cache_type");
            PreferenceUtils.remove("config_unit_cache_response");
            PreferenceUtils.remove("config_house_detail_info_cache");
            PreferenceUtils.remove("search_filter_cache_type");
            PreferenceUtils.remove("serach_filter_cache_ka_type");

            // Writing the mobile under "user_data"/"name" is wrapped so that a failure there only
            // logs and does not stop the login from finishing.
            try {
                PreferenceUtils.put("user_data", "name", userInfo.getMobile());
            } catch (Exception e) {
                e.printStackTrace();
            }
            SyveRoService.startTask(this, SyveRoService.EnumTaskValueType.CheckFirstHouse.getValue());
            DialogHelper.dismissLoading(this);
            // Login is complete here: the application flag is cleared and the screen closes with
            // RESULT_OK for its caller.
            SyveRoApplication.getInstance().needLogin = false;
            CustomToastHelper.makeText(this, "登录成功", 0).setGravity(Gravity.CENTER, 0, 0).show();
            onResultOkFinished();
        }
    }

    private void loginBtnLoadingHide() {
        clvLoading.setVisibility(View.INVISIBLE);
        clvLoading.stop();
        tvLogin.setText("登录");
    }

    /**
     * Handles request failures with the same finishing and destroyed guards as onNetSuccess. The
     * spinner is hidden first, so every error path leaves the login button usable.
     */
    @Override
    public void onNetError(TJError error, Object nTaskId) {
        if (isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17 && isDestroyed()) {
            return;
        }
        loginBtnLoadingHide();
        int taskId = (Integer) nTaskId;
        // Login failures that do not match the codes below fall through to the generic toast at
        // the end.
        if(taskId == 15){
            DialogHelper.dismissDialog(dialog);
            // A wrong image code keeps the image dialog open and loads a new code instead of
            // closing it.
            if (error.errorCode == EnumAPIErrorCode.VerifyCodeIncorrect.getValue()) {//图片验证码错误:刷新弹窗
                ToastMaker.makeText(this, "请输入正确的图片验证码", 1).show();
                if (mImgVerifyCodeDialog.isAdded()) {
                    mImgVerifyCodeDialog.refreshCode();
                }
                return;
            }

            // The server wants an image code before it accepts the login, so the dialog is shown
            // unless it is already up.
            if (error.errorCode == EnumAPIErrorCode.LoginNeedImageCode.getValue()) {//需要进行图片验证
                if (!mImgVerifyCodeDialog.isAdded()) {
                    mImgVerifyCodeDialog.show(getSupportFragmentManager(), mImgVerifyCodeDialog.getClass().getName());
                }
                return;
            }

            // Wrong credentials close any open image dialog and go through showErrorDlg, which
            // counts the attempt.
            if (error.errorCode == EnumAPIErrorCode.InvalidLoginName.getValue() || error.errorCode == EnumAPIErrorCode.InvalidPassword.getValue()) {//账号密码错误:
                if(mImgVerifyCodeDialog.isAdded()){
                    mImgVerifyCodeDialog.dismissAllowingStateLoss();
                }
                showErrorDlg();
                return;
            }


        }else if (taskId == TASK_ID_SEND_VERIFY_CODE){//发送短信验证码失败
            // SMS-code request failures handle the same two image-code errors as login. Any other
            // error closes the image dialog and falls through to the generic toast.
            if (error.errorCode == EnumAPIErrorCode.VerifyCodeIncorrect.getValue()) {//图片验证码错误:刷新弹窗
                ToastMaker.makeText(this, "请输入正确的图片验证码", 1).show();
                if (mImgVerifyCodeDialog.isAdded()) {
                    mImgVerifyCodeDialog.refreshCode();
                }
                return;
            }

            if (error.errorCode == EnumAPIErrorCode.LoginNeedImageCode.getValue()) {//需要进行图片验证
                if (!mImgVerifyCodeDialog.isAdded()) {
                    mImgVerifyCodeDialog.show(getSupportFragmentManager(), mImgVerifyCodeDialog.getClass().getName());
                }
                return;
            }

            if(mImgVerifyCodeDialog.isAdded()){
                mImgVerifyCodeDialog.dismissAllowingStateLoss();
            }
        }else if(taskId == 36){
            // A failed user-info request clears the user set by the login step.
            DialogHelper.dismissDialog(dialog);
            SyveRoApplication.getInstance().setUser(null);
        }

        // Error codes below -1, or an empty message, get a fixed network-error toast. For example,
        // code -2 shows the fixed text, while code 0 with message "x" shows "x".
        if (error.errorCode < -1 || !StringUtils.isNotEmpty(error.errorMessage)) {
            ToastMaker.makeText(this, "网络出错啦", 1).show();
        } else {
            ToastMaker.makeText(this, error.errorMessage, 1).show();
        }
    }

    /**
     * The first wrong-credentials failure gives only a toast. The second and every later one opens
     * a confirm dialog whose action starts the password-recovery screen for REQUEST_FORGET.
     */
    private void showErrorDlg() {
        errorCount++;
        if (errorCount == 1) {
            ToastMaker.makeText(this, "账号或密码错误，请重试", 1).show();
        } else if (errorCount > 1) {
            ConfirmDialogHelper.showConfirm(this, "账号或密码错误，可以尝试找回密码", "找回密码", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ForgotPwdActivity.startMeForResult(LoginAccountActivity.this, REQUEST_FORGET);
                }
            }, "取消", null).show();
        }
    }

    /**
     * Called with the code and token entered in the image dialog. needMsgCode decides whether they
     * go to a login retry under id 15 or to an SMS-code request under the saved server values.
     */
    @Override
    public void onImageVerificationInput(String code, String token) {
        if(!needMsgCode){
            dialog = DialogHelper.attachCancelListener(dialog, this, 15);
            VerifyCodeRequester.requestLogin(this, this.strAccount, this.strPassword, code, token, 15, this);
        }else {//强制验证码
            VerifyCodeRequester.requestVerifyCode(this, mobileFromServer, code, token, operationCode, null, null, countryCodeFromServer, TASK_ID_SEND_VERIFY_CODE, this);
        }
    }

    /**
     * Resends the SMS code without an image code, using the mobile, country code and operation
     * code saved from the first-login response.
     */
    @Override
    public void onRequestMsgCode() {
        VerifyCodeRequester.requestVerifyCode(this, mobileFromServer, null, null, operationCode, null, null, countryCodeFromServer, TASK_ID_SEND_VERIFY_CODE, this);
    }

    /**
     * Shared by both input fields, so any edit in either field re-evaluates the clear icon and the
     * login button together.
     */
    public class AccountTextWatcher implements TextWatcher {

        private AccountTextWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear icon follows the untrimmed account length, so a field holding only spaces
            // still shows it.
            if (etAccountInput.getText().toString().length() > 0) {
                ivInputClear.setVisibility(View.VISIBLE);
            } else {
                ivInputClear.setVisibility(View.INVISIBLE);
            }
            // Enabled only when StringUtils2.isTextNotEmpty holds for both fields; the double
            // negation reduces to that "and".
            tvLogin.setEnabled(!(!StringUtils2.isTextNotEmpty(etAccountInput) || !StringUtils2.isTextNotEmpty(etPwdInput)));
        }
    }

    /**
     * Also stores the trimmed account and password in strAccount and strPassword, which the later
     * login retry and the mobile-binding step reuse.
     */
    private boolean loginValidate() {
        strAccount = etAccountInput.getText().toString().trim();
        strPassword = etPwdInput.getText().toString().trim();
        if (StringUtils2.isEmpty(strAccount)) {
            ToastMaker.makeText(this, "请填写用户名!", 1).show();
            return false;
        }
        if (StringUtils2.isEmpty(strPassword)) {
            ToastMaker.makeText(this, getString(R.string.login_tip_nopwd1), 1).show();
            return false;
        }
        // Only inner spaces can remain after trimming, and any space rejects the password.
        if (strPassword.contains(" ")) {
            ToastMaker.makeText(this, getString(R.string.login_tip_nopwd2), 1).show();
            return false;
        }

        // The allowed length is 6 to 16 characters inclusive, after trimming. "abc12" (5) is
        // rejected, and 16 characters pass while 17 do not.
        if (strPassword.length() < 6 || strPassword.length() > 16) {
            ToastMaker.makeText(this, getString(R.string.login_tip_nopwd3), 1).show();
            return false;
        }
        if (StringUtils2.containsChinese(strPassword)) {
            ToastMaker.makeText(this, getString(R.string.login_tip_nopwd4), 1).show();
            return false;
        }
        return true;
    }

    /**
     * No request code is handled here. Every result, including those for REQUEST_FORGET and
     * REQUEST_BIND_MOBILE, is passed on to OpenApiConfig.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        OpenApiConfig.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * On back, the result is set to RESULT_CANCELED before the key is passed on.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onResultCancelFinished();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onResultOkFinished() {
        setResult(RESULT_OK);
        finish();
    }

    private void onResultCancelFinished() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Reuses the task-36 branch of onNetSuccess when the message carries a UserInfo under
     * "messageInfo", so the caching and finishing steps stay in one place. A missing one clears
     * the user.
     */
    public void onEventMainThread(final LoginSuccessMessage msg) {
        UserInfo userInfo = (UserInfo) msg.messageInfo.getSerializable("messageInfo");
        if (userInfo != null) {
            onNetSuccess(userInfo, 36);
        } else {
            SyveRoApplication.getInstance().setUser(null);
        }
    }

    /**
     * Only a non-empty authorization code is passed to OpenApiConfig, and an empty one is ignored.
     */
    public void onEventMainThread(final WeixinAccessMessage msg) {
        String code = msg.messageInfo.getString("code");
        String openid = msg.messageInfo.getString("openid");
        if (StringUtils2.isNotEmpty(code)) {
            OpenApiConfig.getInstance().onWeixinLoginAccess(code);
        }
    }

    public void onEventMainThread(UserAuthEvents.LoginEvent event) {
        getUserInfo();
    }

    /**
     * Without a network, DialogHelper.checkNetwork returns false and nothing is requested or
     * shown. Otherwise the progress dialog is attached under id 36, the same id the result
     * branches use.
     */
    public void getUserInfo() {
        if (!DialogHelper.checkNetwork(this)) {
            return;
        }

        dialog = DialogHelper.attachCancelListener(dialog, this, 36);
        DALManager.RequestUserInfo(this, this, 36);
    }

    @Override
    public void onMsgVerifyResult(String msgCode) {
    }

     /**
      * These lifecycle overrides wrap the superclass calls with performance-monitoring begin and
      * end hooks and add no screen logic.
      */
     @Override
    public void onRestart() {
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
