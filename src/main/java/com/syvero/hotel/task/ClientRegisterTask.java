/*
 * Registers the device with the server on the app's first run, coordinating with OaidHelper's
 * reported flag. checkFirstRun skips registration when the first-run preference is already set,
 * and waits while the OAID is empty and OaidHelper keeps trying. Otherwise it calls
 * registerDevice, but only if nothing was reported yet. The network callback records the outcome
 * in registered and resubmits this task to TaskScheduler. The later execute either saves the
 * first-run marker or resets the reported flag so that another checkFirstRun can try again.
 */
package com.syvero.hotel.task;

import android.content.Context;

import app.util.AppUtils;
import app.util.PrefUtils;
import app.util.RequestHeaderBuilder;
import app.util.StringUtils2;
import app.util.SystemInfoUtils;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.util.JsonUtils2;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.common.net.request.ClientRegisterRequestParams;
import com.syvero.hotel.common.net.request.ClientRequestSubParams;
import com.syvero.hotel.common.net.response.SyveRoResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.tools.OaidHelper;

import task.Task2;
import task.TaskScheduler;

import java.lang.reflect.Type;

/**
 * 
 * 客户端注册第一次注册安装
 *
 */
public class ClientRegisterTask extends Task2 {

    public static final long serialVersionUID = 6575791156510629491L;
    private Context context;
    private TaskScheduler.TaskCallback callback;
    /**
     * Set by the network callback before resubmission, and false until a request succeeds; execute
     * resets the reported flag whenever it is false.
     */
    private boolean registered = false;

    public ClientRegisterTask(Context context, TaskScheduler.TaskCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public Task2 execute() {
        if (registered) {
            markRegisteredFirstRun();
        } else {
            markUnregistered();
        }
        return this;
    }

    /**
     * 注册第一次使用程序
     */
    public void checkFirstRun() {
        // 未安装过本app，获取oaid
        if (StringUtils2.isEmpty(PrefUtils.getString2("first_run_tag", "first_run_key"))) {
            // 若oaid为空且在尝试获取的时间内则重新设置上报状态等待上次回调、获取
            if (StringUtils2.isEmpty(OaidHelper.getOaid()) && OaidHelper.isKeepTrying()) {
                // Resetting to false lets a later checkFirstRun, made once the OAID arrives or
                // retrying stops, pass the isReported check and register.
                OaidHelper.setReported(false);
            } else {
                // 尚未上报则标记为已上报并注册设备
                if (!OaidHelper.isReported()) {
                    // The flag is raised before the request is sent, so repeated checkFirstRun
                    // calls while the request is in flight do not register a second time.
                    OaidHelper.setReported(true);
                    registerDevice();
                }
            }
        } else {
            // With the first-run marker present, only the flag is raised, which keeps the register
            // branch closed.
            OaidHelper.setReported(true);
        }
    }

    private void registerDevice() {
        try {
            Context appContext = SyveRoApplication.getContext();
            ClientRegisterRequestParams params = new ClientRegisterRequestParams();
            // Sub-parameters and headers use the application context, while install and update
            // times are read with the task's own context.
            String subParamsJson = JsonUtils2.toJson(ClientRequestSubParams.getClientRequestSubParamsData(appContext));
            params.parameter.data = AppUtils.encodeData(subParamsJson, "", "");
            // Times are divided by 1000 with integer division and sent as strings, as in the login
            // request.
            params.parameter.installTime = String.valueOf(SystemInfoUtils.getFirstInstallTime(context, context.getPackageName()) / 1000);
            params.parameter.updateTime = String.valueOf(SystemInfoUtils.getLastUpdateTime(context, context.getPackageName()) / 1000);

            Type type = new TypeToken<SyveRoResponse<Void>>() {
            }.getType();

            // An exception while building or sending the request is caught below. In that case
            // registered keeps its value and the task is not resubmitted, so the callback is never
            // reached.
            new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(SyveRoApplication.getContext()))
                    .setParams(params).setResponseType(type).setUrl(ApiHelper.getFunctionUrl(params.getEnumType())).create(appContext,
                            new NetCallback() {

                                public static final long serialVersionUID = -3647300610582762113L;

                                @Override
                                public void onNetError(TJError e, Object extraData) {
                                    registered = false;
                                    TaskScheduler.getInstance().submit(ClientRegisterTask.this, callback);
                                }

                                @Override
                                public void onNetSuccess(Object result, Object extraData) {
                                    onRegisterSuccess((Void) result, extraData);
                                }

                                /**
                                 * 注册成功
                                 */
                                public void onRegisterSuccess(Void data, Object extraData) {
                                    registered = true;
                                    TaskScheduler.getInstance().submit(ClientRegisterTask.this, callback);
                                }
                            });
        } catch (Exception ex) {

        }
    }

    private void markRegisteredFirstRun() {
        // Once this non-empty marker is written, later checkFirstRun calls take the
        // already-registered branch.
        PrefUtils.putString2("first_run_tag", "first_run_key", "registered");
        OaidHelper.setReported(true);
    }

    private void markUnregistered() {
        // Clearing the flag undoes the reservation made before the request, so the next
        // checkFirstRun can retry registration.
        OaidHelper.setReported(false);
    }
}
