/*
 * Drives the account-and-password login screen: it checks the typed credentials, sends a login
 * request and routes every network result through onNetSuccess and onNetError by an integer task
 * id. A login can detour through an image or web captcha, an SMS check for a first login on the
 * device, or mobile binding. The needMsgCode flag, together with the mobile and country code saved
 * from the server, decides whether a captcha result retries the login or requests an SMS code.
 * Profile data arriving as task 36, from getUserInfo or a replayed LoginSuccessMessage, is cached
 * and broadcast, and then ends the activity with RESULT_OK. Third-party, SMS-code and registration
 * routes are also offered, and the screen listens on two event buses that are registered in
 * onCreate and init and released in onDestroy.
 */
package com.syvero.lib.business.login.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.base.core.AlertDialogHelper;
import com.syvero.base.core.CoreEvents;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import ctrip.foundation.util.StringUtil;
import com.syvero.hy.browser.HyWebBaseActivity;
import com.syvero.hy.browser.HyWebManager;
import com.syvero.hy.browser.model.HybridEvent;
import com.syvero.lib.business.login.R;
import com.syvero.hotel.business.login.dialog.ImgVerifyCodeDialog;
import com.syvero.lib.business.login.dialog.MsgVerifyCodeDialog;
import com.syvero.lib.business.login.dialog.base.MessageDialogs;
import com.syvero.lib.business.profile.model.response.GetUserInfoResponse;
import com.syvero.hotel.business.login.model.response.LoginAccountResponse;
import com.syvero.hotel.business.login.model.response.OAuthLoginNewResponse;
import com.syvero.lib.common.net.response.OneClickLoginResponse;
import com.syvero.lib.business.login.model.response.SendSMSCodeResponse;
import com.syvero.hotel.business.profile.model.EnumOpenAPISites;
import com.syvero.hotel.business.profile.model.LoginSuccessMessage;
import com.syvero.lib.business.profile.model.WeixinAccessMessage;
import com.syvero.lib.common.widget.LoginPrivatelyView;
import com.syvero.lib.dal.DALManager;
import com.syvero.lib.dal.EnumAPIErrorCode;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.EnumValidateMode;
import com.syvero.lib.model.FinishTransferDealLoginEventBus;
import com.syvero.lib.model.HouseDetailChatEventBus;
import com.syvero.lib.model.SyveroServiceEventBus;
import com.syvero.lib.model.UserInfo;
import com.syvero.hotel.model.user;
import com.syvero.project.AppIDEnum;
import com.syvero.project.BaseActivity;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.utils.PreferenceUtils;
import unnamed.StringUtils2;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.paylibrary.view.CircleLoadingView;
import com.syvero.widget.SuccessToast;

import app.config.ConfigCache;
import app.login.LoginHelper;
import app.state.StoreCache;

import unnamed.ToastUtils;
import callback.LoginSuccessListener;

import app.logout.DialogHelper;
import loginutil.ImageCodeChecker;
import loginutil.LogParamBuilder;
import loginutil.PhoneInfoCallback;
import loginutil.SmsCodeRequester;

import unnamed.EventBusHelper;

import login.ClickUtils;
import com.syvero.hotel.business.login.activity.BindMobileActivity;
import com.syvero.hotel.business.login.activity.ForgotPwdActivity;
import login.KeyboardUtils;
import login.LoginStatistics;
import login.PrivacyAgreementDialog;
import login.ThirdPartyLoginManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

// 账号登录
public class LoginAccountActivity extends BaseActivity implements View.OnClickListener, NetCallback, ImgVerifyCodeDialog.ImageVerificationListener, MsgVerifyCodeDialog.MsgCodeCallback {


    /**
     * Reuses the CodeLogin validate-mode value as the task id for SMS-code requests, so their
     * callbacks land in the SMS branches of onNetSuccess and onNetError.
     */
    private static final int TASK_ID_SEND_VERIFY_CODE = EnumValidateMode.CodeLogin.getValue();
    /**
     * Task id of one-click login responses; onNetSuccess sets the current user for it, and
     * onNetError finishes the activity for it.
     */
    private static final int TASK_ID_CMCC_ONE_CLICK_LOGIN = 24;

    private ImageView ivInputClear;
    private ImageView ivPwdVisible;
    private EditText etAccountInput;
    private EditText etPwdInput;
    private TextView tvLogin;
    private CircleLoadingView clvLoading;
    private TextView tvMobileLogin;// 手机验证码登录
    private TextView tvForgotLogin;// 忘记密码
    private ImageView ivWeChatLogin;
    private ImageView ivSinaLogin;
    private ImageView ivQqLogin;
    private AccountInputWatcher watcher;
    private TJCommonHeader commonHeader;
    private boolean showPassword;

    private LinearLayout llyAnotherLoginContainer;
    private TextView tvAnotherLoginTitle;
    private LoginPrivatelyView viewPrivately;

    /**
     * Both dialogs are created once in init and reused; callers check isAdded before show or
     * dismiss, so one instance is not shown twice.
     */
    private ImgVerifyCodeDialog mImgVerifyCodeDialog;
    private MsgVerifyCodeDialog mMsgVerifyCodeDialog;

    private final int REQUEST_FORGET = 2;
    private final int REQUEST_BIND_MOBILE = 3;
    /**
     * Filled by loginValidate from the trimmed inputs and reused unchanged by captcha retries and
     * by the mobile-binding screens, so they hold the values of the last validated attempt.
     */
    private String strAccount;
    private String strPassword;

