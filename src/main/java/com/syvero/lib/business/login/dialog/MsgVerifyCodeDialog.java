/*
 * Shows a full-screen SMS verification-code dialog with a 60-second resend countdown, and sends
 * the entered code to a server request chosen by the caller-set fromWhere string. Callers
 * configure it through setters before showing it. onActivityCreated then styles the window, starts
 * the timer and wires the input. When the input completes, onComplete picks a request, passes this
 * dialog as its NetCallback and tags it with a task id. onNetSuccess and onNetError read that id
 * back from offset to log the user in, open the password screen, notify MsgCodeCallback or show an
 * error. When the static $flashChange is set, each method hands its call to it instead of running
 * its own body.
 */
package com.syvero.lib.business.login.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.core.AlertDialogHelper;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.base.util.ScreenUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.lib.business.login.R;
import com.syvero.lib.business.login.activity.SetPasswordActivity;
import com.syvero.lib.business.login.dialog.base.MessageDialogs;
import com.syvero.hotel.business.login.model.response.BindMobileResponse;
import com.syvero.hotel.business.login.model.response.LoginMobileResponse;
import com.syvero.hotel.business.login.view.VerificationCodeInput;
import com.syvero.lib.dal.EnumAPIErrorCode;
import com.syvero.hotel.model.Content;
import com.syvero.lib.model.SyveroServiceEventBus;
import com.syvero.hotel.model.user;
import unnamed.StringUtils2;
import com.syvero.project.utils.PreferenceUtils;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.widget.dialog.BaseDialogFragment;

import app.logout.DialogHelper;
import loginutil.LogParamBuilder;
import loginutil.SmsCodeRequester;

import login.LoginStatistics;

import app.login.LoginHelper;
import app.state.StoreCache;
import unnamed.EventBusHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as its own click listener for the resend label and the subtitle. It is also the network
 * callback for every request it starts, so all responses come back to onNetSuccess or onNetError.
 */
