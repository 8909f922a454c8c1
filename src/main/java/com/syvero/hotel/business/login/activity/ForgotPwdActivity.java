/*
 * Runs the forgot-password screen: the user enters an area code and phone number, asks for an SMS
 * code in reset-password mode, and once the code is verified the reset token goes to
 * SetPasswordActivity. Control runs from onClick through requestSendCode to VerifyCodeRequester,
 * which reports back to onNetSuccess or onNetError because this activity is the NetCallback. An
 * error asking for an image code opens ImgVerifyCodeDialog, whose input repeats the request with a
 * ticket and code; a success opens MsgVerifyCodeDialog, which returns the reset token through
 * onMsgVerifyResult. The shared state is currentPhone from the phone field, the area code text,
 * and userID from the success response. Every method except the super$ ones first hands its call
 * to a non-null static $flashChange and returns, running its own body only while that field is
 * null.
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
import com.syvero.lib.business.login.activity.KFNewActivity;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.lib.dal.EnumAPIErrorCode;
import com.syvero.hotel.model.EnumValidateMode;
import com.syvero.hotel.model.user;
import com.syvero.tutui.R;
import com.syvero.hotel.paylibrary.view.CircleLoadingView;

import com.syvero.base.inject.InjectView;
import unnamed.StringUtils;
import com.syvero.base.widget.ToastMaker;
import unnamed.VerifyCodeRequester;
import app.logout.DialogHelper;
import unnamed.Analytics;
import unnamed.CustomToastHelper;

/**
 * 忘记密码
 */
