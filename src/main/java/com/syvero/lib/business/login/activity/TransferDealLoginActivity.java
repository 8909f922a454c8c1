/*
 * Shows a one-tap login screen for the device's own phone number, or a registration screen when
 * LoginHelper reports activityReady, with agreement text that has to be accepted first. Once the
 * agreement box is checked, tapping login asks the phone-number SDK for a token through mListener.
 * A good token goes to the server through SmsCodeRequester under task id 24, and replies come back
 * through onNetSuccess and onNetError, which branch on the Integer task id. A user-info reply
 * under task id 36 caches the profile, posts several EventBus events, sets RESULT_OK and closes
 * the screen. The activity stays registered on EventBus and EventBusHelper from onCreate to
 * onDestroy, and each method first defers to the static $flashChange hook when it is set.
 */
package com.syvero.lib.business.login.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.core.CoreEvents;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import ctrip.foundation.util.StringUtil;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.lib.business.login.R;
import com.syvero.lib.business.profile.model.response.GetUserInfoResponse;
import com.syvero.lib.common.net.response.OneClickLoginResponse;
import com.syvero.hotel.business.profile.model.EnumOpenAPISites;
import com.syvero.hotel.business.profile.model.LoginSuccessMessage;
import com.syvero.lib.dal.DALManager;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.lib.model.FinishTransferDealLoginEventBus;
import com.syvero.lib.model.SyveroKFEventBus;
import com.syvero.lib.model.SyveroServiceEventBus;
import com.syvero.lib.model.UserInfo;
import com.syvero.hotel.model.user;
import com.syvero.project.BaseActivity;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.utils.PreferenceUtils;
import com.syvero.project.utils.TextUtil;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.widget.SuccessToast;
import com.syvero.widget.dialog.LoadingDialog;

import callback.LoginSuccessListener;

import app.logout.DialogHelper;
import loginutil.LogParamBuilder;
import loginutil.SmsCodeRequester;

import login.ClickUtils;
import login.LoginStatistics;
import login.PrivacyAgreementDialog;

import app.config.ConfigCache;
import app.login.LoginHelper;
import app.state.StoreCache;
import auth.TokenListener;
import unnamed.EventBusHelper;
import org.acra.a_2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as the NetCallback for its own requests: each request passes this activity as callback and
 * a task id, and that id comes back as the second argument of onNetSuccess or onNetError.
 */
public class TransferDealLoginActivity extends BaseActivity implements NetCallback {
    /**
     * When non-null, each method below, except the super$ ones, hands its arguments to this hook
     * and returns at once without running its own body.
     */
    public static transient volatile FlashChange $flashChange;

    //一键登录的请求吗
    private static final int TASK_ID_CMCC_ONE_CLICK_LOGIN = 24;
    public static final long serialVersionUID = -1536047978298363106L;
    private TJCommonHeader commonHeader;
    private TextView tvTitle;
    private TextView tvSubtitle;
    private TextView tvMobile;
    /**
     * Login button container; refreshLoginEnable disables it and shows progressBarLogin while a
     * token or login request is in flight.
     */
    private LinearLayout llLogin;
    private ProgressBar progressBarLogin;
    private TextView tvLogin;
    private TextView tvChangeLogin;
    /**
     * Must be checked before a tap on llLogin starts login; while unchecked, the tap opens the
     * privacy dialog instead.
     */
    private CheckBox checkboxAgreement;
    private LinearLayout llRoot;
    /**
     * Holds the agreement sentence built by getPrivateText(false), whose linked titles are
     * clickable spans.
     */
    private TextView tvMultiAgreement;
    /**
     * Built once in onCreate by initCMCCTokenListener and handed to the phone-number SDK on every
     * loginAuth call.
     */
    private TokenListener mListener;

    private Context mContext;
    /**
     * Dialog holder returned by DialogHelper.attachCancelListener for the user-info request; it is
     * dismissed on both success and error.
     */
    private Dialog dialog;
    /**
     * Copied from LoginHelper.activityReady in onCreate; true switches the texts to registration
     * wording and sends "other way" taps to RegMobileActivity.
     */
    private boolean isReg = false;
    /**
     * Listener taken from LoginHelper at creation and told of a successful login in
     * onResultOkFinished; onDestroy clears LoginHelper's own reference.
     */
    private LoginSuccessListener onNativeLoginForResultListener;
    /**
     * Created lazily on the first showProgressDialog and reused afterwards; it stays null until
     * then.
     */
    private LoadingDialog progressDialog;

