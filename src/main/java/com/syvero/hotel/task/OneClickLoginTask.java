/*
 * Fetches the one-click login switch settings and applies them to the LoginHelper singleton.
 * start() requests the settings through ProfileDataRequests under the key "ActiveOneClickLogin".
 * The callback records the outcome and submits the task to the TaskScheduler singleton with the
 * constructor's listener. execute() then either copies the seven flags from the response into
 * LoginHelper or, when the request failed, turns every login type on. The methods that read the
 * static $flashChange forward their call to it when it is set.
 */
package com.syvero.hotel.task;

import android.content.Context;

import app.login.LoginHelper;

import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.profile.ProfileDataRequests;
import com.syvero.hotel.common.net.response.OneClickLoginSwitchResponse;

import task.Task2;
import task.TaskScheduler;

/**
 * 一键登录配置获取任务
 */
public class OneClickLoginTask extends Task2 {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4993815901181683958L;
    private Context context;
    private TaskScheduler.TaskCallback listener;
    /**
     * Uses the Java default of false, so execute() before any response takes the enable-all
     * branch.
     */
    private boolean success;
    /**
     * Written only on a successful response; a later failure keeps the old value, which execute()
     * then ignores.
     */
    private OneClickLoginSwitchResponse.OneClickLoginContent loginContent;

    /**
     * Static accessors used by the anonymous callback; the setters return the value they stored.
     */
    public static OneClickLoginSwitchResponse.OneClickLoginContent setLoginContent(OneClickLoginTask task,
            OneClickLoginSwitchResponse.OneClickLoginContent loginContent) {
        final FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (OneClickLoginSwitchResponse.OneClickLoginContent) flashChange._access$dispatch("a.(Lcom/syvero/hotel/task/r;Lcom/syvero/hotel/common/net/response/OneClickLoginSwitchResponse$OneClickLoginContent;)Lcom/syvero/hotel/common/net/response/OneClickLoginSwitchResponse$OneClickLoginContent;",
                    task, loginContent);
        }
        task.loginContent = loginContent;
        return loginContent;
    }

    public static TaskScheduler.TaskCallback getListener(OneClickLoginTask task) {
        final FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (TaskScheduler.TaskCallback) flashChange._access$dispatch("a.(Lcom/syvero/hotel/task/r;)Lhr/b$a;", task);
        }
        return task.listener;
    }

    public static boolean setSuccess(OneClickLoginTask task, boolean success) {
        final FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Boolean) flashChange._access$dispatch("a.(Lcom/syvero/hotel/task/r;Z)Z", task, new Boolean(success));
        }
        task.success = success;
        return success;
    }

    public OneClickLoginTask(Context context, TaskScheduler.TaskCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public Task2 execute() {
        final FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Task2) flashChange._access$dispatch("a.()Lhr/a;", this);
        }
        if (success) {
            applyLoginSwitches();
        } else {
            // On failure every login type is switched on, whatever the switches were before.
            enableAllLoginTypes();
        }
        return this;
    }

    public void start() {
        final FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("b.()V", this);
            return;
        }
        // Only issues the request; the settings are applied later, when execute() runs for the
        // submitted task.
        requestLoginSwitch();
    }

    private void requestLoginSwitch() {
        final FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("f.()V", this);
            return;
        }
        // beforeRequest does no work of its own; the outcome is handled entirely in afterRequest.
        ProfileDataRequests.loadOneClickLoginSwitch(context, "ActiveOneClickLogin", new ProfileDataRequests.RequestCallback() {
            public static final long serialVersionUID = 1033119091225764346L;
            public static transient volatile FlashChange $flashChange;

            @Override
            public void beforeRequest(Object tag) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("beforeRequest.(Ljava/lang/Object;)V", this, tag);
                }
            }

            @Override
            public void afterRequest(boolean success, Object request, TJError error) {
                final FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("afterRequest.(ZLjava/lang/Object;Lcom/syvero/base/net/TJError;)V", this,
                            new Boolean(success), request, error);
                    return;
                }
                // The payload is cast only when success is true; a payload of another type would
                // throw ClassCastException there, before the task is submitted.
                if (success) {
                    setLoginContent(OneClickLoginTask.this, (OneClickLoginSwitchResponse.OneClickLoginContent) request);
                }
                // Content and flag are both written before submit, so execute() reads this
                // response's outcome.
                setSuccess(OneClickLoginTask.this, success);
                TaskScheduler.getInstance().submit(OneClickLoginTask.this, getListener(OneClickLoginTask.this));
            }
        });
    }

    private void applyLoginSwitches() {
        final FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("g.()V", this);
            return;
        }
        // A successful response with null content leaves every LoginHelper switch as it was.
        if (loginContent != null) {
            // Each of the seven flags is read into a local and passed to exactly one LoginHelper
            // setter below.
            boolean chinaMobileLoginEnabled = loginContent.chinaMobileLoginEnabled;
            boolean chinaUniconLoginEnabled = loginContent.chinaUniconLoginEnabled;
            boolean chinaTelecomLoginEnabled = loginContent.chinaTelecomLoginEnabled;
            boolean sinaWeiBoLoginEnabled = loginContent.sinaWeiBoLoginEnabled;
            boolean wechatLoginEnabled = loginContent.wechatLoginEnabled;
            boolean qqLoginEnabled = loginContent.qqLoginEnabled;
            boolean chinaThreeNetLoginEnabled = loginContent.chinaThreeNetLoginEnabled;

            LoginHelper.getInstance().setPreLoginEnabled(chinaMobileLoginEnabled);
            LoginHelper.getInstance().setCustomEnabled(chinaUniconLoginEnabled);
            LoginHelper.getInstance().setAccountEnabled(chinaTelecomLoginEnabled);
            LoginHelper.getInstance().setSmsLoginEnabled(wechatLoginEnabled);
            LoginHelper.getInstance().setWifiLoginEnabled(qqLoginEnabled);
            LoginHelper.getInstance().setMobileLoginEnabled(sinaWeiBoLoginEnabled);
            LoginHelper.getInstance().setOneKeyEnabled(chinaThreeNetLoginEnabled);
        }
    }

    private void enableAllLoginTypes() {
        final FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("h.()V", this);
            return;
        }
        // The same seven setters as applyLoginSwitches(), each forced to true.
        LoginHelper.getInstance().setPreLoginEnabled(true);
        LoginHelper.getInstance().setCustomEnabled(true);
        LoginHelper.getInstance().setAccountEnabled(true);
        LoginHelper.getInstance().setSmsLoginEnabled(true);
        LoginHelper.getInstance().setWifiLoginEnabled(true);
        LoginHelper.getInstance().setMobileLoginEnabled(true);
        LoginHelper.getInstance().setOneKeyEnabled(true);
    }
}