    /**
     * Counts wrong-account or wrong-password failures since the last successful login;
     * showErrorDlg uses it to escalate from a toast to a recover-password dialog.
     */
    private int errorCount = 0;

    private LoginSuccessListener onNativeLoginForResultListener;
    private boolean isFavorite = false;
    private String mobile = "";
    /**
     * Set only when the server answers a login with ClientFirstLogin; SMS-code requests and dialog
     * titles read them, and they stay empty until then.
     */
    private String mobileFromServer = "";
    private String countryCodeFromServer = "";
    private int operationCode = EnumValidateMode.CodeLogin.getValue();
    /**
     * True after a ClientFirstLogin answer; while it is true, captcha results in
     * onImageVerificationInput and onEvent request an SMS code instead of retrying the login. Each
     * login-button tap that passes the privacy check resets it to false.
     */
    private boolean needMsgCode = false;
    /**
     * Cancelable progress dialog returned by DialogHelper.attachCancelListener for task 15 or 36;
     * each network callback dismisses it first.
     */
    private Dialog dialog;
    /**
     * Read from the intent, with -1 when the extra is absent, and passed to every login and SMS
     * request and to the SMS dialog.
     */
    private int bizCode = 0;
    private final String phone = "4000000000";
    /**
     * Raised only while onEventMainThread(LoginSuccessMessage) replays a profile through the
     * task-36 branch, so that branch skips its LOGIN_SUCCESS log during the replay.
     */
    private boolean repeatReport = false;

    /**
     * @param isFavorite 是否为我的收藏进入
     */
    public static void startMe(Context context, boolean isFavorite) {
        // NEW_TASK lets a non-activity Context start the screen, and CLEAR_TOP closes anything
        // stacked above an existing instance of it.
        Intent intent = new Intent(context, LoginAccountActivity.class);
        intent.putExtra("extra_is_favorite", isFavorite);
        // The bizCode value depends on ClickUtils.isSyveroApp() and is passed on to the
        // verify-code dialogs in init().
        intent.putExtra("bizCode", ClickUtils.isSyveroApp()? 9 : 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The listener is taken from LoginHelper before the extras are read. With no intent, the
     * fields keep their defaults: not a favorite, empty mobile and bizCode 0. With an intent that
     * lacks the extras, mobile becomes null and bizCode becomes -1.
     */
    private void getIntentData() {
        onNativeLoginForResultListener = LoginHelper.getInstance().getListener();
        Intent intent = getIntent();
        if (intent != null) {
            isFavorite = intent.getBooleanExtra("extra_is_favorite", false);
            mobile = intent.getStringExtra("Mobile");
            bizCode = intent.getIntExtra("bizCode", -1);
        }
    }

    /**
     * getIntentData must run before init, which prefills the account field from mobile and hands
     * bizCode to the SMS dialog. initView must also run before init, because init uses the views
     * it finds.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.uc_act_login_account);
        overridePendingTransition(R.anim.home_search_show, R.anim.home_search_hide);
        getIntentData();
        initHeader();
        initView();
        init();
        LoginStatistics.reportEvent(etAccountInput, "o_bnb_inn_login_app", "账密登录页", false);
    }

    /**
     * Undoes the two bus registrations made in onCreate and init, and clears the LoginHelper
     * listener so that LoginHelper no longer holds it after this screen.
     */
    @Override
    public void onDestroy() {
        if (null != this.viewPrivately) {
            this.viewPrivately.release();
        }
        EventBus.getDefault().unregister(this);
        EventBusHelper.unregister(this);
        LoginHelper.getInstance().setListener(null);
        super.onDestroy();
    }

    /**
     * Falls back to a fixed label when DialogHelper supplies an empty title. The close icon only
     * finishes the screen, and the right title opens registration, ignoring taps that
     * ClickUtils.isFastClick flags as too quick.
     */
    private void initHeader() {
        String s = DialogHelper.getDefaultTitle();
        if (TextUtils.isEmpty(s)) {
            s = "注册送300元";
        }
        commonHeader = (TJCommonHeader) findViewById(R.id.top_header);
        commonHeader.setBottomShadowVisible(true);
        commonHeader.setButtonsWithRightTitle(R.drawable.icon_title_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, s, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                toRegister();
            }
        }, "");
    }

    /**
     * Chooses the registration route. With one-key login enabled and a security phone already
     * known, it goes straight to the auth screen. With one-key login enabled but no phone yet, it
     * queues a phone lookup and opens LoginAuthPreActivity at once; the lookup later picks the
     * auth screen on success or plain mobile registration on failure. Otherwise it goes straight
     * to plain registration.
     */
    private void toRegister() {

        LoginHelper.getInstance().setActivityReady(this, true);
        if (LoginHelper.getInstance().isOneKeyLoginEnabled()) {
            if (LoginHelper.getInstance().hasSecurityPhone()) {
                startAuthActivity();
            } else {
                LoginHelper.getInstance().enqueueGetPhone(new PhoneInfoCallback() {
                    @Override
                    public void onGetPhoneInfoComplete(final boolean success) {
                        if (success) {
                            startAuthActivity();
                        } else {
                            toPrimaryRegister();
                        }
                    }
                });
                LoginAuthPreActivity.startMe(this, null);
            }
        } else {
            toPrimaryRegister();
        }
    }

