/*
 * Runs the screen where a user binds a new phone number. startMe packs the previous mobile and an
 * already checked SMS token into the Intent. The user picks an area code and types a number, and
 * the verify button unlocks once the length rule in checkBtnStatus is met. The request goes
 * through VerifyCodeRequester with this activity as the NetCallback. A success opens
 * MsgVerifyCodeDialog with both tokens, and a "need image code" error opens ImgVerifyCodeDialog,
 * whose input sends the request again. Every method first hands its call to $flashChange when that
 * field is set.
 */
package com.syvero.hotel.business.login.activity;

import com.syvero.hotel.SyveRoService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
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
import com.syvero.hotel.business.login.view.SplitPhoneEditText;
import com.syvero.lib.business.login.activity.ChangeMobileSuccessActivity;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.lib.dal.EnumAPIErrorCode;
import com.syvero.tutui.R;
import com.syvero.hotel.paylibrary.view.CircleLoadingView;

import com.syvero.base.core.AlertDialogHelper;
import unnamed.StringUtils;
import com.syvero.base.widget.ToastMaker;
import unnamed.VerifyCodeRequester;
import app.logout.DialogHelper;
import unnamed.CustomToastHelper;

/**
 * 用户绑定一个新的手机号
 */
@NBSInstrumented
public class BindNewMobileActivity extends BaseActivity implements View.OnClickListener, NetCallback,
        AreaSelectDialog.AreaSelectListener, ImgVerifyCodeDialog.ImageVerificationListener,
        MsgVerifyCodeDialog.MsgVerifyListener, SplitPhoneEditText.CurrentPhoneListener {

    /**
     * When non-null, each method below passes its call to this object's _access$dispatch with a
     * signature string and the arguments, then returns without running its own body.
     */
    public static transient volatile FlashChange $flashChange;
    /**
     * Flag sent with every SMS request and compared in onNetSuccess and onNetError. Only replies
     * carrying it get the success or special-error handling; any other flag falls through to the
     * generic error toast.
     */
    private static final int TASK_ID_NEW_SMS_CODE = 3;
    public static final long serialVersionUID = -8647421711670511282L;
    public NBSTraceUnit _nbs_trace;

    private TJCommonHeader commonHeader;
    private RelativeLayout rlPhoneArea;
    private TextView tvAreaText;
    private TextView tvAreaCode;
    private SplitPhoneEditText etNewMobile;
    private TextView btnVerify;
    private CircleLoadingView clvLoading;

    private AreaSelectDialog mAreaSelectDialog;

    private ImgVerifyCodeDialog mImgVerifyCodeDialog;
    private MsgVerifyCodeDialog mMsgVerifyCodeDialog;

    private String mobile;
    /**
     * Comes unchanged from the "checkedSmsToken" extra and is later handed to MsgVerifyCodeDialog
     * together with newSmsToken.
     */
    private String checkedSmsToken;// 校验短信验证码的Token
    private String newSmsToken;// 请求短信验证码的Token
    /**
     * Starts empty, so its length is 0 and the button stays disabled until SplitPhoneEditText
     * reports a number through getCurrentPhone.
     */
    private String currentPhone = "";

    /**
     * Neither counter is ever reset, so both count over the whole life of this activity instance.
     */
    private int requestCount = 0;// 点击获取验证码的次数
    private int requestCountFromMsg = 0;// 从短信验证码弹框重新请求的次数

    /**
     * The extra keys "Mobile" and "checkedSmsToken" must match the ones getIntentData reads, or
     * those fields stay null.
     */
    public static void startMe(Context mContext, String mobile, String checkedToken) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)V",
                    mContext, mobile, checkedToken);
            return;
        }
        Intent intent = new Intent(mContext, BindNewMobileActivity.class);
        intent.putExtra("Mobile", mobile);
        intent.putExtra("checkedSmsToken", checkedToken);
        mContext.startActivity(intent);
    }

    /**
     * Missing extras leave mobile and checkedSmsToken null. A null checkedSmsToken is then passed
     * as-is to the message dialog.
     */
    private void getIntentData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getIntentData.()V", this);
            return;
        }
        Intent intent = getIntent();
        mobile = intent.getStringExtra("Mobile");
        checkedSmsToken = intent.getStringExtra("checkedSmsToken");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // Tracing starts before super.onCreate so the whole creation is measured. setContentView
        // must come before init, because init looks up views in that layout.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(2131492896);
        getIntentData();
        init();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Binds the views and creates the three dialogs once; later code reuses them and guards every
     * show with isAdded. The header's left button calls goBack, so the header and the system back
     * key both ask for confirmation before leaving. The verify button starts disabled; only
     * checkBtnStatus turns it on.
     */
    private void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
            return;
        }
        commonHeader = (TJCommonHeader) findViewById(R.id.top_header);
        rlPhoneArea = (RelativeLayout) findViewById(R.id.rl_bind_new_mobile_area);
        tvAreaText = (TextView) findViewById(R.id.tv_area_text);
        tvAreaCode = (TextView) findViewById(R.id.tv_area_code);
        etNewMobile = (SplitPhoneEditText) findViewById(R.id.et_bind_new_mobile);
        btnVerify = (TextView) findViewById(R.id.mob_btn_bind_new_mobile);
        clvLoading = (CircleLoadingView) findViewById(R.id.clv_bind_new_mobile);
        commonHeader.setButtons(2131230844, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                goBack();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, 0, null, "绑定新号码");
        mAreaSelectDialog = new AreaSelectDialog();
        mAreaSelectDialog.setListener(this);

        rlPhoneArea.setOnClickListener(this);
        btnVerify.setOnClickListener(this);
        btnVerify.setEnabled(false);
        etNewMobile.setCurrentPhoneListener(this);

        mImgVerifyCodeDialog = new ImgVerifyCodeDialog();
        mImgVerifyCodeDialog.setListener(this);
        mMsgVerifyCodeDialog = new MsgVerifyCodeDialog();
        mMsgVerifyCodeDialog.setVerifyListener(this);
        // Scene sent to the message dialog so it verifies for a mobile change.
        mMsgVerifyCodeDialog.setScene("mobile_change");
        clvLoading.setParams(this, 4, 3, 3);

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
        // Each tap on the button counts as a request; from the third tap onward (requestCount 3,
        // 4, ...) DialogHelper is told about the repeated request on every tap, while the
        // dialog path reports only once.
        if (v.equals(btnVerify)) {
            requestCount++;
            if (requestCount > 2) {
                DialogHelper.showHelpDialog(this);
            }
            // The button path always sends an empty token and image code. The first request
            // therefore carries no captcha, and the server may reply with LoginNeedImageCode.
            requestSendCode("", "");
        } else if (v.equals(rlPhoneArea)) {
            // Guard keeps a quick double tap from adding the same fragment twice. The current code
            // text, such as "+86", is passed so the dialog knows which area is selected.
            if (!mAreaSelectDialog.isAdded()) {
                mAreaSelectDialog.show(getSupportFragmentManager(), mAreaSelectDialog.getClass().getName());
                mAreaSelectDialog.setAreaName(tvAreaCode.getText().toString());
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Precondition: the area code text must hold at least its leading "+", which onAreaSelectOk
     * writes. substring(1) strips it, so " +86 " becomes "+86" after trim and then "86".
     */
    private void requestSendCode(String token, String imgCode) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("requestSendCode.(Ljava/lang/String;Ljava/lang/String;)V", this, token, imgCode);
            return;
        }
        // Loading is shown before the network call. Both onNetSuccess (for this flag) and
        // onNetError hide it again, unless the activity is already finishing.
        btnLoadingStart();
        // 区号去掉开头的“+”
        VerifyCodeRequester.requestSmsCode(this, TASK_ID_NEW_SMS_CODE,
                token, imgCode,
                tvAreaCode.getText().toString().trim().substring(1),
                currentPhone, this);
    }

    /**
     * content is taken to be the new SMS token as a String.
     */
    @Override
    public void onNetSuccess(Object content, Object taskFlag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, content, taskFlag);
            return;
        }
        // 已经结束了，不处理
        if (isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())) {
            return;
        }
        if ((int) taskFlag == TASK_ID_NEW_SMS_CODE) {
            // A success after a captcha means the captcha was accepted, so that dialog is closed.
            // dismissAllowingStateLoss avoids an exception if the activity state is already saved.
            if (mImgVerifyCodeDialog.isAdded()) {
                mImgVerifyCodeDialog.dismissAllowingStateLoss();
            }
            btnLoadingHide();
            CustomToastHelper.makeText(this, "验证码已发送", Toast.LENGTH_SHORT)
                    .setGravity(Gravity.CENTER, 0, 0)
                    .show();
            this.newSmsToken = (String) content;
            // The hint shows the area text with its "+" and the field's formatted text.
            // setVerifyParams below gets the raw currentPhone and the code without "+", plus both
            // tokens.
            mMsgVerifyCodeDialog.setHintTexts("输入短信验证码",
                    "验证码已发送至" + tvAreaCode.getText() + " " + etNewMobile.getText().toString());
            mMsgVerifyCodeDialog.setVerifyParams(currentPhone,
                    tvAreaCode.getText().toString().trim().substring(1), newSmsToken, checkedSmsToken);
            // The first success opens the message dialog. A later success, from a resend inside
            // that dialog via onRequestMsgCode, only restarts its countdown.
            if (!mMsgVerifyCodeDialog.isAdded()) {
                mMsgVerifyCodeDialog.show(getSupportFragmentManager(), mMsgVerifyCodeDialog.getClass().getName());
            } else {
                mMsgVerifyCodeDialog.startResendCountdown();
            }
        }
    }

    @Override
    public void onNetError(TJError error, Object taskFlag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error,
                    taskFlag);
            return;
        }
        // 已经结束了，不处理
        if (isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())) {
            return;
        }
        // Loading is hidden for every task flag before the error branches run.
        btnLoadingHide();
        if ((int) taskFlag == TASK_ID_NEW_SMS_CODE) {
            // 需要图片验证码
            if (error.errorCode == EnumAPIErrorCode.LoginNeedImageCode.getValue()) {
                // 拉出验证码弹框
                if (!mImgVerifyCodeDialog.isAdded()) {
                    // Returns right after, so the generic error toast is skipped while the user
                    // solves the captcha.
                    mImgVerifyCodeDialog.show(getSupportFragmentManager(),
                            mImgVerifyCodeDialog.getClass().getName());
                }
                return;
            } else if (error.errorCode == EnumAPIErrorCode.VerifyCodeExpired.getValue() ||
                    error.errorCode == EnumAPIErrorCode.VerifyCodeIncorrect.getValue()) {
                // With the captcha dialog open, an expired or wrong code means the image answer
                // was rejected. The user gets a fresh image and the generic toast is skipped.
                if (mImgVerifyCodeDialog.isAdded()) {
                    ToastMaker.makeText(this, "请输入正确的图片验证码", Toast.LENGTH_LONG).show();
                    mImgVerifyCodeDialog.refreshCode();
                    return;
                }
                if (mMsgVerifyCodeDialog.isAdded()) {
                    // With only the message dialog open, its countdown restarts. No return
                    // follows, so the generic toast below still shows the server message.
                    mMsgVerifyCodeDialog.startResendCountdown();
                }
            }  else if (error.errorCode == EnumAPIErrorCode.VerifyCodeGoBack.getValue()) {
                // Uses the server message if present, else a "timed out, start over" text, then
                // closes the screen.
                ToastMaker.makeText(this, StringUtils.isNotEmpty(error.errorMessage) ? error.errorMessage : "修改超时，请重新开始",
                        Toast.LENGTH_LONG).show();
                finish();
                return;
            }
        }
        // The server message is shown only when errorCode is at least -1 and the text is
        // non-empty. For example, code -2 always gets the fixed "network error" text, even if a
        // message came back.
        if (error.errorCode >= -1 && StringUtils.isNotEmpty(error.errorMessage)) {
            ToastMaker.makeText(this, error.errorMessage, Toast.LENGTH_LONG).show();
        } else {
            ToastMaker.makeText(this, "网络出错啦", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onAreaSelectOk(AreaCodeResponse.AreaCodeBean selectedArea) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch(
                    "onAreaSelectOk.(Lcom/syvero/hotel/business/login/model/response/AreaCodeResponse$AreaCodeBean;)V",
                    this, selectedArea);
            return;
        }
        // Writing "+" plus Code lets requestSendCode's substring(1) recover Code: "852" becomes
        // "+852" and then "852". The button is rechecked because the length rule depends on the
        // area.
        tvAreaCode.setText("+" + selectedArea.Code);
        tvAreaText.setText(selectedArea.CName);
        this.checkBtnStatus();
    }

    @Override
    public void getCurrentPhone(String phone) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getCurrentPhone.(Ljava/lang/String;)V", this, phone);
            return;
        }
        // Called by SplitPhoneEditText with the current number. The button state is recomputed on
        // every change.
        this.currentPhone = phone;
        this.checkBtnStatus();
    }

    private void checkBtnStatus() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("checkBtnStatus.()V", this);
            return;
        }
        // A null phone leaves the button as it was.
        if (this.currentPhone != null) {
            // "+86" needs exactly 11 characters; any other area needs more than 5. For example,
            // "+86" with 10 digits stays disabled, while "+852" with 8 digits is enabled.
            if ("+86".equals(tvAreaCode.getText().toString())) {
                this.btnVerify.setEnabled(this.currentPhone.length() == 11);
            } else {
                this.btnVerify.setEnabled(this.currentPhone.length() > 5);
            }
        }
    }

    @Override
    public void onImageVerificationInput(String verifyInput, String imgToken) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onImageVerificationInput.(Ljava/lang/String;Ljava/lang/String;)V", this,
                    verifyInput, imgToken);
            return;
        }
        // The first argument becomes requestSendCode's token and the second its imgCode, in that
        // order.
        requestSendCode(verifyInput, imgToken);
    }

    @Override
    public void onRequestMsgCode() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRequestMsgCode.()V", this);
            return;
        }
        // 请求次数加一
        requestCountFromMsg++;
        // The help dialog appears only on the first resend from the message dialog; later resends
        // skip it.
        if (requestCountFromMsg == 1) {
            DialogHelper.showHelpDialog(this);
        }
        requestSendCode("", "");
    }

    @Override
    public void onMsgVerifyResult(String token) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onMsgVerifyResult.(Ljava/lang/String;)V", this, token);
            return;
        }
        // Order on success: toast, open the success screen with the trimmed number and the area
        // text including "+", start the user-info refresh task, close the dialog, then finish this
        // screen.
        CustomToastHelper.makeText(this, "修改成功", Toast.LENGTH_SHORT)
                .setGravity(Gravity.CENTER, 0, 0)
                .show();
        ChangeMobileSuccessActivity.startMe(this,
                etNewMobile.getText().toString().trim(),
                tvAreaCode.getText().toString().trim());

        SyveRoService.startTask(BindNewMobileActivity.this,
                SyveRoService.EnumTaskValueType.RefreshUserInfo.getValue());
        if (mMsgVerifyCodeDialog.isAdded()) {
            mMsgVerifyCodeDialog.dismissAllowingStateLoss();
        }
        finish();
    }

    private void btnLoadingStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("btnLoadingStart.()V", this);
            return;
        }
        // Clearing the button text leaves room for the spinner; btnLoadingHide restores the label.
        clvLoading.setVisibility(View.VISIBLE);
        clvLoading.start();
        btnVerify.setText("");
    }

    private void btnLoadingHide() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("btnLoadingHide.()V", this);
            return;
        }
        clvLoading.setVisibility(View.INVISIBLE);
        clvLoading.stop();
        btnVerify.setText("获取验证码");
    }

    @Override
    public void onBackPressed() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBackPressed.()V", this);
            return;
        }
        // Back never closes the screen directly; it always goes through the confirmation in
        // goBack.
        goBack();
    }

    private void goBack() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("goBack.()V", this);
            return;
        }
        // "返回" finishes the activity. The "继续修改" listener only makes tracing calls, so the user
        // stays on this screen.
        AlertDialogHelper.createConfirmDialog(this, "放弃更换并返回到手机号页面？", "返回", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, "继续修改", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                NBSActionInstrumentation.onClickEventExit();
            }
        }).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The dispatch result is unboxed from Boolean to match this method's return type.
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this,
                    new Integer(keyCode), event);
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
        // Each lifecycle override below wraps the superclass call with tracing calls and does no
        // other work.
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
     * The super$ methods run BaseActivity's versions directly, without the dispatch check or
     * tracing in the overrides above.
     */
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
