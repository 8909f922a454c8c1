/*
 * Runs the phone-number sign-in screen, where the user types a number, picks an area code and
 * receives an SMS code, with third-party sign-in buttons alongside. The static starters first try
 * one-key login through LoginHelper: they open TransferDealLoginActivity when a phone is already
 * known, or they install a PhoneInfoCallback and launch LoginAuthPreActivity, whose outcome picks
 * between that screen and this one. Each SMS send goes through SmsCodeRequester under one request
 * code, and replies come back to onNetSuccess or onNetError, which may open the image-code dialog,
 * the register prompt or the SMS dialog. Fields such as currentPhone, validateMode, isRegister and
 * token carry state between these callbacks. A user-info request (code 36), or a replayed login
 * message, caches the user and closes the screen with RESULT_OK.
 */
package com.syvero.lib.business.login.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.base.core.BaseApplication;
import com.syvero.base.core.CoreEvents;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import unnamed.StringUtils2;
import com.syvero.base.widget.ToastMaker;
import com.syvero.hy.browser.HyWebBaseActivity;
import com.syvero.hy.browser.HyWebManager;
import com.syvero.hy.browser.model.HybridEvent;
import com.syvero.lib.business.login.R;
import com.syvero.hotel.business.login.dialog.AreaSelectDialog;
import com.syvero.hotel.business.login.dialog.ImgVerifyCodeDialog;
import com.syvero.lib.business.login.dialog.MsgVerifyCodeDialog;
import com.syvero.hotel.business.login.model.response.AreaCodeResponse;
import com.syvero.lib.business.profile.model.response.GetUserInfoResponse;
import com.syvero.hotel.business.login.model.response.OAuthLoginNewResponse;
import com.syvero.lib.common.net.response.OneClickLoginResponse;
import com.syvero.lib.business.login.model.response.SendSMSCodeResponse;
import com.syvero.hotel.business.login.view.SplitPhoneEditText;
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
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.tav.asm.dialog.TAVAlertDialogBuilder;
import com.syvero.hotel.paylibrary.view.CircleLoadingView;
import com.syvero.widget.SuccessToast;

import app.logout.DialogHelper;
import loginutil.ImageCodeChecker;
import loginutil.LogParamBuilder;
import loginutil.PhoneInfoCallback;
import loginutil.SmsCodeRequester;

import unnamed.ToastUtils;

import callback.LoginSuccessListener;

import app.login.LoginHelper;
import app.config.ConfigCache;
import app.state.StoreCache;

import unnamed.EventBusHelper;

import unnamed.DensityUtils2;

import login.ClickUtils;
import com.syvero.hotel.business.login.activity.BindMobileActivity;
import login.LoginStatistics;
import login.PrivacyAgreementDialog;
import login.ThirdPartyLoginManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as its own click listener, network callback and listener for the area, image-code, SMS-code
 * and phone-input widgets, so every reply and user action returns to a method of this activity.
 */
public class LoginMobileActivity extends BaseActivity implements View.OnClickListener, NetCallback, AreaSelectDialog.AreaSelectListener, ImgVerifyCodeDialog.ImageVerificationListener, MsgVerifyCodeDialog.MsgCodeCallback, SplitPhoneEditText.CurrentPhoneListener {

    private ImageView ivInputClear;
    private TextView tvAccountLogin;
    private ImageView ivWeChatLogin;
    private ImageView ivSinaLogin;
    private ImageView ivQqLogin;
    /**
     * Spinner that sits over the send-code button; btnLoadingStart and btnLoadingHide swap it with
     * the button text.
     */
    private CircleLoadingView clvLoading;
    private TextView tvAnotherLoginTitle;
    private LinearLayout llyAnotherLoginContainer;
    /**
     * Privacy-agreement control; checkPrivately treats a missing view as already agreed.
     */
    private LoginPrivatelyView viewPrivately;

    private LinearLayout llyAreaCode;
    private TextView tvAreaCode;
    private SplitPhoneEditText etMoBileInput;
    private TextView tvInputErrorHint;
    private TextView tvSendCode;

    /**
     * Request code that onNetSuccess and onNetError use to recognise one-click login replies.
     */
    private static final int TASK_ID_CMCC_ONE_CLICK_LOGIN = 24;
    /**
     * Shared by every SMS send, including register-mode sends, so validateMode rather than the
     * request code tells a login send from a register send.
     */
    private static final int TASK_ID_SEND_VERIFY_CODE = EnumValidateMode.CodeLogin.getValue();

    /**
     * Digits-only number reported by the input's listener; it stays null until the listener first
     * fires and it feeds every SMS request.
     */
    private String currentPhone;
    /**
     * The three dialogs are built once in init and reused; isAdded checks keep each from being
     * shown twice.
     */
    private MsgVerifyCodeDialog mMsgVerifyCodeDialog;
    private ImgVerifyCodeDialog mImgVerifyCodeDialog;
    private AreaSelectDialog mAreaSelectDialog;
    /**
     * Holds either the CodeLogin or the Register value; it is set before a send and read
     * afterwards to pick the dialog text and the success toast.
     */
    private int validateMode;
    /**
     * smsToken from the latest successful send; onMsgVerifyResult passes it to
     * SetPasswordActivity.
     */
    private String token;

    /**
     * Request code for BindMobileActivity; its result reaches ThirdPartyLoginManager through
     * onActivityResult.
     */
    private final int REQUEST_BIND_MOBILE = 3;

    /**
     * Loading dialog that getUserInfo attaches; it is dismissed on either network reply.
     */
    private Dialog dialog;
    private boolean isFavorite = false;
    /**
     * True only between tapping OK in the register prompt and the next requestSendCode or
     * register-mode verify result.
     */
    private boolean isRegister = false;
    /**
     * Prefill from the "Mobile" extra; init copies it into the input only if
     * DialogHelper.isValidMobile accepts it.
     */
    private String mobile = "";
    /**
     * Taken from LoginHelper in getIntentData and called in onResultOkFinished; onDestroy clears
     * LoginHelper's copy.
     */
    private LoginSuccessListener onNativeLoginForResultListener;