    /**
     * Carries the typed account over as Mobile, along with the favorite flag, and picks bizCode 12
     * or 3 by ClickUtils.isSyveroApp before closing this screen.
     */
    private void toPrimaryRegister() {
        Intent intent = new Intent(LoginAccountActivity.this, RegMobileActivity.class);
        intent.putExtra("channelCode", "");
        intent.putExtra("bizCode", ClickUtils.isSyveroApp()? 12 : 3);
        intent.putExtra("extra_is_favorite", isFavorite);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("Mobile", etAccountInput.getText().toString());
        startActivity(intent);
        LoginAccountActivity.this.finish();
    }

    /**
     * The login button starts disabled, and AccountInputWatcher enables it once both fields have
     * input. Apps identified as APP_MAYI hide the third-party login block.
     */
    private void initView() {

        etAccountInput = (EditText) findViewById(R.id.et_account_input);
        ivInputClear = (ImageView) findViewById(R.id.iv_account_clear);
        etPwdInput = (EditText) findViewById(R.id.et_pwd_input);
        ivPwdVisible = (ImageView) findViewById(R.id.iv_pwd_invisible);
        tvLogin = (TextView) findViewById(R.id.tv_login);
        clvLoading = (CircleLoadingView) findViewById(R.id.clv_loading);
        tvMobileLogin = (TextView) findViewById(R.id.tv_mobile_login);
        tvForgotLogin = (TextView) findViewById(R.id.tv_forgot_login);
        ivWeChatLogin = (ImageView) findViewById(R.id.iv_wechat_login);
        ivSinaLogin = (ImageView) findViewById(R.id.iv_sina_login);
        ivQqLogin = (ImageView) findViewById(R.id.iv_qq_login);
        tvAnotherLoginTitle = (TextView) findViewById(R.id.tv_another_login_title);
        llyAnotherLoginContainer = (LinearLayout) findViewById(R.id.lly_another_login_container);

        viewPrivately = findViewById(R.id.view_login_privately);

        ivInputClear.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        ivPwdVisible.setOnClickListener(this);
        tvMobileLogin.setOnClickListener(this);
        tvForgotLogin.setOnClickListener(this);
        ivWeChatLogin.setOnClickListener(this);
        ivSinaLogin.setOnClickListener(this);
        ivQqLogin.setOnClickListener(this);

        tvLogin.setEnabled(false);
        if (AppInsntance.getInstance().getAppIDEnum() == AppIDEnum.APP_MAYI) {
            hideOtherLogin();
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the space of the title and the icon row in the layout.
     */
    public void hideOtherLogin() {
        tvAnotherLoginTitle.setVisibility(View.INVISIBLE);
        llyAnotherLoginContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Each third-party icon is hidden by its own LoginHelper switch, and the section title is
     * hidden only when all three switches are off. The watcher is attached before setText(mobile),
     * so the prefilled account already updates the clear icon and the login button.
     */
    private void init() {

        EventBusHelper.register(this);

        if (!LoginHelper.getInstance().isSmsLoginEnabled()) {
            ivWeChatLogin.setVisibility(View.GONE);
        }

        if (!LoginHelper.getInstance().isWifiLoginEnabled()) {
            ivQqLogin.setVisibility(View.GONE);
        }

        if (!LoginHelper.getInstance().isMobileLoginEnabled()) {
            ivSinaLogin.setVisibility(View.GONE);
        }


        if (!LoginHelper.getInstance().isSmsLoginEnabled() && !LoginHelper.getInstance().isWifiLoginEnabled() && !LoginHelper.getInstance().isMobileLoginEnabled()) {
            tvAnotherLoginTitle.setVisibility(View.INVISIBLE);
        }

        watcher = new AccountInputWatcher();
        etAccountInput.addTextChangedListener(watcher);
        etPwdInput.addTextChangedListener(watcher);

        etAccountInput.setText(mobile);
        // Places the caret after the prefilled text using the trimmed length, so with surrounding
        // spaces the caret lands before the true end.
        etAccountInput.setSelection(etAccountInput.getText().toString().trim().length());

        mImgVerifyCodeDialog = new ImgVerifyCodeDialog();
        mImgVerifyCodeDialog.setListener(this);
        mMsgVerifyCodeDialog = new MsgVerifyCodeDialog();
        mMsgVerifyCodeDialog.setOnMsgCodeDialogCallBack(this);
        mMsgVerifyCodeDialog.setBizCode(bizCode);
        mMsgVerifyCodeDialog.setFromWhere("account_login");
        // 登录中动画
        clvLoading.setParams(this, 4, 3, 3);

        //初始化，只有短信登录赋值时才有效
        needMsgCode = false;
    }

    /**
     * Each login route first checks the privacy agreement through checkPrivately. When it is not
     * agreed, showPrivateDlg asks for it and, on acceptance, clicks the same view again, so this
     * method runs a second time with the box now ticked.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(ivInputClear)) {
            etAccountInput.getText().clear();
        } else if (v.equals(ivPwdVisible)) {
            changePasswordMask();
        } else if (v.equals(tvMobileLogin)) {
            // Switching to SMS login passes the typed account along and closes this screen.
            Intent intent = new Intent(LoginAccountActivity.this, LoginMobileActivity.class);
            intent.putExtra("Mobile", etAccountInput.getText().toString());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else if (v.equals(tvForgotLogin)) {
            Intent intent = new Intent(LoginAccountActivity.this, ForgotPwdActivity.class);
            intent.putExtra("Mobile", etAccountInput.getText().toString());
            intent.putExtra("bizCode", ClickUtils.isSyveroApp()? 13 : 14);
            startActivityForResult(intent, REQUEST_FORGET);
        } else if (v.equals(tvLogin)) {
            // hide keyboard
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden before the privacy check, so it is gone even when the
            // agreement dialog appears.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            if (checkPrivately()) {
                // Clearing needMsgCode makes any captcha that this attempt triggers retry the
                // login rather than request an SMS code.
                needMsgCode = false;
                onLoginBtnClick();
            } else {
                showPrivateDlg(tvLogin);
            }
        } else if (v.equals(ivWeChatLogin)) {
            if (checkPrivately()) {
                // Visitor mode is ended before the third-party login starts, as it is for a
                // password login in onLoginBtnClick.
                LoginHelper.getInstance().endVisitorMode();
                ThirdPartyLoginManager.getInstance().loginWithWeChat(this);
            } else {
                showPrivateDlg(ivWeChatLogin);
            }
        } else if (v.equals(ivSinaLogin)) {
            if (checkPrivately()) {
                LoginHelper.getInstance().endVisitorMode();
                ThirdPartyLoginManager.getInstance().loginWithWeibo(this);
            } else {
                showPrivateDlg(ivSinaLogin);
            }
        } else if (v.equals(ivQqLogin)) {
            if (checkPrivately()) {
                LoginHelper.getInstance().endVisitorMode();
                ThirdPartyLoginManager.getInstance().loginWithQq(this);
            } else {
                showPrivateDlg(ivQqLogin);
            }
        }
    }

    /**
     * Passing the tapped view lets the confirm action tick the agreement and then replay that
     * exact login path.
     */
    private void showPrivateDlg(final View anchor) {

        PrivacyAgreementDialog.createDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LoginAccountActivity.this.viewPrivately.checkPrivatelyAgreement(true);

                anchor.performClick();
            }

        }, null).show();
    }