@NBSInstrumented
public class ForgotPwdActivity extends BaseActivity implements View.OnClickListener,
        NetCallback, AreaSelectDialog.AreaSelectListener, ImgVerifyCodeDialog.ImageVerificationListener,
        MsgVerifyCodeDialog.MsgVerifyListener, SplitPhoneEditText.CurrentPhoneListener {
    /**
     * When non-null, each method of this class passes its call here with its name and signature
     * string and skips its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -441378268111958380L;

    /**
     * The reset-password mode value also serves as the task id, so the number sent as the mode is
     * the same one both callbacks compare against; a callback with any other task id goes to the
     * generic error handling.
     */
    private final static int TASK_ID_SEND_VERIFY_CODE = EnumValidateMode.ResetPwd.getValue();

    public NBSTraceUnit _nbs_trace;

    @InjectView(id = R.id.tv_title)
    private TextView tvTitle;
    @InjectView(id = R.id.tv_middle_titile)
    private TextView tvSubtitle;
    @InjectView(id = R.id.ll_area_code)
    private LinearLayout llyAreaCode;
    @InjectView(id = R.id.tv_area_code)
    private TextView tvAreaCode;
    @InjectView(id = R.id.et_mobile_input)
    private SplitPhoneEditText etMoBileInput;
    @InjectView(id = R.id.iv_input_clear)
    private ImageView ivInputClear;
    @InjectView(id = R.id.tv_send_code)
    private TextView tvSendCode;
    @InjectView(id = R.id.clv_loading)
    private CircleLoadingView clvLoading;
    @InjectView(id = R.id.tv_input_error_hint)
    private TextView tvInputErrorHint;
    @InjectView(id = R.id.tv_account_login)
    private TextView tvAccountLogin;
    @InjectView(id = R.id.lly_another_login_container)
    private LinearLayout llyAnotherLoginContainer;
    @InjectView(id = R.id.tv_another_login_title)
    private TextView tvAnotherLoginTitle;
    private TJCommonHeader commonHeader;
    /**
     * The three dialogs are created once in init and reused for the life of the screen, so their
     * isAdded checks decide whether to show or reuse them.
     */
    private AreaSelectDialog mAreaSelectDialog;
    private ImgVerifyCodeDialog mImgVerifyCodeDialog;
    private MsgVerifyCodeDialog mMsgVerifyCodeDialog;
    /**
     * Request code for SetPasswordActivity; onActivityResult acts only when this value comes back
     * with RESULT_OK.
     */
    private final int REQUEST_SET_NEW_PWD = 5;
    /**
     * Null until the phone field first calls getCurrentPhone, which is why onAreaSelectOk checks
     * it for null.
     */
    private String currentPhone;
    /**
     * Filled from the send-code success response and later passed to SetPasswordActivity, so it is
     * only meaningful after at least one successful send.
     */
    private int userID;

    /**
     * The default is empty, but getStringExtra returns null when the extra is absent. Later reads
     * go through DialogHelper.isNotEmpty before use.
     */
    private String mobile="";

    /**
     * Called by SplitPhoneEditText with the current number on each change; any edit hides the
     * invalid-number hint that onNetError may have shown.
     */
    @Override
    public void getCurrentPhone(String Phone) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getCurrentPhone.(Ljava/lang/String;)V", this, Phone);
            return;
        }
        tvInputErrorHint.setVisibility(View.INVISIBLE);
        currentPhone = Phone;
        // The clear icon follows the raw field text, while the send button below follows the Phone
        // value passed in.
        if (etMoBileInput.getText().toString().length() > 0) {
            ivInputClear.setVisibility(View.VISIBLE);
        } else {
            ivInputClear.setVisibility(View.INVISIBLE);
        }
        // +86 numbers need exactly 11 digits, other areas more than 5
        if ("+86".equals(tvAreaCode.getText().toString())) {
            // For example, with "+86" ten digits leave the button disabled and eleven enable it.
            tvSendCode.setEnabled(Phone.length() == 11);
        } else {
            // For example, with "+852" an 8-digit number enables the button and a 5-digit one does
            // not.
            tvSendCode.setEnabled(Phone.length() > 5);
        }
    }

    /**
     * 获取传进来的数据
     */
    private void getIntentData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getIntentData.()V", this);
            return;
        }
        // Reads the "Mobile" extra that initView uses to prefill the phone field.
        Intent intent = getIntent();
        if (intent != null) {
            mobile = intent.getStringExtra("Mobile");
        }
    }


    /**
     * 忘记密码
     *
     * @param context 上下文
     */
    public static void startMeForResult(Activity context, int requestCode) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMeForResult.(Landroid/app/Activity;I)V", context, new Integer(requestCode));
            return;
        }
        // The caller receives RESULT_OK only through onActivityResult after a new password is set;
        // the header button and back key finish without calling setResult.
        context.startActivityForResult(new Intent(context, ForgotPwdActivity.class), requestCode);
    }

    public static void startMe(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Landroid/content/Context;)V", context);
            return;
        }
        context.startActivity(new Intent(context, ForgotPwdActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(2131492904);
        // getIntentData must run before initView, because initView reads mobile to prefill the
        // field.
        getIntentData();
        initHeader();
        initView();
        init();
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
        // The listener given here logs a click labelled "返回" and finishes the screen without
        // setting a result.
        commonHeader.setButtonsWithRightTitle(2131230844, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4078381175707596494L;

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
                Analytics.tracker.trackClick(ForgotPwdActivity.this, 1, "返回");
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
        llyAreaCode.setOnClickListener(this);
        ivInputClear.setOnClickListener(this);
        tvSendCode.setOnClickListener(this);
        tvAccountLogin.setOnClickListener(this);
        tvSendCode.setEnabled(false);
        etMoBileInput.setCurrentPhoneListener(this);
        // Only a number that passes isValidMobile is filled in; otherwise the field keeps whatever
        // text the layout gives it.
        if (DialogHelper.isValidMobile(mobile)) {
            etMoBileInput.setText(mobile);
        }
        // Places the cursor after the last non-blank character so typing continues at the end of a
        // prefilled number.
        etMoBileInput.setSelection(etMoBileInput.getText().toString().trim().length());
        tvTitle.setText("忘记密码？");
        tvSubtitle.setText("您可以通过手机短信验证的方式，重置您的密码完成登录");
        tvAccountLogin.setText("其他问题？需要帮助");

        // This screen offers no alternative login, so the title and container for it are hidden
        // but keep their layout space.
        tvAnotherLoginTitle.setVisibility(View.INVISIBLE);
        llyAnotherLoginContainer.setVisibility(View.INVISIBLE);
    }

    private void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
            return;
        }
        clvLoading.setParams(this, 4, 3, 3);
        mAreaSelectDialog = new AreaSelectDialog();
        mAreaSelectDialog.setListener(this);
        mImgVerifyCodeDialog = new ImgVerifyCodeDialog();
        mImgVerifyCodeDialog.setListener(this);
        mMsgVerifyCodeDialog = new MsgVerifyCodeDialog();
        mMsgVerifyCodeDialog.setVerifyListener(this);
        // The same "forgot_pwd" scene string is passed to SetPasswordActivity in
        // onMsgVerifyResult.
        mMsgVerifyCodeDialog.setScene("forgot_pwd");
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
        // Each branch compares against the exact view instance the listener was set on in
        // initView.
        if (v.equals(ivInputClear)) {
            etMoBileInput.getText().clear();
        } else if (v.equals(llyAreaCode)) {
            // Tapping twice quickly would otherwise try to add the same dialog fragment again.
            if (!mAreaSelectDialog.isAdded()) {
                mAreaSelectDialog.show(getSupportFragmentManager(), mAreaSelectDialog.getClass().getName());
                // Passes the current area text, such as "+86", to the dialog after it has been
                // shown.
                mAreaSelectDialog.setAreaName(tvAreaCode.getText().toString());
            }
        } else if (v.equals(tvAccountLogin)) {
            Analytics.tracker.trackClick(this, 3, "其他问题，需要帮助");
            // Opens KFNewActivity while this screen stays open underneath.
            KFNewActivity.startMe(this, false);
        } else if (v.equals(tvSendCode)) {
            Analytics.tracker.trackClick(this, 2, "发送验证码");
            requestSendCode();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 请求验证码
     */
    private void requestSendCode() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("requestSendCode.()V", this);
            return;
        }
        // Clears the button label and starts the spinner; both network callbacks undo this through
        // btnLoadingHide.
        btnLoadingStart();
        // The first request carries no ticket or image code. substring(1) drops the leading "+",
        // so "+86" is sent as "86"; the area text must therefore hold at least one character.
        VerifyCodeRequester.requestVerifyCode(
                this, currentPhone, null, null, EnumValidateMode.ResetPwd.getValue(), null, null, tvAreaCode.getText().toString().substring(1), TASK_ID_SEND_VERIFY_CODE,
                this
        );
    }

    /**
     * 验证码发送成功后，弹出短信验证码输入框
     *
     * @param code     成功后的返回值对象
     * @param taskType 请求任务的id
     */
    @Override
    public void onNetSuccess(Object code, Object taskType) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, code, taskType);
            return;
        }
        // isDestroyed only exists from API 17 (JELLY_BEAN_MR1), so older devices check only
        // isFinishing before touching the views.
        if (!isFinishing() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed())) {
            btnLoadingHide();
            // taskType must be the Integer given to requestVerifyCode, since it is cast and
            // unboxed here.
            if (TASK_ID_SEND_VERIFY_CODE == (int) taskType) {
                if (mImgVerifyCodeDialog.isAdded()) {
                    // A success that follows an image-code round closes the image dialog that is
                    // still showing.
                    mImgVerifyCodeDialog.dismissAllowingStateLoss();
                }
                ValidateCodeResponse.ValidateCodeContent resp = (ValidateCodeResponse.ValidateCodeContent) code;
                // Kept in the field because onMsgVerifyResult needs it after the SMS dialog
                // finishes.
                userID = resp.userID;
                CustomToastHelper.makeText(this, "验证码已发送", Toast.LENGTH_SHORT)
                        .setGravity(Gravity.CENTER, 0, 0).show();
                // The hint shows the area code, a space, and the phone field text as currently
                // displayed.
                mMsgVerifyCodeDialog.setHintTexts("输入短信验证码", "验证码已发送至" + tvAreaCode.getText() + " " + etMoBileInput.getText().toString());
                mMsgVerifyCodeDialog.setUserParams(currentPhone, tvAreaCode.getText().toString().substring(1), new user(resp.userID, ""));
                // The first success shows the SMS dialog; a later success, such as a resend
                // requested from that open dialog through onRequestMsgCode, only restarts its
                // countdown.
                if (!mMsgVerifyCodeDialog.isAdded()) {
                    mMsgVerifyCodeDialog.show(getSupportFragmentManager(), mMsgVerifyCodeDialog.getClass().getName());
                } else {
                    mMsgVerifyCodeDialog.startResendCountdown();
                }
            }
        }
    }

    /**
     * 验证码请求失败后提示
     *
     * @param error    请求失败后的错误信息
     * @param taskType 请求任务的id
     */
    @Override
    public void onNetError(TJError error, Object taskType) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, taskType);
            return;
        }
        // Same lifecycle guard as onNetSuccess, so a response that arrives after the screen closes
        // is ignored.
        if (!isFinishing() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed())) {
            btnLoadingHide();
            if (TASK_ID_SEND_VERIFY_CODE == (int) taskType) {
                // The server wants an image code, so the image dialog opens once; its input comes
                // back through onImageVerificationInput.
                if (error.errorCode == EnumAPIErrorCode.LoginNeedImageCode.getValue()) {
                    if (!mImgVerifyCodeDialog.isAdded()) {
                        mImgVerifyCodeDialog.show(getSupportFragmentManager(), mImgVerifyCodeDialog.getClass().getName());
                    }
                } else if (error.errorCode == EnumAPIErrorCode.InvalidMobile.getValue()) {
                    // The red hint stays visible until the next edit, when getCurrentPhone hides
                    // it.
                    if (mImgVerifyCodeDialog.isAdded()) {
                        mImgVerifyCodeDialog.dismissAllowingStateLoss();
                    }
                    tvInputErrorHint.setVisibility(View.VISIBLE);
                } else if (error.errorCode == EnumAPIErrorCode.VerifyCodeIncorrect.getValue()) {
                    // The image dialog stays open and gets a fresh image so the user can try
                    // again.
                    ToastMaker.makeText(this, "请输入正确的图片验证码", Toast.LENGTH_LONG).show();
                    if (mImgVerifyCodeDialog.isAdded()) {
                        mImgVerifyCodeDialog.refreshCode();
                    }
                } else if (error.errorCode >= -1 && StringUtils.isNotEmpty(error.errorMessage)) {
                    ToastMaker.makeText(this, error.errorMessage, Toast.LENGTH_LONG).show();
                } else {
                    ToastMaker.makeText(this, "网络出错啦", Toast.LENGTH_LONG).show();
                }
            } else if (error.errorCode >= -1 && StringUtils.isNotEmpty(error.errorMessage)) {
                ToastMaker.makeText(this, error.errorMessage, Toast.LENGTH_LONG).show();
            } else {
                ToastMaker.makeText(this, "网络出错啦", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 选择区号后,UI相应的改变
     */
    @Override
    public void onAreaSelectOk(AreaCodeResponse.AreaCodeBean codeBean) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAreaSelectOk.(Lcom/syvero/hotel/business/login/model/response/AreaCodeResponse$AreaCodeBean;)V",
                    this, codeBean);
            return;
        }
        // The picked code gets a "+" prefix, so Code 86 becomes "+86", which is the form every
        // substring(1) call in this class depends on.
        tvAreaCode.setText("+" + codeBean.Code);
        if ("+86".equals(tvAreaCode.getText().toString())) {
            // Uses the same length rules as getCurrentPhone so switching areas updates the button
            // at once; for example, changing from "+86" to "+1" with ten digits entered enables
            // it.
            tvSendCode.setEnabled(currentPhone != null && currentPhone.length() == 11);
        } else {
            tvSendCode.setEnabled(currentPhone != null && currentPhone.length() > 5);
        }
    }

    @Override
    public void onImageVerificationInput(String ticket, String imgCode) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onImageVerificationInput.(Ljava/lang/String;Ljava/lang/String;)V", this, ticket, imgCode);
            return;
        }
        // Repeats the send request with the image ticket and code; the result comes back to the
        // same callbacks, whose btnLoadingHide call runs even though this path did not start the
        // spinner.
        VerifyCodeRequester.requestVerifyCode(this, currentPhone, ticket, imgCode, EnumValidateMode.ResetPwd.getValue(),
                null, null, tvAreaCode.getText().toString().substring(1), TASK_ID_SEND_VERIFY_CODE, this);
    }

    @Override
    public void onRequestMsgCode() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRequestMsgCode.()V", this);
            return;
        }
        // A resend asked for by MsgVerifyCodeDialog sends no ticket or image code; on success
        // onNetSuccess restarts the countdown because the dialog is already added.
        VerifyCodeRequester.requestVerifyCode(this, currentPhone, null, null, EnumValidateMode.ResetPwd.getValue(),
                null, null, tvAreaCode.getText().toString().substring(1), TASK_ID_SEND_VERIFY_CODE, this);
    }

    @Override
    public void onMsgVerifyResult(String resetToken) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onMsgVerifyResult.(Ljava/lang/String;)V", this, resetToken);
            return;
        }
        // Passes the reset token, the userID from the send response, the phone, the scene, and the
        // area code without its "+"; the SMS dialog is dismissed after the new screen has been
        // started.
        SetPasswordActivity.startMeForResult(ForgotPwdActivity.this, REQUEST_SET_NEW_PWD, resetToken,
                userID, currentPhone, "forgot_pwd", "", "",tvAreaCode.getText().toString().substring(1), "");
        mMsgVerifyCodeDialog.dismissAllowingStateLoss();
    }

    /**
     * 接收设置密码结果，成功就关闭当前页
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, new Integer(requestCode),
                    new Integer(resultCode), data);
            return;
        }
        // Only RESULT_OK for REQUEST_SET_NEW_PWD closes this screen and reports RESULT_OK to its
        // own caller; any other result leaves it open so the user can retry.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SET_NEW_PWD) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    private void btnLoadingStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("btnLoadingStart.()V", this);
            return;
        }
        // The spinner replaces the button label while a send request is in flight.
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
        // Restores the label that btnLoadingStart cleared.
        clvLoading.setVisibility(View.INVISIBLE);
        clvLoading.stop();
        tvSendCode.setText("发送验证码");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The dispatched result is cast to Boolean and unboxed as the key-handling result.
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode),
                    event);
        }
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
        // The begin hook runs before the superclass call and the end hook after it, so the
        // recorded span covers the superclass work.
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
        // Same begin-before, end-after order around the superclass onResume.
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
        // Start is reported to the state monitor before the superclass call; stop is reported the
        // same way in onStop.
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
     * Each super$ method runs only the BaseActivity version of the matching method, skipping this
     * class's override along with its $flashChange check and tracing hooks.
     */
    @Override
    public void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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
