/*
 * Drives the phone-number registration screen: the user picks an area code and enters a number,
 * requests an SMS code (with an image-code step when the server asks for one), and on success is
 * sent to SetPasswordActivity with the code, token, invite code and channel. Taps, network
 * callbacks and dialog callbacks all end in the shared fields currentPhone, token and tvAreaCode,
 * which later requests read back. Separately, EventBus login events trigger a user-info request
 * tagged 36; its success caches the user, starts service tasks and closes the screen with
 * RESULT_OK. Every method first forwards to $flashChange when that static field is set, returning
 * without running its own body.
 */
package com.syvero.hotel.business.login.activity;

import com.syvero.hotel.SyveRoService;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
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
import com.syvero.tutui.R;
import com.syvero.hotel.paylibrary.view.CircleLoadingView;

import unnamed.UserAuthEvents;
import com.syvero.base.inject.InjectView;
import unnamed.StringUtils;
import com.syvero.base.widget.ToastMaker;
import unnamed.ProtocolSpan;
import unnamed.VerifyCodeRequester;
import app.logout.DialogHelper;
import unnamed.OpenApiConfig;
import unnamed.EventBusHelper;
import unnamed.PreferenceUtils;
import app.util.StringUtils2;
import com.syvero.hotel.config.FavoriteConfig;
import unnamed.Analytics;
import app.state.StoreCache;
import unnamed.CustomToastHelper;

/**
 * Acts as its own click, network, area-dialog, image-code, SMS-code and phone-input listener, so
 * each callback below is routed here by the view or dialog it was registered with in initEvent and
 * init.
 */
