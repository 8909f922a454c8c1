/*
 * Runs the screen where a user types a new mobile number, requests an SMS code for it and confirms
 * the change. Intent extras carry the original mobile, the token from verifying the old number and
 * a landlord flag. The typed number and the area code in tvAreaCode decide whether the send button
 * is enabled, and they feed every code request. Sends can come from the button, the image-code
 * dialog, the SMS dialog's resend or a hybrid captcha event, and all use tag TASK_ID_NEW_SMS_CODE,
 * so onNetSuccess and onNetError handle them the same way. A success stores newSmsToken and opens
 * MsgVerifyCodeDialog, whose verified callback posts a user-info refresh and closes the screen.
 */
package com.syvero.lib.business.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.core.AlertDialogHelper;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import ctrip.foundation.util.StringUtil;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.HyWebBaseActivity;
import com.syvero.hy.browser.HyWebManager;
import com.syvero.hy.browser.model.HybridEvent;
import com.syvero.lib.business.login.R;
import com.syvero.hotel.business.login.dialog.AreaSelectDialog;
import com.syvero.hotel.business.login.dialog.ImgVerifyCodeDialog;
import com.syvero.lib.business.login.dialog.MsgVerifyCodeDialog;
import com.syvero.hotel.business.login.model.response.AreaCodeResponse;
import com.syvero.hotel.business.login.view.SplitPhoneEditText;
import com.syvero.lib.dal.EnumAPIErrorCode;
import com.syvero.lib.model.SyveroServiceEventBus;
import com.syvero.project.BaseActivity;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.paylibrary.view.CircleLoadingView;
import com.syvero.widget.SuccessToast;

import unnamed.ToastUtils;
import app.logout.DialogHelper;
import loginutil.ImageCodeChecker;
import loginutil.LogParamBuilder;
import loginutil.SmsCodeRequester;

import unnamed.EventBusHelper;

import app.login.LoginHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Acts as its own listener for clicks, network results, area choice, image-code input, SMS dialog
 * callbacks and phone edits, so all state stays in the fields below.
 */
