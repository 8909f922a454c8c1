package com.syvero.hotel.task;

import android.content.Context;

import app.util.RequestHeaderBuilder;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.SyveRoService;
import com.syvero.lib.business.profile.model.request.GetUserInfoReq;
import com.syvero.lib.business.profile.model.response.GetUserInfoResponse;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumAPIErrorCode;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.lib.model.UserInfo;
import com.syvero.project.modle.AppInsntance;

import java.lang.reflect.Type;

import task.Task2;
import task.TaskScheduler;

/**
 * 请求UserInfo信息
 */
public class UserInfoTask extends Task2 {
    /**
     * When this field is non-null, every method here forwards its call to it and skips its own
     * body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7370026304806488706L;
    private Context context;
    private TaskScheduler.TaskCallback listener;
    private GetUserInfoResponse.UserInfoContent userInfoContent;
    private TJError error;
    /**
     * false until the request returns, so execute() takes the error branch unless onNetSuccess ran
     * first.
     */
    private boolean success = false;

    /**
     * Static setters used by the network callback. Each one returns the value it stored.
     */
    public static TJError setError(UserInfoTask task, TJError error) {
        final FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (TJError) flashChange._access$dispatch("a.(Lcom/syvero/hotel/task/s;Lcom/syvero/base/net/TJError;)Lcom/syvero/base/net/TJError;",
                    task, error);
        }
        task.error = error;
        return error;
    }

    public static GetUserInfoResponse.UserInfoContent setUserInfoContent(UserInfoTask task,
            GetUserInfoResponse.UserInfoContent userInfoContent) {
        final FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (GetUserInfoResponse.UserInfoContent) flashChange._access$dispatch("a.(Lcom/syvero/hotel/task/s;Lcom/syvero/hotel/business/profile/model/response/GetUserInfoResponse$UserInfoContent;)Lcom/syvero/hotel/business/profile/model/response/GetUserInfoResponse$UserInfoContent;",
                    task, userInfoContent);
        }
        task.userInfoContent = userInfoContent;
        return userInfoContent;
    }

    /**
     * The listener is handed back to TaskScheduler each time the callback resubmits this task.
     */
    public static TaskScheduler.TaskCallback getListener(UserInfoTask task) {
        final FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (TaskScheduler.TaskCallback) flashChange._access$dispatch("a.(Lcom/syvero/hotel/task/s;)Lhr/b$a;", task);
        }
        return task.listener;
    }

    public static boolean setSuccess(UserInfoTask task, boolean success) {
        final FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Boolean) flashChange._access$dispatch("a.(Lcom/syvero/hotel/task/s;Z)Z", task, new Boolean(success));
        }
        task.success = success;
        return success;
    }

    public UserInfoTask(Context context, TaskScheduler.TaskCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Runs after the network callback has submitted this task. Success saves the profile, and
     * failure only checks for an expired login.
     */
    @Override
    public Task2 execute() {
        final FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Task2) flashChange._access$dispatch("a.()Lhr/a;", this);
        }
        if (success) {
            saveUserInfo();
        } else {
            handleLoginExpired();
        }
        return this;
    }

    public void start() {
        final FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("b.()V", this);
            return;
        }

        // The anonymous TypeToken subclass keeps the generic response type for the request's
        // deserialisation.
        Type responseType = new TypeToken<GetUserInfoResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2986725957729922298L;
        }.getType();

        // The request carries headers built from the context and an empty GetUserInfoReq.
        new RequestConfig.Builder().addHeader(RequestHeaderBuilder.build(context)).setParams(new GetUserInfoReq()).setResponseType(responseType)
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.GetUserInfo)).create(context, new NetCallback() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 1663498705265894564L;

                    @Override
                    public void onNetSuccess(Object request, Object tag) {
                        FlashChange flashChange = $flashChange;
                        if (flashChange != null) {
                            flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, request, tag);
                            return;
                        }
                        // The response object is cast directly to UserInfoContent before it is
                        // stored.
                        setUserInfoContent(UserInfoTask.this, (GetUserInfoResponse.UserInfoContent) request);
                        setSuccess(UserInfoTask.this, true);
                        // Both fields are set before submit, so execute() sees a consistent
                        // result.
                        TaskScheduler.getInstance().submit(UserInfoTask.this, getListener(UserInfoTask.this));
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        FlashChange flashChange = $flashChange;
                        if (flashChange != null) {
                            flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
                            return;
                        }
                        // On error, userInfoContent is left untouched and only the error is
                        // recorded.
                        setError(UserInfoTask.this, error);
                        setSuccess(UserInfoTask.this, false);
                        TaskScheduler.getInstance().submit(UserInfoTask.this, getListener(UserInfoTask.this));
                    }
                });
    }

    private void saveUserInfo() {
        final FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("f.()V", this);
            return;
        }
        // Nothing is cached, and no follow-up task starts, when the content or its userInfo is
        // null.
        if (userInfoContent != null && userInfoContent.userInfo != null) {
            UserInfo userInfo = userInfoContent.userInfo;
            // The same UserInfo object is saved under two config types, UserInfoCache and
            // UserSummary.
            FavoriteConfig.save(EnumConfigType.UserInfoCache, userInfo);

            FavoriteConfig.save(EnumConfigType.UserSummary, userInfo);

            // shiftUser is stored as its string form.
            AppInsntance.getInstance().setRole(String.valueOf(userInfo.shiftUser));
            AppInsntance.getInstance().setzMXYStatus(userInfo.ZMXYStatus);
            AppInsntance.getInstance().setZmCredit(userInfo.zmCredit);
            AppInsntance.getInstance().setZmxyUrl(userInfo.zmxyUrl);
            AppInsntance.getInstance().setCustomerAccountFlag(userInfo.getCustomerAccountFlag());

            // These follow-up service tasks start only after the user info has been saved.
            // CheckFirstHouse is skipped in the isolated merchant app.
            SyveRoService.startTask(context, SyveRoService.EnumTaskValueType.GetUserSummaryInfo.getValue());
            SyveRoService.startTask(context, SyveRoService.EnumTaskValueType.GetOrderSummaryInfo.getValue());
            if (!AppInsntance.getInstance().isIsolatedMerchantApp()) {
                SyveRoService.startTask(context, SyveRoService.EnumTaskValueType.CheckFirstHouse.getValue());
            }
        }
    }


    /**
     * Only the two login-expired error codes clear the user. Any other error, or a null error,
     * does nothing.
     */
    private void handleLoginExpired() {
        final FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("g.()V", this);
            return;
        }
        // 登录过期时在主线程清除当前用户
        if (error != null
                && (error.errorCode == EnumAPIErrorCode.LoginExpired
                .getValue() || error.errorCode == EnumAPIErrorCode.LoginExpired1
                .getValue())) {
            // Clearing the user is posted through mainHandler instead of being done inline,
            // matching the comment above.
            mainHandler.post(new Runnable() {
                public static final long serialVersionUID = 3053058283118666977L;
                public static transient volatile FlashChange $flashChange;

                @Override
                public void run() {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        flashChange._access$dispatch("run.()V", this);
                        return;
                    }
                    SyveRoApplication.getInstance().setUser(null);
                }
            });

        }

    }
}