    /**
     * A missing privacy view counts as agreed.
     */
    public boolean checkPrivately() {

        return null == viewPrivately || viewPrivately.isPrivatelyAgreement();
    }

    /**
     * Flips showPassword and swaps the input type between visible and masked password, changing
     * the eye icon to match; the caret is then put back at the end of the password.
     */
    private void changePasswordMask() {

        showPassword = !showPassword;
        if (showPassword) {
            ivPwdVisible.setImageResource(R.drawable.pwd_visible);
            etPwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            ivPwdVisible.setImageResource(R.drawable.pwd_invisible);
            etPwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        KeyboardUtils.moveCursorToEnd(etPwdInput);
    }

    /**
     * loginValidate fills strAccount and strPassword as a side effect, so the request must follow
     * it. The request carries no image code or token and uses task id 15, which onNetSuccess and
     * onNetError route to the account-login branch.
     */
    public void onLoginBtnClick() {

        LoginHelper.getInstance().endVisitorMode();
        KeyboardUtils.hideKeyboard(this, etPwdInput);
        if (loginValidate()) {
            loginBtnLoadingStart();
            SmsCodeRequester.loginByAccount(this, bizCode, strAccount, strPassword, null, null, 15, this);
        }
    }

    /**
     * Clears the button text while the spinner runs; loginBtnLoadingHide restores the label.
     */
    private void loginBtnLoadingStart() {

        clvLoading.setVisibility(View.VISIBLE);
        clvLoading.start();
        tvLogin.setText("");
    }

    /**
     * Results that arrive after the activity is finishing or destroyed are dropped; isDestroyed
     * exists only from API 17, hence the version check. The progress dialog is dismissed before
     * the task id picks a branch.
     */
    @Override
    public void onNetSuccess(Object resObj, Object taskIdObj) {

        if (isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())) {
            return;
        }

        DialogHelper.dismissDialog(dialog);

        Integer taskId = (Integer) taskIdObj;

        // SMS-code response, used both for a resend and for a request sent after a captcha. The
        // title reuses the mobile and country code saved from the earlier ClientFirstLogin answer,
        // and a dialog that is already showing is reset instead of shown again.
        if (taskId == TASK_ID_SEND_VERIFY_CODE) {
            if (mImgVerifyCodeDialog.isAdded()) {
                mImgVerifyCodeDialog.dismissAllowingStateLoss();
            }
            SendSMSCodeResponse.SendSMSCodeContent sendVerifyCodeResponse = (SendSMSCodeResponse.SendSMSCodeContent) resObj;
            ToastUtils.show(this, "发送成功", 0);
            mMsgVerifyCodeDialog.setDlgTitle("验证身份，请输入短信验证码", "首次登录该设备需要验证身份，验证码已发送至+" + countryCodeFromServer + " " + DialogHelper.maskMobile(mobileFromServer));
            mMsgVerifyCodeDialog.setSmsToken(sendVerifyCodeResponse.smsToken);
            mMsgVerifyCodeDialog.setMobile(mobileFromServer, countryCodeFromServer);//此处的方法，第一个参数传递的是没用*号断电的手机号
            if (!mMsgVerifyCodeDialog.isAdded()) {
                mMsgVerifyCodeDialog.show(getSupportFragmentManager(), mMsgVerifyCodeDialog.getClass().getName());
            } else {
                mMsgVerifyCodeDialog.resetDialog();
            }
        } else if (taskId == 15) {
            DialogHelper.dismissDialog(dialog);

            if (mImgVerifyCodeDialog.isAdded()) {
                mImgVerifyCodeDialog.dismissAllowingStateLoss();
            }
            LoginAccountResponse.LoginAccountContent content = (LoginAccountResponse.LoginAccountContent) resObj;
            if (content == null) {
                LoginHelper.logLoginEvent("LOGIN_FAIL", LogParamBuilder.build("response is null", "Account").toString());
                return;
            } else if (content.operationCode == EnumAPIErrorCode.ClientFirstLogin.getValue()) {
                needMsgCode = true;
                ToastUtils.show(this, "发送成功", 0);
                mMsgVerifyCodeDialog.setDlgTitle("验证身份，请输入短信验证码", "首次登录该设备需要验证身份，验证码已发送至+" + content.countryCode + " " + DialogHelper.maskMobile(content.mobile));
                this.mobileFromServer = content.mobile;
                this.countryCodeFromServer = content.countryCode;
                this.operationCode = content.operationCode;
                mMsgVerifyCodeDialog.setSmsToken(content.smsToken);
                mMsgVerifyCodeDialog.setMobile(content.mobile, content.countryCode);
                if (!mMsgVerifyCodeDialog.isAdded()) {
                    mMsgVerifyCodeDialog.show(getSupportFragmentManager(), mMsgVerifyCodeDialog.getClass().getName());
                } else {
                    mMsgVerifyCodeDialog.resetDialog();
                }

                loginBtnLoadingHide();
                return;
            } else if (content.operationCode == EnumAPIErrorCode.NoMobileBind.getValue()) {
                loginBtnLoadingHide();
                BindMobileActivity.startMeForResult(this, REQUEST_BIND_MOBILE, strAccount, strPassword, "account_login", content.userID, content.userToken, ClickUtils.isSyveroApp()? 10 : 1);
                return;
            }
            // Any other operation code counts as success: the user is set and the error counter
            // resets, but the activity stays open, and finishing is left to the task-36 branch.
            SuccessToast.makeText(this, "登录成功", 0).setGravity(Gravity.CENTER, 0, 0).show();

            loginBtnLoadingHide();
            EventBusHelper.sendCommand(8);
            LoginHelper.getInstance().setCurrentUser(new user(content.userID, content.userToken));
            StoreCache.clearStore();
            errorCount = 0;
        } else if (taskId == 36) {
            DialogHelper.dismissDialog(dialog);

            UserInfo userInfo = GetUserInfoResponse.userInfoOf(resObj);
            if (userInfo == null) {
                return;
            }
            if (!repeatReport) {
                LoginHelper.logLoginEvent("LOGIN_SUCCESS", LogParamBuilder.build("success", "Account").toString());
            }
            // The same profile is saved under two config types. App-wide flags are then copied
            // from it, and other components are told to refresh user, order and card data.
            ConfigCache.saveConfig(EnumConfigType.UserInfoCache, userInfo);
            ConfigCache.saveConfig(EnumConfigType.UserSummary, userInfo);

            // app logic
            AppInsntance.getInstance().setRole(String.valueOf(userInfo.shiftUser));
            StoreCache.clearStore();
            AppInsntance.getInstance().setzMXYStatus(userInfo.ZMXYStatus);
            AppInsntance.getInstance().setZmCredit(userInfo.zmCredit);
            AppInsntance.getInstance().setZmxyUrl(userInfo.zmxyUrl);
            AppInsntance.getInstance().setCustomerAccountFlag(userInfo.getCustomerAccountFlag());
            SyveroServiceEventBus event = new SyveroServiceEventBus();
            event.setGetUserSummaryInfo(true);
            event.setGetOrderSummaryInfo(true);
            event.setGetCustomerCardInfo(true);
            EventBus.getDefault().post(event);
            Bundle bundle2 = new Bundle();
            bundle2.putSerializable("userInfo", userInfo);
            EventBusHelper.sendCommandWithData(8, bundle2);
            // Drops the cached unit, house-detail and search-filter preferences now that the user
            // has changed.
            PreferenceUtils.clearPreference("unit_cache_type");
            PreferenceUtils.clearPreference("new_unit_cache_type");
            PreferenceUtils.clearPreference("config_unit_cache_response");
            PreferenceUtils.clearPreference("config_house_detail_info_cache");
            PreferenceUtils.clearPreference("search_filter_cache_type");
            PreferenceUtils.clearPreference("serach_filter_cache_ka_type");

            // Any failure while storing the mobile is printed and ignored, so it cannot stop the
            // login from completing.
            try {
                String mobile = userInfo.getMobile();
                PreferenceUtils.putString3("user_data", "name", mobile);
            } catch (Exception e) {
                e.printStackTrace();
            }

            SyveroServiceEventBus bus = new SyveroServiceEventBus();
            bus.setCheckFirstHouse(true);
            EventBus.getDefault().post(bus);

            DialogHelper.dismissLoading(this);
            LoginHelper.getInstance().unreadNoticeChecked = false;
            onResultOkFinished();
        } else if (taskId == TASK_ID_CMCC_ONE_CLICK_LOGIN) {
            OneClickLoginResponse.OneClickLoginContent content = (OneClickLoginResponse.OneClickLoginContent) resObj;
            if (content != null) {
                EventBusHelper.sendCommand(8);
                LoginHelper.getInstance().setCurrentUser(new user(content.userID, content.userToken));
                StoreCache.clearStore();
            }
        }
    }

