/*
 * Runs an identity check by SMS before a bound mobile number is changed. It shows the masked
 * current number, asks the server to send a code, lets the user type it, and submits it for
 * checking. Sending and checking share one NetCallback pair, onNetSuccess and onNetError, and the
 * task ids 1 and 2 tell them apart; a send success stores smsToken, which checkSmsCode later
 * submits with the typed code. When sending needs an image or web captcha, the dialog or a hybrid
 * event supplies a token and code and the send is repeated. A 60-second countdown on the send
 * label blocks repeated requests, and a passed check opens the next binding screen and closes this
 * one.
 */
package com.syvero.lib.business.login.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.core.AlertDialogHelper;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import unnamed.StringUtils2;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.HyWebBaseActivity;
import com.syvero.hy.browser.HyWebManager;
import com.syvero.hy.browser.model.HybridEvent;
import com.syvero.lib.business.login.R;
import com.syvero.hotel.business.login.activity.BindNewMobileActivity;
import com.syvero.hotel.business.login.dialog.ImgVerifyCodeDialog;
import com.syvero.lib.dal.EnumAPIErrorCode;
import com.syvero.project.BaseActivity;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.paylibrary.view.CircleLoadingView;

import unnamed.EventBusHelper;
import login.KeyboardUtils;
import unnamed.ToastUtils;
import app.logout.DialogHelper;
import loginutil.ImageCodeChecker;
import loginutil.SmsCodeRequester;

import org.json.JSONObject;

public class VerifyMobileActivity extends BaseActivity implements View.OnClickListener, NetCallback, ImgVerifyCodeDialog.ImageInputListener, ImgVerifyCodeDialog.ImageVerificationListener {
    /**
     * When non-null, each method that checks it forwards its arguments to _access$dispatch with a
     * method descriptor string and returns without running its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4528337219260813422L;

    /**
     * Passed as the request id to SmsCodeRequester and compared in onNetSuccess and onNetError to
     * tell which request a result belongs to.
     */
    private static final int TASK_ID_CHECK_SMS_CODE = 2;
    private static final int TASK_ID_SEND_SMS_CODE = 1;

    public static String KEY_ID_TYPE = "isLandlord";

    private String countryCode;
    private String mobile;
    /**
     * Filled from the payload of a successful send and submitted by checkSmsCode; it stays empty
     * if the user submits before any send has succeeded.
     */
    private String smsToken = "";
    /**
     * Token returned by a passed check and handed to the next binding screen.
     */
    private String checkSmsToken = "";
    private EditText etCode;
    private TextView tvGetVerifyCodeAndTimer;
    private TextView tvCodeHint;
    private TextView btnVerify;
    private TJCommonHeader commonHeader;
    private TextView tvTopTips;
    private CircleLoadingView clvLoading;
    private CountDownTimer timer;
    /**
     * Counts taps on the send label; only the third tap shows the help dialog, and later taps do
     * not show it again.
     */
    private int requestCount = 0; // 获取验证码的次数

    private int bizCode = 22;

    private ImgVerifyCodeDialog mImgVerifyCodeDialog;

    private boolean isLandLord = false;

