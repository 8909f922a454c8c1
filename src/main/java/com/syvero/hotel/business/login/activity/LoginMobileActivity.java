/*
 * Runs the mobile-number login screen: the user enters a phone number with an area code, asks for
 * an SMS code, and the screen reacts to server replies by showing image-code, SMS-code or
 * go-register dialogs. Both network flows report to the same onNetSuccess/onNetError pair and are
 * told apart by task id: TASK_ID_SEND_VERIFY_CODE for code requests and 36 for the user-info
 * fetch. A login event bus message starts the user-info fetch, whose success path stores the user,
 * resets caches and finishes with RESULT_OK. validateMode, isRegister and token are shared state
 * that steer which branch a later callback takes, so the register flow must set them before
 * requesting a code.
 */
package com.syvero.hotel.business.login.activity;

import com.syvero.hotel.SyveRoService;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.login.dialog.AreaSelectDialog;
import com.syvero.hotel.business.login.dialog.ImgVerifyCodeDialog;
import com.syvero.hotel.business.login.dialog.MsgVerifyCodeDialog;
import com.syvero.hotel.business.login.model.response.AreaCodeResponse;
import com.syvero.hotel.business.login.model.response.ValidateCodeResponse;
import com.syvero.hotel.business.login.view.SplitPhoneEditText;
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
import com.syvero.tav.asm.dialog.TAVAlertDialogBuilder;
import com.syvero.tutui.R;
import com.syvero.hotel.paylibrary.view.CircleLoadingView;

import app.logout.DialogHelper;
import unnamed.Analytics;
import unnamed.CustomToastHelper;
import unnamed.DensityUtils;
import unnamed.EventBusHelper;
import unnamed.KeyboardUtils;
import com.syvero.hotel.config.FavoriteConfig;
import app.state.StoreCache;
import unnamed.OpenApiConfig;
import unnamed.PreferenceUtils;
import unnamed.StringUtils;
import app.util.StringUtils2;
import com.syvero.base.widget.ToastMaker;
import unnamed.UserAuthEvents;
import unnamed.VerifyCodeRequester;
import com.syvero.base.inject.InjectView;

