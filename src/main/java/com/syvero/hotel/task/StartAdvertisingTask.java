/*
 * Resolves a shared text into a landing URL through a transmission proxy request and opens it,
 * then applies start-advertising configuration in execute. resolveXhsLandingUrl sends the
 * xhsShareText under the path name xhs_query_landing_url. On success it opens any returned URL and
 * sets succeeded; on error it clears succeeded. Either way it resubmits this task to
 * TaskScheduler. execute then pushes startPictureAdvertising into FavoriteConfig only when
 * succeeded is true and advertisingData is non-null.
 */
package com.syvero.hotel.task;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.business.product.home.model.StartAdvertisingData;
import com.syvero.hotel.common.net.request.TransmissionProxyRequest;
import com.syvero.hotel.common.net.response.TransmissionProxyData;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.router.UrlRouter;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;

import task.Task2;
import task.TaskScheduler;

import java.lang.reflect.Type;

/**
 * 解析小红书分享落地页并应用开屏广告配置的任务
 */
public class StartAdvertisingTask extends Task2 {

    public static final long serialVersionUID = 4095936033007329081L;
    private Context context;
    private TaskScheduler.TaskCallback callback;
    private StartAdvertisingData advertisingData;
    /**
     * Set true after any successful response, even one without a URL, and false after a network
     * error; execute checks it before applying configuration.
     */
    private boolean succeeded = false;

    public StartAdvertisingTask(Context ctx, TaskScheduler.TaskCallback cb) {
        this.context = ctx;
        this.callback = cb;
    }

    @Override
    public Task2 execute() {
        if (succeeded) {
            applyStartAdvertising();
        }
        return this;
    }

    public void resolveXhsLandingUrl(String xhsShareText) {
        Type type = new TypeToken<SimpleResponse<TransmissionProxyData>>() {}.getType();
        TransmissionProxyRequest request = new TransmissionProxyRequest();
        request.pathName = "xhs_query_landing_url";
        TransmissionProxyRequest.ProxyParams params = new TransmissionProxyRequest.ProxyParams();
        params.xhsShareText = xhsShareText;
        request.params = params;
        NetAgentBuilder.init().setParams(request).setFullApi(EnumRequestType.transmissionProxy.getUrl()).setTag(hashCode())
                .setResponseType(type)
                .setCallBack(new NetCallback() {
                    @Override
                    public void onNetError(TJError e, Object extraData) {
                        succeeded = false;
                        // Resubmitting on failure still lets execute run, where succeeded being
                        // false skips the configuration step.
                        TaskScheduler.getInstance().submit(StartAdvertisingTask.this, callback);
                    }

                    @Override
                    public void onNetSuccess(Object result, Object extraData) {
                        TransmissionProxyData data = (TransmissionProxyData) result;
                        onLandingUrlResult(data, extraData);
                    }

                    public void onLandingUrlResult(TransmissionProxyData data, Object extraData) {
                        String url = data != null ? data.data : null;
                        // A null or empty URL opens nothing but is still treated as success below.
                        // The source parameter gets the separator that fits: path?id=7 becomes
                        // path?id=7&source=1, and path becomes path?source=1.
                        if (url != null && !url.isEmpty()) {
                            if (url.contains("?")) {
                                UrlRouter.open(context, url + "&source=1");
                            } else {
                                UrlRouter.open(context, url + "?source=1");
                            }
                        }
                        succeeded = true;
                        TaskScheduler.getInstance().submit(StartAdvertisingTask.this, callback);
                    }
                }).setContext(context).sendW();
    }

    private void applyStartAdvertising() {
        // Null data leaves FavoriteConfig unchanged.
        if (advertisingData != null) {
            FavoriteConfig.setStartPictureAdvertising(advertisingData.startPictureAdvertising);
        }
    }

}