    /**
     * Keys written here must match the ones getIntentData reads; the boolean under KEY_ID_TYPE
     * picks which binding screen follows a passed check.
     */
    public static void startMe(Context context, String mobile, String countryCode, boolean isLandLord) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Z)V", context, mobile, countryCode, new Boolean(isLandLord));
            return;
        }
        Intent intent = new Intent(context, VerifyMobileActivity.class);
        intent.putExtra("Mobile", mobile);
        intent.putExtra("CountryCode", countryCode);
        intent.putExtra(KEY_ID_TYPE, isLandLord);
        context.startActivity(intent);
    }

    private void getIntentData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getIntentData.()V", this);
            return;
        }
        Intent intent = getIntent();
        mobile = intent.getStringExtra("Mobile");
        countryCode = intent.getStringExtra("CountryCode");
        // A missing flag defaults to false, which leads to BindNewMobileActivity after a passed
        // check.
        isLandLord = intent.getBooleanExtra(KEY_ID_TYPE, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        // Registering here is paired with unregistering in onDestroy; onEvent only receives hybrid
        // callbacks while registered.
        EventBusHelper.register(this);
        setContentView(R.layout.uc_act_verify_mobile);
        // Must run before init, because init reads mobile and countryCode to build the top tip.
        getIntentData();
        init();
    }

    private void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
            return;
        }
        commonHeader = findViewById(R.id.top_header);
        tvTopTips = findViewById(R.id.topTips);
        tvGetVerifyCodeAndTimer = findViewById(R.id.tv_verify_code);
        etCode = findViewById(R.id.editText);
        tvCodeHint = findViewById(R.id.tv_hint);
        btnVerify = findViewById(R.id.btn_verify);
        clvLoading = findViewById(R.id.clv_loading);

        etCode.setInputType(InputType.TYPE_CLASS_NUMBER); //只能输入数字

        // One dialog instance serves the whole screen; the callbacks check isAdded before showing,
        // refreshing or dismissing it.
        mImgVerifyCodeDialog = new ImgVerifyCodeDialog();
        mImgVerifyCodeDialog.setListener(this); //用户输入完毕后，获取输入框对话框中的Id，code
        mImgVerifyCodeDialog.setOnImageCodeBack(this);

        commonHeader.setButtons(R.drawable.arrow_back, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -7618423544495071342L;

            public void onClick(View view) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                // The dispatcher receives the click before the back handling runs.
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                goBack();
            }
        }, 0, null, "身份验证");

        String hidePhoto = "";
        // An 11-character number is masked, keeping its first three and last four digits, so
        // 13812345678 becomes 138****5678; any other length is shown unmasked, and an empty or
        // null number shows nothing.
        if (StringUtils2.isNotEmpty(mobile)) {
            if (mobile.length() == 11) {
                hidePhoto = mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            } else {
                hidePhoto = mobile;
            }
        }
        // A missing country code extra leaves countryCode null, and string concatenation prints it
        // as the text null.
        tvTopTips.setText("请使用当前绑定手机号 " + "+" + countryCode + " " + hidePhoto + "接收验证码以完成身份验证");

        // Stays disabled until CodeInputWatcher sees at least four characters.
        btnVerify.setEnabled(false); // 禁止点击

        etCode.addTextChangedListener(new CodeInputWatcher()); //设置验证码输入监听器

        // The input cannot take focus until a send succeeds; onNetSuccess makes it focusable and
        // opens the keyboard.
        etCode.setFocusable(false); // 获取验证码后，监听获得焦点事件，使其主动获取焦点
        etCode.setFocusableInTouchMode(false);

        tvGetVerifyCodeAndTimer.setOnClickListener(this);
        tvCodeHint.setOnClickListener(this);
        btnVerify.setOnClickListener(this);
        clvLoading.setParams(this, 4, 3, 3);
    }

    /**
     * 开始倒计时器
     */
    private void startTimer() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startTimer.()V", this);
            return;
        }
        // Cancelling first keeps only one countdown writing to the label, since a second running
        // timer would overwrite its text each second.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Counts 60 seconds, ticking once per second, then calls onFinish.
        timer = new CountDownTimer(60000, 1000) {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5510992073975405291L;

            @Override
            public void onTick(long millisUntilFinished) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onTick.(J)V", this, new Long(millisUntilFinished));
                    return;
                }
                // Integer division truncates, so 59,990 ms left shows "59s".
                tvGetVerifyCodeAndTimer.setText(String.valueOf(millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onFinish.()V", this);
                    return;
                }
                // Ending the countdown makes the label clickable again with the resend text.
                resetTimer();
            }
        }.start();
    }

    /**
     * <p>倒计时结束后，初始化文字</p>
     */
    private void resetTimer() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("resetTimer.()V", this);
            return;
        }
        // Reattaches the click listener that reStartTimer removed, so the label can send again.
        tvGetVerifyCodeAndTimer.setText("重新发送");
        tvGetVerifyCodeAndTimer.setTextColor(Color.parseColor("#FF9645"));
        tvGetVerifyCodeAndTimer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // The three targets are told apart by view identity, and only these three views are given
        // this listener in init.
        if (v.equals(tvGetVerifyCodeAndTimer)) {//获取验证码按钮点击
            // Clearing the field also disables the verify button through CodeInputWatcher.
            etCode.getText().clear();//每次获取验证码清空输入框。
            requestCount++;
            if (requestCount == 3) {
                DialogHelper.showHelpDialog(this);
            }
            // A plain send carries empty image token and code; captcha values are only sent after
            // the server asks for them.
            requestSendCode("", "");
            // The countdown starts as soon as the request is made, before the server replies.
            reStartTimer();
        } else if (v.equals(btnVerify)) {//提交验证
            checkSmsCode();
        } else if (v.equals(tvCodeHint)) {//弹出提示
            DialogHelper.showHelpDialog(this);
        }
    }

    /**
     * 请求发送验证码验证码
     */
    private void requestSendCode(String imageToken, String imageCode) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("requestSendCode.(Ljava/lang/String;Ljava/lang/String;)V", this, imageToken, imageCode);
            return;
        }
        // The activity itself is the callback, so the reply arrives in onNetSuccess or onNetError
        // with id 1.
        SmsCodeRequester.requestSmsCode(this, TASK_ID_SEND_SMS_CODE, imageToken, imageCode, this);
    }

    /**
     * 请求检测验证码
     */
    private void checkSmsCode() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("checkSmsCode.()V", this);
            return;
        }
        // The loading animation replaces the button text until btnLoadingHide runs on either
        // outcome.
        btnLoadingStart();
        // Sends the token from the last successful send with the typed code; the reply arrives
        // with id 2.
        SmsCodeRequester.checkSmsCode(this, TASK_ID_CHECK_SMS_CODE, smsToken, etCode.getText().toString(), this);
    }

    /**
     * <p>获取成功后，展示数据</p>
     */
    @Override
    public void onNetSuccess(Object object, Object id) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, object, id);
            return;
        }
        // Results that arrive after the screen is closing are dropped, so no views or dialogs are
        // touched then; the destroyed check only runs where the platform offers isDestroyed.
        if (isFinishing() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
            return;
        }
        // The id is cast to Integer, so requests must be made with integer ids.
        if ((Integer) id == TASK_ID_SEND_SMS_CODE) {
            // Closes the captcha dialog if this send was a retry made through it.
            if (mImgVerifyCodeDialog.isAdded()) mImgVerifyCodeDialog.dismissAllowingStateLoss(); //先关闭对话框
            ToastUtils.show(this, "发送成功", Toast.LENGTH_SHORT);
            etCode.setFocusable(true);
            etCode.setFocusableInTouchMode(true);
            etCode.requestFocus();
            KeyboardUtils.toggleKeyboard(this, etCode);
            // The send payload is cast to String and kept for checkSmsCode.
            smsToken = (String) object;
        } else if ((Integer) id == TASK_ID_CHECK_SMS_CODE) {
            btnLoadingHide();
            checkSmsToken = (String) object;
            if (isLandLord) {
                // The landlord flag picks the follow-up screen; both receive the mobile number and
                // the token from the passed check.
                BindNewMobileForBActivity.startMe(this, mobile, checkSmsToken, isLandLord);
            } else {
                BindNewMobileActivity.startMe(this, mobile, checkSmsToken);
            }
            // Closing here means going back from the next screen skips this one.
            finish();
        }
    }

    @Override
    public void onNetError(TJError error, Object id) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, id);
            return;
        }
        if (isFinishing() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
            return;
        }
        if ((Integer) id == TASK_ID_SEND_SMS_CODE) {
            // The server asked for a captcha: the checker is prepared with the response and this
            // class name, and only when verify returns true is the dialog shown, once, if not
            // already added.
            if (error.errorCode == EnumAPIErrorCode.LoginNeedImageCode.getValue()) { //展示图形验证码
                ImageCodeChecker.prepare(this, error.baseResponse, this.getClass().getName());
                boolean showDialog = ImageCodeChecker.verify(this, error.baseResponse);
                if (!showDialog) {
                    return;
                }
                if (!mImgVerifyCodeDialog.isAdded()) {

                    mImgVerifyCodeDialog.show(getSupportFragmentManager(), mImgVerifyCodeDialog.getClass().getName());
                }
                // Returning skips the error toast, since the dialog or captcha takes over.
                return;
            } else if (error.errorCode == EnumAPIErrorCode.VerifyCodeIncorrect.getValue() || error.errorCode == EnumAPIErrorCode.VerifyCodeExpired.getValue()) {
                Toast.makeText(this, "请输入正确的图片验证码", Toast.LENGTH_LONG).show();
                if (mImgVerifyCodeDialog.isAdded()) mImgVerifyCodeDialog.refreshCode();
                return;
            } else {
                // Any other send failure closes the dialog and falls through to the shared toast.
                if (mImgVerifyCodeDialog.isAdded()) mImgVerifyCodeDialog.dismissAllowingStateLoss();
            }
        } else if ((Integer) id == TASK_ID_CHECK_SMS_CODE) {
            btnLoadingHide();
            // Clearing the field makes the user type the code again and disables the verify
            // button.
            etCode.getText().clear();
            // A wrong or expired SMS code stops the countdown early and makes the label clickable,
            // so a new code can be asked for at once.
            if (error.errorCode == EnumAPIErrorCode.VerifyCodeExpired.getValue() || error.errorCode == EnumAPIErrorCode.VerifyCodeIncorrect.getValue()) {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                resetTimer();
            }
        }
        // A server message is shown only when errorCode is -1 or higher and the message is
        // non-empty; anything else, such as a code of -2 or an empty message, shows the generic
        // network error text.
        if (error.errorCode >= -1 && StringUtils2.isNotEmpty(error.errorMessage)) {
            Toast.makeText(this, error.errorMessage, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "网络出错啦", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * <p>获取输入框的ImageToken和verifyCode，来重新获取验证码。</p>
     */
    @Override
    public void onImageVerificationInput(String imageToken, String verifyCode) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onImageVerificationInput.(Ljava/lang/String;Ljava/lang/String;)V", this, imageToken, verifyCode);
            return;
        }
        // The captcha dialog's token and code take the place of the empty values used by a plain
        // send.
        requestSendCode(imageToken, verifyCode); //用经过二次验证新获取的Token和code进行参数赋值。
        reStartTimer();
    }

    /**
     * 设置不可点击，重新开启倒计时器
     */
    private void reStartTimer() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("reStartTimer.()V", this);
            return;
        }
        // Removing the listener blocks taps during the countdown; resetTimer puts it back.
        tvGetVerifyCodeAndTimer.setOnClickListener(null);
        tvGetVerifyCodeAndTimer.setTextColor(Color.parseColor("#DADADA"));
        startTimer();
    }

    /**
     * 图片验证码框返回时调用到这边；
     * 在这边重新处理UI
     */
    @Override
    public void onImageCodeBack() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onImageCodeBack.()V", this);
            return;
        }
        // The countdown is stopped and the label made clickable, then its text is replaced with
        // the get-code label instead of the resend text set by resetTimer.
        if (timer != null) { timer.cancel(); timer = null; }
        resetTimer();
        tvGetVerifyCodeAndTimer.setText("获取验证码");
    }

    /**
     * Keeps the verify button's enabled state in step with the typed code; only afterTextChanged
     * does work.
     */
    public class CodeInputWatcher implements TextWatcher {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 5127415949873407935L;

        private CodeInputWatcher() {
        }

        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", this, charSequence, new Integer(start), new Integer(count), new Integer(after));
                return;
            }
        }

        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", this, charSequence, new Integer(start), new Integer(before), new Integer(count));
                return;
            }
        }

        public void afterTextChanged(Editable editable) {

            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("afterTextChanged.(Landroid/text/Editable;)V", this, editable);
                return;
            }
            // The button is enabled once the trimmed text is four or more characters, so "123"
            // leaves it disabled and "1234" enables it.
            btnVerify.setEnabled(etCode.getText().toString().trim().length() > 3 ? true : false);  //每次点击验证码4位数后，设置可用
        }
    }

    /**
     * 提交点击后，在按钮上显示加载动画
     */
    private void btnLoadingStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("btnLoadingStart.()V", this);
            return;
        }
        // btnLoadingHide undoes these three steps in the same places, restoring the verify text.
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
        btnVerify.setText("验证");
    }

    @Override
    public void onBackPressed() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBackPressed.()V", this);
            return;
        }
        // Back presses go through the same confirmation as the header arrow instead of closing at
        // once.
        goBack();
    }

    private void goBack() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("goBack.()V", this);
            return;
        }
        // The first button closes this screen; the second only calls the dispatcher, so the user
        // stays here.
        AlertDialogHelper.create(this, "放弃更换并返回到手机号页面？", "返回", new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7990407538171075272L;

            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
            }
        }, "继续修改",new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2236483241296851266L;

            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            }
        }).show();
    }

    /**
     * 混合规范事件通知
     */
    public void onEvent(HybridEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEvent.(Lcom/syvero/hy/browser/model/HybridEvent;)V", this, event);
            return;
        }
        // Events with any other name are ignored.
        String event_validate = "verify_code_callback"; // 验证码验证结果
        if (event_validate.equals(event.name)) {
            // Closes the topmost hybrid web screen, if any, before the captcha result is used.
            HyWebBaseActivity hyWebBaseActivity = HyWebManager.getInstance().getTopActivity();
            if (hyWebBaseActivity != null) hyWebBaseActivity.finish();
            JSONObject jsonObject = event.data;
            // optString gives an empty string for any missing key, so absent fields are sent as
            // empty values.
            String imageToken = jsonObject.optString("token");
            String verifyCode = jsonObject.optString("value");
            String sessionId = jsonObject.optString("sessionId");
            String sig = jsonObject.optString("sig");
            String scene = jsonObject.optString("scene");
            String appKey = jsonObject.optString("appkey");
            String type = jsonObject.optString("type");
            String recognitionName = jsonObject.optString("recognitionName");

            String aliyunCaptchaJson = jsonObject.optString("aliyunCaptchaJson");
            //辨别此回调是不是本次请求，否则不处理
            String className = getClass().getName();
            // Only callbacks tagged with this class name, the same name handed to
            // ImageCodeChecker.prepare, are acted on; others are dropped.
            if (!className.equals(recognitionName)) {  // 是否是本次请求后，回传的数据
                return;
            }
            // Repeats the send with the captcha result and the same task id, so the reply is
            // handled like any other send in onNetSuccess or onNetError.
            SmsCodeRequester.requestSmsCode(this, aliyunCaptchaJson, sessionId, sig, scene, appKey, type, TASK_ID_SEND_SMS_CODE, imageToken, verifyCode, VerifyMobileActivity.this);
            // Starts the countdown again for this retried send.
            reStartTimer();
        }
    }

    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
        // Unregistering stops hybrid events reaching a destroyed screen.
        EventBusHelper.unregister(this);
    }

    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void super$onDestroy() {
        super.onDestroy();
    }
}
