/*
 * Application-wide lifecycle listener and event-bus subscriber that keeps the latest created or
 * resumed activity in a weak reference and uses it as the context for bus events. It feeds
 * ActivityRouteManager: it records the activity created while that gate is WAIT, and it resets the
 * gate when that activity is destroyed. Numeric bus event codes trigger service tasks, a captcha
 * redirect flow, APK installation, key refresh, URL opening, re-login and logout cleanup. The
 * captcha flow is two network requests tagged 1213 and 1216, and those tags pick the branch in
 * onNetSuccess and onNetError, while the redirecting flag blocks a second flow from starting.
 */
package com.syvero.hotel.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import im.IMManager;
import app.login.LoginHelper;
import app.logout.CaptchaRequests;
import app.logout.UserLogout;
import callback.ActivityCallbacks;
import app.toast2.ToastHelper;
import app.upgrade.ApkInstaller;
import unnamed.EventBusHelper;
import app.util.PrefUtils;
import app.util.StringUtils2;

import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.base.stats.StatsBundleHolder;
import ctrip.foundation.util.StringUtil;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.main.MerchantAppMainActivity;
import com.syvero.hotel.main.NewHomeMenuActivity;
import com.syvero.hotel.main.ThemisKeyManager;
import com.syvero.hotel.main.UserLogoutHandlerActivity;
import com.syvero.hotel.model.GetCaptchacofigforwafResponse;
import com.syvero.hotel.router.UrlRouter;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.hy.browser.HyRouter;
import com.syvero.hy.browser.HyWebBaseActivity;
import com.syvero.hy.browser.HyWebManager;
import com.syvero.hy.browser.model.HybridEvent;
import com.syvero.lib.business.login.activity.LoginMobileActivity;
import com.syvero.project.config.AppConfig;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.router.RouterModel;
import com.syvero.tav.R;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Tracks the current activity and handles app-wide bus events.
 */
public class AppEventHandler implements Application.ActivityLifecycleCallbacks, NetCallback {
    /**
     * Patch hook: when non-null, each method of this class forwards its call to it and skips its
     * own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1276039721540516973L;
    /**
     * Weak, so this long-lived object does not hold a closed activity; get() returns null once the
     * activity is collected.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Host taken from the redirect event; it is sent with the captcha check and passed to the
     * screen opened after the check succeeds.
     */
    private String host;
    /**
     * True while a captcha redirect is in progress; further redirect events are ignored until a
     * network error, a passed check, closing the captcha page or code 512 clears it.
     */
    private boolean redirecting;

    // Set when the APK install has to wait for the install permission; retried on resume.
    public boolean pendingInstall = false;

    /**
     * Path of a downloaded APK, saved from event 2048 so that onActivityResumed can retry the
     * install.
     */
    public String apkFilePath = "";

    /**
     * Checksum from the same event, passed to the installer together with the file.
     */
    public String serverMd5 = "";

    /**
     * Subscribes to the event bus when constructed; unregister removes the subscription.
     */
    public AppEventHandler() {
        EventBusHelper.register(this);
    }