@NBSInstrumented
public class LoginMobileActivity extends BaseActivity implements View.OnClickListener, NetCallback,
        AreaSelectDialog.AreaSelectListener, ImgVerifyCodeDialog.ImageVerificationListener, MsgVerifyCodeDialog.MsgVerifyListener, SplitPhoneEditText.CurrentPhoneListener {
    /**
     * When this is non-null, each method that checks it hands its arguments to _access$dispatch
     * and skips its own body, so the code below runs only while it is null.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1372888740990244388L;
    /**
     * Task id for every verify-code request. onNetSuccess tests this id before 36, so if it ever
     * equalled 36, user-info replies would be handled as code replies.
     */
    private static final int TASK_ID_SEND_VERIFY_CODE = EnumValidateMode.CodeLogin.getValue();
    public NBSTraceUnit _nbs_trace;
    private final int REQUEST_REG = 0x01;
    /**
     * Set from the "extra_is_favorite" extra and passed on to the register and account-login
     * screens.
     */
    private boolean isFavorite = false;
    /**
     * True only between confirming quick registration in AskGoRegDialog and the SMS code being
     * entered; onMsgVerifyResult acts only while it is true.
     */
    private boolean isRegister = false;
    /**
     * Pre-filled number from the "Mobile" extra; getIntentData may set it to null when that extra
     * is absent.
     */
    private String mobile = "";

    /**
     * Opens the screen from any Context; FLAG_ACTIVITY_NEW_TASK is what lets a non-Activity
     * context start it, and CLEAR_TOP drops screens stacked above an existing instance.
     */
    public static void startMe(Context context) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("startMe.(Landroid/content/Context;)V", context);
        } else {
            Intent intent = new Intent(context, LoginMobileActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Opens the screen for a result. The outcome comes back to the caller's onActivityResult under
     * requestCode: RESULT_OK after a user-info fetch succeeds, RESULT_CANCELED on back.
     */
    public static void startMeFromFavorite(Activity activity, int requestCode) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("startMeFromFavorite.(Landroid/app/Activity;I)V", activity, new Integer(requestCode));
        } else {
            Intent intent = new Intent(activity, LoginMobileActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("extra_is_favorite", true);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @InjectView(id = R.id.ll_reg_mobile_area_code)
    private LinearLayout llyAreaCode;
    @InjectView(id = R.id.btn_curr_not_inc_reg_mobile_input_clear)
    private ImageView ivInputClear;
    @InjectView(id = R.id.tv_curr_not_inc_reg_mobile_error_hint)
    private TextView tvInputErrorHint;
    @InjectView(id = R.id.tv_curr_not_inc_reg_mobile_send_code)
    private TextView tvSendCode;
    @InjectView(id = R.id.tv_curr_not_inc_account_login)
    private TextView tvAccountLogin;
    @InjectView(id = R.id.tv_curr_not_inc_login_hint)
    private TextView tvAnotherLoginTitle;
    @InjectView(id = R.id.lly_curr_not_inc_another_login_container)
    private LinearLayout llyAnotherLoginContainer;
    @InjectView(id = R.id.iv_curr_not_inc_wechat_login)
    private ImageView ivWeChatLogin;
    @InjectView(id = R.id.iv_curr_not_inc_sina_login)
    private ImageView ivSinaLogin;
    @InjectView(id = R.id.iv_curr_not_inc_qq_login)
    private ImageView ivQqLogin;
    @InjectView(id = R.id.clv_reg_mobile_soft_btn_loading)
    private CircleLoadingView clvLoading;
    @InjectView(id = R.id.et_curr_not_inc_reg_mobile_input)
    private SplitPhoneEditText etMoBileInput;
    @InjectView(id = 2131302410)
    private TextView tvAreaCode;
    /**
     * Either EnumValidateMode.CodeLogin or Register; it is sent with each code request and decides
     * the hint text and the success toast in onNetSuccess.
     */
    private int validateMode;
    private AreaSelectDialog mAreaSelectDialog;
    private ImgVerifyCodeDialog mImgVerifyCodeDialog;
    private MsgVerifyCodeDialog mMsgVerifyCodeDialog;

    /**
     * Latest number reported by the phone input through getCurrentPhone; null until the first
     * report, which is why onAreaSelectOk checks it for null.
     */
    private String currentPhone;

    /**
     * Loading dialog for the user-info request, kept so both callbacks can dismiss it.
     */
    private Dialog dialog;

    private TJCommonHeader commonHeader;

    /**
     * Token returned with the last sent SMS code; forwarded to SetPasswordActivity in the register
     * flow.
     */
    private String token;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // Tracing starts before super.onCreate so the whole creation is measured;
        // activityCreateEndIns closes it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(2131492904);
        overridePendingTransition(2130772058, 2130772057);
        // Intent data must be read first because init uses mobile to pre-fill the input.
        getIntentData();
        initHeader();
        initView();
        // init must follow initView: it sets up the dialogs and the phone listener, and the
        // setText in init fires that listener.
        init();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onDestroy.()V", this);
            return;
        }
        // Pairs with the register in init; without it the bus would keep calling the event
        // handlers on a destroyed activity.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    private void getIntentData() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("getIntentData.()V", this);
            return;
        }
        final Intent intent = this.getIntent();
        if (intent != null) {
            isFavorite = intent.getBooleanExtra("extra_is_favorite", false);
            mobile = intent.getStringExtra("Mobile");
        }
    }

    private void initHeader() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("initHeader.()V", this);
            return;
        }
        // Falls back to a fixed label when DialogHelper supplies an empty title.
        String rightTag = DialogHelper.getDefaultTitle();
        if (TextUtils.isEmpty(rightTag)) {
            rightTag = "注册送300元";
        }
        commonHeader = (TJCommonHeader) findViewById(R.id.top_header);
        commonHeader.setBottomShadowVisible(true);
        // The close button finishes without setResult, so a caller waiting for a result gets the
        // default RESULT_CANCELED.
        commonHeader.setButtonsWithRightTitle(R.drawable.icon_title_close, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8238036321811634152L;

            @Override
            public void onClick(View v) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                Analytics.LoginTracker.track(LoginMobileActivity.this, 1, "\u8fd4\u56de");
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, rightTag, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4760814423931554475L;

            @Override
            public void onClick(View v) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Register button: hands the typed number and the favorite flag to
                // RegMobileActivity and closes this screen so only one login screen stays in the
                // stack.
                Analytics.LoginTracker.track(LoginMobileActivity.this, 2, "\u6ce8\u518c");
                Intent intent = new Intent(LoginMobileActivity.this, RegMobileActivity.class);
                intent.putExtra("channelCode", "");
                intent.putExtra("extra_is_favorite", isFavorite);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("Mobile", currentPhone);
                startActivity(intent);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, "");
    }

    private void initView() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("initView.()V", this);
            return;
        }
        // All these views share this activity's onClick, which tells them apart by identity.
        llyAreaCode.setOnClickListener(this);
        ivInputClear.setOnClickListener(this);
        tvSendCode.setOnClickListener(this);
        tvAccountLogin.setOnClickListener(this);
        ivWeChatLogin.setOnClickListener(this);
        ivSinaLogin.setOnClickListener(this);
        ivQqLogin.setOnClickListener(this);
        etMoBileInput.setOnClickListener(this);
    }

    private void init() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("init.()V", this);
            return;
        }
        EventBusHelper.register(this);
        // Disabled until getCurrentPhone or onAreaSelectOk sees a number long enough for the
        // selected area.
        tvSendCode.setEnabled(false);
        tvAnotherLoginTitle.setVisibility(View.VISIBLE);
        llyAnotherLoginContainer.setVisibility(View.VISIBLE);
        etMoBileInput.setCurrentPhoneListener(this);
        mAreaSelectDialog = new AreaSelectDialog();
        mAreaSelectDialog.setListener(this);
        mImgVerifyCodeDialog = new ImgVerifyCodeDialog();
        mImgVerifyCodeDialog.setListener(this);
        mMsgVerifyCodeDialog = new MsgVerifyCodeDialog();
        mMsgVerifyCodeDialog.setVerifyListener(this);
        mMsgVerifyCodeDialog.setScene("mobile_login");
        // Default mode; requestSendCode resets it to this value again before each plain login
        // request.
        validateMode = EnumValidateMode.CodeLogin.getValue();

        clvLoading.setParams(this, 4, 3, 3);

        // 预填已注册信息
        if (DialogHelper.isValidMobile(mobile)) {
            etMoBileInput.setText(mobile);
        }
    }

    @Override
    public void getCurrentPhone(String currentPhone) {
        // SplitPhoneEditText calls this on each change. It hides the error hint, shows the clear
        // icon only while the field has text, and enables sending by area. With "+86" exactly 11
        // characters are needed, so 10 stays disabled and 11 enables. Any other area needs more
        // than 5, so 6 enables.
        if ($flashChange != null) {
            $flashChange._access$dispatch("getCurrentPhone.(Ljava/lang/String;)V", this, currentPhone);
        } else {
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

    }

    @Override
    public void onClick(View v) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
        } else {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            if (v.equals(ivInputClear)) {
                etMoBileInput.getText().clear();
            } else if (v.equals(llyAreaCode)) {
                // The isAdded check keeps a second tap from adding the same dialog fragment twice.
                if (!mAreaSelectDialog.isAdded()) {
                    mAreaSelectDialog.show(getSupportFragmentManager(), mAreaSelectDialog.getClass().getName());
                    // The current area text is passed after show so the dialog can mark the
                    // selected area.
                    mAreaSelectDialog.setAreaName(tvAreaCode.getText().toString());
                }
            } else if (v.equals(tvAccountLogin)) {
                Analytics.LoginTracker.track(this, 4, "账号密码登录");
                // Switches to password login, carrying the typed number and favorite flag, and
                // closes this screen.
                startActivity(new Intent(this, LoginAccountActivity.class)
                        .putExtra("extra_is_favorite", isFavorite)
                        .putExtra("Mobile", currentPhone)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                finish();
            } else if (v.equals(tvSendCode)) {
                Analytics.LoginTracker.track(this, 3, "发送验证码");
                requestSendCode();
            } else if (v.equals(ivWeChatLogin)) {
                Analytics.LoginTracker.track(this, 5, "微信");
                OpenApiConfig.getInstance().doWeixinLogin(this);
            } else if (v.equals(ivSinaLogin)) {
                Analytics.LoginTracker.track(this, 6, "微博");
                OpenApiConfig.getInstance().doSinaWeiboLogin(this);
            } else if (v.equals(ivQqLogin)) {
                Analytics.LoginTracker.track(this, 7, "QQ");
                OpenApiConfig.getInstance().doQQlogin(this);
            } else if (v.equals(etMoBileInput)) {
                // Dropping and then requesting focus again, with both focusable flags set, makes
                // the field take input and opens the keyboard on each tap.
                etMoBileInput.clearFocus();
                etMoBileInput.setFocusable(true);
                etMoBileInput.setFocusableInTouchMode(true);
                etMoBileInput.requestFocus();
                KeyboardUtils.showKeyboard(this, etMoBileInput);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    // 获取短信验证码
    private void requestSendCode() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("requestSendCode.()V", this);
            return;
        }
        // The spinner replaces the button text until btnLoadingHide runs in either network
        // callback.
        btnLoadingStart();
        // Mode, scene and isRegister are reset so a cancelled register attempt does not turn this
        // plain login request into a register one.
        validateMode = EnumValidateMode.CodeLogin.getValue();
        mMsgVerifyCodeDialog.setScene("mobile_login");
        isRegister = false;
        // substring(1) drops the first character of the area text, the "+" that onAreaSelectOk
        // prepends, so "+86" is sent as "86".
        VerifyCodeRequester.requestVerifyCode(this, currentPhone, null, null, validateMode, null, null, tvAreaCode.getText().toString().substring(1), TASK_ID_SEND_VERIFY_CODE, this);

    }

    @Override
    public void onNetSuccess(Object retObj, Object task_id) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, retObj, task_id);
            return;
        }
        // Replies can arrive after the screen has closed; isDestroyed exists only from API 17,
        // hence the version check before calling it.
        if (isFinishing() || (Build.VERSION.SDK_INT >= 17 && isDestroyed())) {
            return;
        }
        if ((Integer) task_id == TASK_ID_SEND_VERIFY_CODE) {
            // A code was sent, so any image-code dialog that led to this request is no longer
            // needed.
            if (mImgVerifyCodeDialog.isAdded()) {
                mImgVerifyCodeDialog.dismissAllowingStateLoss();
            }
            btnLoadingHide();
            ValidateCodeResponse.ValidateCodeContent content = (ValidateCodeResponse.ValidateCodeContent) retObj;
            CustomToastHelper.make(this, "验证码已发送", Toast.LENGTH_SHORT).setGravity(Gravity.CENTER, 0, 0).show();
            // Register mode adds a service-agreement notice to the hint, because entering the code
            // here continues into registration.
            if (validateMode == EnumValidateMode.Register.getValue()) {
                mMsgVerifyCodeDialog.setHintTexts("输入短信验证码", "验证码已发送至" + tvAreaCode.getText() + " " + etMoBileInput.getText().toString() + "，输入即表示您已同意《途家网服务协议》");
            } else {
                mMsgVerifyCodeDialog.setHintTexts("输入短信验证码", "验证码已发送至" + tvAreaCode.getText() + " " + etMoBileInput.getText().toString());
            }
            mMsgVerifyCodeDialog.setMobileInfo(currentPhone, tvAreaCode.getText().toString().substring(1), content.token);
            token = content.token;
            // First success opens the SMS dialog; a later success, a resend from that dialog, only
            // restarts its countdown.
            if (!mMsgVerifyCodeDialog.isAdded()) {
                mMsgVerifyCodeDialog.show(getSupportFragmentManager(), mMsgVerifyCodeDialog.getClass().getName());
            } else {
                mMsgVerifyCodeDialog.startResendCountdown();
            }
        } else if ((Integer) task_id == 36) { // 获取用户信息
            // Task 36 is the user-info request from getUserInfo, also reached directly from the
            // LoginSuccessMessage handler.
            DialogHelper.dismissDialog(dialog);

            UserInfo userInfo = GetUserInfoResponse.userInfoOf(retObj);
            // With no user info the method returns after dismissing the dialog, so the screen
            // stays open with no toast.
            if (userInfo == null) {
                return;
            }
            FavoriteConfig.save(EnumConfigType.UserInfoCache, userInfo); // 存储用户信息
            FavoriteConfig.save(EnumConfigType.UserSummary, userInfo); // 存储用户概要信息
            //--存用户信息结束--


            // 记录用户账号信息
            AppInsntance.getInstance().setRole(userInfo.shiftUser + "");
            StoreCache.clearStore(); // 存储用户是否登录的标志位
            AppInsntance.getInstance().setzMXYStatus(userInfo.ZMXYStatus);
            AppInsntance.getInstance().setZmCredit(userInfo.zmCredit);
            AppInsntance.getInstance().setZmxyUrl(userInfo.zmxyUrl);
            AppInsntance.getInstance().setCustomerAccountFlag(userInfo.getCustomerAccountFlag());

            // Both summary fetches are started only after the user info has been saved.
            SyveRoService.startTask(this, SyveRoService.EnumTaskValueType.GetUserSummaryInfo.getValue());
            SyveRoService.startTask(this, SyveRoService.EnumTaskValueType.GetOrderSummaryInfo.getValue());

            Bundle messageInfo = new Bundle();
            messageInfo.putSerializable("userInfo", userInfo);
            // Other screens learn of the login through bus message 8, which carries the user under
            // "userInfo".
            EventBusHelper.post(8, messageInfo); // 请求更新登录状态

            // 重置
            PreferenceUtils.remove("unit_cache_type");
            PreferenceUtils.remove("new_unit_cache_type");
            PreferenceUtils.remove("search_filter_cache_type");
            PreferenceUtils.remove("serach_filter_cache_ka_type");

            // A failure to store the mobile is printed and ignored so the login still completes.
            try {
                PreferenceUtils.put("user_data", "name", userInfo.getMobile()); // 把手机号码放入；
            } catch (Exception e) {
                e.printStackTrace();
            }
            SyveRoService.startTask(this, SyveRoService.EnumTaskValueType.CheckFirstHouse.getValue());

            DialogHelper.dismissLoading(this);

            SyveRoApplication.getInstance().needLogin = false;
            // The toast appears only in code-login mode; in register mode the flow has moved on to
            // SetPasswordActivity.
            if (validateMode == EnumValidateMode.CodeLogin.getValue()) {
                CustomToastHelper.make(this, "登录成功", Toast.LENGTH_SHORT).setGravity(Gravity.CENTER, 0, 0).show();
            }

            onResultOkFinished();
        }

    }

    @Override
    public void onNetError(TJError error, Object task_id) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, task_id);
            return;
        }
        if (isFinishing() || (Build.VERSION.SDK_INT >= 17 && isDestroyed())) {
            return;
        }
        // Spinner and loading dialog are cleared for every failed task before the error is sorted.
        btnLoadingHide();
        DialogHelper.dismissDialog(dialog);
        if ((Integer) task_id == TASK_ID_SEND_VERIFY_CODE) {
            // Wrong image code: the image dialog stays open with a new picture so the user can try
            // again.
            if (error.errorCode == EnumAPIErrorCode.VerifyCodeIncorrect.getValue()) {
                ToastMaker.make(this, "请输入正确的图片验证码", Toast.LENGTH_LONG).show();
                if (mImgVerifyCodeDialog.isAdded()) {
                    mImgVerifyCodeDialog.refreshCode();
                }
                return;
            } else if (error.errorCode == EnumAPIErrorCode.LoginNeedImageCode.getValue()) {
                if (!mImgVerifyCodeDialog.isAdded()) {
                    mImgVerifyCodeDialog.show(getSupportFragmentManager(), mImgVerifyCodeDialog.getClass().getName());
                }
                return;
            } else {
                // Any other code-request error closes the image dialog; an invalid number only
                // shows the inline hint, and an unregistered number offers quick registration.
                if (mImgVerifyCodeDialog.isAdded()) {
                    mImgVerifyCodeDialog.dismissAllowingStateLoss();
                }
                if (error.errorCode == EnumAPIErrorCode.InvalidMobile.getValue()) {
                    tvInputErrorHint.setVisibility(View.VISIBLE);
                    return;
                }
                if (error.errorCode == EnumAPIErrorCode.NeedRegister.getValue()) { // 该号码还未被注册
                    AskGoRegDialog();
                    return;
                }
            }
        } else if ((Integer) task_id == 36) {
            // A failed user-info fetch clears the app's current user.
            SyveRoApplication.getInstance().setUser((user) null);
        }

        // The server's message is shown when the code is -1 or higher and the message is not
        // empty; otherwise a generic network error is shown.
        if (error.errorCode >= -1 && StringUtils.isNotEmpty(error.errorMessage)) {
            ToastMaker.make(this, error.errorMessage, Toast.LENGTH_LONG).show();
        } else {
            ToastMaker.make(this, "网络出错啦", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onAreaSelectOk(AreaCodeResponse.AreaCodeBean nationModel) { // 选择完国家号
        if ($flashChange != null) {
            $flashChange._access$dispatch("onAreaSelectOk.(Lcom/syvero/hotel/business/login/model/response/AreaCodeResponse$AreaCodeBean;)V", this, nationModel);
            return;
        }
        // The code is stored with a leading "+", which the substring(1) calls strip again before
        // sending.
        tvAreaCode.setText("+" + nationModel.Code);
        if ("+86".equals(tvAreaCode.getText().toString())) {
            // Same length rule as getCurrentPhone, with a null check because an area can be picked
            // before any number is typed.
            tvSendCode.setEnabled(currentPhone != null && currentPhone.length() == 11);
        } else {
            tvSendCode.setEnabled(currentPhone != null && currentPhone.length() > 5);
        }
    }

    @Override
    public void onImageVerificationInput(String imgCode, String cookieString) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onImageVerificationInput.(Ljava/lang/String;Ljava/lang/String;)V", this, imgCode, cookieString);
            return;
        }
        // Repeats the code request with the image code and cookie from the image dialog; the reply
        // reaches the same TASK_ID_SEND_VERIFY_CODE branches.
        VerifyCodeRequester.requestVerifyCode(this, currentPhone, imgCode, cookieString, validateMode, null, null, tvAreaCode.getText().toString().substring(1), TASK_ID_SEND_VERIFY_CODE, this);
    }

    @Override
    public void onRequestMsgCode() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onRequestMsgCode.()V", this);
            return;
        }
        // Resend asked for by the SMS dialog; it keeps the current validateMode, so a register
        // flow stays in register mode.
        VerifyCodeRequester.requestVerifyCode(this, currentPhone, null, null, validateMode, null, null, tvAreaCode.getText().toString().substring(1), TASK_ID_SEND_VERIFY_CODE, this);
    }

    @Override
    public void onMsgVerifyResult(String msgCode) { // 验证码输入结果的处理，只在注册时需要
        if ($flashChange != null) {
            $flashChange._access$dispatch("onMsgVerifyResult.(Ljava/lang/String;)V", this, msgCode);
            return;
        }
        // In register mode the entered SMS code goes on to SetPasswordActivity with the stored
        // token; isRegister is cleared first so a later result does not open it again. In login
        // mode nothing happens here.
        if (isRegister) {
            isRegister = false;
            SetPasswordActivity.startMeForResult(this, 0, msgCode, -1, currentPhone, "reg_set_pwd", "", token, tvAreaCode.getText().toString().substring(1), "");
            if (mMsgVerifyCodeDialog.isAdded()) {
                mMsgVerifyCodeDialog.dismissAllowingStateLoss();
            }
        }
    }

    public void onEventMainThread(LoginSuccessMessage msg) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onEventMainThread.(Lcom/syvero/hotel/business/profile/model/LoginSuccessMessage;)V", this, msg);
            return;
        }
        // The user is read under the "messageInfo" key and sent down the task-36 success path
        // without a network request.
        final UserInfo userInfo = (UserInfo) msg.messageInfo.getSerializable("messageInfo");
        if (userInfo != null) {
            onNetSuccess(userInfo, 36);
        }else{
            SyveRoApplication.getInstance().setUser((user) null);
        }
    }

    public void onEventMainThread(WeixinAccessMessage msg) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onEventMainThread.(Lcom/syvero/hotel/business/profile/model/WeixinAccessMessage;)V", this, msg);
            return;
        }
        String code = msg.messageInfo.getString("code");
        String openid = msg.messageInfo.getString("openid");
        // Only a non-empty code is passed on to complete third-party login; openid is read but not
        // passed.
        if (StringUtils2.isNotEmpty(code)) {
            OpenApiConfig.getInstance().onWeixinLoginAccess(code);
        }
    }

    public void onEventMainThread(UserAuthEvents.LoginEvent event) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onEventMainThread.(Lbev$a;)V", this, event);
            return;
        }
        // A login elsewhere triggers the user-info fetch whose success finishes this screen.
        getUserInfo();
    }

    public void getUserInfo() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("getUserInfo.()V", this);
            return;
        }
        // The request is made only when DialogHelper allows it. The loading dialog is reused
        // through the dialog field, and callbacks dismiss it.
        if (DialogHelper.shouldRequestUserInfo(this)) {
            dialog = DialogHelper.attachCancelListener(dialog, this, 36);
            DALManager.RequestUserInfo(this, this, 36);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, new Integer(requestCode), new Integer(responseCode), data);
            return;
        }
        super.onActivityResult(requestCode, responseCode, data);
        // Results are also forwarded to OpenApiConfig, which uses them for the third-party login
        // flows started in onClick.
        OpenApiConfig.getInstance().onActivityResult(requestCode, responseCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ($flashChange != null) {
            return (Boolean) $flashChange._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode), event);
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // Back records RESULT_CANCELED and finishes before the default key handling also runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onResultCancelFinished();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onResultCancelFinished() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onResultCancelFinished.()V", this);
            return;
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    private void onResultOkFinished() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onResultOkFinished.()V", this);
            return;
        }
        setResult(RESULT_OK);
        finish();
    }

    public Dialog AskGoRegDialog() {
        if ($flashChange != null) {
            return (Dialog) $flashChange._access$dispatch("AskGoRegDialog.()Landroid/app/Dialog;", this);
        }
        // The dialog is shown before its content view is set; the title asks whether to register
        // with the area code and number joined together.
        View contentView = LayoutInflater.from(this).inflate(2131493947, null);
        final Dialog regDialog = new TAVAlertDialogBuilder(this).create();
        regDialog.setCancelable(true);
        regDialog.setCanceledOnTouchOutside(true);
        regDialog.show();
        TextView title = (TextView) contentView.findViewById(R.id.tv_dialog_title);
        TextView rightBtn1 = (TextView) contentView.findViewById(R.id.tv_dialog_cancel);
        TextView rightBtn = (TextView) contentView.findViewById(R.id.tv_dialog_ok);
        title.setText("是否使用" + tvAreaCode.getText().toString() + currentPhone + "的手机号快速注册");
        rightBtn1.setOnClickListener(new OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 1394844913024122209L;

            @Override
            public void onClick(View v) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (regDialog != null && regDialog.isShowing()) {
                    regDialog.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        rightBtn.setOnClickListener(new OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 1800849010084274187L;

            @Override
            public void onClick(View v) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Confirming switches the shared state to register mode before requesting the
                // code, so the success toast, the hint text and onMsgVerifyResult follow the
                // register path.
                isRegister = true;
                mMsgVerifyCodeDialog.setScene("reg_page");
                validateMode = EnumValidateMode.Register.getValue();
                VerifyCodeRequester.requestVerifyCode(LoginMobileActivity.this, currentPhone, null, null, validateMode, null, null, tvAreaCode.getText().toString().substring(1), TASK_ID_SEND_VERIFY_CODE, LoginMobileActivity.this);
                regDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        regDialog.setContentView(contentView);
        // Width is 74% of the screen width in integer maths, so 1080 px gives 74*1080/100 = 799
        // px; height is 165 dp converted to pixels.
        DialogHelper.setDialogSize(regDialog, 74 * new DensityUtils(this).getScreenWidth() / 100, DensityUtils.dp2px(165.0F));
        return regDialog;
    }

    private void btnLoadingStart() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("btnLoadingStart.()V", this);
            return;
        }
        clvLoading.setVisibility(View.VISIBLE);
        clvLoading.start();
        // Text is cleared so the spinner shows alone over the button.
        tvSendCode.setText("");
    }

    private void btnLoadingHide() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("btnLoadingHide.()V", this);
            return;
        }
        clvLoading.setVisibility(View.INVISIBLE);
        clvLoading.stop();
        // Restores the button label that btnLoadingStart cleared.
        tvSendCode.setText("发送验证码");
    }

    @Override
    public void onRestart() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onRestart.()V", this);
            return;
        }
        // The lifecycle overrides below wrap each super call with the tracing hooks that mark when
        // the step begins and ends.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onResume.()V", this);
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onStart.()V", this);
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onStop.()V", this);
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public void super$onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void super$onDestroy() {
        super.onDestroy();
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
