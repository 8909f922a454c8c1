/*
 * Runs the SMS code step of phone login. The host passes the number in with setPhoneInfo. Once the
 * view exists, a 60 second resend countdown runs. When the code input reports a full code, the
 * code is stored and sent as a mobile login request, with this fragment as the network callback. A
 * type 1 success builds a user from the returned id and token, and an error clears the input and
 * shows a toast. Agreement and privacy taps open web pages through the router. Every method first
 * reads the static $flashChange hook and, when it is set, hands the call to it and returns.
 */
package com.syvero.hotel.business.login.fragment;

import com.syvero.hotel.SyveRoService;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.login.model.response.LoginMobileResponse;
import com.syvero.hotel.business.login.view.VerificationCodeInput;
import com.syvero.hotel.model.Content;
import com.syvero.hotel.model.user;
import com.syvero.tav.uelog.TavFragmentListener;

import unnamed.DensityUtils;
import com.syvero.base.widget.ToastMaker;
import quicklogin.ChangeFragmentListener;
import unnamed.VerifyCodeRequester;
import app.logout.DialogHelper;
import unnamed.EventBusHelper;
import unnamed.PreferenceUtils;
import unnamed.JsonUtils;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.router.UrlRouter;
import app.state.StoreCache;
import androidx.fragment.app.Fragment;

/**
 * 短信验证码输入界面
 */