    /**
     * Opens the screen with a fade. CLEAR_TOP brings an existing instance forward and removes
     * activities above it, and extras are copied only when non-null.
     */
    public static void startMe(Activity activity, Bundle extras) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Landroid/app/Activity;Landroid/os/Bundle;)V", activity, extras);
            return;
        }
        Intent intent = new Intent(activity, TransferDealLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Same as startMe, but for a result. It leaves out NEW_TASK because launching a
     * result-returning activity into a new task makes the caller get RESULT_CANCELED at once.
     */
    public static void startMeForResult(Activity activity, int requestCode, Bundle extras) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMeForResult.(Landroid/app/Activity;ILandroid/os/Bundle;)V", activity,
                    new Integer(requestCode), extras);
            return;
        }
        Intent intent = new Intent(activity, TransferDealLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

    }

    /**
     * Finishes with a fade at most once, because repeated calls return early once the activity is
     * finishing or destroyed; several close paths can reach here in the same click.
     */
    private void finishSelf() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("finishSelf.()V", this);
            return;
        }
        // isDestroyed exists only from API 17, hence the version check; on older devices
        // isFinishing alone guards.
        if (isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()))
            return;
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // A window feature has to be requested before content is set, so this call precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_activity_transfer_deal_login);
        mContext = this;
        // Registration here pairs with the two unregister calls in onDestroy.
        EventBus.getDefault().register(this);
        EventBusHelper.register(this);
        // Has to run before any login tap, because loginAuth passes mListener to the SDK and would
        // otherwise pass null.
        initCMCCTokenListener();
        // Both values are read before initView, which chooses between login and registration texts
        // from isReg.
        onNativeLoginForResultListener = LoginHelper.getInstance().getListener();
        isReg = LoginHelper.getInstance().activityReady;
        initView();
        initMobileOperatorView();
        initListener();
        // 打点
        LoginStatistics.reportEvent(llRoot, "o_bnb_inn_login_app", "一键登录页", false);
    }

    /**
     * Binds the views, wires the close button and fills the four texts, then the phone number.
     */
    private void initView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initView.()V", this);
            return;
        }
        llRoot = findViewById(R.id.ll_root);
        commonHeader = findViewById(R.id.top_header);
        commonHeader.setBottomShadowVisible(true);
        // Close button handler. It posts FinishTransferDealLoginEventBus(true), which this
        // activity itself subscribes to on the MAIN thread. Posting from the main thread runs that
        // subscriber immediately, so it finishes the screen first and the finishSelf call after it
        // returns early.
        commonHeader.setButtonsWithRightTitle(R.drawable.icon_title_close, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3059753370567892443L;

            @Override
            public void onClick(View view) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                // Each click handler in this class reports the click to TASMDispatcher before
                // running its own logic.
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                EventBus.getDefault().post(new FinishTransferDealLoginEventBus(true));
                finishSelf();
            }
        }, "", null, "");

        tvTitle = findViewById(R.id.tv_title);
        tvSubtitle = findViewById(R.id.tv_subtitle);
        tvMobile = findViewById(R.id.tv_mobile);
        llLogin = findViewById(R.id.ll_login);
        progressBarLogin = findViewById(R.id.progressBar_login);
        tvLogin = findViewById(R.id.tv_login);
        tvChangeLogin = findViewById(R.id.tv_change_login);
        checkboxAgreement = findViewById(R.id.checkbox_agreement);
        tvMultiAgreement = findViewById(R.id.tv_multi_agreement);
        // Login wording by default; isReg swaps all four strings to registration wording together.
        String title = "本机号码一键登录";
        String loginTitle = mContext.getResources().getString(R.string.login_app);
        String subtitle = "登录以使用更多服务";
        String changetitle = "其它方式登录";
        if (isReg) {
            title = "本机号码一键注册";
            loginTitle = mContext.getResources().getString(R.string.register_app);
            subtitle = "注册以使用更多服务";
            changetitle = "其它方式注册";
        }
        tvLogin.setText(title);
        tvSubtitle.setText(subtitle);
        tvTitle.setText(loginTitle);
        tvChangeLogin.setText(changetitle);
        // Fills the phone number only when LoginHelper already holds one.
        refreshSecurityPhoneView();
    }

    /**
     * Builds the agreement sentence as gray plain text around linked titles. An operator-specific
     * terms link comes first when the operator type is 1, 2 or 3, then the app service agreement
     * and the privacy policy. isPop only changes the link color, set in setSpan, so the same text
     * serves both the inline label (false) and the privacy dialog (true).
     */
    private CharSequence getPrivateText(boolean isPop) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CharSequence) change._access$dispatch("getPrivateText.(Z)Ljava/lang/CharSequence;", this,
                    new Boolean(isPop));
        }
        SpannableStringBuilder builder = new SpannableStringBuilder("已阅读并同意");
        String text = "已阅读并同意";
        // Gray span over the six-character lead-in, indices 0 to 6.
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.grey_9)), 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        //中国移动
        if (LoginHelper.getInstance().getOperatorType() == 1) {
            // Each of operator types 1, 2 and 3 adds its own terms link; any other type adds none,
            // and the sentence goes straight on to "和".
            String privateUrl = "https://wap.cmpassport.com/resources/html/contract.html";
            String privateTitle = "《中国移动认证服务条款》";
            SpannableString privateSpan = new SpannableString(privateTitle);
            setSpan(privateSpan, 0, privateSpan.length(), privateTitle, privateUrl, isPop);
            builder.append(privateSpan);
            //中国联通
        } else if (LoginHelper.getInstance().getOperatorType() == 2) {
            String privateUrl = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";
            String privateTitle = "《中国联通认证服务协议》";
            SpannableString privateSpan = new SpannableString(privateTitle);
            setSpan(privateSpan, 0, privateSpan.length(), privateTitle, privateUrl, isPop);
            builder.append(privateSpan);
            //中国电信
        } else if (LoginHelper.getInstance().getOperatorType() == 3) {
            String privateUrl = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true";
            String privateTitle = "《中国电信天翼账号服务条款》";
            SpannableString privateSpan = new SpannableString(privateTitle);
            setSpan(privateSpan, 0, privateSpan.length(), privateTitle, privateUrl, isPop);
            builder.append(privateSpan);
        }
        text = "和";
        // start is taken before the append so the gray span covers exactly the new text; with no
        // operator link start is 6 and the span covers 6 to 7.
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.grey_9)), start, start + text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        String userUrl = mContext.getResources().getString(R.string.url_service);
        // The title is built from the app_name resource, and the URL comes from the url_service
        // resource.
        String userTitle = "《" + mContext.getResources().getString(R.string.app_name) + "服务协议》";
        SpannableString userSpan = new SpannableString(userTitle);
        setSpan(userSpan, 0, userSpan.length(), userTitle, userUrl, isPop);
        builder.append(userSpan);

        text = "、";
        start = builder.length();
        builder.append(text);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.grey_9)), start, start + text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        String productUrl = mContext.getResources().getString(R.string.url_privacy);
        String productTitle = "《隐私政策》";
        SpannableString sps = new SpannableString(productTitle);
        setSpan(sps, 0, sps.length(), productTitle, productUrl, isPop);
        builder.append(sps);

        text = "并使用本机号码登录";
        start = builder.length();
        builder.append(text);
        // end is measured after the final append, so the last gray span runs to the end of the
        // builder.
        int end = builder.length();
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.grey_9)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private void initMobileOperatorView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initMobileOperatorView.()V", this);
            return;
        }
        // LinkMovementMethod is needed for the ClickableSpans to receive taps; without it the
        // links render but do nothing.
        tvMultiAgreement.setText(getPrivateText(false));
        tvMultiAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Attaches one ClickableSpan over start to end of span. Its tap handler uses title and url,
     * and its drawing uses isPop, which the anonymous class captures from the parameters.
     */
    private void setSpan(SpannableString span, int start, int end, String title, String url, boolean isPop) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setSpan.(Landroid/text/SpannableString;IILjava/lang/String;Ljava/lang/String;Z)V",
                    this, span, new Integer(start), new Integer(end), title, url, new Boolean(isPop));
            return;
        }
        span.setSpan(new ClickableSpan() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 483768376840542322L;

            @Override
            public void onClick(@NonNull View widget) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("onClick.(Landroid/view/View;)V", this, widget);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, widget,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // An empty url leaves the tap with no effect beyond the dispatcher call.
                if (TextUtil.isNotEmpty(url)) {
                    BrowserOpener.createBuilder(mContext)
                            .setType(1)
                            .setTitle(title)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .setUrl(url);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("updateDrawState.(Landroid/text/TextPaint;)V", this, ds);
                    return;
                }
                super.updateDrawState(ds);
                // Links are drawn without underline, dark gray (#ff333333) inline and blue-gray
                // (#ff7688A7) when isPop is true.
                ds.setUnderlineText(false);
                ds.setColor(!isPop ? Color.parseColor("#ff333333") : Color.parseColor("#ff7688A7"));
            }

            // Lets callers reach ClickableSpan's own updateDrawState and skip the override above.
            public void super$updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
            }
        }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * Leaves tvMobile showing its layout text when LoginHelper has no security phone.
     */
    private void refreshSecurityPhoneView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshSecurityPhoneView.()V", this);
            return;
        }
        String tempPhone = LoginHelper.getInstance().getSecurityPhone();
        if (TextUtil.isNotEmpty(tempPhone)) {
            tvMobile.setText(tempPhone);
        }

    }

    private void initListener() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initListener.()V", this);
            return;
        }
        // Login tap handler: it gates on the agreement checkbox before any network work.
        llLogin.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 1530378714179496185L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (!checkboxAgreement.isChecked()) {
                    showPrivateDlg();
                    return;
                } else {
                    toLoginAuth();
                }
            }
        });
        tvChangeLogin.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2338159388368826500L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Registration path: RegMobileActivity gets empty channel and mobile, favorite
                // off, and a bizCode chosen by ClickUtils.isSyveroApp. Login path:
                // LoginMobileActivity with no extras.
                if (isReg) {
                    Intent intent = new Intent(TransferDealLoginActivity.this, RegMobileActivity.class);
                    intent.putExtra("bizCode", ClickUtils.isSyveroApp() ? 12 : 3);
                    intent.putExtra("channelCode", "");
                    intent.putExtra("extra_is_favorite", false);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("Mobile", "");
                    TransferDealLoginActivity.this.startActivity(intent);
                } else {
                    startActivity(new Intent(TransferDealLoginActivity.this, LoginMobileActivity.class));
                }
                // The one-tap screen closes after either hand-off, so back from the new screen
                // does not return here.
                finishSelf();


            }
        });
    }

    /**
     * Opens the privacy dialog with the blue-gray link variant. Its confirm button checks the box
     * and calls performClick on llLogin, which re-enters the login handler and now passes the
     * checkbox test into toLoginAuth.
     */
    private void showPrivateDlg() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showPrivateDlg.()V", this);
            return;
        }
        PrivacyAgreementDialog.createDialog(this, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 915763677380709992L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                checkboxAgreement.setChecked(true);
                llLogin.performClick();
            }
        }, null, getPrivateText(true)).show();
    }

    /**
     * Debounce: when ClickUtils.isFastClick reports a repeat tap, it returns without starting a
     * second login.
     */
    private void toLoginAuth() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("toLoginAuth.()V", this);
            return;
        }
        if (ClickUtils.isFastClick())
            return;
        loginAuth();
    }

    /**
     * Builds the SDK token callback. A successful token result starts the server login with task
     * id 24 and this activity as NetCallback. Every other result, including a null object or an
     * exception, goes to handlerLoginAuthError.
     */
    private void initCMCCTokenListener() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initCMCCTokenListener.()V", this);
            return;
        }
        mListener = new TokenListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8763106644882363471L;

            @Override
            public void onResult(JSONObject jsonObject) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Lorg/json/JSONObject;)V", this, jsonObject);
                    return;
                }
                try {
                    if (jsonObject != null) {
                        String resultCode = jsonObject.optString("resultCode");
                        String token = jsonObject.optString("token");
                        // Success only when resultCode is exactly "103000" and the token is
                        // non-empty; a matching code with an empty token counts as a failure.
                        if ("103000".equals(resultCode) && TextUtil.isNotEmpty(token)) { //登录获取token成功
                            // The empty string and the open-API site value from EnumOpenAPISites
                            // go with the token; the reply arrives in onNetSuccess or onNetError
                            // under TASK_ID_CMCC_ONE_CLICK_LOGIN.
                            SmsCodeRequester.login(TransferDealLoginActivity.this, TASK_ID_CMCC_ONE_CLICK_LOGIN, token, "", EnumOpenAPISites.ChinaMobile.getValue(), TransferDealLoginActivity.this);
                        } else {
                            handlerLoginAuthError("resultCode=" + resultCode + ",desc:sdk获取token失败");
                        }
                    } else {
                        handlerLoginAuthError("sdk获取token失败,JSONObject==null");
                    }
                } catch (Exception e) {
                    // Exceptions from parsing or from the login call end in the same error path,
                    // with the exception message in the log text.
                    handlerLoginAuthError("发生异常:" + e.getMessage());
                }
            }
        };
    }

    /**
     * Undoes what loginAuth set up by re-enabling the button, hiding the spinner and closing the
     * progress dialog. It then shows a fixed retry message and logs content under
     * LOGIN_ONEKEY_GETTOKEN_NO.
     */
    private void handlerLoginAuthError(String content) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("handlerLoginAuthError.(Ljava/lang/String;)V", this, content);
            return;
        }
        refreshLoginEnable(true);
        dismissProgressDialog();
        ToastMaker.makeText(mContext, "登录出错，请重试或者选择其它方式登录", Toast.LENGTH_LONG).show();
        //上传LOGIN_ONEKEY_GETTOKEN_NO
        LoginHelper.logLoginEvent("LOGIN_ONEKEY_GETTOKEN_NO", content);
        a_2.b().b("LOGIN_ONEKEY_GETTOKEN_NO", content);
    }

    /**
     * An app-state event triggers a user-info fetch.
     */
    public void onEventMainThread(CoreEvents.AppStateEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEventMainThread.(Lcom/syvero/base/core/e$a;)V", this, event);
            return;
        }
        getUserInfo();
    }

    /**
     * Requests user info only when DialogHelper.shouldRequestUserInfo allows it. Both the dialog
     * cancel tag and the request use task id 36, so the reply lands in the task-36 branch of
     * onNetSuccess or onNetError.
     */
    public void getUserInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getUserInfo.()V", this);
            return;
        }
        if (DialogHelper.shouldRequestUserInfo(this)) {
            dialog = DialogHelper.attachCancelListener(dialog, this, Integer.valueOf(36));
            DALManager.RequestUserInfo(this, this, 36);
        }
    }

    /**
     * Forwards the UserInfo found under the "messageInfo" key to onNetSuccess as if it were a
     * task-36 reply.
     */
    public void onEventMainThread(LoginSuccessMessage message) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEventMainThread.(Lcom/syvero/lib/business/profile/model/LoginSuccessMessage;)V",
                    this, message);
            return;
        }
        UserInfo userInfo = (UserInfo) message.messageInfo.getSerializable("messageInfo");
        if (userInfo != null) {
            onNetSuccess(userInfo, 36);
        } else {
            // Without a UserInfo the current user is cleared and nothing else happens.
            LoginHelper.getInstance().setCurrentUser(null);
        }
    }

    /**
     * Handles both request kinds, keyed by misc. Task 24 stores the user id and token as the
     * current user. Task 36 caches the profile, notifies listeners and closes the screen with
     * RESULT_OK.
     */
    @Override
    public void onNetSuccess(Object content, Object misc) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, content, misc);
            return;
        }
        // Replies that arrive after the screen started closing are dropped, so nothing touches
        // views of a finishing activity.
        if (isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()))
            return;
        // The button is re-enabled for every reply, before the task branch.
        refreshLoginEnable(true);
        DialogHelper.dismissDialog(dialog);

        // misc has to be the Integer task id passed when the request was made; a null or
        // non-Integer value throws here.
        int task = (Integer) misc;
        if (task == TASK_ID_CMCC_ONE_CLICK_LOGIN) {
            dismissProgressDialog();
            OneClickLoginResponse.OneClickLoginContent oneClickLoginContent = (OneClickLoginResponse.OneClickLoginContent) content;
            if (oneClickLoginContent != null) {
                // On a one-click success the activity does not finish here. It posts
                // EventBusHelper event 8, sets the user from the returned id and token, and clears
                // StoreCache.
                EventBusHelper.post(8);
                LoginHelper.getInstance().setCurrentUser(new user(oneClickLoginContent.userID, oneClickLoginContent.userToken));
                StoreCache.clearStore();
            } else {
                // A null content is only logged; the button is already re-enabled, so the user can
                // retry.
                a_2.b().b("aKeyLogin", "一键登录返回content为null-TransferDealLoginActivity:onNetSuccess()");
            }

        } else if (task == 36) {
            DialogHelper.dismissDialog(dialog);
            UserInfo userInfo = ((GetUserInfoResponse.UserInfoContent) content).userInfo;
            // A reply without userInfo returns early and leaves the screen open.
            if (userInfo == null) {
                return;
            }
            LoginHelper.logLoginEvent("LOGIN_SUCCESS", LogParamBuilder.build("success", "OneKey").toString());
            // The same profile is saved under two config types: the user-info cache and the user
            // summary.
            ConfigCache.saveConfig(EnumConfigType.UserInfoCache, userInfo);// 缓存用户信息
            ConfigCache.saveConfig(EnumConfigType.UserSummary, userInfo);
            // The role is stored as the string form of shiftUser.
            AppInsntance.getInstance().setRole(String.valueOf(userInfo.shiftUser));
            StoreCache.clearStore();
            //芝麻信用
            AppInsntance.getInstance().setzMXYStatus(userInfo.ZMXYStatus);
            AppInsntance.getInstance().setZmCredit(userInfo.zmCredit);
            AppInsntance.getInstance().setZmxyUrl(userInfo.zmxyUrl);
            AppInsntance.getInstance().setCustomerAccountFlag(userInfo.getCustomerAccountFlag());

            // One event asks listeners to refresh the user summary, the order summary and the
            // customer card info.
            SyveroServiceEventBus getUserSummaryInfoEventBus = new SyveroServiceEventBus();
            getUserSummaryInfoEventBus.setGetUserSummaryInfo(true);
            getUserSummaryInfoEventBus.setGetOrderSummaryInfo(true);
            getUserSummaryInfoEventBus.setGetCustomerCardInfo(true);
            EventBus.getDefault().post(getUserSummaryInfoEventBus);

            Bundle bundle = new Bundle();
            bundle.putSerializable("userInfo", userInfo);
            // Event 8 is posted a second time, now carrying the profile under "userInfo".
            EventBusHelper.postWithExtras(8, bundle);
            //清除缓存类型
            PreferenceUtils.clearPreference("unit_cache_type");
            PreferenceUtils.clearPreference("new_unit_cache_type");
            PreferenceUtils.clearPreference("search_filter_cache_type");
            PreferenceUtils.clearPreference("serach_filter_cache_ka_type");
            // A failure saving the mobile number is only printed, so the login still completes and
            // the screen closes.
            try {
                PreferenceUtils.putString3("user_data", "name", userInfo.getMobile());
            } catch (Exception e) {
                e.printStackTrace();
            }
            SyveroServiceEventBus eventBus = new SyveroServiceEventBus();
            eventBus.setCheckFirstHouse(true);
            EventBus.getDefault().post(eventBus);
            DialogHelper.dismissLoading(this);
            // Resets the unread-notice flag so it is checked again for the newly logged-in user.
            LoginHelper.getInstance().unreadNoticeChecked = false;
            SuccessToast.makeText(this, "登录成功", Toast.LENGTH_SHORT).setGravity(Gravity.CENTER, 0, 0).show();
            onResultOkFinished();
        }
    }

    /**
     * Success exit: it notifies the listener captured in onCreate, posts SyveroKFEventBus(false),
     * where the cancel paths post true, sets RESULT_OK and finishes.
     */
    private void onResultOkFinished() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResultOkFinished.()V", this);
            return;
        }
        if (onNativeLoginForResultListener != null) {
            onNativeLoginForResultListener.onLoginSuccess();
        }
        EventBus.getDefault().post(new SyveroKFEventBus(false));
        setResult(Activity.RESULT_OK);
        finishSelf();
    }

    /**
     * Logs the failure under LOGIN_FAIL and LOGIN_ONEKEY_FAIL, using a fixed label when err is
     * null. It resets the button and dialog, cleans up per task, and shows a toast. The screen
     * stays open.
     */
    @Override
    public void onNetError(TJError err, Object page) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, err, page);
            return;
        }
        if (isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()))
            return;
        //上传LOGIN_FAIL
        LoginHelper.logLoginEvent("LOGIN_FAIL", LogParamBuilder.build(err != null ? err.errorMessage : "TransferDealLoginActivity:onNetError()", "OneKey").toString());
        a_2.b().b("LOGIN_ONEKEY_FAIL", "一键登录失败，失败原因：" + (err != null ? err.errorMessage : "-TransferDealLoginActivity:onNetError()"));
        refreshLoginEnable(true);
        DialogHelper.dismissDialog(dialog);

        // page has to be the Integer task id; task 24 closes the progress dialog and task 36
        // clears the current user.
        int task = (Integer) page;
        if (task == TASK_ID_CMCC_ONE_CLICK_LOGIN) {
            dismissProgressDialog();
        } else if (task == 36) {
            LoginHelper.getInstance().setCurrentUser(null);
        }
        // Shows the server message only when err is present, its errorCode is at least -1 and the
        // message is non-empty. For example, code -1 with "x" shows "x", while code -2 or an empty
        // message shows the generic network-error text.
        if (err != null && err.errorCode >= -1 && StringUtil.isNotEmpty(err.errorMessage)) {
            Toast.makeText(this, err.errorMessage, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "网络出错啦", Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Releases what onCreate took: LoginHelper's listener reference and both event-bus
     * registrations.
     */
    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
        LoginHelper.getInstance().setListener(null);
        EventBus.getDefault().unregister(this);
        EventBusHelper.unregister(this);
    }

    /**
     * Also fired by the close button. It posts SyveroKFEventBus(true) and finishes; a null or
     * non-finish event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FinishTransferDealLoginEventBus obj) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEventMainThread.(Lcom/syvero/lib/model/FinishTransferDealLoginEventBus;)V", this,
                    obj);
            return;
        }
        if (obj != null && obj.isFinish()) {
            EventBus.getDefault().post(new SyveroKFEventBus(true));
            // Only operator types 2 and 3 set RESULT_CANCELED here; for other types the result is
            // left as it was.
            if (LoginHelper.getInstance().getOperatorType() == 2 || LoginHelper.getInstance().getOperatorType() == 3) {
                setResult(Activity.RESULT_CANCELED);
            }
            finishSelf();
        }
    }

    /**
     * Back closes the screen through the cancel path, then the key still goes on to BaseActivity;
     * other keys go straight to BaseActivity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode),
                    event)).booleanValue();
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onResultCancelFinished();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Cancel exit, shared with the back key: it posts SyveroKFEventBus(true), sets RESULT_CANCELED
     * and finishes.
     */
    private void onResultCancelFinished() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResultCancelFinished.()V", this);
            return;
        }
        EventBus.getDefault().post(new SyveroKFEventBus(true));

        setResult(Activity.RESULT_CANCELED);
        finishSelf();
    }

    /**
     * Ends visitor mode and shows the progress dialog. It disables the button before the SDK call,
     * so a second tap cannot start another fetch until a result re-enables it. The result comes
     * back in mListener.onResult.
     */
    private void loginAuth() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("loginAuth.()V", this);
            return;
        }
        LoginHelper.getInstance().endVisitorMode();
        showProgressDialog();
        refreshLoginEnable(false);
        LoginHelper.getInstance().getPhoneNumberSdk().fetchPhone(LoginHelper.getInstance().getAppId(), LoginHelper.getInstance().getAppKey(), mListener);
    }

    /**
     * true re-enables the button and hides the spinner, false does the opposite; each success or
     * error path calls it with true.
     */
    private void refreshLoginEnable(boolean value) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshLoginEnable.(Z)V", this, new Boolean(value));
            return;
        }
        llLogin.setEnabled(value);
        progressBarLogin.setVisibility(value ? View.GONE : View.VISIBLE);
    }

    /**
     * Creates the LoadingDialog on first use and shows it through the support fragment manager.
     */
    private void showProgressDialog() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showProgressDialog.()V", this);
            return;
        }
        if (progressDialog == null) {
            progressDialog = new LoadingDialog();
        }
        progressDialog.show(getSupportFragmentManager());
    }

    /**
     * Safe to call before any dialog was shown, because a null progressDialog is skipped.
     */
    private void dismissProgressDialog() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("dismissProgressDialog.()V", this);
            return;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Gives callers direct access to BaseActivity's onCreate, bypassing this class's override and
     * its hook check.
     */
    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Gives callers direct access to BaseActivity's onDestroy, without the unregister steps of
     * this class.
     */
    @Override
    public void super$onDestroy() {
        super.onDestroy();
    }

    /**
     * Gives callers direct access to BaseActivity's onKeyDown, without the back-key cancel
     * handling.
     */
    public boolean super$onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