    private TJCommonHeader commonHeader;

    /**
     * Set only while a LoginSuccessMessage is replayed through onNetSuccess, so the LOGIN_SUCCESS
     * event is not logged a second time.
     */
    private boolean repeatReport = false;


    /**
     * The default bizCode is 9 in the Syvero app and 2 otherwise. getIntentData may overwrite it
     * with the "bizCode" extra.
     */
    private int bizCode = ClickUtils.isSyveroApp() ? 9 : 2;

    /**
     * Chooses the sign-in route. With one-key login enabled and a phone already known, it opens
     * TransferDealLoginActivity at once. With no phone yet, it installs a callback and starts
     * LoginAuthPreActivity, and the callback falls back to this screen when fetching phone info
     * fails. A non-Activity context always skips one-key login because those starters need an
     * Activity.
     */
    public static void startMe(Context currentActivity, Bundle bundle) {

        if ((currentActivity instanceof Activity) && LoginHelper.getInstance().isOneKeyLoginEnabled()) {
            if (LoginHelper.getInstance().hasSecurityPhone()) {
                TransferDealLoginActivity.startMe((Activity) currentActivity, null);
            } else {
                // The callback is installed before LoginAuthPreActivity starts; the bundle reaches
                // this screen only on the fallback branch.
                LoginHelper.getInstance().setEventListener(new PhoneInfoCallback() {

                    @Override
                    public void onGetPhoneInfoComplete(boolean isSuccess) {
                        if (isSuccess) {
                            TransferDealLoginActivity.startMe((Activity) currentActivity, null);
                        } else {
                            toLoginMobileActivity((Activity) currentActivity, bundle);
                        }
                    }
                });

                LoginAuthPreActivity.startMe((Activity) currentActivity, null);

            }
        } else {
            toLoginMobileActivity(currentActivity, bundle);
        }
    }

