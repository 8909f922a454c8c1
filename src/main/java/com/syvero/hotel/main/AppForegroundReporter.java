/*
 * Reports when the app goes to the background or comes back. reportAppStatus first tells the
 * native IM layer the new state. Then, only for a logged-in user with both a user id and a chat
 * id, it posts the status to the IRIS host, tracks how long the app stayed in the background and
 * broadcasts a TJAppStateChanged event. The static backgroundTimestamp is set by a background call
 * and read and cleared by a foreground call, so the two calls must alternate for the elapsed time
 * to mean anything. When a foreground call finds that a minute or more has passed, restartRustIm
 * logs the IM client out and back in on a new thread.
 */
package com.syvero.hotel.main;

import android.content.Context;
import android.text.TextUtils;

import app.util.RequestHeaderBuilder;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.BaseResponse;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.common.net.request.AppStatusChangedRequestParams;
import com.syvero.hotel.rust.nova.IRISRustManager;
import com.syvero.novasdk.model.MsgHeader;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.RequestParams;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;

import im.IMManager;
import log.NovaLogger;

import java.lang.reflect.Type;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class AppForegroundReporter {

    /**
     * Wall-clock millis of the last background report; 0 means none was recorded or a foreground
     * report already used it.
     */
    private static long backgroundTimestamp = 0l;

    /**
     * Description : APP进入后台和激活时,上报状态给后台
     *
     * @param isInBackground true : 后台 false:激活
     */
    public static void reportAppStatus(final Context context, final boolean isInBackground) {
        // The native layer uses 0 for background and 1 for foreground, and this call runs even
        // when nobody is logged in.
        com.syvero.hotel.rust.nova.IRISRustManager.setAppStatus(isInBackground ? 0 : 1);
        if (AppInsntance.getInstance().isLogin()) {
            AppStatusChangedRequestParams requestParams = new AppStatusChangedRequestParams();
            if(TextUtils.isEmpty(AppInsntance.getInstance().getUserId())){
                return;
            }
            requestParams.userId = AppInsntance.getInstance().getUserId();
            requestParams.novaId = IMManager.getInstance().getChatId();
            if (TextUtils.isEmpty(requestParams.novaId)) {
                return;
            }
            // The server uses its own encoding: 1 for background, 2 for foreground.
            requestParams.appStatus = isInBackground ? 1 : 2;
            Type type = new TypeToken<BaseResponse>() {
            }.getType();

            // Both callbacks are empty, so the report is fire-and-forget and a failure is neither
            // retried nor surfaced.
            RequestConfig.Builder<Void> builder = new RequestConfig.Builder();
            builder.addHeader(RequestHeaderBuilder.build(context))
                    .setParams(RequestParams.getRequestParams(requestParams))
                    .setResponseType(type).setUrl(
                    com.syvero.project.config.HostConfig2.getHost("IRIS") + "/api/v1/foreBackGroundApp").create(context, new NetCallback() {
                @Override
                public void onNetError(TJError error, Object extra) {
                }

                @Override
                public void onNetSuccess(Object response, Object extra) {
                }
            });

            // This is reached only when logged in with both ids, so a logged-out background
            // transition leaves any earlier stamp in place.
            if (isInBackground) {
                backgroundTimestamp = Calendar.getInstance().getTimeInMillis();
            } else {
                long inForegroundTimestamp = Calendar.getInstance().getTimeInMillis();
                // Example: a background stamp at 10:00:00 and a return at 10:00:45 give 45000 and
                // no restart, while a return at 10:01:30 gives 90000 and reconnects. With no
                // recorded stamp the value is 0, so the difference is the whole epoch time and the
                // reconnect runs.
                if (inForegroundTimestamp - backgroundTimestamp >= 60 * 1000) {
                    // 进入后台超过一分钟后再重新进入应用，重连rust;
                    restartRustIm();
                }
                // Cleared so that the next foreground call without a new background call is
                // measured from 0.
                backgroundTimestamp = 0l;
            }

            try {
                JSONObject jsonObject = new JSONObject();
                int appState = 0;
                // The event payload uses 0 for background and 1 for foreground, the same as the
                // native layer.
                if (!isInBackground){
                    appState = 1;
                }
                jsonObject.put("appState", appState);
                CtripEventCenter.getInstance().sendMessage("TJAppStateChanged", jsonObject);
            } catch (JSONException e) {
            }
        }
    }

    private static void restartRustIm() {
        // Runs on its own thread because logout, the pause and login block.
        new Thread(new Runnable() {
            @Override
            public void run() {

                NovaLogger.log("ChatManager.restartRustIM "+" start host="+ com.syvero.project.config.HostConfig2.getHost("NOVA_HOST"));
                // The host is set before logout and login so the new session uses the current
                // NOVA_HOST.
                IRISRustManager.setNetworkEnv(com.syvero.project.config.HostConfig2.getHost("NOVA_HOST"));
                IRISRustManager.logout();

                try {
                    // Gives logout time to settle before logging in again. An interrupt ends the
                    // thread with a RuntimeException, so login never runs.
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                IRISRustManager.login(
                    MsgHeader.getUserId(),
                    102,
                    MsgHeader.getUserAuth(),
                    "android " + AppInsntance.getInstance().getVersionName(),
                    AppInsntance.getInstance().getDeviceID());
                NovaLogger.log("ChatManager.restartRustIM "+"start end");
            }
        }).start();
    }

}
