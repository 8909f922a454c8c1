/*
 * Sends the client login request and applies its outcome in two phases. sendLoginRequest builds
 * the parameters, reports the OAID as a statistic outside test mode, and issues the request. The
 * network callback stores either the response or the error in fields, then submits this same task
 * to TaskScheduler with the stored callback. When the scheduler runs execute, loginSucceeded
 * decides whether to persist A/B test flags or, for login-expired errors, clear the current user.
 * An execute that runs before any response arrives finds loginSucceeded false and error null, and
 * does nothing.
 */
package com.syvero.hotel.task;

import android.content.Context;

import app.util.AppUtils;
import unnamed.LogUtils;
import app.util.PrefUtils;
import app.util.RequestHeaderBuilder;
import app.util.SystemInfoUtils;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.util.AppEnvUtils;
import com.syvero.base.util.JsonUtils2;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.common.net.request.ClientLoginRequestParams;
import com.syvero.hotel.common.net.request.ClientRequestSubParams;
import com.syvero.hotel.common.net.response.ClientLoginResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.lib.dal.EnumAPIErrorCode;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.ClientLoginContent;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.tools.OaidHelper;

import task.Task2;
import task.TaskScheduler;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 客户端登录
 */
public class ClientLoginTask extends Task2 {

    public static final long serialVersionUID = 4807957125609594265L;
    private Context context;
    private TaskScheduler.TaskCallback callback;
    /**
     * Written by the network callback just before resubmission and read by execute to pick a
     * branch; it starts false, so an early execute takes the failure branch.
     */
    private boolean loginSucceeded = false;
    /**
     * Response of the last successful request; while it is null, applyAbTestFlags leaves
     * preferences untouched.
     */
    private ClientLoginContent loginContent;
    /**
     * Error of the last failed request, examined only by handleLoginExpired.
     */
    private TJError error;

    public ClientLoginTask(Context context, TaskScheduler.TaskCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public Task2 execute() {
        if (loginSucceeded) {
            applyAbTestFlags();
        } else {
            handleLoginExpired();
        }
        return this;
    }

    public void sendLoginRequest() {
        String subParamsJson = JsonUtils2.toJson(ClientRequestSubParams.getClientRequestSubParamsData(context));
        String encodeData = AppUtils.encodeData(subParamsJson, "", "");
        ClientLoginRequestParams params = new ClientLoginRequestParams();
        // Both times are divided by 1000 with integer division before being sent as strings, so
        // 1700000000999 becomes "1700000000".
        params.parameter.installTime = String.valueOf(SystemInfoUtils.getFirstInstallTime(context, context.getPackageName()) / 1000);
        params.parameter.updateTime = String.valueOf(SystemInfoUtils.getLastUpdateTime(context, context.getPackageName()) / 1000);
        params.parameter.data = encodeData;
        try {
            // 非测试环境上传oaid
            if (!AppEnvUtils.isTestMode()) {
                JSONObject jsonValues = new JSONObject();
                jsonValues.put("client_oaid", OaidHelper.getOaid());
                TAVOpenApi.manualStatistics(null, "exposure", jsonValues);
            }
        } catch (Exception e) {

        }
        Type type = new TypeToken<ClientLoginResponse>() {
        }.getType();

        // Neither callback acts on the result directly: each records state and resubmits this
        // task, and execute does the handling when the scheduler runs it.
        new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(context))
                .setParams(params).setResponseType(type).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.ClientLogin)).create(context,
                        new NetCallback() {
                            public static final long serialVersionUID = 1072896754914163896L;

                            @Override
                            public void onNetError(TJError e, Object extraData) {
                                error = e;
                                loginSucceeded = false;
                                TaskScheduler.getInstance().submit(ClientLoginTask.this, callback);
                            }

                            @Override
                            public void onNetSuccess(Object result, Object extraData) {
                                loginContent = (ClientLoginContent) result;
                                loginSucceeded = true;
                                TaskScheduler.getInstance().submit(ClientLoginTask.this, callback);
                            }
                        });
    }

    private void applyAbTestFlags() {
        if (loginContent != null) {
            LogUtils.debug("abtest", "ab_flag:" + loginContent.enumABFlag + ", ab_type:" + loginContent.enumABType);
            // Flags are stored only when ab_type is 2 and ab_flag is non-zero. For example, type 2
            // with flag 3 stores both values, while type 1 or flag 0 removes both keys so no
            // earlier value remains.
            if (loginContent != null && loginContent.enumABType == 2 && loginContent.enumABFlag != 0) {
                PrefUtils.putInt("client_login", "ab_flag", loginContent.enumABFlag);
                PrefUtils.putInt("client_login", "ab_type", loginContent.enumABType);
            } else {
                PrefUtils.remove("client_login", "ab_flag");
                PrefUtils.remove("client_login", "ab_type");
            }
        }
    }

    private void handleLoginExpired() {
        // Only the two login-expired codes clear the user; a null error or any other code leaves
        // it alone. The clear is posted through the inherited mainHandler instead of running
        // directly inside execute.
        if (error != null
                && (error.errorCode == EnumAPIErrorCode.LoginExpired.getValue() || error.errorCode == EnumAPIErrorCode.LoginExpired1.getValue())) {
            mainHandler.post(new Runnable() {
                public static final long serialVersionUID = -8811119673094512925L;

                @Override
                public void run() {
                    SyveRoApplication.getInstance().setUser(null);
                }
            });
        }
    }
}