    private void loginBtnLoadingHide() {

        clvLoading.setVisibility(View.INVISIBLE);
        clvLoading.stop();
        tvLogin.setText("登录");
    }

    /**
     * Uses the same lifecycle guard as onNetSuccess, and the spinner is stopped for every task.
     * Handled error codes return early; all other cases fall through to the closing toast.
     */
    @Override
    public void onNetError(TJError tjError, Object taskIdObj) {

        if (isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())) {
            return;
        }

        DialogHelper.dismissDialog(dialog);

        loginBtnLoadingHide();
        Integer taskId = (Integer) taskIdObj;
        // Account-login errors are logged first. A wrong image code refreshes the open image
        // dialog, an abnormal account offers to dial a fixed number, a required image code brings
        // up the captcha, and a wrong name or password goes to showErrorDlg.
        if (taskId == 15) {
            LoginHelper.logLoginEvent("LOGIN_FAIL", LogParamBuilder.build(tjError != null? tjError.errorMessage : "登录异常", "Account").toString());
            DialogHelper.dismissDialog(dialog);
            if (tjError.errorCode == EnumAPIErrorCode.VerifyCodeIncorrect.getValue()) {
                Toast.makeText(this, "请输入正确的图片验证码", Toast.LENGTH_LONG).show();
                if (mImgVerifyCodeDialog.isAdded()) {
                    mImgVerifyCodeDialog.refreshCode();
                }
                return;
            } else if (tjError.errorCode == EnumAPIErrorCode.AbnormalAccount.getValue()) {
                new MessageDialogs.MessageDialogBuilder(this).setTitle("提示").setMessage(tjError.errorMessage).setConfirmText("拨打电话").setCancelText("取消").setListener(new MessageDialogs.DialogButtonListener() {

                    @Override
                    public void onConfirm(Dialog dialog) {

                        callPhone();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                    }
                }).show();
                return;
            } else if (tjError.errorCode == EnumAPIErrorCode.LoginNeedImageCode.getValue()) {
                // ImageCodeChecker.prepare is given this class name, which the HybridEvent handler
                // later compares with recognitionName; when verify returns false, the in-app image
                // dialog is not shown.
                ImageCodeChecker.prepare(this, tjError.baseResponse, this.getClass().getName());
                if (!ImageCodeChecker.verify(this, tjError.baseResponse)) {
                    return;
                }
                if (!mImgVerifyCodeDialog.isAdded()) {
                    mImgVerifyCodeDialog.show(getSupportFragmentManager(), mImgVerifyCodeDialog.getClass().getName());
                }
                return;
            } else if (tjError.errorCode == EnumAPIErrorCode.InvalidLoginName.getValue() || tjError.errorCode == EnumAPIErrorCode.InvalidPassword.getValue()) {
                if (mImgVerifyCodeDialog.isAdded()) {
                    mImgVerifyCodeDialog.dismissAllowingStateLoss();
                }
                showErrorDlg();
                return;
            }
        } else if (taskId == TASK_ID_SEND_VERIFY_CODE) {
            LoginHelper.logLoginEvent("LOGIN_FAIL", LogParamBuilder.build(tjError != null? tjError.errorMessage : "登录异常", "Account").toString());
            if (tjError.errorCode == EnumAPIErrorCode.VerifyCodeIncorrect.getValue()) {
                Toast.makeText(this, "请输入正确的图片验证码", Toast.LENGTH_LONG).show();
                if (mImgVerifyCodeDialog.isAdded()) {
                    mImgVerifyCodeDialog.refreshCode();
                }
                return;
            } else if (tjError.errorCode == EnumAPIErrorCode.LoginNeedImageCode.getValue()) {
                ImageCodeChecker.prepare(this, tjError.baseResponse, this.getClass().getName());
                if (!ImageCodeChecker.verify(this, tjError.baseResponse)) {
                    return;
                }
                if (!mImgVerifyCodeDialog.isAdded()) {
                    mImgVerifyCodeDialog.show(getSupportFragmentManager(), mImgVerifyCodeDialog.getClass().getName());
                }
                return;
            } else {
                if (mImgVerifyCodeDialog.isAdded()) {
                    mImgVerifyCodeDialog.dismissAllowingStateLoss();
                }
            }
        } else if (taskId == 36) {
            // A failed profile request clears the current user that the task-15 branch set.
            DialogHelper.dismissDialog(dialog);

            LoginHelper.logLoginEvent("LOGIN_FAIL", LogParamBuilder.build(tjError != null? tjError.errorMessage : "登录异常", "Account").toString());
            LoginHelper.getInstance().setCurrentUser(null);
        } else if (taskId == TASK_ID_CMCC_ONE_CLICK_LOGIN) {
            // A one-click login failure closes this screen, and the toast below still shows.
            finish();
        }
        // The server message is shown only when errorCode is -1 or higher and the message is
        // non-empty. For example, code -2, or code 0 with an empty message, shows the generic
        // network text.
        if (tjError.errorCode >= -1 && StringUtil.isNotEmpty(tjError.errorMessage)) {
            Toast.makeText(this, tjError.errorMessage, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "网络出错啦", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The first wrong-credential failure shows a toast. The second and every later one, until a
     * success resets errorCount, shows a dialog that opens password recovery for result. For
     * example, two wrong passwords in a row give a toast and then the dialog.
     */
    private void showErrorDlg() {

        errorCount++;
        if (errorCount == 1) {
            Toast.makeText(this, "账号或密码错误，请重试", Toast.LENGTH_LONG).show();
        } else if (errorCount > 1) {
            AlertDialogHelper.create(this, "账号或密码错误，可以尝试找回密码", "找回密码", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ForgotPwdActivity.startMeForResult(LoginAccountActivity.this, REQUEST_FORGET);
                }
            }, "取消", null).show();
        }
    }