public class BindNewMobileForBActivity extends BaseActivity implements View.OnClickListener, NetCallback,
        AreaSelectDialog.AreaSelectListener, ImgVerifyCodeDialog.ImageVerificationListener, MsgVerifyCodeDialog.MsgCodeCallback, SplitPhoneEditText.CurrentPhoneListener {
    /**
     * Request tag for every SMS-code call. Both network callbacks cast requestTag to Integer and
     * compare it with this value. A success with any other tag is ignored, and a failure with
     * another tag only gets the generic error toast.
     */
    private static final int TASK_ID_NEW_SMS_CODE = 3;
    private TJCommonHeader commonHeader;
    private TextView tvAreaText, tvAreaCode;
    private RelativeLayout rlPhoneArea;
    private AreaSelectDialog mAreaSelectDialog;
    private TextView btnVerify;
    private SplitPhoneEditText etNewMobile;
    private CircleLoadingView clvLoading;

    /**
     * Starts empty rather than null, so checkBtnStatus and requestSendCode have a value before the
     * first edit reaches getCurrentPhone.
     */
    private String currentPhone = "";
    /**
     * Never reset, so once it passes two, every later tap also shows the help dialog.
     */
    private int requestCount = 0; //发送验证码按钮被点击的次数
    /**
     * Never reset; only its first increment shows the help dialog.
     */
    private int requestCountFromMsg = 0; //从短信验证码弹窗上被调用发送验证码的次数

    private ImgVerifyCodeDialog mImgVerifyCodeDialog;
    private int bizCode = 22;
    private MsgVerifyCodeDialog mMsgVerifyCodeDialog;
    private String checkedSmsToken;//原手机号短信验证后得到的token 直接从上一个页面传过来
    private String newSmsToken;//对新手机号获取验证码后得到的token
    private String mobile;//原手机号
    private boolean isLandLord;

    /**
     * When non-null, every method below hands its call to _access$dispatch and returns without
     * running its own body. The call carries a descriptor string built from the method name and
     * parameter types, plus the arguments.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8298649038384310022L;

    /**
     * Public and non-final; startMe and getIntentData both read it at call time, so the write key
     * and the read key stay in step.
     */
    public static String KEY_ID_TYPE = "isLandlord";

    /**
     * Packs the three values under the same keys that getIntentData reads back. A mismatched key
     * would leave the tokens null and the flag false.
     */
    public static void startMe(Context context, String mobile, String checkedSmsToken, boolean isLandlord) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("startMe.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Z)V", context, mobile, checkedSmsToken, new Boolean(isLandlord));
            return;
        }
        Intent starter = new Intent(context, BindNewMobileForBActivity.class);
        starter.putExtra("Mobile", mobile);
        starter.putExtra("checkedSmsToken", checkedSmsToken);
        starter.putExtra(KEY_ID_TYPE, isLandlord);
        context.startActivity(starter);
    }

    private void getIntentData() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("getIntentData.()V", this);
            return;
        }
        // Missing extras give null for both strings and false for the flag. A null checkedSmsToken
        // is still passed into every code request.
        Intent intent = getIntent();
        mobile = intent.getStringExtra("Mobile");
        checkedSmsToken = intent.getStringExtra("checkedSmsToken");
        isLandLord = intent.getBooleanExtra(KEY_ID_TYPE, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        // Registers before the layout is set so onEvent can receive hybrid captcha events.
        // onDestroy undoes this.
        EventBusHelper.register(this);
        setContentView(R.layout.uc_act_bind_new_mobile);

        getIntentData();
        init();
    }

    private void init() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("init.()V", this);
            return;
        }
        commonHeader = (TJCommonHeader) findViewById(R.id.top_header);
        rlPhoneArea = (RelativeLayout) findViewById(R.id.rl_phone_area);
        tvAreaText = (TextView) findViewById(R.id.tv_phone_area);
        tvAreaCode = (TextView) findViewById(R.id.tv_area_code);
        etNewMobile = (SplitPhoneEditText) findViewById(R.id.editText);
        btnVerify = (TextView) findViewById(R.id.btn_verify);
        clvLoading = (CircleLoadingView) findViewById(R.id.clv_loading);

        // The back arrow goes through the same goBack confirmation as the system back key.
        commonHeader.setButtons(R.drawable.arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                goBack();
            }
        },
                0, null, "绑定新号码");
        mAreaSelectDialog = new AreaSelectDialog();
        mAreaSelectDialog.setListener(this);

        rlPhoneArea.setOnClickListener(this);
        btnVerify.setOnClickListener(this);
        // Stays disabled until checkBtnStatus sees a number of valid length for the chosen area.
        btnVerify.setEnabled(false);

        etNewMobile.setCurrentPhoneListener(this);

        mImgVerifyCodeDialog = new ImgVerifyCodeDialog();
        mImgVerifyCodeDialog.setListener(this);

        mMsgVerifyCodeDialog = new MsgVerifyCodeDialog();
        mMsgVerifyCodeDialog.setOnMsgCodeDialogCallBack(this);
        // Each verify dialog is created once here and reused for the life of the screen. Callers
        // check isAdded before showing a dialog again.
        mMsgVerifyCodeDialog.setFromWhere("mobile_change_b");

        clvLoading.setParams(this, 4, 3, 3);
    }

    @Override
    public void onClick(View v) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        // Reports the click to TASMDispatcher with the listener's interface signature before any
        // branch runs.
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

        if (v.equals(btnVerify)) {
            //发送验证码的按钮
            requestCount++;
            // The count goes up before the check. Taps one and two send directly, and from the
            // third on the help dialog also appears while the request still goes out.
            if (requestCount > 2) {
                DialogHelper.showHelpDialog(this);
            }
            // An empty image code and token make a plain request. The image-code path fills both
            // in later.
            requestSendCode("", "");
        } else if (v.equals(rlPhoneArea)) {
            // The isAdded guard stops a quick double tap from adding the fragment twice. The
            // current code text is passed after show so the dialog can mark it.
            if (!mAreaSelectDialog.isAdded()) {
                mAreaSelectDialog.show(getSupportFragmentManager(), mAreaSelectDialog.getClass().getName());
                mAreaSelectDialog.setAreaName(tvAreaCode.getText().toString());
            }
        }
    }

    /**
     * 请求发送验证码
     */
    private void requestSendCode(String imageCode, String imagetoken) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("requestSendCode.(Ljava/lang/String;Ljava/lang/String;)V", this, imageCode, imagetoken);
            return;
        }
        // The spinner is hidden again in onNetSuccess or onNetError. substring(1) drops the "+"
        // that onAreaSelectOk writes, so "+86" becomes "86". The area text must therefore hold at
        // least one character.
        btnLoadingStart();
        SmsCodeRequester.requestSmsCode(this, TASK_ID_NEW_SMS_CODE,
                imageCode, imagetoken, tvAreaCode.getText().toString().trim().substring(1), currentPhone, this, checkedSmsToken);
    }

    @Override
    public void onNetSuccess(Object responseObject, Object requestTag) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, responseObject, requestTag);
            return;
        }
        // Skips UI work once the activity is going away. isDestroyed exists only from API 17, so
        // older devices check isFinishing alone.
        if (isFinishing() || (Build.VERSION.SDK_INT >= 17 && isDestroyed())) {
            return;
        }
        if ((Integer) requestTag == TASK_ID_NEW_SMS_CODE) {

            // Closes the image-code dialog when the successful request came from it.
            if (mImgVerifyCodeDialog.isAdded()) {
                mImgVerifyCodeDialog.dismissAllowingStateLoss();
            }
            btnLoadingHide();

            ToastUtils.show(this, "发送成功", Toast.LENGTH_SHORT);
            // The response is the token for the new number. It is handed to the SMS dialog
            // together with checkedSmsToken so that both can be verified.
            newSmsToken = (String) responseObject;
            mMsgVerifyCodeDialog.setDlgTitle("输入短信验证码", "验证码已发送至" + tvAreaCode.getText() + " " + etNewMobile.getText().toString());
            mMsgVerifyCodeDialog.setChangeMobileForB(currentPhone, tvAreaCode.getText().toString().trim().substring(1), newSmsToken, checkedSmsToken);
            // A resend from inside an open SMS dialog resets that dialog instead of showing it a
            // second time.
            if (!mMsgVerifyCodeDialog.isAdded()) {
                mMsgVerifyCodeDialog.show(getSupportFragmentManager(), mMsgVerifyCodeDialog.getClass().getName());
            } else {
                mMsgVerifyCodeDialog.resetDialog();
            }
        }
    }

    @Override
    public void onNetError(TJError error, Object requestTag) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, requestTag);
            return;
        }
        if (isFinishing() || (Build.VERSION.SDK_INT >= 17 && isDestroyed())) {
            return;
        }

        // Hides the spinner for every failure before branching, including the branches that return
        // early.
        btnLoadingHide();
        if ((Integer) requestTag == TASK_ID_NEW_SMS_CODE) {
            //发送验证码任务失败
            if (error.errorCode == EnumAPIErrorCode.LoginNeedImageCode.getValue()) {
                ImageCodeChecker.prepare(this, error.baseResponse, getClass().getName());
                if (!ImageCodeChecker.verify(this, error.baseResponse)) {
                    return;
                }
                if (!mImgVerifyCodeDialog.isAdded()) {
                    mImgVerifyCodeDialog.show(getSupportFragmentManager(), mImgVerifyCodeDialog.getClass().getName());
                }
                return;
            } else if (error.errorCode == EnumAPIErrorCode.VerifyCodeExpired.getValue() || error.errorCode == EnumAPIErrorCode.VerifyCodeIncorrect.getValue()) {
                // While the image dialog is open, a wrong or expired code only refreshes the
                // picture and skips the generic toast. Otherwise the SMS dialog is reset and
                // execution falls through to the toast below.
                if (mImgVerifyCodeDialog.isAdded()) {
                    Toast.makeText(this, "请输入正确的图片验证码", Toast.LENGTH_LONG).show();
                    mImgVerifyCodeDialog.refreshCode();
                    return;
                }
                if (mMsgVerifyCodeDialog.isAdded()) {
                    //短信弹窗上的重新获取验证码也是调用这个接口！！！
                    mMsgVerifyCodeDialog.resetDialog();
                }
            } else if (error.errorCode == EnumAPIErrorCode.VerifyCodeGoBack.getValue()) {
                // Shows the server message, or a default when the message is empty, and leaves the
                // screen without the back confirmation.
                Toast.makeText(this, StringUtil.isNotEmpty(error.errorMessage) ? error.errorMessage : "修改超时，请重新开始", Toast.LENGTH_LONG).show();
                finish();
                return;
            }
        }
        // The server's message is shown only when errorCode is -1 or higher and the message is
        // non-empty. An errorCode of -2, or an empty message, shows the generic network toast
        // instead.
        if (error.errorCode >= -1 && StringUtil.isNotEmpty(error.errorMessage)) {
            Toast.makeText(this, error.errorMessage, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "网络出错啦", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onAreaSelectOk(AreaCodeResponse.AreaCodeBean bean) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onAreaSelectOk.(Lcom/syvero/lib/business/login/model/response/AreaCodeResponse$AreaCodeBean;)V", this, bean);
            return;
        }
        // The "+" prefix written here is what requestSendCode and onNetSuccess strip with
        // substring(1). It is also what checkBtnStatus compares against "+86".
        tvAreaCode.setText("+" + bean.Code);
        tvAreaText.setText(bean.CName);
        checkBtnStatus();
    }

    @Override
    public void getCurrentPhone(String phone) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("getCurrentPhone.(Ljava/lang/String;)V", this, phone);
            return;
        }
        // Called by SplitPhoneEditText as the number changes. The value may be null, and
        // checkBtnStatus then leaves the button unchanged.
        currentPhone = phone;
        checkBtnStatus();
    }

    private void checkBtnStatus() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("checkBtnStatus.()V", this);
            return;
        }
        // For "+86" the number must be exactly 11 digits, so 10 or 12 digits disable the button.
        // Other areas need at least 6 digits (length > 5).
        if (currentPhone != null) {
            if ("+86".equals(tvAreaCode.getText().toString())) {
                btnVerify.setEnabled(currentPhone.length() == 11);
            } else {
                btnVerify.setEnabled(currentPhone.length() > 5);
            }
        }
    }

    @Override
    public void onImageVerificationInput(String okToken, String result) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onImageVerificationInput.(Ljava/lang/String;Ljava/lang/String;)V", this, okToken, result);
            return;
        }

        // The typed result goes in as the image code and okToken as the image token. This is the
        // reverse of this callback's own parameter order.
        requestSendCode(result, okToken);
    }


    //重新获取验证码
    @Override
    public void onRequestMsgCode() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onRequestMsgCode.()V", this);
            return;
        }
        // Only the first resend from the SMS dialog shows the help dialog. Each resend still calls
        // the same request.
        requestCountFromMsg++;
        if (requestCountFromMsg == 1) {
            DialogHelper.showHelpDialog(this);
        }
        requestSendCode("", "");
    }

    @Override
    public void onMsgVerifyResult(String phoneNum) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onMsgVerifyResult.(Ljava/lang/String;)V", this, phoneNum);
            return;
        }

        SuccessToast.makeText(this, "修改成功", Toast.LENGTH_SHORT).setGravity(Gravity.CENTER, 0, 0).show();
        // Builds the success screen from the edit field and area-code text with the "+" kept. It
        // does not use phoneNum.
        ChangeMobileSuccessForBActivity.startMe(this, etNewMobile.getText().toString().trim(), tvAreaCode.getText().toString().trim());
        //请求成功后通知APP更新当前账户信息 尽早刷新手机号
        SyveroServiceEventBus syveroServiceEventBus = new SyveroServiceEventBus();
        syveroServiceEventBus.setRefreshUserInfo(true);
        EventBus.getDefault().post(syveroServiceEventBus);
        if (mMsgVerifyCodeDialog.isAdded()) {
            mMsgVerifyCodeDialog.dismissAllowingStateLoss();
        }
        finish();
    }

    private void btnLoadingStart() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("btnLoadingStart.()V", this);
            return;
        }
        // While loading, the spinner replaces the button text. btnLoadingHide restores the label.
        clvLoading.setVisibility(View.VISIBLE);
        clvLoading.start();
        btnVerify.setText("");
    }

    private void btnLoadingHide() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("btnLoadingHide.()V", this);
            return;
        }
        clvLoading.setVisibility(View.INVISIBLE);
        clvLoading.stop();
        btnVerify.setText("获取验证码");
    }

    @Override
    public void onBackPressed() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onBackPressed.()V", this);
            return;
        }
        goBack();
    }

    private void goBack() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("goBack.()V", this);
            return;
        }
        // Choosing "返回" finishes the screen. "继续修改" only reports the click to the dispatcher and
        // keeps the screen.
        AlertDialogHelper.showConfirmDialog(this, "放弃更换并返回到手机号页面？", "返回", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
            }
        }, "继续修改", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            }
        }).show();
    }

    public void onEvent(HybridEvent hybridEvent) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onEvent.(Lcom/syvero/hy/browser/model/HybridEvent;)V", this, hybridEvent);
            return;
        }
        // Only "verify_code_callback" events are handled. The top hybrid web page, if there is
        // one, is closed first so the result lands back on this screen.
        if ("verify_code_callback".equals(hybridEvent.name)) {
            HyWebBaseActivity topActivity = HyWebManager.getInstance().getTopActivity();
            if (topActivity != null) {
                topActivity.finish();
            }

            // optString returns an empty string for missing keys, so absent fields reach the
            // request as "" rather than null.
            JSONObject get = hybridEvent.data;
            String token = get.optString("token");
            String accessKey = get.optString("value");
            String sessionId = get.optString("sessionId");
            String sig = get.optString("sig");
            String nvc = get.optString("scene");
            String appkey = get.optString("appkey");
            String type = get.optString("type");
            String recognitionName = get.optString("recognitionName");
            String result = get.optString("aliyunCaptchaJson");

            // 回调不属于当前页面时只上报异常
            if (!getClass().getName().equals(recognitionName)) {
                // When the callback names a different screen, it is logged with the name and
                // "BIND_NUMBER" through two reporting calls, and no request is made.
                org.acra.a_2.b().b("LOGIN_ALI_VERIFI_EXCEPTION", LogParamBuilder.build(recognitionName, "BIND_NUMBER").toString());
                LoginHelper.logLoginEvent("LOGIN_ALI_VERIFI_EXCEPTION", LogParamBuilder.build(recognitionName, "BIND_NUMBER").toString());
                return;
            }
            // The captcha result is sent with the same tag, so its outcome comes back through
            // onNetSuccess and onNetError like a plain send.
            btnLoadingStart();
            SmsCodeRequester.requestSmsCodeWithAliyunCaptcha(this, result, sessionId, sig, nvc, appkey, type,
                    TASK_ID_NEW_SMS_CODE, token, accessKey,
                    tvAreaCode.getText().toString().trim().substring(1), currentPhone, this, checkedSmsToken);
        }

    }

    @Override
    public void onDestroy() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onDestroy.()V", this);
            return;
        }
        // The base class is shut down first and the event bus is unregistered after it, which
        // pairs with the registration in onCreate.
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    public void super$onCreate(Bundle bundle) {
        // Calls the base onCreate directly and skips this class's override.
        super.onCreate(bundle);
    }

    @Override
    public void super$onDestroy() {
        // Calls the base onDestroy directly, so this class's unregister step does not run.
        super.onDestroy();
    }
}