@NBSInstrumented
public class MsgVerifyFragment extends Fragment implements View.OnClickListener, NetCallback {
    // 热修复补丁入口，非空时方法调用转交补丁处理
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3239251259980461777L;

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The volatile static is read once into a local, so the null check and the dispatch use
        // the same hook. The key names the method plus its argument and return descriptor, and the
        // boolean is boxed to pass through the Object-based dispatch.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onHiddenChanged.(Z)V", this, new Boolean(hidden));
            return;
        }
        super.onHiddenChanged(hidden);
        TavFragmentListener.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        // The begin and end session calls bracket super.onResume and the listener, so the measured
        // span covers both.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.syvero.hotel.business.login.fragment.MsgVerifyFragment");
        super.onResume();
        TavFragmentListener.onFragmentResume(this);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.syvero.hotel.business.login.fragment.MsgVerifyFragment");
    }

    @Override
    public void onPause() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPause.()V", this);
            return;
        }
        // The pause is reported with the current visibility before the platform pause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        TavFragmentListener.onFragmentPause(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUserVisibleHint.(Z)V", this, new Boolean(isVisibleToUser));
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        TavFragmentListener.tryFragmentUserVisibleHint(this, isVisibleToUser);
    }

    private LinearLayout layoutTip;
    private TextView tvPhone;
    private TextView btnResend;
    private VerificationCodeInput codeInput;
    private Dialog loadingDialog;
    /**
     * Set in onAttach. Used for the network check, the loading dialog, toasts, the router and the
     * service task, so it is null until the fragment is attached.
     */
    private Context context;
    /**
     * Holds at most one live timer: startCountDown cancels any previous one and onDestroyView
     * cancels and clears it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Shown in tvPhone, while mobile and countryCode are what the login request sends.
     */
    private String maskedPhone;
    private boolean hideTip = false;
    private String mobile;
    private String countryCode;
    /**
     * Written by the completion listener just before submitVerifyCode reads it.
     */
    private String verifyCode;
    private View rootView;
    private TextView tvAgreement;
    private TextView tvPrivacy;

    /**
     * Optional. It is only used when the user taps resend, and onResendClicked null-checks it.
     */
    private ChangeFragmentListener onVerifyListener;

    /**
     * Static accessor that the timer callbacks use to reach the resend view of the enclosing
     * fragment.
     */
    public static TextView getResendView(MsgVerifyFragment msgVerifyFragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TextView) change._access$dispatch("a.(Lcom/syvero/hotel/business/login/fragment/MsgVerifyFragment;)Landroid/widget/TextView;",
                    msgVerifyFragment);
        }
        return msgVerifyFragment.btnResend;
    }

    /**
     * Stores the code on the given fragment and returns the same string unchanged.
     */
    public static String setVerifyCode(MsgVerifyFragment msgVerifyFragment, String verifyCode) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("a.(Lcom/syvero/hotel/business/login/fragment/MsgVerifyFragment;Ljava/lang/String;)Ljava/lang/String;",
                    msgVerifyFragment, verifyCode);
        }
        msgVerifyFragment.verifyCode = verifyCode;
        return verifyCode;
    }

    /**
     * Static bridge from the completion listener into the private submit step.
     */
    public static void onVerifyCodeCompleted(MsgVerifyFragment msgVerifyFragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Lcom/syvero/hotel/business/login/fragment/MsgVerifyFragment;)V", msgVerifyFragment);
            return;
        }
        msgVerifyFragment.submitVerifyCode();
    }

    @Override
    public void onAttach(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttach.(Landroid/content/Context;)V", this, context);
            return;
        }
        super.onAttach(context);
        // Kept for the later network, dialog and toast calls, which all take this context rather
        // than calling getContext each time.
        this.context = context;
    }

    public void setOnVerifyListener(ChangeFragmentListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lbii;)V", this, listener);
            return;
        }
        // A null listener is allowed; resend then only clears the input and restarts the
        // countdown.
        onVerifyListener = listener;
    }

    /**
     * Can be called before or after the view exists: the fields are always stored, and the views
     * are only updated when they are already inflated. initView later copies the stored values
     * into the views. Each call restarts the 60 second countdown once the view exists; before that,
     * initView starts it.
     */
    public void setPhoneInfo(String maskedPhone, String countryCode, String mobile, boolean hideTip) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Z)V", this, maskedPhone,
                    countryCode, mobile, new Boolean(hideTip));
            return;
        }
        this.mobile = mobile;
        this.countryCode = countryCode;
        this.maskedPhone = maskedPhone;
        this.hideTip = hideTip;
        if (tvPhone != null) {
            tvPhone.setText(this.maskedPhone);
        }
        if (layoutTip != null) {
            // INVISIBLE rather than GONE keeps the tip's space in the layout, so the rest of the
            // screen does not shift.
            layoutTip.setVisibility(hideTip ? View.INVISIBLE : View.VISIBLE);
        }
        // Starting the countdown here with no view would make onTick fail when it calls setText on
        // a null resend view, so without a view the countdown is left to initView.
        if (btnResend != null) {
            startCountDown();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                    this, inflater, container, savedInstanceState);
        }
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.syvero.hotel.business.login.fragment.MsgVerifyFragment", container);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_wireless_msgverify, container, false);
        tvPhone = (TextView) rootView.findViewById(R.id.tv_phone);
        btnResend = (TextView) rootView.findViewById(R.id.btn_resend);
        layoutTip = (LinearLayout) rootView.findViewById(R.id.layoutTip);
        codeInput = (VerificationCodeInput) rootView.findViewById(R.id.codeInput);
        tvAgreement = (TextView) rootView.findViewById(R.id.tv_agreement);
        tvPrivacy = (TextView) rootView.findViewById(R.id.tv_privacy);
        // Runs only after every findViewById above, since initView dereferences tvPhone,
        // layoutTip, the two link views and codeInput.
        initView();
        View view = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.syvero.hotel.business.login.fragment.MsgVerifyFragment");
        return view;
    }

    @Override
    public void onDestroyView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroyView.()V", this);
            return;
        }
        // Cancelled before the view goes away so no later tick or finish writes to the resend view
        // of the destroyed layout.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }

    public void startCountDown() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        // Cancelling first keeps two timers from writing alternating countdown text to the same
        // view.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // 60000 ms total with a tick every 1000 ms. onTick gets the remaining milliseconds, and
        // integer division by 1000 gives the seconds shown, e.g. 59980 ms shows "59s".
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -63955878359258913L;

            @Override
            public void onTick(long millisUntilFinished) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onTick.(J)V", this, new Long(millisUntilFinished));
                    return;
                }
                getResendView(MsgVerifyFragment.this).setText((millisUntilFinished / 1000) + "s后可重新发送");
            }

            @Override
            public void onFinish() {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onFinish.()V", this);
                    return;
                }
                // Restores the resend text, switches to the darker gray and attaches the click
                // listener. This is the only place the resend view gets a listener, so it is
                // tappable only after a countdown ends.
                getResendView(MsgVerifyFragment.this).setText("重新发送");
                getResendView(MsgVerifyFragment.this).setTextColor(Color.parseColor("#666666"));
                getResendView(MsgVerifyFragment.this).setOnClickListener(MsgVerifyFragment.this);
            }
        };
        countDownTimer.start();
    }

    private void initView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }
        // Applies the values setPhoneInfo stored earlier. When it has not been called yet, the
        // fields still hold their defaults.
        startCountDown();
        tvPhone.setText(maskedPhone);
        layoutTip.setVisibility(hideTip ? View.INVISIBLE : View.VISIBLE);
        tvAgreement.setOnClickListener(this);
        tvPrivacy.setOnClickListener(this);
        codeInput.setEditInputType(InputType.TYPE_CLASS_NUMBER);
        // Screen width times 74 is taken before dividing by 100 to keep precision. With a 1080 px
        // screen and 55 dp = 165 px, inputWidth is 799 and itemPadding is (799 - 165) / 4 = 158,
        // so setBoxSize gets 158 and 165.
        int inputWidth = DensityUtils.getScreenWidth() * 74 / 100;
        int margin = DensityUtils.dpToPx(55.0F);
        int itemPadding = (inputWidth - margin) / 4;
        codeInput.setBoxSize(itemPadding, margin);
        codeInput.setOnCompleteListener(new VerificationCodeInput.OnCompleteListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2983149166299842217L;

            @Override
            public void onComplete(String content) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Ljava/lang/String;)V", this, content);
                    return;
                }
                // The code must be stored before submitting, because submitVerifyCode sends the
                // field, not the listener argument.
                setVerifyCode(MsgVerifyFragment.this, content);
                onVerifyCodeCompleted(MsgVerifyFragment.this);
            }

            @Override
            public void onInput() {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.()V", this);
                    return;
                }
            }

        });
    }

    private void submitVerifyCode() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.()V", this);
            return;
        }
        // With no network the method returns before showing a dialog or sending anything, and the
        // entered code stays in the input.
        if (!DialogHelper.checkNetwork(context)) {
            return;
        }
        // The helper returns the dialog to keep, which replaces the field so the success and error
        // callbacks dismiss that same dialog.
        loadingDialog = DialogHelper.attachCancelListener(loadingDialog, context, 1);
        // Request type 1 is the value onNetSuccess and onNetError receive as reqTType, and this
        // fragment receives the callbacks.
        VerifyCodeRequester.loginByMobile(context, mobile, verifyCode, countryCode, 1, this);
    }

    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        // The enter and exit calls bracket the whole click handling, including the dispatch below.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Only the three known views are acted on; any other view passed in falls through with no
        // effect.
        if (v.equals(btnResend)) {
            onResendClicked();
        } else if (v.equals(tvAgreement)) {
            openServiceAgreement();
        } else if (v.equals(tvPrivacy)) {
            openPrivacyPolicy();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onResendClicked() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("e.()V", this);
            return;
        }
        // Clears the old digits and asks the listener for a new code. The resend view is then put
        // straight into its disabled look, and its listener is removed, so repeat taps do nothing
        // until the next onFinish re-arms it.
        codeInput.clear();
        if (onVerifyListener != null) {
            onVerifyListener.onRequestMsgCode();
        }
        btnResend.setText("60s后可重新发送");
        btnResend.setTextColor(Color.parseColor("#dadada"));
        btnResend.setOnClickListener(null);
        startCountDown();
    }

    @Override
    public void onNetSuccess(Object resObj, Object reqTType) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, resObj, reqTType);
            return;
        }
        // A response can arrive after the fragment is detached; it is then dropped, including the
        // dialog dismissal and the login step.
        if (!isAdded()) {
            return;
        }
        DialogHelper.dismissDialog(loadingDialog);
        // reqTType carries the type passed to the request. Only type 1 is turned into a login; any
        // other type just dismisses the dialog.
        int type = (Integer) reqTType;
        if (type == 1) {
            LoginMobileResponse.LoginMobileContent content = (LoginMobileResponse.LoginMobileContent) resObj;
            onLoginSuccess(new user(content.userID, content.userToken));
        }
    }

    private void onLoginSuccess(user user) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/model/user;)V", this, user);
            return;
        }
        // Posts event 8, then sets the user on the application, then clears the store cache.
        EventBusHelper.post(8);
        SyveRoApplication.getInstance().setUser(user);
        StoreCache.clearStore();
    }

    @Override
    public void onNetError(TJError tjError, Object reqTType) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, reqTType);
            return;
        }
        // As in onNetSuccess, a detached fragment ignores the result.
        if (!isAdded()) {
            return;
        }
        DialogHelper.dismissDialog(loadingDialog);
        // The input is cleared so the user re-enters the full code, which triggers a fresh submit
        // on completion.
        codeInput.clear();
        // Shows the server's message when there is one, otherwise the fixed network error text;
        // both toasts use duration value 1.
        if (!TextUtils.isEmpty(tjError.errorMessage)) {
            ToastMaker.makeText(context, tjError.errorMessage, 1).show();
        } else {
            ToastMaker.makeText(context, "网络出错啦", 1).show();
        }
    }

    /**
     * Can be called from outside at any time, so it checks that the view has been created.
     */
    public void clearCodeInput() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        if (codeInput != null) {
            codeInput.clear();
        }
    }

    private void openServiceAgreement() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("f.()V", this);
            return;
        }
        // Reads the cached config JSON saved under these keys. Only when it is non-empty and its
        // agreementUrl is non-empty is the page opened and the method returned.
        String configJson = PreferenceUtils.getString("common_config", "homepage");
        if (JsonUtils.isNotEmpty(configJson)) {
            // The anonymous TypeToken subclass captures Content as the target type for the JSON
            // parse.
            Content content = (Content) JsonUtils.fromJson(configJson, new TypeToken<Content>() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 4668432440434559743L;
            }.getType());
            if (JsonUtils.isNotEmpty(content.agreementUrl)) {
                openWebPage(content.agreementUrl);
                return;
            }
        }
        // Reached when the config or its URL is missing: it asks for a config refresh and tells
        // the user to retry later.
        refreshConfig();
        ToastMaker.makeText(context, "获取服务条款地址失败，请稍后重试", 1).show();
    }

    private void openWebPage(String url) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;)V", this, url);
            return;
        }
        // Opens the URL through the router with type 2 and the escaped title string, and
        // FLAG_ACTIVITY_CLEAR_TOP is added to the launch.
        UrlRouter.with(context).setType(2).setTitle("\u670d\u52a1\u534f\u8bae").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).open(url);
    }

    private void refreshConfig() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("g.()V", this);
            return;
        }
        // Starts the service task with the CheckConfigVersion value. The call does not wait for
        // it, so the current tap still ends with the failure toast.
        SyveRoService.startTask(context, SyveRoService.EnumTaskValueType.CheckConfigVersion.getValue());
    }

    // 打开隐私条款
    private void openPrivacyPolicy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("h.()V", this);
            return;
        }
        // The privacy URL comes from the "PWA" host plus a fixed path, not from the cached config,
        // so unlike the agreement link it has no refresh fallback.
        String host = HostConfig2.getHost("PWA");
        openWebPage(host + "/h5/mob/protocol/registerprivacy");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // Tracing starts before super.onCreate so the platform create is inside the traced span.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                        "com.syvero.hotel.business.login.fragment.MsgVerifyFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.syvero.hotel.business.login.fragment.MsgVerifyFragment");
    }

    /**
     * The super$ methods call straight into Fragment's own implementations. A caller such as the
     * hook can then run the base behaviour without the overrides above.
     */
    public void super$onAttach(Context context) {
        super.onAttach(context);
    }

    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public void super$onDestroyView() {
        super.onDestroyView();
    }

    public void super$onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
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

    public void super$setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
