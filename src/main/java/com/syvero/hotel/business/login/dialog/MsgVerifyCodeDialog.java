/*
 * An SMS verification-code dialog fragment. It shows a full-screen code entry with a 60-second
 * resend countdown, and when the entry is complete it sends one network request chosen by the
 * scene string, passing itself as the NetCallback. Each request carries an integer tag (1, 2, 4,
 * 5, or the running requestCode for registration), and onNetSuccess and onNetError use that tag
 * plus the shared fields to finish the flow, reporting to the MsgVerifyListener. Callers set the
 * scene, the listener and the parameter setters that scene reads before the user finishes typing.
 * Every method first checks the static $flashChange hook and, when it is set, forwards the call
 * there and skips its own body.
 */
package com.syvero.hotel.business.login.dialog;

import com.syvero.hotel.SyveRoService;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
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

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.core.CoreEvents;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.login.activity.SetPasswordActivity;
import com.syvero.hotel.business.login.model.response.BindMobileResponse;
import com.syvero.hotel.business.login.model.response.LoginMobileResponse;
import com.syvero.hotel.business.login.model.response.OAuthLoginNewResponse;
import com.syvero.hotel.business.login.model.response.ResetPwdValidateResponse;
import com.syvero.hotel.business.login.view.VerificationCodeInput;
import com.syvero.hotel.business.profile.model.EnumOAuthLoginResponseType;
import com.syvero.hotel.business.profile.model.UserRegisterModel;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.lib.dal.EnumAPIErrorCode;
import com.syvero.hotel.model.Content;
import com.syvero.hotel.model.EnumValidateMode;
import com.syvero.hotel.model.user;
import com.syvero.tutui.R;
import com.syvero.widget.dialog.BaseDialogFragment;

import com.syvero.base.core.AlertDialogHelper;
import unnamed.DensityUtils;
import com.syvero.base.widget.ToastMaker;
import unnamed.VerifyCodeRequester;
import app.logout.DialogHelper;
import unnamed.OpenApiConfig;
import unnamed.EventBusHelper;
import unnamed.PreferenceUtils;
import unnamed.JsonUtils;
import com.syvero.project.router.UrlRouter;
import app.state.StoreCache;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Acts as its own click listener for the resend and agreement texts and as the callback for every
 * request it sends, so all replies arrive in onNetSuccess or onNetError and are told apart only by
 * their tag.
 */
@NBSInstrumented
public class MsgVerifyCodeDialog extends BaseDialogFragment implements View.OnClickListener, NetCallback {
    /**
     * Static hook shared by all instances. When non-null, each method passes a descriptor string
     * and its arguments to _access$dispatch and returns that result instead of running the code
     * below it. Each anonymous inner class declares its own field of the same name.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7031011229978931120L;
    private MsgVerifyListener listener;
    private Activity activity;
    /**
     * Read only when an OAuth registration reply asks for a password, and then forwarded to
     * SetPasswordActivity.
     */
    private String sourceTag;
    /**
     * Selects the request sent in onComplete: mobile_login, account_login, reg_page, forgot_pwd,
     * bind_mobile, bind_mobile_oauth or mobile_change. Any other value, null included, means a
     * completed code sends nothing. onNetSuccess checks it again for tag 4 replies.
     */
    private String scene;
    /**
     * At most one timer runs at a time. It is cancelled and nulled before a new one starts, when
     * the view is destroyed, on the confirmed back action and on the fourth code rejection.
     */
    private CountDownTimer countDownTimer;
    private TJCommonHeader header;
    private View rootView;
    private TextView hintText;
    private TextView agreementText;
    private TextView resendText;
    private TextView tipText;
    private VerificationCodeInput codeInput;
    private String title;
    private String subtitle;
    private String mobile;
    private String countryCode;
    private user currentUser;
    /**
     * bind_mobile sends verifyToken and validateToken, which also go to SetPasswordActivity.
     * reg_page and mobile_change send smsToken, and only mobile_change sends oauthToken.
     */
    private String verifyToken;
    private String validateToken;
    private String smsToken;
    private String oauthToken;
    /**
     * Holds the last full code taken from the input. Success handling passes it to onLoginSuccess,
     * SetPasswordActivity or the listener.
     */
    private String smsCode;
    /**
     * Holds what DialogHelper.attachCancelListener returned in the bind and mobile-change scenes,
     * so that both network callbacks can dismiss it. The login and validate scenes never set it.
     */
    private Dialog loadingDialog;
    /**
     * Tag for registration requests. It starts at 10 and is incremented before each request, so
     * only the reply to the newest registration matches in onNetSuccess. Because it only rises
     * from 10, it never equals the fixed tags 1, 2, 4 or 5.
     */
    private int requestCode = 10;
    /**
     * Sent with registration and to SetPasswordActivity. It stays -1 unless setDialogParams
     * supplies a value.
     */
    private int loginType = -1;
    /**
     * Counts code-rejection errors. Reaching 4 re-enables resend early, and only onLoginSuccess
     * resets it.
     */
    private int errorCount = 0;
    private int verifyMode = 0;