@NBSInstrumented
public class RegMobileActivity extends BaseActivity implements View.OnClickListener, NetCallback, AreaSelectDialog.AreaSelectListener,
        ImgVerifyCodeDialog.ImageVerificationListener, MsgVerifyCodeDialog.MsgVerifyListener, SplitPhoneEditText.CurrentPhoneListener {
    /**
     * When non-null, every method below hands its call and arguments to this object, keyed by a
     * method-signature string, and returns without running its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2206728583313412423L;
    /**
     * Doubles as the request tag for verify-code sends, so onNetSuccess and onNetError tell those
     * replies apart from the tag-36 user-info reply.
     */
    private static final int TASK_ID_SEND_VERIFY_CODE = EnumValidateMode.Register.getValue();
    public NBSTraceUnit _nbs_trace;
    /**
     * Request code passed to SetPasswordActivity; onActivityResult only forwards to super, so this
     * screen takes no action on that result itself.
     */
    private final int REQUEST_SET_PWD = 4;
    @InjectView(id = R.id.tv_reg_with_invite)
    private TextView tvRegWithInvite;
    @InjectView(id = R.id.lly_invite_code)
    private LinearLayout llyInviteCode;
    @InjectView(id = R.id.et_invite_code)
    private EditText etInviteCode;
    @InjectView(id = R.id.iv_invite_help)
    private ImageView ivInviteHelp;
    @InjectView(id = R.id.iv_input_clear)
    private ImageView ivInputClear;
    @InjectView(id = R.id.clv_loading)
    private CircleLoadingView clvLoading;
    @InjectView(id = R.id.et_mobile_input)
    private SplitPhoneEditText etMoBileInput;
    @InjectView(id = R.id.tv_input_error_hint)
    private TextView tvInputErrorHint;
    @InjectView(id = R.id.lly_areacode)
    private LinearLayout llyAreaCode;
    @InjectView(id = R.id.tv_areacode)
    private TextView tvAreaCode;
    @InjectView(id = R.id.tv_send_code)
    private TextView tvSendCode;
    @InjectView(id = R.id.tv_subtitle)
    private TextView tvSubtitle;
    /**
     * Cancel-aware loading dialog for the tag-36 user-info request, created in getUserInfo and
     * dismissed in both net callbacks.
     */
    private Dialog dialog;
    private AreaSelectDialog mAreaSelectDialog;
    private ImgVerifyCodeDialog mImgVerifyCodeDialog;
    private MsgVerifyCodeDialog mMsgVerifyCodeDialog;
    private TJCommonHeader commonHeader;
    /**
     * Phone digits last reported by SplitPhoneEditText through getCurrentPhone; every verify-code
     * request and the password step send this value, not the raw field text.
     */
    private String currentPhone;
    /**
     * Server token from the last successful verify-code reply, forwarded to SetPasswordActivity
     * after the SMS code is entered.
     */
    private String token;
    private boolean isFavorite = false;
    private String channelCode;
    /**
     * Starts as an empty string, but getIntentData overwrites it with the "Mobile" extra, which is
     * null when the extra is absent.
     */
    private String mobile = "";

    public RegMobileActivity() {

    }

    /**
     * Opens the screen for a result. CLEAR_TOP reuses an existing instance in the task, and the
     * extras are read back by getIntentData under the same keys.
     */
    public static void startMeForResult(Activity context, int code, String channelCode, boolean isFavorite) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMeForResult.(Landroid/app/Activity;ILjava/lang/String;Z)V", context,
                    new Integer(code), channelCode, new Boolean(isFavorite));
            return;
        }
        // The channelCode extra is later forwarded to SetPasswordActivity; extra_is_favorite fills
        // isFavorite.
        Intent intent = new Intent(context, RegMobileActivity.class);
        intent.putExtra("channelCode", channelCode);
        intent.putExtra("extra_is_favorite", isFavorite);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivityForResult(intent, code);

    }

    /**
     * Starts the screen without expecting a result; NEW_TASK lets a non-Activity context, such as
     * a service or application context, start it.
     */
    public static void startMe(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Landroid/content/Context;)V", context);
            return;
        }
        Intent intent = new Intent(context, RegMobileActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Must run before init, which reads mobile to prefill the input.
     */
    private void getIntentData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getIntentData.()V", this);
            return;
        }
        // Both getStringExtra calls return null for missing extras, so channelCode and mobile can
        // end up null.
        Intent intent = getIntent();
        if (intent != null) {
            channelCode = intent.getStringExtra("channelCode");
            isFavorite = intent.getBooleanExtra("extra_is_favorite", false);
            mobile = intent.getStringExtra("Mobile");
        }
    }

    /**
     * Setup order matters: the layout is set first so the header and views exist, then intent data
     * is read, then listeners and dialogs are wired.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // The tracing start and the matching end call at the close of the method bracket the
        // creation work for timing.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(2131492905);
        overridePendingTransition(2130772058, 2130772057);
        // Runs before init so a valid mobile passed in the intent can prefill the field.
        getIntentData();
        initHeader();
        initEvent();
        init();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Unregisters from EventBus to match the register call in init, so events stop reaching a
     * destroyed activity.
     */
    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    /**
     * 完成实例化控件，顶部显示header
     */
    private void initHeader() {
        // The header's close button tracks the click and finishes without setting a result; the
        // login button opens LoginMobileActivity and then finishes this screen.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initHeader.()V", this);
            return;
        }
        commonHeader = (TJCommonHeader) findViewById(R.id.top_header);
        commonHeader.setBottomShadowVisible(true);
        // The left-side listener closes the screen and the right-side titled listener switches to
        // login; the empty string is passed as the last header argument.
        commonHeader.setButtonsWithRightTitle(R.drawable.icon_title_close, new View.OnClickListener() {
            public static final long serialVersionUID = 4916595756196779510L;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Click tracking uses an index and label, here 1 for close; the login button below
                // uses 2, and onClick uses 3 and 4.
                Analytics.clickTracker.trackClick(RegMobileActivity.this, 1, "返回");
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, "登录", new View.OnClickListener() {
            public static final long serialVersionUID = -716666973201776837L;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                Analytics.clickTracker.trackClick(RegMobileActivity.this, 2, "登录");
                // Login is started before finish, so the login screen replaces this one instead of
                // returning to it.
                LoginMobileActivity.startMe(RegMobileActivity.this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, "");
    }

    /**
     * Routes the five clickable views to onClick and makes two regions of the subtitle text act as
     * tappable protocol links.
     */
    private void initEvent() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initEvent.()V", this);
            return;
        }
        llyAreaCode.setOnClickListener(this);
        ivInputClear.setOnClickListener(this);
        tvSendCode.setOnClickListener(this);
        tvRegWithInvite.setOnClickListener(this);
        ivInviteHelp.setOnClickListener(this);
        // A transparent highlight hides the colored flash that LinkMovementMethod otherwise shows
        // on a tapped span.
        tvSubtitle.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tvSubtitle.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = tvSubtitle.getText();
        // Spans can only be attached when the subtitle text is already Spannable; for any other
        // text this step is skipped and no links are made.
        if (text instanceof Spannable) {
            Spannable sp = (Spannable) tvSubtitle.getText();
            // The first span covers characters 23 up to 32 and the second from 32 to the end, so
            // the subtitle text must be at least 32 characters long or setSpan throws.
            sp.setSpan(new ProtocolSpan(1, this), 23, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int end = text.length();
            sp.setSpan(new ProtocolSpan(2, this), 32, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Registers for events, prefills the phone field, and builds the three dialogs once so later
     * callbacks can reuse them and check isAdded.
     */
    private void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
            return;
        }

        // Registration here is what lets the onEventMainThread handlers receive login events;
        // onDestroy undoes it.
        EventBusHelper.register(this);

        /* 刚进页面验证码按钮置灰不可点击*/
        tvSendCode.setEnabled(false);

        //设置输入框监听
        etMoBileInput.setCurrentPhoneListener(this);
        // Only a number that passes DialogHelper.isValidMobile is prefilled; otherwise the field
        // starts empty and the send button stays disabled.
        if (DialogHelper.isValidMobile(mobile)) {
            etMoBileInput.setText(mobile);
        }
        // Puts the cursor after the trimmed text, so with a prefilled number the user types at the
        // end.
        etMoBileInput.setSelection(etMoBileInput.getText().toString().trim().length());
        mAreaSelectDialog = new AreaSelectDialog();
        mAreaSelectDialog.setListener(this);
        mImgVerifyCodeDialog = new ImgVerifyCodeDialog();
        mImgVerifyCodeDialog.setListener(this);
        mMsgVerifyCodeDialog = new MsgVerifyCodeDialog();
        mMsgVerifyCodeDialog.setVerifyListener(this);
        // Tags the SMS dialog with the registration scene name.
        mMsgVerifyCodeDialog.setScene("reg_page");

        // Loading spinner parameters are fixed here once; btnLoadingStart and btnLoadingHide only
        // show, start and stop it.
        clvLoading.setParams(this, 4, 3, 3);
    }

    /**
     * Dispatches by view identity; a view not matched in the chain only produces the tracking
     * enter and exit calls.
     */
    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Clearing the text triggers the phone listener, which hides the clear icon and disables
        // the send button again.
        if (v.equals(ivInputClear)) {
            etMoBileInput.getText().clear();
        } else if (v.equals(tvRegWithInvite)) {
            // 切换注册方式
            Analytics.clickTracker.trackClick(this, 4, "通过邀请码注册");
            llyInviteCode.setVisibility(View.VISIBLE);
            tvRegWithInvite.setVisibility(View.INVISIBLE);
        } else if (v.equals(llyAreaCode)) {
            // The isAdded check stops a second show of the same fragment on a fast double tap,
            // which would throw.
            if (!mAreaSelectDialog.isAdded()) {
                mAreaSelectDialog.show(getSupportFragmentManager(), mAreaSelectDialog.getClass().getName());
                // The area name is set after show, pre-selecting the code currently shown, such as
                // "+86".
                mAreaSelectDialog.setAreaName(tvAreaCode.getText().toString()); // 填上默认值
            }
        } else if (v.equals(tvSendCode)) {
            // 发送验证码
            Analytics.clickTracker.trackClick(this, 3, "发送验证码");
            requestSendCode();
        } else if (v.equals(ivInviteHelp)) {
            showInviteInfo();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void showInviteInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showInviteInfo.()V", this);
            return;
        }
        DialogHelper.showConfirmDialog(this, getResources().getString(2131691957), getResources().getString(2131691408),
                "我知道了", 215, null);
    }

    /**
     * Shows the button spinner, then asks for an SMS code with no image code or image token, so
     * the server may reply with LoginNeedImageCode.
     */
    private void requestSendCode() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("requestSendCode.()V", this);
            return;
        }
        btnLoadingStart();
        // substring(1) drops the leading "+" that onAreaSelectOk writes, so "+86" is sent as "86";
        // an empty area text would make it throw.
        VerifyCodeRequester.requestVerifyCode(this, currentPhone, null, null,
                EnumValidateMode.Register.getValue(),
                null, null,
                tvAreaCode.getText().toString().substring(1),
                TASK_ID_SEND_VERIFY_CODE, this);
    }

    /**
     * Handles two request kinds by tag: a verify-code send, which opens or refreshes the SMS
     * dialog, and the tag-36 user-info reply, which stores the user and closes the screen.
     */
    @Override
    public void onNetSuccess(final Object response, Object dataTag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, response, dataTag);
            return;
        }
        // Replies that arrive after the screen is closing are dropped; isDestroyed exists only
        // from API 17, so the SDK check keeps it from running on older devices.
        if (RegMobileActivity.this.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                RegMobileActivity.this.isDestroyed())) {
            return;
        }
        // Unboxing requires dataTag to be an Integer; a null or other type throws here.
        int tag = (int) dataTag;
        if (tag == TASK_ID_SEND_VERIFY_CODE) {
            // A successful send means any open image-code step is done, so that dialog is closed
            // without state-loss checks.
            if (mImgVerifyCodeDialog.isAdded()) {
                mImgVerifyCodeDialog.dismissAllowingStateLoss();
            }
            btnLoadingHide();
            ValidateCodeResponse.ValidateCodeContent rsp = (ValidateCodeResponse.ValidateCodeContent) response;

            CustomToastHelper.makeText(RegMobileActivity.this, "验证码已发送", Toast.LENGTH_SHORT).setGravity(Gravity.CENTER, 0,
                    0).show();
            // The hint shows the area code and the formatted field text, for example "+86 138 0013
            // 8000" if the field inserts spaces.
            mMsgVerifyCodeDialog.setHintTexts("输入短信验证码", "验证码已发送至" + tvAreaCode.getText() + " " + etMoBileInput.getText().toString());
            // The SMS dialog gets the digit-only phone, the area code without "+", and the new
            // token, so it can verify the code on its own.
            mMsgVerifyCodeDialog.setMobileInfo(currentPhone, tvAreaCode.getText().toString().substring(1), rsp.token);
            token = rsp.token;
            // The first send opens the dialog; a resend while it is open only restarts its
            // countdown.
            if (!mMsgVerifyCodeDialog.isAdded()) {
                mMsgVerifyCodeDialog.show(getSupportFragmentManager(), mMsgVerifyCodeDialog.getClass().getName());
            } else {
                mMsgVerifyCodeDialog.startResendCountdown();
            }
        } else if (tag == 36) {
            // Tag-36 branch: the loading dialog is closed first, even when the reply yields no
            // user.
            DialogHelper.dismissDialog(dialog);
            // A null result ends the handler here, so none of the caching or finishing below
            // happens and the screen stays open.
            UserInfo userInfo = GetUserInfoResponse.userInfoOf(response);
            if (userInfo == null)
                return;
            // The same user object is saved under two config types, a full cache and a summary.
            FavoriteConfig.save(EnumConfigType.UserInfoCache, userInfo);
            FavoriteConfig.save(EnumConfigType.UserSummary, userInfo);

            // The shiftUser value is stored as a string role, and the cached store is cleared
            // before the credit fields are copied over.
            AppInsntance.getInstance().setRole(String.valueOf(userInfo.shiftUser));
            StoreCache.clearStore();
            AppInsntance.getInstance().setzMXYStatus(userInfo.ZMXYStatus);
            AppInsntance.getInstance().setZmCredit(userInfo.zmCredit);
            AppInsntance.getInstance().setZmxyUrl(userInfo.zmxyUrl);
            AppInsntance.getInstance().setCustomerAccountFlag(userInfo.getCustomerAccountFlag());
            // Two summary tasks are queued on the service so user and order summaries refresh
            // after login.
            SyveRoService
                    .startTask(this, SyveRoService.EnumTaskValueType.GetUserSummaryInfo.getValue());
            SyveRoService
                    .startTask(this, SyveRoService.EnumTaskValueType.GetOrderSummaryInfo.getValue());

            // Other screens receive the user through EventBus event 8, with the user under the
            // "userInfo" key.
            Bundle extra = new Bundle();
            extra.putSerializable("userInfo", userInfo);
            EventBusHelper.post(8, extra);

            // Cached search and unit filters are removed so results from a previous session are
            // not reused.
            PreferenceUtils.remove("unit_cache_type");
            PreferenceUtils.remove("new_unit_cache_type");
            PreferenceUtils.remove("search_filter_cache_type");
            PreferenceUtils.remove("serach_filter_cache_ka_type");

            // Saving the mobile under "user_data" is best-effort; a failure is only printed and
            // login still completes.
            try {
                PreferenceUtils.put("user_data", "name", userInfo.getMobile());
            } catch (Exception e) {
                e.printStackTrace();
            }

            SyveRoService
                    .startTask(this, SyveRoService.EnumTaskValueType.CheckFirstHouse.getValue());

            // Runs last among the cleanup steps, after which needLogin is cleared and the screen
            // returns RESULT_OK.
            DialogHelper.dismissLoading(this);

            // Clearing this application flag marks the user as logged in for the rest of the app.
            SyveRoApplication.getInstance().needLogin = false;

            // Ends with RESULT_OK and finish, so a caller that used startMeForResult sees success.
            onResultOkFinished();
        }
    }

    /**
     * Any error hides the spinner; three verify-code error codes are handled and return early, and
     * everything else falls through to a toast.
     */
    @Override
    public void onNetError(final TJError error, Object dataTag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, dataTag);
            return;
        }
        // Same closing-screen guard as onNetSuccess, so no views are touched after finish.
        if (RegMobileActivity.this.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                RegMobileActivity.this.isDestroyed())) {
            return;
        }
        // Hidden before the tag check, so the spinner also stops for tag-36 errors.
        btnLoadingHide();
        // As in onNetSuccess, dataTag must be an Integer or the cast throws.
        int tag = (int) dataTag;
        if (tag == TASK_ID_SEND_VERIFY_CODE) {
            // Wrong image code: the dialog stays open and gets a new image, so the user can retry
            // without reopening it.
            if (error.errorCode == EnumAPIErrorCode.VerifyCodeIncorrect.getValue()) {
                ToastMaker.makeText(this,
                        "请输入正确的图片验证码",
                        Toast.LENGTH_LONG).show();
                if (mImgVerifyCodeDialog.isAdded()) {
                    mImgVerifyCodeDialog.refreshCode();
                }
                return;
            } else if (error.errorCode == EnumAPIErrorCode.LoginNeedImageCode.getValue())
            // 弹出图片验证码
            {
                // The server demands an image code; the dialog is shown once, and its input comes
                // back through onImageVerificationInput.
                if (!mImgVerifyCodeDialog.isAdded()) {
                    mImgVerifyCodeDialog.show(getSupportFragmentManager(), mImgVerifyCodeDialog.getClass().getName());
                }
                return;
            } else if (error.errorCode == EnumAPIErrorCode.InvalidMobile.getValue()) {
                // An invalid number closes any image dialog and shows the inline error hint, which
                // getCurrentPhone hides again on the next edit.
                if (mImgVerifyCodeDialog.isAdded()) {
                    mImgVerifyCodeDialog.dismissAllowingStateLoss();
                }
                tvInputErrorHint.setVisibility(View.VISIBLE);
                return;
            }
        }
        // A failed user-info request clears the application's user instead of keeping a stale one.
        if (tag == 36) {
            DialogHelper.dismissDialog(dialog);
            SyveRoApplication.getInstance().setUser((user) null);
        }

        // The server message is shown only when errorCode is -1 or higher and the message is
        // non-empty; for example, code -2 or an empty message falls back to the generic
        // network-error toast.
        if (error.errorCode >= -1 && StringUtils.isNotEmpty(error.errorMessage)) {
            ToastMaker.makeText(this,
                    error.errorMessage,
                    Toast.LENGTH_LONG).show();
        } else {
            ToastMaker.makeText(this,
                    "网络出错啦",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Applies the chosen area code and re-checks the send-button rule, since switching between
     * "+86" and another code changes the required length.
     */
    @Override
    public void onAreaSelectOk(AreaCodeResponse.AreaCodeBean bean) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAreaSelectOk.(Lcom/syvero/hotel/business/login/model/response/AreaCodeResponse$AreaCodeBean;)V",
                    this, bean);
            return;
        }
        // The "+" prefix written here is what later substring(1) calls strip off before sending.
        tvAreaCode.setText("+" + bean.Code);

        if ("+86".equals(tvAreaCode.getText().toString())) {
            // This checks the phone value the listener last passed in, as getCurrentPhone does.
            tvSendCode.setEnabled(currentPhone != null && currentPhone.length() == 11 ? true : false); // 国内手机号码必须为11位
        } else {
            tvSendCode.setEnabled(currentPhone != null && currentPhone.length() > 5 ? true : false); // 国外手机号码需多于5位
        }
    }

    /**
     * Called by SplitPhoneEditText on each change; it stores the phone digits, toggles the clear
     * icon, and enables sending by length.
     */
    @Override
    public void getCurrentPhone(String phone) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getCurrentPhone.(Ljava/lang/String;)V", this, phone);
            return;
        }
        // Any edit hides the invalid-number hint shown by onNetError.
        tvInputErrorHint.setVisibility(View.INVISIBLE);
        currentPhone = phone;
        // The clear icon follows the raw field text, which may include separators, not the phone
        // digits.
        if (etMoBileInput.getText().toString().length() > 0) {
            ivInputClear.setVisibility(View.VISIBLE);
        } else {
            ivInputClear.setVisibility(View.INVISIBLE);
        }

        // For "+86" exactly 11 digits enable sending, so "13800138000" passes and a 10-digit
        // number does not; for other codes any length over 5 works, so "123456" passes but "12345"
        // does not.
        if ("+86".equals(tvAreaCode.getText().toString())) {
            tvSendCode.setEnabled(phone.length() == 11 ? true : false);
        } else {
            tvSendCode.setEnabled(phone.length() > 5 ? true : false);
        }
    }

    /**
     * Resends the verify-code request with the typed image code and the dialog's token; the token
     * parameter shadows the token field, so the field is untouched.
     */
    @Override
    public void onImageVerificationInput(String input, String token) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onImageVerificationInput.(Ljava/lang/String;Ljava/lang/String;)V", this, input, token);
            return;
        }
        // Uses the same tag as requestSendCode, so the result goes through the same success and
        // error branches, but no spinner is started here.
        VerifyCodeRequester.requestVerifyCode(this, currentPhone, input, token,
                EnumValidateMode.Register.getValue(),
                null, null,
                tvAreaCode.getText().toString().substring(1),
                TASK_ID_SEND_VERIFY_CODE, this);
    }

    /**
     * The SMS dialog's resend asks for a fresh code without an image code, under the same
     * verify-code tag.
     */
    @Override
    public void onRequestMsgCode() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRequestMsgCode.()V", this);
            return;
        }
        VerifyCodeRequester.requestVerifyCode(this, currentPhone, null, null,
                EnumValidateMode.Register.getValue(),
                null, null,
                tvAreaCode.getText().toString().substring(1),
                TASK_ID_SEND_VERIFY_CODE, this);
    }

    /**
     * After the SMS dialog checks the code, the flow moves to SetPasswordActivity with everything
     * needed to finish registration.
     */
    @Override
    public void onMsgVerifyResult(String vcode) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onMsgVerifyResult.(Ljava/lang/String;)V", this, vcode);
            return;
        }
        // -1 is passed as the fourth argument; the invite code is trimmed, so an unused invite
        // field sends an empty string.
        SetPasswordActivity.startMeForResult(this, REQUEST_SET_PWD, vcode, -1, currentPhone, "reg_set_pwd",
                etInviteCode.getText().toString().trim(), token, tvAreaCode.getText().toString().substring(1),
                channelCode);
        // The dialog is closed after the next screen is started, allowing state loss because the
        // activity may already be pausing.
        if (mMsgVerifyCodeDialog.isAdded()) {
            mMsgVerifyCodeDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Queues the config-version check on the service, with no reply handled here.
     */
    private void getConfigAsync() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getConfigAsync.()V", this);
            return;
        }
        SyveRoService.startTask(this, SyveRoService.EnumTaskValueType.CheckConfigVersion.getValue());
    }

    /**
     * On back, RESULT_CANCELED is set and finish is called, then the key still goes to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode),
                    event);
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // Sets the cancel result before the default back handling, so callers see a cancel, not a
        // missing result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onResultCancelFinished();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置成功结果并关闭页面
     */
    private void onResultOkFinished() {
        // Used by the tag-36 success path so a caller waiting on startMeForResult receives
        // RESULT_OK.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResultOkFinished.()V", this);
            return;
        }
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * 设置取消结果并关闭页面
     */
    private void onResultCancelFinished() {
        // Used by onKeyDown for the back key; the header close button finishes without calling
        // this.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResultCancelFinished.()V", this);
            return;
        }
        setResult(Activity.RESULT_CANCELED);
        finish();
    }


    /**
     * Nothing here acts on REQUEST_SET_PWD; the result only reaches the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, new Integer(requestCode),
                    new Integer(resultCode), data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //eventbus 事件通信
    public void onEventMainThread(LoginSuccessMessage event) {
        // A login finished elsewhere can pass its user here, and that user goes through the same
        // tag-36 success path without a network call.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEventMainThread.(Lcom/syvero/hotel/business/profile/model/LoginSuccessMessage;)V",
                    this, event);
            return;
        }
        // Reads the user from the event's bundle under "messageInfo"; a missing entry is null and
        // clears the app user instead.
        UserInfo info = (UserInfo) event.messageInfo.getSerializable("messageInfo");
        if (info != null) {
            // Reusing onNetSuccess with tag 36 also dismisses the dialog field and closes the
            // screen with RESULT_OK.
            onNetSuccess(info, 36);
        } else {
            SyveRoApplication.getInstance().setUser((user) null);
        }
    }

    //微信登录事件返回
    public void onEventMainThread(final WeixinAccessMessage event) {
        // Forwards a non-empty WeChat authorization code to OpenApiConfig; an empty or missing
        // code does nothing.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEventMainThread.(Lcom/syvero/hotel/business/profile/model/WeixinAccessMessage;)V",
                    this, event);
            return;
        }
        // Only the "code" value is used; the "openid" lookup result is discarded.
        String code = event.messageInfo.getString("code");
        event.messageInfo.getString("openid");
        if (StringUtils2.isNotEmpty(code)) {
            OpenApiConfig.getInstance().onWeixinLoginAccess(code);
        }
    }

    //登陆成功获取用户信息
    public void onEventMainThread(UserAuthEvents.LoginEvent event) {
        // A login event starts the user-info fetch, which finishes in onNetSuccess or onNetError
        // under tag 36.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEventMainThread.(Lbev$a;)V", this, event);
            return;
        }
        getUserInfo();
    }

    /**
     * Requests the user profile under tag 36 with a cancelable loading dialog, only when
     * DialogHelper reports the network available.
     */
    public void getUserInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getUserInfo.()V", this);
            return;
        }
        if (DialogHelper.checkNetwork(this)) {
            // The dialog is created or reused with tag 36 attached, so cancelling it can be tied
            // to this request.
            dialog = DialogHelper.attachCancelListener(dialog, this, Integer.valueOf(36));
            // The activity is both the context and the callback, so the reply arrives in
            // onNetSuccess or onNetError.
            DALManager.RequestUserInfo(this, this, 36);
        }
    }

    /**
     * 显示发送按钮loading
     */
    private void btnLoadingStart() {
        // Swaps the send label for a running spinner while a verify-code request is in flight.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("btnLoadingStart.()V", this);
            return;
        }
        clvLoading.setVisibility(View.VISIBLE);
        clvLoading.start();
        // The label is cleared so the spinner is not drawn over the text; btnLoadingHide restores
        // it.
        tvSendCode.setText("");
    }

    /**
     * 隐藏发送按钮loading
     */
    private void btnLoadingHide() {
        // Stops the spinner and restores the label; both net callbacks call this, including for
        // tag-36 replies.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("btnLoadingHide.()V", this);
            return;
        }
        clvLoading.setVisibility(View.INVISIBLE);
        clvLoading.stop();
        tvSendCode.setText("发送验证码");
    }

    /**
     * Restart, resume, start and stop each wrap the superclass call with tracing begin and end
     * calls named by class.
     */
    @Override
    public void onRestart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRestart.()V", this);
            return;
        }
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();

    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * The start call to the state monitor comes before super, and onStop mirrors it with a stopped
     * call.
     */
    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStop.()V", this);
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Each super$ method calls the superclass version directly, skipping this class's override and
     * its $flashChange check and tracing.
     */
    @Override
    public void super$onActivityResult(int requestCode, int resultCode, Intent data) {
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