    /**
     * Static setter so the anonymous browser listener can clear the flag; it returns the value it
     * stored.
     */
    public static boolean setRedirecting(AppEventHandler appEventHandler, boolean value) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange._access$dispatch("a.(Lcom/syvero/hotel/base/c;Z)Z", appEventHandler, new Boolean(value))).booleanValue();
        }
        appEventHandler.redirecting = value;
        return value;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onActivityCreated.(Landroid/app/Activity;Landroid/os/Bundle;)V", this, activity, bundle);
            return;
        }
        this.activityRef = new WeakReference<>(activity);
        // Only while the gate waits for a routed app page is the new activity recorded as the one
        // whose destruction frees the gate.
        if (ActivityRouteManager.getInstance().getState() == TargetConsumerEnum.WAIT) {
            ActivityRouteManager.getInstance().setActivity(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onActivityDestroyed.(Landroid/app/Activity;)V", this, activity);
        } else if (ActivityRouteManager.getInstance().getActivity() == null) {
        } else {
            // Resets the gate only when the destroyed activity is the one it recorded; destroying
            // any other activity leaves the gate alone.
            if (activity == ActivityRouteManager.getInstance().getActivity()) {
                ActivityRouteManager.getInstance().reset();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onActivityPaused.(Landroid/app/Activity;)V", this, activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onActivityResumed.(Landroid/app/Activity;)V", this, activity);
            return;
        }
        // A resumed activity also becomes the current context, so returning to an older screen
        // moves the reference back to it.
        this.activityRef = new WeakReference<>(activity);
        // Retries an install that was held for the install permission. The flag is cleared first,
        // so the retry runs once whether or not it succeeds.
        if (this.pendingInstall) {
            this.pendingInstall = false;
            // Event 2048 sets the flag only on API 26 and above, where canRequestPackageInstalls
            // applies; on lower levels the flag is just cleared.
            if (Build.VERSION.SDK_INT >= 26) {
                // Permission still missing: the flag is already cleared, so later resumes do not
                // retry, and this return also skips the login check below.
                if (!activity.getPackageManager().canRequestPackageInstalls()) {
                    return;
                }
                if (StringUtils2.isNotEmpty((CharSequence) this.serverMd5) && StringUtils2.isNotEmpty((CharSequence) this.apkFilePath)) {
                    File file = new File(this.apkFilePath);
                    if (file.exists() && activity != null && !activity.isFinishing()) {
                        ApkInstaller.install(activity, file, this.serverMd5);
                    }
                }
            }
        }
        // When the resumed screen is the third-party auth activity named here, its reference is
        // handed to LoginHelper.
        if (this.activityRef != null && this.activityRef.get() != null && this.activityRef.get().getClass().getName().equals("cn.com.chinatelecom.account.sdk.ui.AuthActivity")) {
            LoginHelper.getInstance().setActivityRef(this.activityRef);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onActivitySaveInstanceState.(Landroid/app/Activity;Landroid/os/Bundle;)V", this, activity, bundle);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onActivityStarted.(Landroid/app/Activity;)V", this, activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onActivityStopped.(Landroid/app/Activity;)V", this, activity);
        }
    }

    /**
     * Unsubscribes from the bus and drops the current activity reference.
     */
    public void unregister() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.()V", this);
            return;
        }
        EventBusHelper.unregister(this);
        if (this.activityRef != null) {
            this.activityRef = null;
        }
    }

    /**
     * Handles bus events by their code; codes not listed are ignored.
     */
    public void onEventMainThread(StatsBundleHolder event) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onEventMainThread.(Lcom/syvero/base/stats/e;)V", this, event);
            return;
        }
        switch (event.getCode()) {
            case 61:
                if (this.activityRef != null) {
                    // Starts the register-check service task with the current activity as context.
                    SyveRoService.startTask(this.activityRef.get(), SyveRoService.EnumTaskValueType.CheckRegister.getValue());
                    return;
                }
                return;
            case 256:
                if (this.redirecting) {
                    return;
                }
                this.host = event.getExtras().getString("host");
                // Continues only with a non-empty host and a live current activity that is not the
                // start screen.
                if (!StringUtils2.isNotEmpty((CharSequence) this.host) || this.activityRef == null || this.activityRef.get() == null || this.activityRef.get().getClass().getName().equals("com.syvero.hotel.main.StartActivity")) {
                    return;
                }
                Activity activity = this.activityRef.get();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // Set before the request goes out, so repeated redirect events arriving during it
                // are dropped.
                this.redirecting = true;
                requestCaptchaConfig(activity);
                return;
            case 512:
                // Clears the redirect guard so the next redirect event can start a new flow.
                this.redirecting = false;
                return;
            case 1024:
                return;
            case 2048:
                Bundle extras = event.getExtras();
                String filePath = extras.getString("apkFilePath");
                String md5 = extras.getString("serverMD5");
                // Path and checksum are stored even when the install cannot go ahead now, so a
                // later resume can reuse them.
                this.apkFilePath = filePath;
                this.serverMd5 = md5;
                if (StringUtils2.isNotEmpty((CharSequence) md5) && StringUtils2.isNotEmpty((CharSequence) this.apkFilePath)) {
                    File file = new File(this.apkFilePath);
                    // Installs only when the file exists and a current activity is alive;
                    // otherwise the event ends here.
                    if (file.exists() && this.activityRef != null && this.activityRef.get() != null) {
                        Activity installActivity = this.activityRef.get();
                        if (installActivity == null || installActivity.isFinishing()) {
                            return;
                        }
                        // On API 26 and above without the install permission, the install is
                        // marked pending so onActivityResumed retries it later; the installer is
                        // still called now.
                        if (Build.VERSION.SDK_INT >= 26 && !installActivity.getPackageManager().canRequestPackageInstalls()) {
                            this.pendingInstall = true;
                        }
                        ApkInstaller.install(installActivity, file, md5);
                        return;
                    }
                    return;
                }
                return;
            case 20281:
                // Requests a new codec key and counts the failure on the application object; this
                // code never resets the counter.
                ThemisKeyManager.getInstance().requestCodecKey(SyveRoApplication.getContext());
                SyveRoApplication.getInstance().themisEncodeErrorTimes++;
                String url = event.getExtras().getString("url");
                // Stops unless the event carries a url and this is the third or later failure.
                // Example: counts 1 and 2 return here, and count 3 goes on to the report.
                if (!StringUtils2.isNotEmpty((CharSequence) url) || SyveRoApplication.getInstance().themisEncodeErrorTimes <= 2) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("errorCode", "-103001");
                    jsonObject.put("url", url);
                    org.acra.a_2.b().b("request_decrypt_error", "{}");
                    return;
                } catch (Exception e) {
                    return;
                }
            case 20282:
                // Hands the event's target URL to the route gate, which opens nothing and returns
                // false when the gate is not FREE or the url is empty.
                ActivityRouteManager.getInstance().openUrl(this.activityRef.get(), event.getExtras().getString("target"));
                return;
            // Both codes clear the stored user, then take the first matching re-login path: logout
            // for overseas merchants, the logout handler screen when the user is still marked
            // logged in, one-click login for the matching operator, or else the login route.
            case 55004:
            case 60012:
                SyveRoApplication.getInstance().setUser(null);
                final Context context = this.activityRef.get();
                if (context == null) {
                    return;
                }
                if (AppInsntance.getInstance().isMerchantOverSea()) {
                    UserLogout.logout(context);
                    return;
                } else if (PrefUtils.isLoggedIn()) {
                    Intent intent = new Intent(context, UserLogoutHandlerActivity.class);
                    // Tells the handler screen that a login is needed after the logout.
                    intent.putExtra("needLogin", true);
                    context.startActivity(intent);
                    return;
                } else if (SyveRoApplication.getInstance().isOneClickLoginSwitch() && LoginHelper.getInstance().isCmccOperator()) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isQuickLoginDialog", false);
                    // Registers a quick-login callback under code 20001; its local body does
                    // nothing unless the hook is set.
                    LoginHelper.getInstance().setLoginHandler(new ActivityCallbacks() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -8207012513482458057L;

                        @Override
                        public void onQuickLoginSuccess(int i) {
                            FlashChange flashChange2 = $flashChange;
                            if (flashChange2 != null) {
                                flashChange2._access$dispatch("onQuickLoginSuccess.(I)V", this, new Integer(i));
                            }
                        }
                    }, 20001);
                    LoginMobileActivity.startMe(context, bundle);
                    return;
                } else {
                    UrlRouter.open(context, "syvero://login");
                    return;
                }
            case 100190:
                // Saves the last user id before the user data is cleared; the IM logout below
                // reads it through getLastUserID.
                AppInsntance.getInstance().saveLastUserID();
                SyveRoApplication.getInstance().setUser(null);
                SyveRoApplication.getInstance().setCMCCGetPhone(false);
                LoginHelper.getInstance().setSecurityPhone("");
                AppInsntance.getInstance().clearUserCache();
                // Posts code 27 on the bus for other subscribers after the local user state is
                // cleared.
                EventBusHelper.postMessage(27);
                IMManager.getInstance().logout(AppInsntance.getInstance().getLastUserID());
                AppConfig.resetUserConfig();
                FavoriteConfig.reset();
                Context currentContext = this.activityRef.get() != null ? this.activityRef.get() : null;
                if (currentContext != null) {
                    SyveRoService.startTask(currentContext, SyveRoService.EnumTaskValueType.GetUserCenterConfig.getValue());
                }
                // Route to the main host with index 2; only merchants that are not overseas use
                // it.
                RouterModel routerModel = new RouterModel.RouterModelBuilder().host("main").param("index", "2").build();
                // Overseas merchants go to their own main activity instead, and the current screen
                // is finished when it is a BaseActivity.
                if (AppInsntance.getInstance().isMerchantOverSea()) {
                    if (currentContext != null) {
                        Intent homeIntent = new Intent(currentContext, MerchantAppMainActivity.class);
                        homeIntent.putExtra("from", "homeC");
                        homeIntent.addFlags(67108864);
                        currentContext.startActivity(homeIntent);
                        if (currentContext instanceof com.syvero.base.core.BaseActivity) {
                            ((com.syvero.base.core.BaseActivity) currentContext).finish();
                        }
                    }
                } else if (currentContext != null) {
                    com.syvero.project.router.UrlRouter.routeUri(currentContext, Uri.parse(routerModel.toString()));
                }
                // After navigation starts, posts code 53 and resets the stored user status type to
                // 0.
                EventBusHelper.post(53);
                PrefUtils.putInt("config_common_type", "user_status_type", 0);
                return;
            default:
                return;
        }
    }

    /**
     * Fetches the captcha configuration under tag 1213; onNetSuccess or onNetError handles the
     * answer.
     */
    private void requestCaptchaConfig(Activity activity) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/app/Activity;)V", this, activity);
        } else {
            CaptchaRequests.requestCaptchaConfig(activity, 1213, this);
        }
    }

    /**
     * Acts only on the verify_code_callback event whose recognitionName equals this class name,
     * the value onNetSuccess appended to the captcha page URL.
     */
    public void onEvent(HybridEvent hybridEvent) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onEvent.(Lcom/syvero/hy/browser/model/HybridEvent;)V", this, hybridEvent);
        } else if ("verify_code_callback".equals(hybridEvent.name)) {
            JSONObject data = hybridEvent.data;
            String recognitionName = data.optString("recognitionName");
            String captchaJson = data.optString("aliyunCaptchaJson");
            if (!getClass().getName().equals(recognitionName) || this.activityRef == null || this.activityRef.get() == null) {
                return;
            }
            // Sends the captcha result with the saved host under tag 1216.
            CaptchaRequests.checkCaptcha(this.activityRef.get(), 1216, captchaJson, this.host, this);
        }
    }

    /**
     * With a live current activity, any failure ends the redirect flow, and a failed check also
     * closes the top hybrid page before a toast is shown.
     */
    @Override
    public void onNetError(TJError error, Object tag) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
        } else if (this.activityRef == null || this.activityRef.get() == null) {
        } else {
            this.redirecting = false;
            if (((Integer) tag).intValue() == 1216) {
                HyWebBaseActivity topActivity = HyWebManager.getInstance().getTopActivity();
                if (topActivity != null) {
                    topActivity.finish();
                }
            }
            // Shows the server's message when the code is -1 or higher and the text is non-empty.
            // Example: code -1 with text shows that text, while code -2 or an empty message shows
            // the fixed fallback text.
            if (error.errorCode >= -1 && StringUtil.isNotEmpty(error.errorMessage)) {
                ToastHelper.showToast(this.activityRef.get(), error.errorMessage);
            } else {
                ToastHelper.showToast(this.activityRef.get(), "网络出错啦");
            }
        }
    }

    @Override
    public void onNetSuccess(Object result, Object tag) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, tag);
        } else if (this.activityRef == null || this.activityRef.get() == null) {
        } else {
            Integer requestCode = (Integer) tag;
            if (requestCode.intValue() == 1213) {
                GetCaptchacofigforwafResponse.GetCaptchacofigforwafContent getCaptchacofigforwafContent = (GetCaptchacofigforwafResponse.GetCaptchacofigforwafContent) result;
                if (getCaptchacofigforwafContent != null) {
                    String captchaUrl = getCaptchacofigforwafContent.url;
                    if (TextUtils.isEmpty(captchaUrl)) {
                        return;
                    }
                    // Appends this class's name as recognitionName so the later
                    // verify_code_callback event can be matched back here. Example: a config url
                    // x?t=1 becomes x?t=1&recognitionName= followed by the class name.
                    String pageUrl = captchaUrl + "&recognitionName=" + getClass().getName();
                    // The close listener clears redirecting, so closing the captcha page without
                    // solving it also ends the flow.
                    BrowserOpener.createBuilder(this.activityRef.get()).setStyle(1).setTitle(" ").useDefaultStyle().setCloseIcon(R.drawable.icon_title_close).setCloseable(true).addFlags(67108864).open(pageUrl, new HyRouter.ActivityFinishListener() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 4331626182917022048L;

                        @Override
                        public void onActivityFinish() {
                            FlashChange flashChange2 = $flashChange;
                            if (flashChange2 != null) {
                                flashChange2._access$dispatch("onActivityFinish.()V", this);
                            } else {
                                AppEventHandler.setRedirecting(AppEventHandler.this, false);
                            }
                        }
                    });
                }
            } else if (requestCode.intValue() == 1216) {
                // A passed check closes the captcha page, clears the guard, and opens a new menu
                // screen carrying the saved host.
                HyWebBaseActivity topActivity = HyWebManager.getInstance().getTopActivity();
                if (topActivity != null) {
                    topActivity.finish();
                }
                this.redirecting = false;
                Intent intent = new Intent(this.activityRef.get(), NewHomeMenuActivity.class);
                intent.putExtra("host", this.host);
                this.activityRef.get().startActivity(intent);
            }
        }
    }
}
