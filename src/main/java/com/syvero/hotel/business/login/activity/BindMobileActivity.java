/*
 * Collects a phone number and area code and requests an SMS verification code for it, in one of
 * two modes. Callers start it through startMe or startMeForResult, which pack account, password,
 * avatar, nickname, origin and ids into intent extras. onCreate reads these back, and init picks
 * the mode from the from_where extra, "account_login" or "oauth_login". Typing and area selection
 * enable the send button, and each code request goes through VerifyCodeRequester with this
 * activity as the NetCallback; onNetSuccess and onNetError then show the image-code dialog, the
 * SMS dialog or an error. The screen finishes with RESULT_OK after a set-password result or a type
 * 8 bus event, and most methods first check the static $flashChange hook.
 */
package com.syvero.hotel.business.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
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
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.login.dialog.AreaSelectDialog;
import com.syvero.hotel.business.login.dialog.ImgVerifyCodeDialog;
import com.syvero.hotel.business.login.dialog.MsgVerifyCodeDialog;
import com.syvero.hotel.business.login.model.response.AreaCodeResponse;
import com.syvero.hotel.business.login.model.response.ValidateCodeResponse;
import com.syvero.hotel.business.login.view.SplitPhoneEditText;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.lib.dal.EnumAPIErrorCode;
import com.syvero.hotel.model.EnumValidateMode;
import com.syvero.hotel.model.user;
import com.syvero.tutui.R;
import com.syvero.widget.CircleImageView;
import com.syvero.hotel.paylibrary.view.CircleLoadingView;

import unnamed.EventBusHelper;
import unnamed.StringUtils;
import unnamed.ImageLoader;
import unnamed.Logger;
import com.syvero.base.widget.ToastMaker;
import com.syvero.base.core.CoreEvents;
import unnamed.VerifyCodeRequester;
import unnamed.OpenApiConfig;
import com.syvero.base.inject.InjectView;
import unnamed.CustomToastHelper;