    /**
     * Same routing as startMe, but both outcomes keep the caller's requestCode; the bundle is not
     * passed to LoginAuthPreActivity.
     */
    public static void startMeForResult(Activity currentActivity, Bundle bundle, int requestCode) {
        if (LoginHelper.getInstance().isOneKeyLoginEnabled()) {
            if (LoginHelper.getInstance().hasSecurityPhone()) {
                TransferDealLoginActivity.startMeForResult(currentActivity, requestCode, bundle);
            } else {
                LoginHelper.getInstance().setEventListener(new PhoneInfoCallback() {

                    @Override
                    public void onGetPhoneInfoComplete(boolean isSuccess) {
                        if (isSuccess) {
                            TransferDealLoginActivity.startMeForResult(currentActivity, requestCode, bundle);
                        } else {
                            toLoginMobileActivityForResult(currentActivity, bundle, requestCode);

                        }
                    }
                });
                LoginAuthPreActivity.startMe(currentActivity, null);

            }
        } else {
            toLoginMobileActivityForResult(currentActivity, bundle, requestCode);
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity, and CLEAR_TOP
     * reuses an existing instance by removing activities above it.
     */
    private static void toLoginMobileActivity(Context currentActivity, Bundle bundle) {
        Intent intent = new Intent(currentActivity, LoginMobileActivity.class);
        if (bundle != null)
            intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        currentActivity.startActivity(intent);


    }

    /**
     * No NEW_TASK flag here, so the result can be delivered back to the calling activity.
     */
    private static void toLoginMobileActivityForResult(Activity currentActivity, Bundle bundle, int requestCode) {
        Intent intent = new Intent(currentActivity, LoginMobileActivity.class);
        if (bundle != null)
            intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        currentActivity.startActivityForResult(intent, requestCode);


    }

    /**
     * Marks the launch as coming from favorites. On the one-key success path
     * TransferDealLoginActivity is started without requestCode, so only the fallback paths return
     * a result to the caller.
     */
    public static void startMeFromFavorite(Activity currentActivity, int requestCode) {

        if (LoginHelper.getInstance().isOneKeyLoginEnabled()) {
            if (LoginHelper.getInstance().hasSecurityPhone()) {
                TransferDealLoginActivity.startMe(currentActivity, null);
            } else {
                LoginHelper.getInstance().setEventListener(new PhoneInfoCallback() {

                    @Override
                    public void onGetPhoneInfoComplete(boolean isSuccess) {
                        if (isSuccess) {
                            TransferDealLoginActivity.startMe(currentActivity, null);
                        } else {
                            Intent intent = new Intent(currentActivity, LoginMobileActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("extra_is_favorite", true);
                            currentActivity.startActivityForResult(intent, requestCode);
                        }
                    }
                });
                LoginAuthPreActivity.startMe(currentActivity, null);
            }
        } else {
            Intent intent = new Intent(currentActivity, LoginMobileActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("extra_is_favorite", true);
            currentActivity.startActivityForResult(intent, requestCode);
        }
    }


    /**
     * The listener is read before the null-intent return, so it is set even without extras. A
     * missing "bizCode" extra keeps the default, and a missing "Mobile" extra leaves mobile null.
     */
    private void getIntentData() {
        onNativeLoginForResultListener = LoginHelper.getInstance().getListener();
        Intent intent = getIntent();
        if (intent == null) return;
        isFavorite = intent.getBooleanExtra("extra_is_favorite", false);
        mobile = intent.getStringExtra("Mobile");
        bizCode = intent.getIntExtra("bizCode", bizCode);
    }

    /**
     * Time of the last back press, used by onKeyDown's two-second double-press exit.
     */
    private long exitTime = 0;

    /**
     * Order matters: intent data is read before init so the SMS dialog receives the final bizCode
     * and the prefill can use mobile. Views are bound before init uses them, and the header exists
     * before updateOthers changes it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; init also registers with EventBusHelper,
        // so both buses are torn down together.
        EventBus.getDefault().register(this);
        setContentView(R.layout.uc_act_login_mobile);
        overridePendingTransition(R.anim.home_search_show, R.anim.home_search_hide);
        getIntentData();
        initHeader();
        initView();
        init();
        if (AppInsntance.getInstance().getAppIDEnum() == AppIDEnum.APP_MAYI) {

            //其他登录方式
            hideOtherLogin();
        }
        //处理一些差异化内容
        updateOthers();
        // Page-view statistic, reported with the area-code row as its anchor view.
        LoginStatistics.reportEvent(this.llyAreaCode, "o_bnb_inn_login_app", "手机号登录页", false);
    }

    /**
     * Only the overseas-merchant build changes anything. It hides the back button, the register
     * link, the third-party buttons and the password-login entry, and sets the area code to "+81".
     */
    public void updateOthers() {
        if (!AppInsntance.getInstance().isMerchantOverSea()) {
            return;
        }
        setBackVisible(false);

        hideRegisterVisible();

        setDefaultAreaCode("+81");

        //其他登录方式
        hideOtherLogin();

        //隐藏密码登录
        hidePasswordLogin();
    }

    /**
     * Releases the privacy view, leaves both event buses and clears the LoginHelper listener
     * before the activity goes away.
     */
    @Override
    public void onDestroy() {
        if (this.viewPrivately != null) {
            this.viewPrivately.release();
        }
        EventBus.getDefault().unregister(this);
        EventBusHelper.unregister(this);
        LoginHelper.getInstance().setListener((LoginSuccessListener) null);
        super.onDestroy();
    }

    /**
     * The right-hand title comes from DialogHelper and falls back to a fixed Chinese label when
     * empty. Tapping it opens registration unless ClickUtils.isFastClick reports a repeated tap.
     */
    private void initHeader() {

        String title = DialogHelper.getDefaultTitle();
        if (TextUtils.isEmpty(title)) {
            title = "注册送300元";
        }
        commonHeader = (TJCommonHeader) findViewById(R.id.top_header);
        commonHeader.setBottomShadowVisible(true);
        commonHeader.setButtonsWithRightTitle(R.drawable.icon_title_close, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishSelf();
            }
        }, title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick())
                    return;
                toRegister();

            }
        }, "");


    }

    /**
     * Marks this activity ready in LoginHelper, then applies the same one-key routing as startMe.
     * One-key success goes to startAuthActivity, and the fallback goes to the plain register
     * screen.
     */
    private void toRegister() {
        LoginHelper.getInstance().setActivityReady(this, true);

        if (LoginHelper.getInstance().isOneKeyLoginEnabled()) {

            if (LoginHelper.getInstance().hasSecurityPhone()) {
                startAuthActivity();
            } else {
                LoginHelper.getInstance().setEventListener(new PhoneInfoCallback() {

                    @Override
                    public void onGetPhoneInfoComplete(boolean isSuccess) {
                        if (isSuccess) {
                            startAuthActivity();
                        } else {
                            toPrimaryRegister();
                        }
                    }
                });
                LoginAuthPreActivity.startMe(LoginMobileActivity.this, null);

            }
        } else {
            toPrimaryRegister();
        }

    }

    /**
     * Starts registration and closes this screen; the favorite flag is carried over so the outcome
     * is handled the same way.
     */
    private void toPrimaryRegister() {
        Intent intent = new Intent(LoginMobileActivity.this,
                RegMobileActivity.class);
        intent.putExtra("channelCode", "");
        // Registration bizCode is 12 in the Syvero app and 3 otherwise. The phone typed so far is
        // passed along so the user does not retype it.
        intent.putExtra("bizCode", ClickUtils.isSyveroApp() ? 12 : 3);
        intent.putExtra("extra_is_favorite", isFavorite);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("Mobile", currentPhone);
        startActivity(intent);
        finishSelf();
    }

    /**
     * Binds the views and sends every tappable one to onClick, which tells them apart by identity.
     */
    private void initView() {
        llyAreaCode = (LinearLayout) findViewById(R.id.lly_area_code);
        tvAreaCode = (TextView) findViewById(R.id.tv_area_code);
        etMoBileInput = (SplitPhoneEditText) findViewById(R.id.et_mobile_input);
        ivInputClear = (ImageView) findViewById(R.id.iv_input_clear);
        tvInputErrorHint = (TextView) findViewById(R.id.tv_input_error_hint);
        tvSendCode = (TextView) findViewById(R.id.tv_send_code);
        tvAccountLogin = (TextView) findViewById(R.id.tv_account_login);
        ivWeChatLogin = (ImageView) findViewById(R.id.iv_wechat_login);
        ivSinaLogin = (ImageView) findViewById(R.id.iv_sina_login);
        ivQqLogin = (ImageView) findViewById(R.id.iv_qq_login);
        clvLoading = (CircleLoadingView) findViewById(R.id.clv_loading);
        tvAnotherLoginTitle = (TextView) findViewById(R.id.tv_another_login_title);
        llyAnotherLoginContainer = (LinearLayout) findViewById(R.id.lly_another_login_container);
        viewPrivately = (LoginPrivatelyView) findViewById(R.id.view_login_privately);

        llyAreaCode.setOnClickListener(this);
        ivInputClear.setOnClickListener(this);
        tvSendCode.setOnClickListener(this);
        tvAccountLogin.setOnClickListener(this);
        ivWeChatLogin.setOnClickListener(this);
        ivSinaLogin.setOnClickListener(this);
        ivQqLogin.setOnClickListener(this);
    }

    /**
     * Each third-party button follows its own LoginHelper flag: WeChat follows isWifiLoginEnabled,
     * QQ isMobileLoginEnabled and Sina isSmsLoginEnabled.
     */
    private void init() {
        EventBusHelper.register(this);
        //发送验证码按钮默认不可用
        tvSendCode.setEnabled(false);

        if (!LoginHelper.getInstance().isWifiLoginEnabled()) {
            ivWeChatLogin.setVisibility(View.GONE);
        }

        if (!LoginHelper.getInstance().isMobileLoginEnabled()) {
            ivQqLogin.setVisibility(View.GONE);
        }

        if (!LoginHelper.getInstance().isSmsLoginEnabled()) {
            ivSinaLogin.setVisibility(View.GONE);
        }

        // The "other ways" title is hidden only when all three flags are off; INVISIBLE keeps its
        // layout space.
        if (!LoginHelper.getInstance().isWifiLoginEnabled() && !LoginHelper.getInstance().isMobileLoginEnabled() && !LoginHelper.getInstance().isSmsLoginEnabled()) {

            tvAnotherLoginTitle.setVisibility(View.INVISIBLE);
        }

        etMoBileInput.setCurrentPhoneListener(this);
        mAreaSelectDialog = new AreaSelectDialog();
        mAreaSelectDialog.setListener(this);
        mImgVerifyCodeDialog = new ImgVerifyCodeDialog();
        mImgVerifyCodeDialog.setListener(this);

        mMsgVerifyCodeDialog = new MsgVerifyCodeDialog();
        mMsgVerifyCodeDialog.setOnMsgCodeDialogCallBack(this);
        // The SMS dialog receives bizCode here, after getIntentData may have replaced it.
        mMsgVerifyCodeDialog.setBizCode(bizCode);
        mMsgVerifyCodeDialog.setFromWhere("mobile_login");
        validateMode = EnumValidateMode.CodeLogin.getValue();

        clvLoading.setParams(this, 4, 3, 3);

        // A prefill that fails the validity check leaves the field empty.
        if (DialogHelper.isValidMobile(mobile)) {

            etMoBileInput.setText(mobile);
        }


    }


    /**
     * Runs on each change to the number. The clear button follows the raw text length, spaces
     * included, and send is enabled by area code: with "+86" exactly 11 digits are needed, so 10
     * digits disable it, while any other code needs more than 5, so "+81" with 6 digits enables
     * it.
     */
    @Override
    public void getCurrentPhone(String currentPhone) {
        tvInputErrorHint.setVisibility(View.INVISIBLE);
        this.currentPhone = currentPhone;
        if (etMoBileInput.getText().toString().length() > 0) {
            ivInputClear.setVisibility(View.VISIBLE);
        } else {
            ivInputClear.setVisibility(View.INVISIBLE);
        }
        if ("+86".equals(tvAreaCode.getText().toString())) {
            tvSendCode.setEnabled(currentPhone.length() == 11);
        } else {
            tvSendCode.setEnabled(currentPhone.length() > 5);
        }
    }

    /**
     * Each sign-in action first requires the privacy agreement. Without it, showPrivateDlg asks
     * and then re-clicks the same view; with it, visitor mode ends before the request or
     * third-party login starts.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(ivInputClear)) {
            etMoBileInput.getText().clear();
        } else if (v.equals(llyAreaCode)) {
            if (!mAreaSelectDialog.isAdded()) {
                mAreaSelectDialog.show(getSupportFragmentManager(), mAreaSelectDialog.getClass().getName());
                // The current code is handed to the dialog after show so it can mark the existing
                // choice.
                mAreaSelectDialog.setAreaName(tvAreaCode.getText().toString());
            }
        } else if (v.equals(tvAccountLogin)) {
            Intent intent = new Intent(this, LoginAccountActivity.class);
            intent.putExtra("extra_is_favorite", isFavorite);
            intent.putExtra("Mobile", currentPhone);
            // bizCode for account login is 9 in the Syvero app and 1 otherwise.
            intent.putExtra("bizCode", ClickUtils.isSyveroApp() ? 9 : 1);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finishSelf();
        } else if (v.equals(tvSendCode)) {
            LoginStatistics.reportLoginEvent(this.llyAreaCode, "c_bnb_inn_login_app", "verification_code_click", true);
            // The keyboard is hidden before sending so it does not cover the dialogs that follow.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(LoginMobileActivity.this.getWindow().getDecorView().getWindowToken(), 0);//强制隐藏键盘
            }
            if (checkPrivately()) {
                LoginHelper.getInstance().endVisitorMode();
                requestSendCode();
            } else {
                showPrivateDlg(tvSendCode);
            }
        } else if (v.equals(ivWeChatLogin)) {
            if (checkPrivately()) {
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
     * On confirm it ticks the agreement, then clicks the original view 100 ms later; that second
     * click passes checkPrivately and runs the real action.
     */
    private void showPrivateDlg(final View view) {

        PrivacyAgreementDialog.createDialog(LoginMobileActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginMobileActivity.this.viewPrivately.checkPrivatelyAgreement(true);
                LoginMobileActivity.this.viewPrivately.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.performClick();
                    }
                }, 100);
            }
        }, null).show();
    }

    public boolean checkPrivately() {
        return this.viewPrivately == null || this.viewPrivately.isPrivatelyAgreement();
    }


    /**
     * 显示/隐藏返回键
     */
    public void setBackVisible(boolean isShow) {
        // false gives INVISIBLE, so the back button keeps its space in the header.
        commonHeader.setLeftVisibility(!isShow ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Clearing both the title and its handler leaves the right side of the header blank and inert.
     */
    public void hideRegisterVisible() {
        commonHeader.setRightTitle("");
        commonHeader.setOnRightTitleClick(null);
    }

    /**
     * 根据传入参数来设置默认的地区
     */
    public void setDefaultAreaCode(String areaCode) {
        // Empty input leaves the area code unchanged.
        if (StringUtils2.isNotEmpty(areaCode)) {
            tvAreaCode.setText(areaCode);
        }
    }

    /**
     * Resets to login mode and clears isRegister so an earlier register prompt cannot change this
     * send. The area code is sent without its "+", so "+86" becomes "86", which requires the label
     * to hold at least one character.
     */
    private void requestSendCode() {
        btnLoadingStart();
        validateMode = EnumValidateMode.CodeLogin.getValue();
        mMsgVerifyCodeDialog.setFromWhere("mobile_login");
        isRegister = false;
        SmsCodeRequester.requestSmsCode(LoginMobileActivity.this, bizCode, currentPhone, tvAreaCode.getText().toString().substring(1), null,
                null, validateMode, TASK_ID_SEND_VERIFY_CODE, LoginMobileActivity.this);
    }

    /**
     * Replies that arrive after the screen is finishing or destroyed are dropped; isDestroyed
     * exists only from API 17. The request code, which must be an Integer, picks the branch.
     */
    @Override
    public void onNetSuccess(Object content, Object reqCode) {

        if (isFinishing()) {
            return;
        } else {
            if (android.os.Build.VERSION.SDK_INT >= 17) {
                if (isDestroyed()) {
                    return;
                }
            }
        }
        DialogHelper.dismissDialog(dialog);
        int id = (Integer) reqCode;
        if (id == TASK_ID_SEND_VERIFY_CODE) {
            // A successful send means any image-code step is over, so that dialog is closed.
            if (mImgVerifyCodeDialog.isAdded()) {
                mImgVerifyCodeDialog.dismissAllowingStateLoss();
            }
            btnLoadingHide();
            SendSMSCodeResponse.SendSMSCodeContent smsCodeContent = (SendSMSCodeResponse.SendSMSCodeContent) content;

            ToastUtils.show(this, "发送成功", Toast.LENGTH_SHORT);
            // Register mode adds the service-agreement wording to the message, because entering
            // the code there also counts as agreeing.
            if (validateMode == EnumValidateMode.Register.getValue()) {

                mMsgVerifyCodeDialog.setDlgTitle("输入短信验证码", "验证码已发送至" + tvAreaCode.getText() + " " + etMoBileInput.getText().toString() + "，输入即表示您已同意《示例平台服务协议》");
            } else {

                mMsgVerifyCodeDialog.setDlgTitle("输入短信验证码", "验证码已发送至" + tvAreaCode.getText() + " " + etMoBileInput.getText().toString());
            }
            // The smsToken is kept both in the dialog and in the token field, which the later
            // set-password step reads.
            mMsgVerifyCodeDialog.setRegMobile(currentPhone, tvAreaCode.getText().toString().substring(1), smsCodeContent.smsToken);
            token = smsCodeContent.smsToken;
            mMsgVerifyCodeDialog.setSmsToken(token);
            // The dialog is shown once; a resend resets the one already open.
            if (!mMsgVerifyCodeDialog.isAdded()) {
                mMsgVerifyCodeDialog.show(getSupportFragmentManager(), mMsgVerifyCodeDialog.getClass().getName());
            } else {
                mMsgVerifyCodeDialog.resetDialog();
            }
        } else if (id == 36) {
            DialogHelper.dismissDialog(dialog);
            UserInfo userInfo = GetUserInfoResponse.userInfoOf(content);
            if (userInfo == null) {
                return;
            }
            if (!repeatReport) {

                LoginHelper.logLoginEvent("LOGIN_SUCCESS", LogParamBuilder.build("success", "Mobile").toString());
            }
            // The user is cached under two config keys, and the role and credit fields are copied
            // into AppInsntance before other screens are told to refresh.
            ConfigCache.saveConfig(EnumConfigType.UserInfoCache, userInfo);
            ConfigCache.saveConfig(EnumConfigType.UserSummary, userInfo);
            AppInsntance.getInstance().setRole(String.valueOf(userInfo.shiftUser));
            StoreCache.clearStore();

            AppInsntance.getInstance().setzMXYStatus(userInfo.ZMXYStatus);
            AppInsntance.getInstance().setZmCredit(userInfo.zmCredit);
            AppInsntance.getInstance().setZmxyUrl(userInfo.zmxyUrl);
            AppInsntance.getInstance().setCustomerAccountFlag(userInfo.getCustomerAccountFlag());
            SyveroServiceEventBus syveroServiceEventBus = new SyveroServiceEventBus();
            syveroServiceEventBus.setGetUserSummaryInfo(true);
            syveroServiceEventBus.setGetOrderSummaryInfo(true);
            syveroServiceEventBus.setGetCustomerCardInfo(true);
            EventBus.getDefault().post(syveroServiceEventBus);


            Bundle bunndle = new Bundle();
            bunndle.putSerializable("userInfo", userInfo);
            EventBusHelper.postEvent(8, bunndle);
            // The unit and search-filter caches are cleared so they are rebuilt for the signed-in
            // user.
            PreferenceUtils.clear("unit_cache_type");
            PreferenceUtils.clear("new_unit_cache_type");
            PreferenceUtils.clear("search_filter_cache_type");
            PreferenceUtils.clear("serach_filter_cache_ka_type");
            // A failure to store the mobile is only printed, so the login still completes.
            try {

                PreferenceUtils.putString("user_data", "name", userInfo.getMobile());
            } catch (Exception e) {
                e.printStackTrace();
            }

            SyveroServiceEventBus eventBus1 = new SyveroServiceEventBus();
            eventBus1.setCheckFirstHouse(true);
            EventBus.getDefault().post(eventBus1);
            DialogHelper.dismissLoading(this);
            LoginHelper.getInstance().unreadNoticeChecked = false;

            // The success toast appears only in code-login mode; either way the screen closes with
            // RESULT_OK.
            if (validateMode == EnumValidateMode.CodeLogin.getValue()) {
                SuccessToast.makeText(this, "登录成功", Toast.LENGTH_SHORT).setGravity(Gravity.CENTER, 0, 0).show();
            }
            onResultOkFinished();
        } else if (id == TASK_ID_CMCC_ONE_CLICK_LOGIN) {
            OneClickLoginResponse.OneClickLoginContent result = (OneClickLoginResponse.OneClickLoginContent) content;
            if (result != null) {
                EventBusHelper.postEvent(8);
                LoginHelper.getInstance().setCurrentUser(new user(result.userID, result.userToken));
                StoreCache.clearStore();

                Log.d("MMMFFFQQQ", "一键登录成功  result=" + result.toString());
            }
        }
    }

    /**
     * Same lifecycle guard as onNetSuccess. The spinner and loading dialog are cleared before the
     * branches, so every exit leaves the button usable.
     */
    @Override
    public void onNetError(TJError error, Object reqCode) {

        if (isFinishing()) {
            return;
        } else {
            if (android.os.Build.VERSION.SDK_INT >= 17) {
                if (isDestroyed()) {
                    return;
                }
            }
        }

        btnLoadingHide();
        DialogHelper.dismissDialog(dialog);
        int id = (Integer) reqCode;
        if (id == TASK_ID_SEND_VERIFY_CODE) {
            // A wrong image code refreshes the picture and returns before the generic error toast.
            if (error.errorCode == EnumAPIErrorCode.VerifyCodeIncorrect.getValue()) {
                Toast.makeText(this, "请输入正确的图片验证码", Toast.LENGTH_LONG).show();
                if (mImgVerifyCodeDialog.isAdded()) {
                    mImgVerifyCodeDialog.refreshCode();
                }
                return;
            } else if (error.errorCode == EnumAPIErrorCode.LoginNeedImageCode.getValue()) {

                ImageCodeChecker.prepare(this, error.baseResponse, this.getClass().getName());
                if (!ImageCodeChecker.verify(this, error.baseResponse)) {
                    return;
                }

                if (!mImgVerifyCodeDialog.isAdded()) {
                    mImgVerifyCodeDialog.show(getSupportFragmentManager(), mImgVerifyCodeDialog.getClass().getName());
                }
                return;
            } else {
                // Other send errors close the image dialog. An invalid number shows the inline
                // hint, and an unregistered number opens the register prompt; both return before
                // the generic toast.
                if (mImgVerifyCodeDialog.isAdded()) {
                    mImgVerifyCodeDialog.dismissAllowingStateLoss();
                }
                if (error.errorCode == EnumAPIErrorCode.InvalidMobile.getValue()) {

                    tvInputErrorHint.setVisibility(View.VISIBLE);
                    return;
                } else if (error.errorCode == EnumAPIErrorCode.NeedRegister.getValue()) {
                    AskGoRegDialog();
                    return;
                }
            }
        } else if (id == 36) {
            LoginHelper.logLoginEvent("LOGIN_FAIL", LogParamBuilder.build(error != null ? error.errorMessage : "登录异常", "Mobile").toString());
            LoginHelper.getInstance().setCurrentUser((user) null);
        } else if (id == TASK_ID_CMCC_ONE_CLICK_LOGIN) {
            finishSelf();
        }
        // Error codes below -1, or an empty message, show the generic network text; otherwise the
        // server message is shown. For example, -2 gives the generic text, and -1 with a message
        // shows that message.
        if (error.errorCode < -1 || !StringUtils2.isNotEmpty(error.errorMessage)) {

            Toast.makeText(this, "网络出错啦", Toast.LENGTH_LONG).show();
        } else {

            Toast.makeText(this, error.errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Applies the picked code with a "+" and rechecks the send button using the input text with
     * spaces removed. For example, "138 0000 0000" becomes 11 digits, which is enough for "+86".
     */
    @Override
    public void onAreaSelectOk(AreaCodeResponse.AreaCodeBean areaCodeBean) {
        tvAreaCode.setText("+" + areaCodeBean.Code);
        String mobile = "";
        if (!TextUtils.isEmpty(etMoBileInput.getText().toString())) {
            mobile = etMoBileInput.getText().toString().replace(" ", "");
        }
        if ("+86".equals(tvAreaCode.getText().toString())) {
            tvSendCode.setEnabled(mobile.length() == 11);
        } else {
            tvSendCode.setEnabled(mobile.length() > 5);
        }
    }

    /**
     * Resends with the typed image code and its id. The current validateMode is kept, so a
     * register flow stays in register mode.
     */
    @Override
    public void onImageVerificationInput(String imgid, String imgCode) {
        SmsCodeRequester.requestSmsCode(LoginMobileActivity.this, bizCode, currentPhone, tvAreaCode.getText().toString().substring(1), imgCode,
                imgid, validateMode, TASK_ID_SEND_VERIFY_CODE, LoginMobileActivity.this);
    }

    /**
     * Resend requested from the SMS dialog, using the same number, area code and mode as the last
     * send.
     */
    @Override
    public void onRequestMsgCode() {

        SmsCodeRequester.requestSmsCode(LoginMobileActivity.this, bizCode, currentPhone, tvAreaCode.getText().toString().substring(1), null,
                null, validateMode, TASK_ID_SEND_VERIFY_CODE, LoginMobileActivity.this);

    }

    /**
     * Acts only in register mode: it clears the flag, opens the set-password screen with the
     * verified smstoken and the send token, then closes the SMS dialog. In login mode this method
     * does nothing.
     */
    @Override
    public void onMsgVerifyResult(String smstoken) {

        if (isRegister) {
            isRegister = false;

            SetPasswordActivity.startMeForResult(this, 0, smstoken, -1, currentPhone, "reg_set_pwd", "", token, tvAreaCode.getText().toString().substring(1), "");

            if (mMsgVerifyCodeDialog.isAdded()) {
                mMsgVerifyCodeDialog.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Replays a delivered user into the request-36 branch of onNetSuccess, with repeatReport set
     * around the call so LOGIN_SUCCESS is not logged again. A missing user clears the session and
     * logs a failure instead.
     */
    public void onEventMainThread(LoginSuccessMessage info) {
        UserInfo userInfo = (UserInfo) info.messageInfo.getSerializable("messageInfo");
        if (userInfo != null) {
            repeatReport = true;
            onNetSuccess(userInfo, 36);
            repeatReport = false;
        } else {
            LoginHelper.getInstance().setCurrentUser((user) null);
            LoginHelper.logLoginEvent("LOGIN_FAIL", LogParamBuilder.build("登录异常", "Mobile").toString());
        }
    }

    /**
     * An empty code is ignored. Otherwise the code is exchanged for a login result through
     * ThirdPartyLoginManager.
     */
    public void onEventMainThread(WeixinAccessMessage weixinAccessMessage) {

        String code = weixinAccessMessage.messageInfo.getString("code");
        Log.d("GGGYYY", "111111111");
        if (StringUtils2.isNotEmpty(code)) {
            Log.d("GGGYYY", "22222   ");

            ThirdPartyLoginManager.getInstance().loginWeChatWithCallback(code, new ThirdPartyLoginManager.LoginCallback() {
                @Override
                public void deliverLoginContent(OAuthLoginNewResponse.OauthLoginContent result) {
                    if (result == null) return;
                    if (result == null) {
                        return;
                    }
                    // A first login on this device asks for SMS verification: the dialog shows the
                    // masked mobile and the returned country code and is tagged with the WeChat
                    // source code.
                    if (result.operationCode == EnumAPIErrorCode.ClientFirstLogin.getValue()) {
                        ToastUtils.show(LoginMobileActivity.this, "发送成功", Toast.LENGTH_SHORT);
                        mMsgVerifyCodeDialog.setDlgTitle("验证身份，请输入短信验证码", "首次登录该设备需要验证身份，验证码已发送至+" + result.countryCode + " " + DialogHelper.maskMobile(result.mobile));
                        mMsgVerifyCodeDialog.setMobile(result.mobile, result.countryCode);
                        mMsgVerifyCodeDialog.setSourceCode(EnumOpenAPISites.WeChatApp.getValue());
                        if (!mMsgVerifyCodeDialog.isAdded()) {
                            mMsgVerifyCodeDialog.show(getSupportFragmentManager(), mMsgVerifyCodeDialog.getClass().getName());
                        } else {
                            mMsgVerifyCodeDialog.resetDialog();
                        }
                        return;
                    } else if (result.operationCode == EnumAPIErrorCode.NoMobileBind.getValue()) {

                        // An account with no bound mobile goes to BindMobileActivity; the bizCode
                        // is 11 when ClickUtils.isSyveroApp() is true and 4 otherwise.
                        btnLoadingHide();
                        BindMobileActivity.startMeForResult(LoginMobileActivity.this, REQUEST_BIND_MOBILE, "", "", "oauth_login", result.userID, result.userToken, ClickUtils.isSyveroApp() ? 11 : 4, EnumOpenAPISites.WeChatApp.getValue());

                        return;

                    } else {

                        // Any other result counts as signed in: event 8 is posted, the user is set
                        // and the store is cleared.
                        EventBusHelper.postEvent(8);
                        LoginHelper.getInstance().setCurrentUser(new user(result.userID, result.userToken));
                        StoreCache.clearStore();

                    }
                }
            });
        }
    }


    /**
     * An app-state event starts the user-info fetch that completes login through request 36.
     */
    public void onEventMainThread(CoreEvents.AppStateEvent event) {
        getUserInfo();
    }

    /**
     * Runs only when DialogHelper.shouldRequestUserInfo allows it. It attaches a loading dialog
     * tied to request 36, then issues the request whose reply reaches onNetSuccess or onNetError.
     */
    public void getUserInfo() {
        //获取用户信息
        if (DialogHelper.shouldRequestUserInfo(this)) {
            dialog = DialogHelper.attachCancelListener(dialog, this, 36);
            DALManager.RequestUserInfo(this, this, 36);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result, including the bind-mobile request, so third-party login flows can
        // finish.
        ThirdPartyLoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * In the isolated merchant app, back must be pressed twice within 2000 ms to exit. Presses at
     * 0 and 1500 ms exit, while presses at 0 and 2500 ms only show the toast again. Elsewhere back
     * cancels with RESULT_CANCELED before the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (AppInsntance.getInstance().isIsolatedMerchantApp()) {

                if (System.currentTimeMillis() - exitTime > 2000) {
                    ToastMaker.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                } else {
                    // Resets the upgrade preference, finishes, exits the application and then ends
                    // the process.
                    PreferenceUtils.putPmsBoolean("upgrade_version_new", false);
                    finish();
                    ((BaseApplication) getApplication()).exit();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
                return true;
            }
            onResultCancelFinished();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onResultCancelFinished() {
        setResult(RESULT_CANCELED);
        finishSelf();
    }

    /**
     * Posts the chat event and notifies the native-login listener before setting RESULT_OK and
     * closing.
     */
    private void onResultOkFinished() {
        EventBus.getDefault().post(new HouseDetailChatEventBus(1));
        if (onNativeLoginForResultListener != null) {
            onNativeLoginForResultListener.onLoginSuccess();
        }
        setResult(RESULT_OK);
        finishSelf();
    }

    /**
     * Asks whether to register the typed number. OK switches to register mode and sends a code, so
     * the later onNetSuccess and onMsgVerifyResult take their register branches. The dialog is 74%
     * of the screen width, for example 799 px on a 1080 px screen, and 165 dp tall.
     */
    public Dialog AskGoRegDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.uc_model_pop_ask_go_reg_dlg, null);
        final Dialog askDialog = new TAVAlertDialogBuilder(this).create();
        askDialog.setCancelable(true);
        askDialog.setCanceledOnTouchOutside(true);
        askDialog.show();
        TextView tvDesc = (TextView) view.findViewById(R.id.tv_desc);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvOk = (TextView) view.findViewById(R.id.tv_ok);

        tvDesc.setText("是否使用" + tvAreaCode.getText().toString() + currentPhone + "的手机号快速注册");

        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (askDialog != null && askDialog.isShowing()) {
                    askDialog.dismiss();
                }
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                isRegister = true;
                mMsgVerifyCodeDialog.setFromWhere("reg_page");
                validateMode = EnumValidateMode.Register.getValue();
                SmsCodeRequester.requestSmsCode(LoginMobileActivity.this, bizCode, currentPhone, tvAreaCode.getText().toString().substring(1), null, null, validateMode, TASK_ID_SEND_VERIFY_CODE, LoginMobileActivity.this);
                askDialog.dismiss();
            }
        });

        askDialog.setContentView(view);
        DensityUtils2 DensityUtils = new DensityUtils2(this);
        int screenWidth = DensityUtils.getScreenWidth() * 74 / 100;// 根据屏幕适配布局dimen
        int authWidth = DensityUtils.dp2px(165.0F);
        DialogHelper.setDialogSize(askDialog, screenWidth, authWidth);
        return askDialog;

    }

    /**
     * The button text is cleared while the spinner runs; btnLoadingHide restores it.
     */
    private void btnLoadingStart() {
        clvLoading.setVisibility(View.VISIBLE);
        clvLoading.start();
        tvSendCode.setText("");
    }

    private void btnLoadingHide() {
        clvLoading.setVisibility(View.INVISIBLE);
        clvLoading.stop();
        tvSendCode.setText("发送验证码");
    }

    /**
     * INVISIBLE keeps the layout space of the title and the third-party row.
     */
    public void hideOtherLogin() {
        tvAnotherLoginTitle.setVisibility(View.INVISIBLE);
        llyAnotherLoginContainer.setVisibility(View.INVISIBLE);
    }


    /**
     * 隐藏账号登录入口
     */
    public void hidePasswordLogin() {
        tvAccountLogin.setVisibility(View.GONE);
    }


    /**
     * Closes this screen when the one-key flow reports it is finished, with the same lifecycle
     * guard as finishSelf.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FinishTransferDealLoginEventBus event) {
        if (event != null && event.isFinish()) {
            if (isFinishing()) {
                return;
            } else {
                if (android.os.Build.VERSION.SDK_INT >= 17) {
                    if (isDestroyed()) {
                        return;
                    }
                }
            }
            finish();
        }
    }

    /**
     * Handles only "verify_code_callback": it closes the top hybrid web page and reads the captcha
     * fields, where a missing key gives "".
     */
    public void onEvent(HybridEvent hybridEvent) {
        if ("verify_code_callback".equals(hybridEvent.name)) {
            HyWebBaseActivity hyWebBaseActivity = HyWebManager.getInstance().getTopActivity();
            if (hyWebBaseActivity != null) {
                hyWebBaseActivity.finish();
            }
            JSONObject data = hybridEvent.data;
            String tokenAli = data.optString("token");
            String verifyCode = data.optString("value");
            String sessionId = data.optString("sessionId");
            String sig = data.optString("sig");
            String scene = data.optString("scene");
            String appkey = data.optString("appkey");
            String type = data.optString("type");
            String recognitionName = data.optString("recognitionName");
            String aliyunCaptchaJson = data.optString("aliyunCaptchaJson");

            // recognitionName must equal this class name, the same string passed to
            // ImageCodeChecker.prepare. Any other name is logged as a verification exception and
            // dropped.
            if (!this.getClass().getName().equals(recognitionName)) {
                org.acra.a_2.b().b("LOGIN_ALI_VERIFI_EXCEPTION", LogParamBuilder.build(recognitionName, "CODE_LOGIN").toString());
                LoginHelper.logLoginEvent("LOGIN_ALI_VERIFI_EXCEPTION", LogParamBuilder.build(recognitionName, "CODE_LOGIN").toString());
                return;
            }
            // Resends the SMS request carrying every captcha field, with the current mode and
            // number.
            SmsCodeRequester.requestSmsCode(LoginMobileActivity.this, aliyunCaptchaJson, sessionId, sig, scene, appkey, type, bizCode, currentPhone, tvAreaCode.getText().toString().substring(1), tokenAli, verifyCode, validateMode, TASK_ID_SEND_VERIFY_CODE, LoginMobileActivity.this);
        }
    }


    /**
     * Does nothing if the activity is already finishing or destroyed, so repeated calls from
     * callbacks are harmless; isDestroyed is checked only on API 17 and above, where it exists.
     */
    private void finishSelf() {

        if (isFinishing()) {
            return;
        } else {
            if (android.os.Build.VERSION.SDK_INT >= 17) {
                if (isDestroyed()) {
                    return;
                }
            }
        }
        finish();
    }

    /**
     * Opens the one-key sign-in screen and closes this one.
     */
    private void startAuthActivity() {
        TransferDealLoginActivity.startMe(LoginMobileActivity.this, null);
        finishSelf();
    }
}