    /**
     * Called by the image dialog with the solved code. Before a first-login SMS step, it retries
     * the password login with the saved credentials under a cancelable progress dialog. After that
     * step, it asks for an SMS code for the saved phone with the image code attached.
     */
    @Override
    public void onImageVerificationInput(String strImgToken, String strImgInput) {

        if (!needMsgCode) {
            dialog = DialogHelper.attachCancelListener(dialog, this, 15);
            SmsCodeRequester.loginByAccount(this, bizCode, strAccount, strPassword, strImgInput, strImgToken, 15, this);
        } else {
            SmsCodeRequester.requestSmsCode(this, bizCode, mobileFromServer, countryCodeFromServer, strImgInput, strImgToken, EnumValidateMode.CodeLogin.getValue(), TASK_ID_SEND_VERIFY_CODE, this);
        }
    }

    //短信验证码部分
    @Override
    public void onRequestMsgCode() {

        // Resend requested by the SMS dialog: no image code is sent, and a server demand for one
        // comes back through the SMS branch of onNetError.
        SmsCodeRequester.requestSmsCode(this, bizCode, mobileFromServer, countryCodeFromServer, null, null, EnumValidateMode.CodeLogin.getValue(), TASK_ID_SEND_VERIFY_CODE, this);
    }

    /**
     * Both inputs are trimmed before the checks, so the space rule only catches inner spaces. The
     * password must be non-empty, contain no space, be 6 to 16 characters inclusive and contain no
     * Chinese. For example, "abc 123" fails on the space, "abc12" fails on length 5, and "abc123"
     * passes. Each failure shows its own toast and stops at the first rule broken.
     */
    private boolean loginValidate() {

        strAccount = etAccountInput.getText().toString().trim();
        strPassword = etPwdInput.getText().toString().trim();

        if (StringUtils2.isEmpty(strAccount)) {
            Toast.makeText(this, "请填写用户名!", Toast.LENGTH_LONG).show();
            return false;
        }

        if (StringUtils2.isEmpty(strPassword)) {
            Toast.makeText(this, getString(R.string.validate_password_cannot_be_null), Toast.LENGTH_LONG).show();
            return false;
        }

        if (strPassword.contains(" ")) {
            Toast.makeText(this, getString(R.string.validate_password_cannot_contain_blank), Toast.LENGTH_LONG).show();
            return false;
        }

        if (strPassword.length() < 6 || strPassword.length() > 16) {
            Toast.makeText(this, getString(R.string.validate_password_cannot_match_length), Toast.LENGTH_LONG).show();
            return false;
        }

        if (StringUtils2.containsChinese(strPassword)) {
            Toast.makeText(this, getString(R.string.validate_password_cannot_contain_chinese), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Every result, whatever its request code, is forwarded to ThirdPartyLoginManager after super
     * has handled it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        ThirdPartyLoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back sets RESULT_CANCELED and finishes, and super still receives the key afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onResultCancelFinished();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Posts a HouseDetailChatEventBus and notifies the LoginHelper listener taken in
     * getIntentData, then returns RESULT_OK.
     */
    private void onResultOkFinished() {

        EventBus.getDefault().post(new HouseDetailChatEventBus(1));
        if (onNativeLoginForResultListener != null) {
            onNativeLoginForResultListener.onLoginSuccess();
        }
        setResult(RESULT_OK);
        finish();
    }

    private void onResultCancelFinished() {

        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * A profile arriving from elsewhere is pushed through the task-36 branch of onNetSuccess, with
     * repeatReport raised around the call so the success is not logged twice. A message without a
     * profile clears the current user.
     */
    public void onEventMainThread(LoginSuccessMessage message) {

        UserInfo userInfo = (UserInfo) message.messageInfo.getSerializable("messageInfo");
        if (userInfo != null) {
            repeatReport = true;
            onNetSuccess(userInfo, 36);
            repeatReport = false;
        } else {
            LoginHelper.getInstance().setCurrentUser(null);
        }
    }

    /**
     * An empty WeChat code is ignored. The callback mirrors the task-15 branch: a first login
     * shows the SMS dialog tagged with the WeChat source, no bound mobile opens binding as an
     * oauth login with bizCode 11 or 4, and anything else logs success and sets the user.
     */
    public void onEventMainThread(WeixinAccessMessage message) {

        String code = message.messageInfo.getString("code");
        String openid = message.messageInfo.getString("openid");
        if (StringUtils2.isNotEmpty(code)) {
            ThirdPartyLoginManager.getInstance().loginWeChatWithCallback(code, new ThirdPartyLoginManager.LoginCallback() {

                @Override
                public void deliverLoginContent(OAuthLoginNewResponse.OauthLoginContent content) {

                    if (content == null) {
                        return;
                    }
                    if (content != null) {
                        if (content.operationCode == EnumAPIErrorCode.ClientFirstLogin.getValue()) {
                            ToastUtils.show(LoginAccountActivity.this, "发送成功", 0);
                            mMsgVerifyCodeDialog.setDlgTitle("验证身份，请输入短信验证码", "首次登录该设备需要验证身份，验证码已发送至+" + content.countryCode + " " + DialogHelper.maskMobile(content.mobile));
                            mMsgVerifyCodeDialog.setMobile(content.mobile, content.countryCode);
                            mMsgVerifyCodeDialog.setSourceCode(EnumOpenAPISites.WeChatApp.getValue());
                            if (!mMsgVerifyCodeDialog.isAdded()) {
                                mMsgVerifyCodeDialog.show(getSupportFragmentManager(), mMsgVerifyCodeDialog.getClass().getName());
                            } else {
                                mMsgVerifyCodeDialog.resetDialog();
                            }
                            return;
                        } else if (content.operationCode == EnumAPIErrorCode.NoMobileBind.getValue()) {
                            loginBtnLoadingHide();
                            BindMobileActivity.startMeForResult(LoginAccountActivity.this, REQUEST_BIND_MOBILE, strAccount, strPassword, "oauth_login", content.userID, content.userToken, ClickUtils.isSyveroApp()? 11 : 4, EnumOpenAPISites.WeChatApp.getValue());
                            return;
                        }
                        LoginHelper.logLoginEvent("LOGIN_SUCCESS", LogParamBuilder.build("success", "OauthLogin").toString());
                        EventBusHelper.sendCommand(8);
                        LoginHelper.getInstance().setCurrentUser(new user(content.userID, content.userToken));
                        StoreCache.clearStore();
                        errorCount = 0;
                    }
                }
            });
        }
    }

    /**
     * Any app state event triggers a profile request.
     */
    public void onEventMainThread(CoreEvents.AppStateEvent event) {

        getUserInfo();
    }

    /**
     * Requests the profile only when DialogHelper allows it, under a cancelable progress dialog
     * tied to task 36.
     */
    public void getUserInfo() {

        if (DialogHelper.shouldRequestUserInfo(this)) {
            dialog = DialogHelper.attachCancelListener(dialog, this, 36);
            DALManager.RequestUserInfo(this, this, 36);
        }
    }

    /**
     * Finishes only for an event flagged as finish, and only if the activity is not already
     * finishing or destroyed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FinishTransferDealLoginEventBus event) {

        if (event == null || !event.isFinish()) {
            return;
        }
        if (isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())) {
            return;
        }

        finish();
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call; a
     * failure to start it, such as no app handling the intent, is printed and ignored.
     */
    public void callPhone() {

        try {
            Uri uri = Uri.parse("tel:4000000000");
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the web captcha result. The top web page is closed, and the fields are read with
     * optString, which yields an empty string for a missing key. The result is used only when
     * recognitionName matches the class name given to ImageCodeChecker.prepare; otherwise the
     * mismatch is logged and dropped. A match either retries the login or requests an SMS code,
     * following needMsgCode as onImageVerificationInput does.
     */
    public void onEvent(HybridEvent event) {

        if ("verify_code_callback".equals(event.name)) {
            HyWebBaseActivity activity = HyWebManager.getInstance().getTopActivity();
            if (activity != null) {
                activity.finish();
            }
            JSONObject data = event.data;
            String tfcgId = data.optString("token");
            String tfcgResult = data.optString("value");
            String sessionid = data.optString("sessionId");
            String sig = data.optString("sig");
            String scene = data.optString("scene");
            String appKey = data.optString("appkey");
            String nchCode = data.optString("type");
            String recognitionName = data.optString("recognitionName");
            String tfcgData2 = data.optString("aliyunCaptchaJson");
            if (!this.getClass().getName().equals(recognitionName)) {
                org.acra.a_2.b().b("LOGIN_ALI_VERIFI_EXCEPTION", LogParamBuilder.build(recognitionName, "ACCOUNT_LOGIN").toString());
                LoginHelper.logLoginEvent("LOGIN_ALI_VERIFI_EXCEPTION", LogParamBuilder.build(recognitionName, "ACCOUNT_LOGIN").toString());
                return;
            } else {
                if (!needMsgCode) {
                    dialog = DialogHelper.attachCancelListener(dialog, this, 15);
                    SmsCodeRequester.loginByAccountWithCaptcha(this, tfcgData2, sessionid, sig, scene, appKey, nchCode, bizCode, strAccount, strPassword, tfcgId, tfcgResult, 15, this);
                } else {
                    SmsCodeRequester.requestSmsCode(this, tfcgData2, sessionid, sig, scene, appKey, nchCode, bizCode, mobileFromServer, countryCodeFromServer, tfcgId, tfcgResult, EnumValidateMode.CodeLogin.getValue(), TASK_ID_SEND_VERIFY_CODE, this);
                }
            }
        }
    }

    /**
     * Opens TransferDealLoginActivity and closes this screen.
     */
    private void startAuthActivity() {

        TransferDealLoginActivity.startMe(LoginAccountActivity.this, null);
        LoginAccountActivity.this.finish();
    }

    @Override
    public void onMsgVerifyResult(String msgCode) {

    }

    /**
     * One watcher serves both fields, so an edit to either one re-evaluates the clear icon and the
     * login button.
     */
    public class AccountInputWatcher implements TextWatcher {

        private AccountInputWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * The clear icon follows only the account field and counts spaces as text; the login
         * button needs both fields to pass StringUtils2.hasInput.
         */
        @Override
        public void afterTextChanged(Editable s) {

            if (etAccountInput.getText().toString().length() > 0) {
                ivInputClear.setVisibility(View.VISIBLE);
            } else {
                ivInputClear.setVisibility(View.INVISIBLE);
            }

            tvLogin.setEnabled(StringUtils2.hasInput(etAccountInput) && StringUtils2.hasInput(etPwdInput));
        }
    }
}