@NBSInstrumented
public class BindMobileActivity extends BaseActivity implements View.OnClickListener, NetCallback,
AreaSelectDialog.AreaSelectListener, ImgVerifyCodeDialog.ImageVerificationListener,
MsgVerifyCodeDialog.MsgVerifyListener, SplitPhoneEditText.CurrentPhoneListener {

    public static final long serialVersionUID = 4013493736240048586L;

    /**
     * Account-login form for a result: account and password go in user_account and user_pwd, and
     * no login_type extra is set, so getIntentData falls back to -1 for it.
     */
    public static void startMeForResult(Activity activity, int requestCode, String phone, String pwd, String from) {
        // When the static $flashChange hook is set, the call and its arguments (ints boxed) go to
        // it under this method's signature string and the body below is skipped; the same guard
        // opens most methods here.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMeForResult.(Landroid/app/Activity;ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
                    activity, new Integer(requestCode), phone, pwd, from);
            return;
        }
        Intent intent = new Intent(activity, BindMobileActivity.class);
        intent.putExtra("user_account", phone);
        intent.putExtra("user_pwd", pwd);
        intent.putExtra("from_where", from);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts the screen without expecting a result; with from set to "oauth_login", init shows the
     * avatar URL and nickname in the user-info block.
     */
    public static void startMe(Context context, String img, String nickname, String from, int loginType) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;I)V",
                    context, img, nickname, from, new Integer(loginType));
            return;
        }
        Intent intent = new Intent(context, BindMobileActivity.class);
        intent.putExtra("user_img", img);
        intent.putExtra("user_name", nickname);
        intent.putExtra("from_where", from);
        intent.putExtra("login_type", loginType);
        context.startActivity(intent);
    }

    /**
     * The oauth-login form: as startMe above with loginType = site, and also the oauth site of the
     * login request and the user id and token it returned.
     */
    public static void startMe(Context context, String img, String nickname, String from, int oauthSite, int site, int userId, String userToken) {
        Intent intent = new Intent(context, BindMobileActivity.class);
        intent.putExtra("user_img", img);
        intent.putExtra("user_name", nickname);
        intent.putExtra("from_where", from);
        intent.putExtra("login_type", site);
        intent.putExtra("oauth_site", oauthSite);
        intent.putExtra("user_id", userId);
        intent.putExtra("user_token", userToken);
        context.startActivity(intent);
    }

    /** The login screens' form once the login request returned a user: as startMe's oauth-login form, for a result. */
    public static void startMeForResult(Activity activity, int requestCode, String phone, String pwd, String from, int userId, String userToken, int site) {
        // Passes 0 as the oauth site.
        startMeForResult(activity, requestCode, phone, pwd, from, userId, userToken, site, 0);
    }

    /**
     * Besides the extras, this writes userToken under "token" into the parameter map returned by
     * OpenApiConfig.getInstance() before starting, so the value stays there after this call
     * returns.
     */
    public static void startMeForResult(Activity activity, int requestCode, String phone, String pwd, String from, int userId, String userToken, int site, int oauthSite) {
        Intent intent = new Intent(activity, BindMobileActivity.class);
        intent.putExtra("user_account", phone);
        intent.putExtra("user_pwd", pwd);
        intent.putExtra("from_where", from);
        intent.putExtra("login_type", site);
        intent.putExtra("oauth_site", oauthSite);
        intent.putExtra("user_id", userId);
        intent.putExtra("user_token", userToken);
        OpenApiConfig.getInstance().getOpenAPIParams().put("token", userToken);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Copies the launch extras into fields and must run before init, which branches on fromWhere
     * and reads userName and imgUrl. A missing string extra leaves its field null, and a missing
     * login_type gives -1.
     */
    private void getIntentData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getIntentData.()V", this);
            return;
        }
        loginName = getIntent().getStringExtra("user_account");
        password = getIntent().getStringExtra("user_pwd");
        fromWhere = getIntent().getStringExtra("from_where");
        imgUrl = getIntent().getStringExtra("user_img");
        userName = getIntent().getStringExtra("user_name");
        loginType = getIntent().getIntExtra("login_type", -1);
    }

    public static transient volatile FlashChange $flashChange;
    /**
     * Request code checked in onActivityResult; a RESULT_OK under it closes this screen with
     * RESULT_OK too.
     */
    public static final int OAUTH_REQUEST_SET_PWD = 15;
    public NBSTraceUnit _nbs_trace;
    @InjectView(2131296912)
    private CircleLoadingView clvLoading;
    /**
     * Task id for the send-code request, set in init from the validate-mode enum. It is passed
     * with every requestVerifyCode call and compared with inData in both net callbacks. It stays 0
     * when fromWhere matches neither mode.
     */
    private int TASK_ID_SEND_VERIFY_CODE;
    /**
     * The three dialogs are created once in init and reused; isAdded checks decide whether each
     * one is shown, refreshed or dismissed.
     */
    private ImgVerifyCodeDialog mImgVerifyCodeDialog;
    private MsgVerifyCodeDialog mMsgVerifyCodeDialog;
    /**
     * Mode switch read from from_where; any value other than "account_login" or "oauth_login"
     * means the request paths send nothing.
     */
    private String fromWhere;
    /**
     * In oauth mode init overwrites this with the nickname.
     */
    private String loginName;
    private AreaSelectDialog mAreaSelectDialog;
    /**
     * Phone string last reported by the SplitPhoneEditText listener; it is null until the first
     * report, and onAreaSelectOk treats null as empty.
     */
    private String currentPhone;
    private String password;
    @InjectView(2131302711)
    private TextView tvInputErrorHint;
    @InjectView(2131302410)
    private TextView tvAreaCode;
    @InjectView(2131303013)
    private TextView tvSendCode;
    @InjectView(2131297351)
    private SplitPhoneEditText etMoBileInput;
    @InjectView(2131298565)
    private ImageView ivInputClear;
    @InjectView(2131299232)
    private LinearLayout llyAreaCode;
    /**
     * Unlike the annotated views, the header is looked up by hand in initHeader.
     */
    private TJCommonHeader commonHeader;
    @InjectView(2131299319)
    private LinearLayout llyUserInfoContainer;
    @InjectView(2131298200)
    private CircleImageView imgAvatar;
    @InjectView(2131303104)
    private TextView tvUserName;
    @InjectView(2131303054)
    private TextView tvSubtitle;

    private String imgUrl;
    private String userName;
    /**
     * Passed on to the SMS dialog; -1 when the intent had no login_type extra.
     */
    private int loginType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(2131492895);
        // The order matters: initHeader sets up the header, getIntentData fills the fields that
        // init branches on, and initView wires the listeners last.
        initHeader();
        getIntentData();
        init();
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initHeader() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initHeader.()V", this);
            return;
        }
        commonHeader = (TJCommonHeader) findViewById(R.id.top_header);
        commonHeader.setBottomShadowVisible(true);
        // The close icon's listener finishes the activity without setting a result.
        commonHeader.setButtonsWithRightTitle(R.drawable.icon_title_close, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5883017308826015386L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                // The instrumentation enter and exit calls bracket the click, and TASMDispatcher
                // receives the listener signature string before finish runs.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, "", null, "");
    }

    private void initView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initView.()V", this);
            return;
        }
        // One listener, this activity, serves all three clickable views; onClick tells them apart
        // with equals.
        llyAreaCode.setOnClickListener(this);
        ivInputClear.setOnClickListener(this);
        tvSendCode.setOnClickListener(this);
        etMoBileInput.setCurrentPhoneListener(this);
    }

    private void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
            return;
        }
        // Registered here and unregistered in onDestroy, so the two onEvent methods receive bus
        // events only between those points.
        EventBusHelper.register(this);
        // Send stays disabled until getCurrentPhone or onAreaSelectOk sees a long enough number.
        tvSendCode.setEnabled(false);

        mAreaSelectDialog = new AreaSelectDialog();
        mAreaSelectDialog.setListener(this);

        mImgVerifyCodeDialog = new ImgVerifyCodeDialog();
        mImgVerifyCodeDialog.setListener(this);

        mMsgVerifyCodeDialog = new MsgVerifyCodeDialog();
        mMsgVerifyCodeDialog.setVerifyListener(this);

        clvLoading.setParams(this, 4, 3, 3);

        // Account mode hides the user-info block and uses the BindMobile mode id; oauth mode shows
        // the avatar and nickname and uses the OauthLogin mode id. Each mode also gives the SMS
        // dialog its own scene string.
        if ("account_login".equals(fromWhere)) {
            llyUserInfoContainer.setVisibility(View.GONE);
            TASK_ID_SEND_VERIFY_CODE = EnumValidateMode.BindMobile.getValue();
            mMsgVerifyCodeDialog.setScene("bind_mobile");
        } else if ("oauth_login".equals(fromWhere)) {
            // From here on loginName holds the nickname, which setDialogParams later passes as the
            // login name.
            loginName = userName;
            llyUserInfoContainer.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(imgUrl, imgAvatar, 2131231988);

            tvUserName.setText(userName);
            TASK_ID_SEND_VERIFY_CODE = EnumValidateMode.OauthLogin.getValue();
            mMsgVerifyCodeDialog.setScene("bind_mobile_oauth");
        }
    }

    /**
     * SplitPhoneEditText calls this on each change with the current phone. The clear button
     * follows the raw field text, while the send rule uses the reported phone: exactly 11
     * characters under +86, otherwise at least 6. For example, "+44" with a 7-character number
     * enables send.
     */
    @Override
    public void getCurrentPhone(String phone) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getCurrentPhone.(Ljava/lang/String;)V", this, phone);
            return;
        }
        // Any edit hides the invalid-number hint that onNetError shows.
        tvInputErrorHint.setVisibility(View.INVISIBLE);
        this.currentPhone = phone;
        if (etMoBileInput.getText().toString().length() > 0) ivInputClear.setVisibility(View.VISIBLE);
        else ivInputClear.setVisibility(View.INVISIBLE);
        // Same rule as in onAreaSelectOk; change both together.
        if ("+86".equals(tvAreaCode.getText().toString())) {
            tvSendCode.setEnabled(phone.length() == 11 ? true : false);
        } else {
            tvSendCode.setEnabled(phone.length() > 5 ? true : false);
        }
    }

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
        if (v.equals(ivInputClear)) {
            etMoBileInput.getText().clear();
        } else if (v.equals(llyAreaCode)) {
            // The isAdded guard keeps a second tap from showing the fragment twice; the current
            // area text is handed to the dialog right after show.
            if (!mAreaSelectDialog.isAdded()) {
                mAreaSelectDialog.show(getSupportFragmentManager(), mAreaSelectDialog.getClass().getName());
                mAreaSelectDialog.setAreaName(tvAreaCode.getText().toString());
            }
        } else if (v.equals(tvSendCode)) {
            requestSendCode();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Shows the spinner, then sends the code request in the current mode. The area text loses its
     * first character, so "+86" goes out as "86". Account mode also sends loginName and password,
     * and oauth mode sends nulls; no image code or token goes with this first try.
     */
    private void requestSendCode() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("requestSendCode.()V", this);
            return;
        }
        btnLoadingStart();
        if ("oauth_login".equals(fromWhere)) {
            VerifyCodeRequester.requestVerifyCode(this, currentPhone, null, null, EnumValidateMode.OauthLogin.getValue(), null, null, tvAreaCode.getText().toString().substring(1), TASK_ID_SEND_VERIFY_CODE, this);
        } else if ("account_login".equals(fromWhere)) {
            VerifyCodeRequester.requestVerifyCode(this, currentPhone, null, null, EnumValidateMode.BindMobile.getValue(), loginName, password, tvAreaCode.getText().toString().substring(1), TASK_ID_SEND_VERIFY_CODE, this);
        }
    }

    @Override
    public void onNetSuccess(Object outData, Object inData) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, outData, inData);
            return;
        }
        // isDestroyed exists only from API 17, hence the version check before calling it; a
        // finishing or destroyed activity ignores the result.
        if (isFinishing() || (Build.VERSION.SDK_INT >= 17 && isDestroyed()))
            return;
        btnLoadingHide();
        // inData must be an Integer or the cast fails; only the send-code task goes further, and
        // any other task id just stops the spinner.
        if ((Integer) inData == TASK_ID_SEND_VERIFY_CODE) {
            // A successful send closes the image-code dialog if an image code was needed to get
            // here.
            if (mImgVerifyCodeDialog.isAdded()) {
                mImgVerifyCodeDialog.dismissAllowingStateLoss();
            }

            // The response's userID and token become the SMS dialog's current user below.
            ValidateCodeResponse.ValidateCodeContent validateCodeContent = (ValidateCodeResponse.ValidateCodeContent) outData;
            CustomToastHelper.makeText(this, "验证码已发送", Toast.LENGTH_SHORT)
                    .setGravity(Gravity.CENTER, 0, 0)
                    .show();
            // The hint shows the area code and the field text as typed, while setDialogParams gets
            // currentPhone and the area code without "+", e.g. "86".
            mMsgVerifyCodeDialog.setHintTexts("输入短信验证码", "验证码已发送至" + tvAreaCode.getText().toString() + " " + etMoBileInput.getText().toString());
            mMsgVerifyCodeDialog.setDialogParams(currentPhone, loginName, password, tvAreaCode.getText().toString().substring(1), loginType, imgUrl);
            mMsgVerifyCodeDialog.setCurrentUser(new user(validateCodeContent.userID, validateCodeContent.token));

            // The first success opens the SMS dialog; a later success while it is already showing,
            // such as a resend from onRequestMsgCode, restarts its countdown instead.
            if (!mMsgVerifyCodeDialog.isAdded()) {
                mMsgVerifyCodeDialog.show(getSupportFragmentManager(), mMsgVerifyCodeDialog.getClass().getName());
            } else {
                mMsgVerifyCodeDialog.startResendCountdown();
            }
        }
    }

    @Override
    public void onNetError(TJError error, Object inData) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, inData);
            return;
        }
        if (isFinishing() || (Build.VERSION.SDK_INT >= 17 && isDestroyed()))
            return;
        btnLoadingHide();
        // For the send-code task, a demand for an image code opens that dialog, a wrong image code
        // shows a toast and refreshes the dialog, and an invalid number closes it and shows the
        // inline hint; each case returns early. Every other error falls through to the toast
        // below.
        if ((Integer) inData == TASK_ID_SEND_VERIFY_CODE) {
            if (error.errorCode == EnumAPIErrorCode.LoginNeedImageCode.getValue()) {
                if (!mImgVerifyCodeDialog.isAdded()) {
                    mImgVerifyCodeDialog.show(getSupportFragmentManager(), mImgVerifyCodeDialog.getClass().getName());
                }
                return;
            }
            if (error.errorCode == EnumAPIErrorCode.VerifyCodeIncorrect.getValue()) {
                ToastMaker.makeText(this, "请输入正确的图片验证码", Toast.LENGTH_LONG).show();
                if (mImgVerifyCodeDialog.isAdded()) {
                    mImgVerifyCodeDialog.refreshCode();
                }
                return;
            }
            if (error.errorCode == EnumAPIErrorCode.InvalidMobile.getValue()) {
                if (mImgVerifyCodeDialog.isAdded())
                    mImgVerifyCodeDialog.dismissAllowingStateLoss();
                tvInputErrorHint.setVisibility(View.VISIBLE);
                return;
            }

        }
        // An errorCode of -1 or above with a non-empty message shows the server message; a code of
        // -2, or an empty message, shows the generic network-error text instead.
        if (error.errorCode >= -1
                && StringUtils.isNotEmpty(error.errorMessage)) {
            ToastMaker.makeText(this, error.errorMessage, Toast.LENGTH_LONG)
                    .show();
        } else {
            ToastMaker.makeText(this, "网络出错啦", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Sets the area label to "+" plus the chosen code, so Code 86 gives "+86", then reapplies the
     * send-button length rule. A null currentPhone counts as length 0, so send stays off before
     * any typing.
     */
    @Override
    public void onAreaSelectOk(AreaCodeResponse.AreaCodeBean area) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAreaSelectOk.(Lcom/syvero/hotel/business/login/model/response/AreaCodeResponse$AreaCodeBean;)V",
                    this, area);
            return;
        }
        tvAreaCode.setText("+" + area.Code);
        String phone = currentPhone == null ? "" : currentPhone;
        if ("+86".equals(tvAreaCode.getText().toString())) {
            tvSendCode.setEnabled(phone.length() == 11 ? true : false);
        } else {
            tvSendCode.setEnabled(phone.length() > 5 ? true : false);
        }
    }

    /**
     * Image-code dialog callback: repeats the code request in the same mode with the typed image
     * code and its token; the outcome returns through onNetSuccess or onNetError like the first
     * try.
     */
    @Override
    public void onImageVerificationInput(String input, String token) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onImageVerificationInput.(Ljava/lang/String;Ljava/lang/String;)V", this, input, token);
            return;
        }
        if ("oauth_login".equals(fromWhere)) {
            VerifyCodeRequester.requestVerifyCode(this, currentPhone, input, token, EnumValidateMode.OauthLogin.getValue(), null, null, tvAreaCode.getText().toString().substring(1), TASK_ID_SEND_VERIFY_CODE, this);
        } else if ("account_login".equals(fromWhere)) {
            VerifyCodeRequester.requestVerifyCode(this, currentPhone, input, token, EnumValidateMode.BindMobile.getValue(), loginName, password, tvAreaCode.getText().toString().substring(1), TASK_ID_SEND_VERIFY_CODE, this);
        }
    }

    @Override
    public void onMsgVerifyResult(String token) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onMsgVerifyResult.(Ljava/lang/String;)V", this, token);
            return;
        }
    }

    /**
     * The SMS dialog asks for another code: the first request is repeated without an image code,
     * and on success onNetSuccess restarts the countdown because the dialog is already added.
     */
    @Override
    public void onRequestMsgCode() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRequestMsgCode.()V", this);
            return;
        }
        if ("oauth_login".equals(fromWhere)) {
            VerifyCodeRequester.requestVerifyCode(this, currentPhone, null, null, EnumValidateMode.OauthLogin.getValue(), null, null, tvAreaCode.getText().toString().substring(1), TASK_ID_SEND_VERIFY_CODE, this);
        } else if ("account_login".equals(fromWhere)) {
            VerifyCodeRequester.requestVerifyCode(this, currentPhone, null, null, EnumValidateMode.BindMobile.getValue(), loginName, password, tvAreaCode.getText().toString().substring(1), TASK_ID_SEND_VERIFY_CODE, this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, new Integer(requestCode),
                    new Integer(resultCode), data);
            return;
        }
        // Runs super first; only RESULT_OK for OAUTH_REQUEST_SET_PWD then closes this screen with
        // RESULT_OK for its own caller, and other results are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == OAUTH_REQUEST_SET_PWD) {
            setResult(RESULT_OK);
            finish();
        }
    }

    public void onEvent(EventBusHelper.BusEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEvent.(Lbti$c;)V", this, event);
            return;
        }
        // A bus event of type 8 closes the screen with RESULT_OK; other types are ignored.
        if (event.getType() == 8) {
            setResult(RESULT_OK);
            finish();
        }
    }

    public void onEvent(CoreEvents.LogoutEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEvent.(Lbev$b;)V", this, event);
            return;
        }
        // Logout events are only logged.
        Logger.debug(TAG, "onEvent:onUserLogout");
    }

    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }
        // Unregisters before super.onDestroy, matching the register in init.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    private void btnLoadingStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("btnLoadingStart.()V", this);
            return;
        }
        // The spinner is shown and the send label blanked; btnLoadingHide restores the label and
        // runs first in both net callbacks.
        clvLoading.setVisibility(View.VISIBLE);
        clvLoading.start();
        tvSendCode.setText("");
    }

    private void btnLoadingHide() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("btnLoadingHide.()V", this);
            return;
        }
        clvLoading.setVisibility(View.INVISIBLE);
        clvLoading.stop();
        tvSendCode.setText("发送验证码");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            // Under the hook the boxed Boolean result is returned as this method's result.
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode),
                    event);
        }
        // The key is reported to NBS before the normal handling in super.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRestart.()V", this);
            return;
        }
        // The NBS begin and end calls surround super.onRestart, and onResume follows the same
        // pattern.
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

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        // The start is reported to the application state monitor before super.onStart, and onStop
        // reports the stop the same way.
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

    // Entry points that let the patch runtime reach the superclass implementations.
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