    @Override
    public void onAttach(Activity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttach.(Landroid/app/Activity;)V", this, activity);
            return;
        }

        // When the hook is set, even super.onAttach is skipped. super$onAttach below still reaches
        // the superclass version directly.
        super.onAttach(activity);
        // Kept as the context for every request, toast, router call and service task this dialog
        // starts.
        this.activity = activity;
    }

    /**
     * Must be set before the code is completed, because onComplete reads it to pick the request.
     */
    public void setScene(String scene) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;)V", this, scene);
            return;
        }

        this.scene = scene;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        }
        // The NBSFragmentSession begin and end calls bracket view creation, so the end call runs
        // only after every view lookup and the header setup.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.hotel.business.login.dialog.MsgVerifyCodeDialog", container);
        rootView = inflater.inflate(2131493298, container, false);
        hintText = (TextView) rootView.findViewById(R.id.translation_1_textView2);
        agreementText = (TextView) rootView.findViewById(R.id.translation_1_textView2_action);
        resendText = (TextView) rootView.findViewById(R.id.translation_1_textView1_sendAgain);
        tipText = (TextView) rootView.findViewById(R.id.translation_1_textView1);
        codeInput = (VerificationCodeInput) rootView.findViewById(R.id.translation_1_lvTextView);
        // initHeader looks up the header inside rootView, so it must run after inflation.
        initHeader();
        View rootView1 = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.hotel.business.login.dialog.MsgVerifyCodeDialog");
        return rootView1;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }

        Window window = getDialog().getWindow();
        // 设置动画效果
        window.setWindowAnimations(2131755668);
        // requestFeature has to come before super.onActivityCreated, which sets the dialog's
        // content view. Android throws if a window feature is requested after content has been
        // added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // Clearing these flags lets the dialog window take focus and work with the input method,
        // so the soft keyboard can open for the code boxes.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Asks for the keyboard to be shown when the dialog appears, and pans the window rather
        // than resizing it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onActivityCreated(savedInstanceState);
        // Applied after the superclass has attached the content, so the dialog fills the whole
        // screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The first countdown starts as the dialog is set up. No click listener is attached to
        // resendText until onFinish, so resend cannot be tapped for the first minute.
        startCountDown();
        // Copies any title and subtitle given earlier through setHintTexts into the views, which
        // exist only from this point on.
        setupViews();
    }

    @Override
    public void onDestroyView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroyView.()V", this);
            return;
        }

        // Stopping the timer here keeps onTick and onFinish from writing into the views of a
        // destroyed layout.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }

    /**
     * Supplies the fields the mobile_login and account_login scenes send: mobile and country code,
     * along with the typed code.
     */
    public void setMobileAndCountryCode(String mobile, String countryCode) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", this, mobile, countryCode);
            return;
        }

        this.mobile = mobile;
        this.countryCode = countryCode;
    }

    /**
     * Supplies the fields for reg_page, which also sends smsToken when validating the code.
     */
    public void setMobileInfo(String mobile, String countryCode, String smsToken) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", this, mobile, countryCode, smsToken);
            return;
        }

        this.mobile = mobile;
        this.countryCode = countryCode;
        this.smsToken = smsToken;
    }

    /**
     * Supplies the fields for mobile_change, which also needs oauthToken.
     */
    public void setVerifyParams(String mobile, String countryCode, String smsToken, String oauthToken) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", this, mobile, countryCode, smsToken, oauthToken);
            return;
        }

        this.mobile = mobile;
        this.countryCode = countryCode;
        this.smsToken = smsToken;
        this.oauthToken = oauthToken;
    }

    /**
     * Supplies the fields for forgot_pwd, whose validation request sends currentUser rather than
     * the mobile number.
     */
    public void setUserParams(String mobile, String countryCode, user currentUser) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Lcom/syvero/hotel/model/user;)V", this, mobile, countryCode, currentUser);
            return;
        }

        this.mobile = mobile;
        this.countryCode = countryCode;
        this.currentUser = currentUser;
    }

    /**
     * Supplies the fields for bind_mobile and bind_mobile_oauth. loginType and sourceTag also
     * reach registration and SetPasswordActivity.
     */
    public void setDialogParams(String mobile, String verifyToken, String validateToken, String countryCode, int loginType, String sourceTag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;ILjava/lang/String;)V", this, mobile, verifyToken, validateToken, countryCode, new Integer(loginType), sourceTag);
            return;
        }

        this.mobile = mobile;
        this.verifyToken = verifyToken;
        this.validateToken = validateToken;
        this.countryCode = countryCode;
        this.loginType = loginType;
        this.sourceTag = sourceTag;
    }

    public void setCurrentUser(user currentUser) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/model/user;)V", this, currentUser);
            return;
        }

        this.currentUser = currentUser;
    }

    public void setHintTexts(String title, String subtitle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)V", this, title, subtitle);
            return;
        }

        this.title = title;
        this.subtitle = subtitle;
        // Once the fragment is added, the views are updated right away. Otherwise setupViews
        // applies the stored values later.
        if (isAdded()) {
            hintText.setText(title);
            agreementText.setText(subtitle);
        }
    }

    public void startResendCountdown() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }

        // Puts resend back into its waiting state. It hides the error tip, shows the 60-second
        // label in grey and removes the click listener, so taps do nothing until onFinish restores
        // it.
        tipText.setVisibility(View.INVISIBLE);
        resendText.setText("60s后可重新发送");
        resendText.setTextColor(Color.parseColor("#dadada"));
        resendText.setOnClickListener(null);
        startCountDown();
    }

    public void setVerifyListener(MsgVerifyListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/business/login/dialog/MsgVerifyCodeDialog$a;)V", this, listener);
            return;
        }

        this.listener = listener;
    }

    private void startCountDown() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }

        // The previous timer is cancelled first, so two timers never update the label at once
        // after a resend.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Runs for 60,000 ms and ticks every 1,000 ms.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 9076162598532449487L;

            @Override
            public void onTick(long millisUntilFinished) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onTick.(J)V", this, new Long(millisUntilFinished));
                    return;
                }

                // Long division floors the remaining time. With 59,990 ms left the label reads
                // 59s; with 1,200 ms left it reads 1s.
                resendText.setText(millisUntilFinished / 1000 + "s后可重新发送");
            }

            @Override
            public void onFinish() {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onFinish.()V", this);
                    return;
                }

                // After the full minute the label changes to "resend", turns a darker grey and
                // becomes clickable, sending taps to this dialog's onClick.
                resendText.setText("重新发送");
                resendText.setTextColor(Color.parseColor("#666666"));
                resendText.setOnClickListener(MsgVerifyCodeDialog.this);
            }
        }.start();
    }

    private void initHeader() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }

        header = (TJCommonHeader) rootView.findViewById(R.id.top_header);
        header.setBottomShadowVisible(true);
        // The header button does not close the dialog directly; it opens a confirmation first.
        header.setButtonsWithRightTitle(2131230844, new View.OnClickListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -3580135425402567158L;

                    @Override
                    public void onClick(View view) {
                        FlashChange change1 = $flashChange;
                        if (change1 != null) {
                            change1._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                            return;
                        }
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                        // The prompt warns that the SMS may arrive late and asks whether to go
                        // back and start over. The "keep waiting" button has a null listener, so
                        // it only closes the prompt.
                        AlertDialogHelper.createConfirmDialog(getHostActivity(MsgVerifyCodeDialog.this), "验证码短信可能略有延迟，确认返回并重新开始？", "确认返回", new View.OnClickListener() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = -2973428185756182728L;

                            @Override
                            public void onClick(View view) {
                                FlashChange change = $flashChange;
                                if (change != null) {
                                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                                    return;
                                }
                                NBSActionInstrumentation.onClickEventEnter(view, this);
                                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                                // The timer is read and written through the static accessors
                                // because this code runs inside an anonymous inner class.
                                if (getCountDownTimer(MsgVerifyCodeDialog.this) != null) {
                                    getCountDownTimer(MsgVerifyCodeDialog.this).cancel();
                                    setCountDownTimer(MsgVerifyCodeDialog.this, null);
                                }
                                // Clearing the input and hiding the tip before dismissing leaves
                                // no stale code or error shown if the same instance is displayed
                                // again.
                                getCodeInput(MsgVerifyCodeDialog.this).clear();
                                getTipText(MsgVerifyCodeDialog.this).setVisibility(View.INVISIBLE);
                                dismiss();
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        }, "继续等待", null).show();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }
                , "", null, "");
    }

    private void setupViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.()V", this);
            return;
        }

        hintText.setText(title);
        agreementText.setText(subtitle);
        // The subtitle text doubles as a link. onClick only acts on it when the text names the
        // service agreement.
        agreementText.setOnClickListener(this);
        codeInput.setEditInputType(InputType.TYPE_CLASS_NUMBER);
        // 设置输入框长宽
        codeInput.setBoxSize((DensityUtils.getScreenWidth() - DensityUtils.dp2px(45.0F)) / 4
                , DensityUtils.dp2px(60.0F));

        codeInput.setOnCompleteListener(new VerificationCodeInput.OnCompleteListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2524681952213625798L;

            @Override
            public void onComplete(String content) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Ljava/lang/String;)V", this, content);
                    return;
                }

                // Stored before branching, so the reply handlers and the listener see the same
                // code that was sent.
                smsCode = content;
                // Each scene sends its own request with a fixed tag. Both login scenes call
                // loginByMobile with tag 1, and an unrecognised scene sends nothing.
                if ("mobile_login".equals(getScene(MsgVerifyCodeDialog.this))) {
                    verifyMobileLogin();
                } else if ("reg_page".equals(getScene(MsgVerifyCodeDialog.this))) {
                    // reg_page and forgot_pwd both use tag 4, so onNetSuccess checks the scene
                    // again to decide what to report.
                    VerifyCodeRequester.validateMobileCode(getHostActivity(MsgVerifyCodeDialog.this), getCountryCode(MsgVerifyCodeDialog.this), getMobile(MsgVerifyCodeDialog.this), EnumValidateMode.Register.getValue(), getSmsToken(MsgVerifyCodeDialog.this), getSmsCode(MsgVerifyCodeDialog.this), 4, MsgVerifyCodeDialog.this);
                } else if ("forgot_pwd".equals(getScene(MsgVerifyCodeDialog.this))) {
                    VerifyCodeRequester.validateUserCode(getHostActivity(MsgVerifyCodeDialog.this), getCurrentUser(MsgVerifyCodeDialog.this), EnumValidateMode.ResetPwd.getValue(), getSmsCode(MsgVerifyCodeDialog.this), 4, MsgVerifyCodeDialog.this);
                } else if ("account_login".equals(getScene(MsgVerifyCodeDialog.this))) {
                    verifyMobileLogin();
                } else if ("bind_mobile".equals(getScene(MsgVerifyCodeDialog.this))) {
                    // If the network check fails, no loading dialog is set and no request is sent,
                    // and the entered code stays in the boxes.
                    if (DialogHelper.checkNetwork(getHostActivity(MsgVerifyCodeDialog.this))) {
                        // The returned dialog is stored so either callback can dismiss it. The
                        // integer passed is 2 here, 3 for OAuth binding and 5 for mobile change.
                        setLoadingDialog(MsgVerifyCodeDialog.this, DialogHelper.attachCancelListener(getLoadingDialog(MsgVerifyCodeDialog.this), getHostActivity(MsgVerifyCodeDialog.this), Integer.valueOf(2)));
                        VerifyCodeRequester.bindMobile(getHostActivity(MsgVerifyCodeDialog.this), getMobile(MsgVerifyCodeDialog.this), getVerifyToken(MsgVerifyCodeDialog.this), getValidateToken(MsgVerifyCodeDialog.this), getCountryCode(MsgVerifyCodeDialog.this), getSmsCode(MsgVerifyCodeDialog.this), getCurrentUser(MsgVerifyCodeDialog.this), 2, MsgVerifyCodeDialog.this);
                    }
                } else if ("bind_mobile_oauth".equals(getScene(MsgVerifyCodeDialog.this))) {
                    if (DialogHelper.checkNetwork(getHostActivity(MsgVerifyCodeDialog.this))) {
                        setLoadingDialog(MsgVerifyCodeDialog.this, DialogHelper.attachCancelListener(getLoadingDialog(MsgVerifyCodeDialog.this), getHostActivity(MsgVerifyCodeDialog.this), Integer.valueOf(3)));
                        // Registers with an empty smsToken, not the stored field. The reply comes
                        // back tagged with the freshly incremented requestCode.
                        registerUser(getMobile(MsgVerifyCodeDialog.this), getSmsCode(MsgVerifyCodeDialog.this), "");
                    }
                } else if ("mobile_change".equals(getScene(MsgVerifyCodeDialog.this))) {
                    if (DialogHelper.checkNetwork(getHostActivity(MsgVerifyCodeDialog.this))) {
                        setLoadingDialog(MsgVerifyCodeDialog.this, DialogHelper.attachCancelListener(getLoadingDialog(MsgVerifyCodeDialog.this), getHostActivity(MsgVerifyCodeDialog.this), Integer.valueOf(5)));
                        // Uses tag 5. The success handler for it reports the code but leaves the
                        // dialog open.
                        VerifyCodeRequester.changeMobile(getHostActivity(MsgVerifyCodeDialog.this), 5, getOauthToken(MsgVerifyCodeDialog.this), getSmsToken(MsgVerifyCodeDialog.this), getSmsCode(MsgVerifyCodeDialog.this), getCountryCode(MsgVerifyCodeDialog.this), getMobile(MsgVerifyCodeDialog.this), MsgVerifyCodeDialog.this);
                    }
                }
            }

            @Override
            public void onInput() {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.()V", this);
                    return;
                }

                // Hides the error tip as soon as the user starts typing again after a rejection.
                getTipText(MsgVerifyCodeDialog.this).setVisibility(View.INVISIBLE);
            }
        });
    }

    private void verifyMobileLogin() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("e.()V", this);
            return;
        }

        // Uses tag 1, so a successful reply goes through onLoginSuccess.
        VerifyCodeRequester.loginByMobile(activity, mobile, smsCode, countryCode, 1, this);
    }

    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

        // Taps reach this method only from resendText, and only after a countdown has ended or the
        // fourth rejection, and from agreementText.
        if (v.equals(resendText)) {
            if (verifyMode == 3) {
                DialogHelper.dismissLoading(activity);
            }
            requestMsgCode();
        } else if (v.equals(agreementText)) {
            // Opens the agreement only when the subtitle contains the service-agreement phrase.
            // Any other subtitle does nothing when tapped.
            if (!TextUtils.isEmpty(agreementText.getText().toString()) && agreementText.getText().toString().contains("示例平台服务协议")) {
                openAgreement();
            }
        }

        NBSActionInstrumentation.onClickEventExit();
    }

    private void requestMsgCode() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("f.()V", this);
            return;
        }

        // The dialog does not send the SMS itself. It clears the boxes, restarts the 60-second
        // lockout and then asks the listener for a new code; with no listener set, no SMS is
        // requested.
        codeInput.clear();
        startResendCountdown();
        if (listener != null) {
            listener.onRequestMsgCode();
        }
    }

    @Override
    public void onNetSuccess(Object result, Object tag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, tag);
            return;
        }

        // Replies that arrive while the dialog is not visible are dropped entirely, and in that
        // case the loading dialog is not dismissed here.
        if (!isVisible()) {
            return;
        }
        // Every handled reply first closes any loading dialog and empties the boxes.
        DialogHelper.dismissDialog(loadingDialog);
        codeInput.clear();
        // The tag selects the handler: 2 is bind, requestCode is OAuth registration, 1 is mobile
        // login, 4 is validation and 5 is mobile change. Any other tag, such as an older
        // registration's, does nothing beyond the clearing above.
        if ((int) tag == 2) {
            BindMobileResponse.BindMobileContent content = (BindMobileResponse.BindMobileContent) result;
            onLoginSuccess(new user(content.userID, content.userToken), smsCode);

        } else if ((int) tag == requestCode) {
            OAuthLoginNewResponse.OauthLoginContent content = (OAuthLoginNewResponse.OauthLoginContent) result;
            // Only these two response types are handled. Any other type leaves the dialog open
            // with the input cleared.
            if (content.type == EnumOAuthLoginResponseType.LoginSuccess.getValue()) {
                onLoginSuccess(new user(content.userID, content.userToken), smsCode);
            } else if (content.type == EnumOAuthLoginResponseType.NeedPassword.getValue()) {
                // Password setup continues in SetPasswordActivity with request code 15 and scene
                // oauth_set_pwd, passing the reply's mobile-number token, and this dialog is
                // dismissed.
                SetPasswordActivity.startMeForResult(activity, 15, sourceTag, mobile, verifyToken, loginType, content.mobileNumToken, smsCode, "oauth_set_pwd", countryCode);
                dismiss();
            }
        } else if ((int) tag == 1) {
            // 手机号登陆
            LoginMobileResponse.LoginMobileContent content = (LoginMobileResponse.LoginMobileContent) result;
            onLoginSuccess(new user(content.userID, content.userToken), smsCode);
        } else if ((int) tag == 4) {
            // For forgot_pwd the listener receives the server's reset-password token; for reg_page
            // it receives the typed code. The dialog is dismissed in both cases.
            if ("forgot_pwd".equals(scene)) {
                ResetPwdValidateResponse.ResetPwdValidateContent content = (ResetPwdValidateResponse.ResetPwdValidateContent) result;
                listener.onMsgVerifyResult(content.resetPasswordToken);
            } else {
                listener.onMsgVerifyResult(smsCode);
            }
            dismiss();
        } else if ((int) tag == 5) {
            // Mobile change reports the code, and the dialog stays open afterwards.
            listener.onMsgVerifyResult(smsCode);
        }
    }

    private void onLoginSuccess(user user, String smsCode) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/model/user;Ljava/lang/String;)V", this, user, smsCode);
            return;
        }

        // Runs in this order: broadcast event 8, store the user on the application, publish the
        // app-state event with the user ID as a string and the token, notify the listener with the
        // code, clear the store cache and reset the error count. The method does not dismiss the
        // dialog.
        EventBusHelper.post(8);
        SyveRoApplication.getInstance().setUser(user);
        // the lib login screens (BaseActivity.gotoLoginPage's) wait for the app-state event that LoginHelper.setCurrentUser posts
        EventBusHelper.post(CoreEvents.AppStateEvent.create(String.valueOf(user.userID), user.userToken));
        listener.onMsgVerifyResult(smsCode);
        StoreCache.clearStore();
        errorCount = 0;
    }

    @Override
    public void onNetError(TJError error, Object requestType) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, requestType);
            return;
        }

        // Uses the same visibility guard as the success path, so a hidden dialog ignores errors
        // too.
        if (!isVisible()) {
            return;
        }
        DialogHelper.dismissDialog(loadingDialog);
        codeInput.clear();
        // These four error codes count as a wrong or expired code: the tip is shown and the
        // counter grows. Any other error only produces a toast.
        if (error.errorCode == EnumAPIErrorCode.SmsCodeVerifyFail.getValue()
                || error.errorCode == EnumAPIErrorCode.MobileValidateIncorrect.getValue()
                || error.errorCode == EnumAPIErrorCode.VerifyCodeExpired.getValue()
                || error.errorCode == EnumAPIErrorCode.NewSmsCodeError.getValue()) {
            tipText.setVisibility(View.VISIBLE);
            errorCount++;
            // Only at exactly the fourth rejection is the countdown cut short and resend enabled.
            // Later rejections do not repeat this, because the count keeps rising until a login
            // succeeds.
            if (errorCount == 4) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                resendText.setText("重新发送");
                resendText.setTextColor(Color.parseColor("#666666"));
                resendText.setOnClickListener(MsgVerifyCodeDialog.this);
            }
        }
        // Shows the server's message when it has one, otherwise a generic network-error text.
        if (!TextUtils.isEmpty(error.errorMessage)) {
            ToastMaker.makeText(activity, error.errorMessage, 1).show();
        } else {
            ToastMaker.makeText(activity, "网络出错啦", 1).show();
        }
    }

    private void registerUser(String mobile, String smsCode, String smsToken) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", this, mobile, smsCode, smsToken);
            return;
        }

        // For example, the first registration sends tag 11 and a second sends tag 12. A late reply
        // tagged 11 then matches no branch in onNetSuccess.
        requestCode += 1;
        UserRegisterModel mode = new UserRegisterModel();
        mode.mobile = mobile;
        mode.sMSCode = smsCode;
        mode.sMSToken = smsToken;
        mode.channel = SyveRoApplication.mChannelCode;
        mode.countryCode = countryCode;
        VerifyCodeRequester.requestRegister(activity, OpenApiConfig.getInstance().getOpenAPIParams(), loginType, mode, requestCode, this);
    }

    private void openAgreement() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("g.()V", this);
            return;
        }

        // The agreement URL comes from a JSON config cached in preferences under common_config and
        // homepage.
        String config = PreferenceUtils.getValue("common_config",
                "homepage");
        if (JsonUtils.isNotEmpty(config)) {
            // The anonymous TypeToken subclass gives Gson the Content type to parse into.
            Content content = (Content) JsonUtils.fromJson(config, new TypeToken<Content>() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -3341687219975632825L;
            }.getType());
            // When a URL is present the page opens and the method returns, skipping the fallback
            // below.
            if (JsonUtils.isNotEmpty(content.agreementUrl)) {
                openAgreementPage(content.agreementUrl);
                return;
            }
        }
        // When the config or its URL is empty, this starts a config-version check task and shows a
        // toast saying the terms URL could not be fetched.
        checkConfigVersion();
        ToastMaker.makeText(activity, "获取服务条款地址失败，请稍后重试", 1).show();
    }

    private void openAgreementPage(String url) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Ljava/lang/String;)V", this, url);
            return;
        }

        // Opens the page through UrlRouter with request code 2, a "service agreement" title and
        // FLAG_ACTIVITY_CLEAR_TOP.
        UrlRouter.with(activity).setRequestCode(2).setTitle("服务协议").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).open(url);
    }

    private void checkConfigVersion() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("h.()V", this);
            return;
        }

        // Asks SyveRoService to run its CheckConfigVersion task, using the stored activity as
        // context.
        SyveRoService.startTask(activity, SyveRoService.EnumTaskValueType.CheckConfigVersion.getValue());
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("show.(Lfx;Ljava/lang/String;)V", this, manager, tag);
            return;
        }

        // DialogFragment.show throws IllegalStateException once the host has saved its state. The
        // fallback adds the fragment with commitAllowingStateLoss so the dialog still appears,
        // though that commit is not kept if the state is later restored.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }

        // Tracing starts before super.onCreate, and the create-end call follows it.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPause.()V", this);
            return;
        }

        // Reports the pause together with the current visibility before the superclass handles
        // onPause.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }

        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.hotel.business.login.dialog.MsgVerifyCodeDialog");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.hotel.business.login.dialog.MsgVerifyCodeDialog");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onSaveInstanceState.(Landroid/os/Bundle;)V", this, outState);
            return;
        }

    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }

        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.syvero.hotel.business.login.dialog.MsgVerifyCodeDialog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.hotel.business.login.dialog.MsgVerifyCodeDialog");
    }

    /**
     * Each super$ method runs only the superclass version of an overridden method, skipping this
     * class's body and its hook check.
     */
    public void super$onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    public void super$onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public void super$onDestroyView() {
        super.onDestroyView();
    }

    public void super$onPause() {
        super.onPause();
    }

    public void super$onResume() {
        super.onResume();
    }

    public void super$onStart() {
        super.onStart();
    }

    @Override
    public void super$show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    /**
     * 验证回调
     */
    public interface MsgVerifyListener {
        /**
         * 请求短信验证码
         */
        void onRequestMsgCode();

        /**
         * 验证结果
         */
        void onMsgVerifyResult(String result);
    }

    /**
     * These static accessors let the anonymous inner classes read and write the private fields of
     * the given instance. Each one consults the hook first.
     */
    public static Dialog setLoadingDialog(MsgVerifyCodeDialog instance, Dialog loadingDialog) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Dialog) change._access$dispatch("a.(Lcom/syvero/hotel/business/login/dialog/MsgVerifyCodeDialog;Landroid/app/Dialog;)Landroid/app/Dialog;", instance, loadingDialog);
        }
        // Returns the value just assigned, as the assignment expression does.
        return instance.loadingDialog = loadingDialog;
    }

    public static CountDownTimer setCountDownTimer(MsgVerifyCodeDialog instance, CountDownTimer timer) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CountDownTimer) change._access$dispatch("a.(Lcom/syvero/hotel/business/login/dialog/MsgVerifyCodeDialog;Landroid/os/CountDownTimer;)Landroid/os/CountDownTimer;", instance, timer);
        }
        return instance.countDownTimer = timer;
    }

    public static TextView getResendText(MsgVerifyCodeDialog instance) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TextView) change._access$dispatch("a.(Lcom/syvero/hotel/business/login/dialog/MsgVerifyCodeDialog;)Landroid/widget/TextView;", instance);
        }
        return instance.resendText;
    }

    public static String setSmsCode(MsgVerifyCodeDialog instance, String smsCode) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("a.(Lcom/syvero/hotel/business/login/dialog/MsgVerifyCodeDialog;Ljava/lang/String;)Ljava/lang/String;", instance, smsCode);
        }
        return instance.smsCode = smsCode;
    }

    /**
     * Static entry point that runs the private registerUser on the given instance.
     */
    public static void callRegisterUser(MsgVerifyCodeDialog instance, String mobile, String smsCode, String smsToken) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/business/login/dialog/MsgVerifyCodeDialog;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", instance, mobile, smsCode, smsToken);
            return;
        }
        instance.registerUser(mobile, smsCode, smsToken);
    }

    public static Activity getHostActivity(MsgVerifyCodeDialog instance) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Activity) change._access$dispatch("b.(Lcom/syvero/hotel/business/login/dialog/MsgVerifyCodeDialog;)Landroid/app/Activity;", instance);
        }
        return instance.activity;
    }

    public static CountDownTimer getCountDownTimer(MsgVerifyCodeDialog instance) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CountDownTimer) change._access$dispatch("c.(Lcom/syvero/hotel/business/login/dialog/MsgVerifyCodeDialog;)Landroid/os/CountDownTimer;", instance);
        }
        return instance.countDownTimer;
    }

    public static VerificationCodeInput getCodeInput(MsgVerifyCodeDialog instance) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (VerificationCodeInput) change._access$dispatch("d.(Lcom/syvero/hotel/business/login/dialog/MsgVerifyCodeDialog;)Lcom/syvero/hotel/business/login/view/VerificationCodeInput;", instance);
        }
        return instance.codeInput;
    }

    public static TextView getTipText(MsgVerifyCodeDialog instance) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TextView) change._access$dispatch("e.(Lcom/syvero/hotel/business/login/dialog/MsgVerifyCodeDialog;)Landroid/widget/TextView;", instance);
        }
        return instance.tipText;
    }

    public static String getScene(MsgVerifyCodeDialog instance) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("f.(Lcom/syvero/hotel/business/login/dialog/MsgVerifyCodeDialog;)Ljava/lang/String;", instance);
        }
        return instance.scene;
    }

    /**
     * Static entry point that runs the private verifyMobileLogin on the given instance.
     */
    public static void callVerifyMobileLogin(MsgVerifyCodeDialog instance) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("g.(Lcom/syvero/hotel/business/login/dialog/MsgVerifyCodeDialog;)V", instance);
            return;
        }
        instance.verifyMobileLogin();
    }

    public static String getCountryCode(MsgVerifyCodeDialog instance) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("h.(Lcom/syvero/hotel/business/login/dialog/MsgVerifyCodeDialog;)Ljava/lang/String;", instance);
        }
        return instance.countryCode;
    }

    public static String getMobile(MsgVerifyCodeDialog instance) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("i.(Lcom/syvero/hotel/business/login/dialog/MsgVerifyCodeDialog;)Ljava/lang/String;", instance);
        }
        return instance.mobile;
    }

    public static String getSmsToken(MsgVerifyCodeDialog instance) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("j.(Lcom/syvero/hotel/business/login/dialog/MsgVerifyCodeDialog;)Ljava/lang/String;", instance);
        }
        return instance.smsToken;
    }

    public static String getSmsCode(MsgVerifyCodeDialog instance) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("k.(Lcom/syvero/hotel/business/login/dialog/MsgVerifyCodeDialog;)Ljava/lang/String;", instance);
        }
        return instance.smsCode;
    }

    public static user getCurrentUser(MsgVerifyCodeDialog instance) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (user) change._access$dispatch("l.(Lcom/syvero/hotel/business/login/dialog/MsgVerifyCodeDialog;)Lcom/syvero/hotel/model/user;", instance);
        }
        return instance.currentUser;
    }

    public static Dialog getLoadingDialog(MsgVerifyCodeDialog instance) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Dialog) change._access$dispatch("m.(Lcom/syvero/hotel/business/login/dialog/MsgVerifyCodeDialog;)Landroid/app/Dialog;", instance);
        }
        return instance.loadingDialog;
    }

    public static String getVerifyToken(MsgVerifyCodeDialog instance) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("n.(Lcom/syvero/hotel/business/login/dialog/MsgVerifyCodeDialog;)Ljava/lang/String;", instance);
        }
        return instance.verifyToken;
    }

    public static String getValidateToken(MsgVerifyCodeDialog instance) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("o.(Lcom/syvero/hotel/business/login/dialog/MsgVerifyCodeDialog;)Ljava/lang/String;", instance);
        }
        return instance.validateToken;
    }

    public static String getOauthToken(MsgVerifyCodeDialog instance) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("p.(Lcom/syvero/hotel/business/login/dialog/MsgVerifyCodeDialog;)Ljava/lang/String;", instance);
        }
        return instance.oauthToken;
    }
}