public class
MsgVerifyCodeDialog extends BaseDialogFragment implements View.OnClickListener, NetCallback {

    /**
     * Static, so it is shared by every instance. When it is non-null, each method passes its
     * name-and-descriptor string and arguments to _access$dispatch and skips the local body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4253063855680796501L;

    private View rootView;
    private TextView tvDlgTitle;
    private TextView tvDlgSubtitle;
    private TextView tvTimerShow;
    private TextView tvInputErrorHint;
    private TJCommonHeader commonHeader;
    private VerificationCodeInput vciMsgCode;

    /**
     * Final and fixed by the only constructor; callPhone alone reads it, to build the tel: URI for
     * the dial screen.
     */
    private final String phone;
    private String mobile;
    private String loginName;
    private String passWord;
    private String countryCode;
    private String dlgTitle;
    private String dlgSubTitle;
    /**
     * Written in onComplete before any request is sent, then handed to MsgCodeCallback,
     * successSetUser and SetPasswordActivity once the server responds.
     */
    private String msgCode;
    private String smsToken;
    private String imgUrl;
    private String token;
    private String flowToken;
    private user mUser;
    /**
     * Picks the request branch in onComplete and is also logged on failure; a value that matches
     * none of the listed strings makes a completed code send nothing.
     */
    private String fromWhere;
    public static final String TAG = "MsgVerifyCodeDialog";
    /**
     * These ids are passed to each request and come back as the offset argument of onNetSuccess
     * and onNetError, which compare against them to choose a branch.
     */
    private static final int TASK_ID_MOBILE_LOGIN = 1;
    private static final int TASK_ID_BIND_MOBILE_LOGIN = 2;
    private static final int TASK_ID_BIND_MOBILE_OAUTH_LOGIN = 3;
    private static final int TASK_ID_CHECK_VERIFY_CODE = 4;
    private static final int TASK_ID_CHANGE_MOBILE = 5;
    private static final int TASK_ID_CHANGE_MOBILE_B = 7;
    private int oauthLoginTaskId = 10;
    private static final int TASK_ID_CHECK_RESET_PWD_SMS_CODE = 6;
    private static final int TASK_ID_CHECK_REG_SMS_CODE = 7;
    private MsgCodeCallback onMsgCodeDialogCallBack;
    private CountDownTimer timer;
    /**
     * Passed through unchanged to bindMobile and to SetPasswordActivity.
     */
    private int sourceCode;
    /**
     * Stays -1 unless setParams runs; it is forwarded only to SetPasswordActivity.
     */
    private int loginType = -1;
    /**
     * Counts code-rejection errors; when it reaches exactly 4, the resend label unlocks before the
     * countdown ends. successSetUser is the only place that resets it to 0.
     */
    private int errorCount = 0;
    /**
     * Read in onClick: when it equals 3, a help dialog is shown before the resend proceeds.
     */
    private int requestCount = 0;
    private int bizCode = 0;
    /**
     * Set in onAttach and used as the context for every request, toast, alert and browser launch,
     * so those calls assume the fragment has been attached.
     */
    private Activity mActivity;
    /**
     * Holds whatever DialogHelper.attachCancelListener returns when a bind or change request
     * starts; both net handlers pass it to dismissDialog.
     */
    private Dialog dialog;

    /**
     * The only constructor takes no arguments, so mobile, tokens, titles and fromWhere all arrive
     * through setters after construction.
     */
    public  MsgVerifyCodeDialog(){
        this.phone = "4000000000";
    }

    @Override
    public void onAttach(Activity activity) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onAttach.(Landroid/app/Activity;)V", this, activity);
        }else{
            super.onAttach(activity);
            // Kept so that later callbacks, including network responses, can reach the host
            // activity.
            mActivity = activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if ($flashChange != null) {
            return (View) $flashChange._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        }else{
            // Inflated with attachToRoot false because the fragment framework attaches the
            // returned view itself.
            rootView = inflater.inflate(R.layout.uc_dialog_msg_verify_code, container, false);
            tvDlgTitle = rootView.findViewById(R.id.tv_dlg_title);
            tvDlgSubtitle = rootView.findViewById(R.id.tv_dlg_subtitle);
            tvTimerShow = rootView.findViewById(R.id.tv_timer_show);
            tvInputErrorHint = rootView.findViewById(R.id.tv_input_error_hint);
            vciMsgCode = rootView.findViewById(R.id.vci_msg_code);
            // Must run after rootView is assigned, since initHeader looks the header up inside it.
            initHeader();
            return rootView;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", this, savedInstanceState);
        }else{
            // requestFeature has to come before super.onActivityCreated, because DialogFragment
            // sets the dialog's content there and window features cannot be requested once content
            // exists.
            Window window = getDialog().getWindow();
            window.setWindowAnimations(R.style.dialog_bottom_in_animations);
            window.requestFeature(Window.FEATURE_NO_TITLE);
            // Clearing both flags lets the window take focus and host the keyboard;
            // SOFT_INPUT_STATE_VISIBLE then opens it at once, and ADJUST_PAN keeps the boxes in
            // view.
            int flag = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
            window.clearFlags(flag);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            super.onActivityCreated(savedInstanceState);
            // Applied after super so the full-screen size holds once the dialog content is in
            // place.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            // The countdown starts before init fills the titles stored by setDlgTitle, so the
            // resend window runs from the moment the dialog is set up.
            startTimer();
            init();
        }
    }

    @Override
    public void onDestroyView() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onDestroyView.()V", this);
        }else{
            // Cancelling here stops onTick and onFinish from writing to tvTimerShow after its view
            // is gone.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            super.onDestroyView();
        }
    }

    public void setFromWhere(String fromWhere) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setFromWhere.(Ljava/lang/String;)V", this, fromWhere);
        }else{
            this.fromWhere = fromWhere;
        }
    }

    public void setSourceCode(int sourceCode) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setSourceCode.(I)V", this, sourceCode);
        }else{
            this.sourceCode = sourceCode;
        }
    }

    public void setSmsToken(String smsToken) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setSmsToken.(Ljava/lang/String;)V", this, smsToken);
        }else{
            this.smsToken = smsToken;
        }
    }

    public void setBizCode(int bizCode) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setBizCode.(I)V", this, bizCode);
        }else{
            this.bizCode = bizCode;
        }
    }

    /**
     * Each mobile setter overwrites the same mobile and countryCode fields, so the last call made
     * before showing decides the values sent.
     */
    public void setMobile(String mobile, String code) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setMobile.(Ljava/lang/String;Ljava/lang/String;)V", this, mobile, code);
        }else{
            this.mobile = mobile;
            this.countryCode = code;
        }
    }

    public void setRegMobile(String mobile, String code, String token) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setRegMobile.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", this, mobile, code, token);
        }else{
            this.mobile = mobile;
            this.countryCode = code;
            this.token = token;
        }
    }

    /**
     * Supplies the flowToken and token that the mobile_change branch passes to changeMobile.
     */
    public void setChangeMobile(String mobile, String code, String token, String flowToken) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setChangeMobile.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", this, mobile, code, token, flowToken);
        }else{
            this.mobile = mobile;
            this.countryCode = code;
            this.token = token;
            this.flowToken = flowToken;
        }
    }

    public void setChangeMobileForB(String mobile, String code, String token, String flowToken) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setChangeMobileForB.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", this, mobile, code, token, flowToken);
        }else{
            this.mobile = mobile;
            this.countryCode = code;
            this.token = token;
            this.flowToken = flowToken;
        }
    }

    /**
     * One of the two setters that fill mUser; the bind branches and the NeedSetPwd error read
     * mUser.userToken, so one of them must run first for those flows.
     */
    public void setMobileAndUser(String mobile, String code, user mUser) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setMobileAndUser.(Ljava/lang/String;Ljava/lang/String;Lcom/syvero/lib/model/user;)V", this, mobile, code, mUser);
        }else{
            this.mobile = mobile;
            this.countryCode = code;
            this.mUser = mUser;
        }
    }

    /**
     * Fills every value that SetPasswordActivity receives from the forgot_pwd success path and
     * from the NeedSetPwd error.
     */
    public void setParams(String mobile, String loginName, String passWord, String countryCode, int loginType, String imgUrl) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setParams.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;ILjava/lang/String;)V", this, mobile, loginName, passWord, countryCode, loginType, imgUrl);
        }else{
            this.mobile = mobile;
            this.loginName = loginName;
            this.passWord = passWord;
            this.countryCode = countryCode;
            this.loginType = loginType;
            this.imgUrl = imgUrl;
        }
    }

    public void setUser(user mUser) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setUser.(Lcom/syvero/lib/model/user;)V", this, mUser);
        }else{
            this.mUser = mUser;
        }
    }

    /**
     * Always stores the values, but writes them to the views only once the fragment is added;
     * otherwise init copies the stored values in later.
     */
    public void setDlgTitle(String dlgTitle, String dlgSubtitle) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setDlgTitle.(Ljava/lang/String;Ljava/lang/String;)V", this, dlgTitle, dlgSubtitle);
        }else{
            this.dlgTitle = dlgTitle;
            this.dlgSubTitle = dlgSubtitle;
            if (isAdded()) {
                tvDlgTitle.setText(dlgTitle);
                tvDlgSubtitle.setText(dlgSubTitle);
            }
        }
    }

    /**
     * Puts the label back to its countdown state and removes its click listener, so it cannot be
     * tapped until the new countdown finishes. It touches views, so it needs onCreateView to have
     * run.
     */
    public void resetDialog() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("resetDialog.()V", this);
        }else{
            tvInputErrorHint.setVisibility(View.INVISIBLE);
            // Starts at 60 to match the 60000 ms timer before its first tick rewrites the text.
            tvTimerShow.setText("60s后可重新发送");
            tvTimerShow.setTextColor(Color.parseColor("#dadada"));
            tvTimerShow.setOnClickListener(null);
            startTimer();
        }
    }

    public void setOnMsgCodeDialogCallBack(MsgCodeCallback onMsgCodeDialogCallBack) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setOnMsgCodeDialogCallBack.(Lcom/syvero/lib/business/login/dialog/MsgVerifyCodeDialog$a;)V", this, onMsgCodeDialogCallBack);
        }else{
            this.onMsgCodeDialogCallBack = onMsgCodeDialogCallBack;
        }
    }

    private void startTimer() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("startTimer.()V", this);
        }else{
            // Cancelling the old timer first ensures only one countdown writes to the label at a
            // time.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            // Runs 60000 ms with a tick every 1000 ms. The label shows millisUntilFinished / 1000
            // using integer division, so 59400 ms remaining displays "59s".
            timer = new CountDownTimer(60000, 1000) {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -8959765407774818995L;

                @Override
                public void onTick(long millisUntilFinished) {
                    if ($flashChange != null) {
                        $flashChange._access$dispatch("onTick.(J)V", this, millisUntilFinished);
                    }else{
                        tvTimerShow.setText(String.valueOf(millisUntilFinished / 1000) + "s后可重新发送");
                    }
                }

                @Override
                public void onFinish() {
                    if ($flashChange != null) {
                        $flashChange._access$dispatch("onFinish.()V", this);
                    }else{
                        // When the countdown ends, the bizCode is logged, the label turns darker,
                        // and it gets this dialog as its listener, so the next tap reaches onClick
                        // as a resend.
                        org.acra.a_2.b().b("LOGIN_COUNTDOWN_MSG_NO", "bizCode:" + bizCode);
                        LoginHelper.logLoginEvent("LOGIN_COUNTDOWN_MSG_NO", "bizCode:" + bizCode);
                        tvTimerShow.setText("重新发送");
                        tvTimerShow.setTextColor(Color.parseColor("#666666"));
                        tvTimerShow.setOnClickListener(MsgVerifyCodeDialog.this);
                    }
                }
            };
            timer.start();
        }
    }

    private void initHeader() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("initHeader.()V", this);
        }else{
            commonHeader = rootView.findViewById(R.id.top_header);
            commonHeader.setBottomShadowVisible(true);
            // The back arrow asks for confirmation instead of closing directly. Only the confirm
            // button acts; the second button has a null listener.
            commonHeader.setButtonsWithRightTitle(R.drawable.arrow_back, new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -6348145634699051985L;

                @Override
                public void onClick(View view) {
                    if ($flashChange != null) {
                        $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    }else{
                        TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        AlertDialogHelper.createAlert(mActivity,
                                "验证码短信可能略有延迟，确认返回并重新开始？",
                                "确认返回", new View.OnClickListener() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = -1622876686847092554L;

                            @Override
                            public void onClick(View arg0) {
                                if ($flashChange != null) {
                                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, arg0);
                                }else{
                                    TASMDispatcher.dispatchVirtualMethod(this, arg0, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                                    // Stops the countdown and clears the input and hint before
                                    // dismissing, so nothing keeps writing to the views.
                                    if (timer != null) {
                                        timer.cancel();
                                        timer = null;
                                    }
                                    vciMsgCode.clear();
                                    tvInputErrorHint.setVisibility(View.INVISIBLE);
                                    dismiss();
                                }
                            }
                        }, "继续等待", null).show();
                    }
                }

            }, "", null, "");
            // The exposure event is reported once, when the header is set up.
            LoginStatistics.reportLoginEvent(commonHeader, "o_bnb_inn_login_app", "verification_code_filling_exposure", false);
        }
    }

    private void init() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("init.()V", this);
        }else{
            tvDlgTitle.setText(dlgTitle);
            tvDlgSubtitle.setText(dlgSubTitle);
            tvDlgSubtitle.setOnClickListener(this);
            vciMsgCode.setEditInputType(InputType.TYPE_CLASS_NUMBER);
            // Each box is (screen width - 45dp) / 4 wide and 60dp tall. For example, on a 1080 px
            // screen at 3x density, 45dp is 135 px, giving (1080 - 135) / 4 = 236 px per box.
            vciMsgCode.setBoxSize((ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(45.0F)) / 4, ScreenUtils.dp2px(60.0F));
            vciMsgCode.setOnCompleteListener(new VerificationCodeInput.OnCompleteListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -3036077158250549676L;

                @Override
                public void onComplete(String content) {
                    if ($flashChange != null) {
                        $flashChange._access$dispatch("a.(Ljava/lang/String;)V", this, content);
                    }else{
                        // Stored first because every branch below, and the later response
                        // handlers, read msgCode.
                        msgCode = content;
                        // mobile_login and account_login share the code-login request, while
                        // reg_page and forgot_pwd only check the code, each under its own task id.
                        if ("mobile_login".equals(fromWhere)) {
                            requestCodeLogin();
                        }else if("reg_page".equals(fromWhere)){
                            SmsCodeRequester.checkSmsCode(mActivity, bizCode, mobile, countryCode, smsToken, msgCode, TASK_ID_CHECK_REG_SMS_CODE, MsgVerifyCodeDialog.this);
                        }else if("forgot_pwd".equals(fromWhere)){
                            SmsCodeRequester.checkSmsCode(mActivity,bizCode, mobile, countryCode, smsToken, msgCode, TASK_ID_CHECK_RESET_PWD_SMS_CODE, MsgVerifyCodeDialog.this);
                        }else if ("account_login".equals(fromWhere)) {
                            requestCodeLogin();
                        } else if ("bind_mobile".equals(fromWhere)) {
                            // The bind and change branches start only while the activity is alive,
                            // and record the returned dialog before sending, so the response
                            // handlers can close it.
                            if(DialogHelper.isAlive(mActivity)) {
                                dialog = DialogHelper.attachCancelListener(dialog, mActivity, TASK_ID_BIND_MOBILE_LOGIN);
                                SmsCodeRequester.bindMobile(mActivity, bizCode, mobile, countryCode, smsToken, msgCode, sourceCode, mUser.userToken, passWord, TASK_ID_BIND_MOBILE_LOGIN, MsgVerifyCodeDialog.this);
                            }
                        } else if ("bind_mobile_oauth".equals(fromWhere)) {
                            if(DialogHelper.isAlive(mActivity)) {
                                dialog = DialogHelper.attachCancelListener(dialog, mActivity, TASK_ID_BIND_MOBILE_OAUTH_LOGIN);
                                SmsCodeRequester.bindMobile(mActivity, bizCode, mobile, countryCode, smsToken, msgCode, sourceCode, mUser.userToken, passWord, TASK_ID_BIND_MOBILE_OAUTH_LOGIN, MsgVerifyCodeDialog.this);
                            }
                        } else if ("mobile_change".equals(fromWhere)) {
                            if(DialogHelper.isAlive(mActivity)) {
                                dialog = DialogHelper.attachCancelListener(dialog, mActivity, TASK_ID_CHANGE_MOBILE);
                                SmsCodeRequester.changeMobile(mActivity, TASK_ID_CHANGE_MOBILE, flowToken, token, msgCode, countryCode, mobile, MsgVerifyCodeDialog.this);
                            }
                        } else if ("mobile_change_b".equals(fromWhere)) {
                            if(DialogHelper.isAlive(mActivity)) {
                                dialog = DialogHelper.attachCancelListener(dialog, mActivity, TASK_ID_CHANGE_MOBILE_B);
                                // This branch sends through sendMobileChangeCode rather than
                                // changeMobile, with the same argument order.
                                SmsCodeRequester.sendMobileChangeCode(mActivity, TASK_ID_CHANGE_MOBILE_B, flowToken, token, msgCode, countryCode, mobile, MsgVerifyCodeDialog.this);
                            }
                        }
                    }
                }

                @Override
                public void onInput() {
                    if ($flashChange != null) {
                        $flashChange._access$dispatch("a.()V", this);
                    }else{
                        // Typing again hides the error hint left by a rejected code.
                        tvInputErrorHint.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    private void requestCodeLogin(){
        if ($flashChange != null) {
            $flashChange._access$dispatch("requestCodeLogin.()V", this);
        }else{
            // Shared by the mobile_login and account_login flows; the response returns under
            // TASK_ID_MOBILE_LOGIN and ends in successSetUser.
            SmsCodeRequester.sendVerifyCode(mActivity, bizCode, mobile, msgCode, countryCode, smsToken, TASK_ID_MOBILE_LOGIN, MsgVerifyCodeDialog.this);//验证码登录
        }
    }

    @Override
    public void onClick(View v) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
        }else{
            TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            // tvTimerShow only has this listener after the countdown ends or after the fourth
            // rejection, so a resend tap can only arrive then.
            if (v.equals(tvTimerShow)) {
                if (requestCount == 3) {
                    DialogHelper.showHelpDialog(mActivity);
                }
                requestMsgCode();
            }

            if (v.equals(tvDlgSubtitle)) {
                // The agreement page opens only when the subtitle text is non-empty and contains
                // the agreement name.
                if (!TextUtils.isEmpty(tvDlgSubtitle.getText().toString())) {
                    if (tvDlgSubtitle.getText().toString().contains("示例网服务协议")) {
                        toSyveroServicePage();
                    }
                }
            }
        }
    }

    /**
     * Clears the input and restarts the countdown, then asks the callback for a new code; the
     * dialog does not send an SMS itself.
     */
    private void requestMsgCode() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("requestMsgCode.()V", this);
        }else{
            vciMsgCode.clear();
            resetDialog();
            if (onMsgCodeDialogCallBack != null) {
                onMsgCodeDialogCallBack.onRequestMsgCode();
            }
        }

    }

    @Override
    public void onNetSuccess(Object data, Object offset) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, data, offset);
        }else{
            // Responses that arrive after the dialog is hidden or dismissed are dropped before any
            // view is touched.
            if (!isVisible()) {
                return;
            }
            DialogHelper.dismissDialog(dialog);
            vciMsgCode.clear();
            // offset is cast and unboxed to int, so callers must pass the task id back as an
            // Integer.
            if ((int) offset == TASK_ID_BIND_MOBILE_LOGIN) {
                LoginHelper.logLoginEvent("LOGIN_SUCCESS", LogParamBuilder.build("success", "BindMobile").toString());
                // Both bind branches build the user from userID and userToken; only this non-OAuth
                // one logs LOGIN_SUCCESS.
                BindMobileResponse.BindMobileContent content = (BindMobileResponse.BindMobileContent) data;
                user userObject = new user(content.userID, content.userToken);
                successSetUser(userObject, msgCode);
            } else if ((int) offset == TASK_ID_BIND_MOBILE_OAUTH_LOGIN) {
                BindMobileResponse.BindMobileContent content = (BindMobileResponse.BindMobileContent) data;
                user userObject = new user(content.userID, content.userToken);
                successSetUser(userObject, msgCode);
            } else if ((int) offset == TASK_ID_MOBILE_LOGIN) {
                LoginMobileResponse.LoginMobileContent content = (LoginMobileResponse.LoginMobileContent) data;
                user userObject = new user(content.userID, content.userToken);
                successSetUser(userObject, msgCode);

            } else if ((int) offset == TASK_ID_CHECK_RESET_PWD_SMS_CODE) {
                // Opens the password screen with request code 15 in forgot_pwd mode and an empty
                // token, then closes this dialog.
                SetPasswordActivity.startMeForResult(mActivity, 15, imgUrl, mobile, loginName, loginType, msgCode, "forgot_pwd", countryCode, smsToken, sourceCode, "",bizCode);
                dismiss();
            } else if ((int) offset == TASK_ID_CHECK_REG_SMS_CODE) {
                if (onMsgCodeDialogCallBack != null) {
                    onMsgCodeDialogCallBack.onMsgVerifyResult(msgCode);
                }
                dismiss();
            } else if ((int) offset == TASK_ID_CHANGE_MOBILE) {
                if (onMsgCodeDialogCallBack != null) {
                    onMsgCodeDialogCallBack.onMsgVerifyResult(msgCode);
                }
            } else if ((int) offset == TASK_ID_CHANGE_MOBILE_B) {
                if (onMsgCodeDialogCallBack != null) {
                    onMsgCodeDialogCallBack.onMsgVerifyResult(msgCode);
                }
            }


        }
    }

    /**
     * Runs in this order: post event 8, set the current user, notify the callback, clear the store
     * cache, and reset the rejection count.
     */
    private void successSetUser(user currentUser, String msgCode) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("successSetUser.(Lcom/syvero/lib/model/user;Ljava/lang/String;)V", this, currentUser, msgCode);
        }else{
            EventBusHelper.postEvent(8);
            LoginHelper.getInstance().setCurrentUser(currentUser);
            if (onMsgCodeDialogCallBack != null) {
                onMsgCodeDialogCallBack.onMsgVerifyResult(msgCode);
            }
            StoreCache.clearStore();
            //重置次数
            errorCount = 0;
        }
    }

    @Override
    public void onNetError(TJError error, Object offset) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, offset);
        }else{
            if (!isVisible()) {
                return;
            }
            // The log uses a fallback message when error is null, and a null error shows only the
            // generic network message.
            LoginHelper.logLoginEvent("LOGIN_FAIL", LogParamBuilder.build(error!=null?error.errorMessage:"登录异常",fromWhere).toString());
            DialogHelper.dismissDialog(dialog);
            vciMsgCode.clear();
            if (error == null) {
                Toast.makeText(mActivity, "网络出错啦", Toast.LENGTH_LONG).show();
                return;
            }
            // These four codes show the inline hint and count a rejection. They do not return, so
            // execution still reaches the toast at the end.
            if (error.errorCode == EnumAPIErrorCode.SmsCodeVerifyFail.getValue()
                    || error.errorCode == EnumAPIErrorCode.MobileValidateIncorrect.getValue()
                    || error.errorCode == EnumAPIErrorCode.VerifyCodeExpired.getValue()
                    || error.errorCode == EnumAPIErrorCode.NewSmsCodeError.getValue()) {
                tvInputErrorHint.setVisibility(View.VISIBLE);
                errorCount++;
                // The check is exactly 4, so only the fourth rejection stops the timer and unlocks
                // the resend label early; later rejections leave it as it is.
                if (errorCount == 4) {
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    tvTimerShow.setText("重新发送");
                    tvTimerShow.setTextColor(Color.parseColor("#666666"));
                    tvTimerShow.setOnClickListener(this);
                }
            }

            // An abnormal account gets a message dialog whose confirm button opens the dialer. It
            // returns, so no toast follows, and its cancel button does nothing beyond the dispatch
            // check.
            if (error.errorCode == EnumAPIErrorCode.AbnormalAccount.getValue()) {
                new MessageDialogs.MessageDialogBuilder(getActivity())
                        .setTitle("提示")
                        .setMessage(error.errorMessage)
                        .setConfirmText("拨打电话")
                        .setCancelText("取消")
                        .setListener(new MessageDialogs.DialogButtonListener() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = 6480885365398742968L;

                            @Override
                            public void onConfirm(Dialog dialog) {
                                if ($flashChange != null) {
                                    $flashChange._access$dispatch("a.(Landroid/app/Dialog;)V", this, dialog);
                                }else{
                                    callPhone();
                                }
                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                                if ($flashChange != null) {
                                    $flashChange._access$dispatch("b.(Landroid/app/Dialog;)V", this, dialog);
                                }
                            }
                        }).show();
                return;
            }

            // Opens the password screen in oauth_set_pwd mode, which reads mUser.userToken. There
            // is no return, so the final toast also shows.
            if (error.errorCode == EnumAPIErrorCode.NeedSetPwd.getValue()) {
                SetPasswordActivity.startMeForResult(mActivity, 15, imgUrl, mobile, loginName, loginType, msgCode, "oauth_set_pwd", countryCode, smsToken, sourceCode, mUser.userToken,bizCode);
                dismiss();
            }

            // A used mobile shows its message only when one exists, then closes the dialog and
            // returns before the generic toast.
            if (error.errorCode == EnumAPIErrorCode.MobileUsed.getValue()) {
                if (!TextUtils.isEmpty(error.errorMessage)) {
                    Toast.makeText(mActivity, error.errorMessage, Toast.LENGTH_LONG).show();
                }
                dismiss();
                return;
            }

            // The fallback for every error not returned above: the server message if present,
            // otherwise a generic network message.
            if (!TextUtils.isEmpty(error.errorMessage)) {
                Toast.makeText(mActivity, error.errorMessage, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(mActivity, "网络出错啦", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * 服务协议
     */
    private void toSyveroServicePage() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("toSyveroServicePage.()V", this);
        }else{
            // Reads the cached homepage config JSON. If it parses to a non-empty agreementUrl,
            // that page opens. Otherwise a config check is requested and a failure toast is shown.
            String json = PreferenceUtils.getString3("common_config", "homepage");
            if (StringUtils2.isNotEmpty(json)) {
                Content mContent = (Content) StringUtils2.fromJson(json, new TypeToken<Content>() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -820370636667425744L;
                }.getType());
                if (StringUtils2.isNotEmpty(mContent.agreementUrl)) {
                    toWebPage(mContent.agreementUrl);
                    return;
                }
            }
            getConfigAsync();
            Toast.makeText(mActivity, "获取服务条款地址失败，请稍后重试", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 跳转Web页
     */
    private void toWebPage(String url) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("toWebPage.(Ljava/lang/String;)V", this, url);
        }else{
            // Opens the URL in the in-app browser with a fixed title and FLAG_ACTIVITY_CLEAR_TOP.
            BrowserOpener.createBuilder(mActivity).setType(2)
                    .setTitle("服务协议").setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .open(url);
        }
    }

    public void callPhone() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("callPhone.()V", this);
        }else{
            // ACTION_DIAL only opens the dialer with the number filled in. Any exception from
            // parsing or launching is printed and swallowed.
            try {
                Uri uri = Uri.parse("tel:" + phone);
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                getActivity().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void getConfigAsync() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("getConfigAsync.()V", this);
        }else{
            // Posts a config-check request on the default EventBus; any subscriber to
            // SyveroServiceEventBus handles it.
            SyveroServiceEventBus event = new SyveroServiceEventBus();
            event.setCheckConfigVersion(true);
            EventBus.getDefault().post(event);
        }
    }

    //show 抛出状态异常时改用 commitAllowingStateLoss 提交
    @Override
    public void show(FragmentManager manager, String tag) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("show.(Landroidx/fragment/app/FragmentManager;Ljava/lang/String;)V", this, manager, tag);
        }else{
            try {
                // If the standard show fails with IllegalStateException, the fallback adds the
                // fragment under the same tag in a new transaction.
                super.show(manager, tag);
            } catch (IllegalStateException e) {
                FragmentTransaction ft = manager.beginTransaction();
                ft.add(this, tag);
                ft.commitAllowingStateLoss();
            }
        }
    }

    //不调用 super，不保存状态
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing is written to outState here.
        if ($flashChange != null) {
            $flashChange._access$dispatch("onSaveInstanceState.(Landroid/os/Bundle;)V", this, outState);
        }
    }

    /**
     * onRequestMsgCode fires when the user asks for a resend. onMsgVerifyResult receives the
     * accepted code after a successful login, bind, registration check or mobile change.
     */
    public interface MsgCodeCallback {
        void onRequestMsgCode();

        void onMsgVerifyResult(String msgCode);
    }

    private static int MY_PERMISSION_REQUEST_CALL_PHONE = 1;

}
