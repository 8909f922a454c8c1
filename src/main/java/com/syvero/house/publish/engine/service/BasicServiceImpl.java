/*
 * Sends the region data request. loadRegionData builds a request against the CRM host and attaches
 * the version parameter, the response type token and any stored headers. It then runs the request
 * through an HttpTask tagged with the page tag given at construction. When the static $flashChange
 * hook is set, the call goes to the hook instead and the hook's result is returned.
 */
package com.syvero.house.publish.engine.service;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.engine.dao.model.RegionContent;
import com.syvero.libs.base.config.HostConfig;
import com.syvero.libs.engine.model.TJRequest;
import com.syvero.libs.base.m.model.TJResponse;

import java.util.Map;

import app.netcallback.RequestCallback;
import net.Cancelable;
import net.HttpTask;
import net.HttpTask;

@Keep
public final class BasicServiceImpl implements BasicService {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8427546679959377970L;
    private Object pageRequestTagImpl;
    /**
     * Left null by the one-argument constructor and passed to addHeaders as it is.
     */
    private Map headers;

    public BasicServiceImpl(Object pageRequestTagImpl) {
        this.pageRequestTagImpl = pageRequestTagImpl;
    }

    public BasicServiceImpl(Object pageRequestTagImpl, Map headers) {
        this.pageRequestTagImpl = pageRequestTagImpl;
        this.headers = headers;
    }

    @Override
    public Cancelable loadRegionData(String curVersion, TypeToken<TJResponse<RegionContent>> typeToken, RequestCallback<TJResponse<RegionContent>> tjCallBack) {
        FlashChange change = $flashChange;
        // While a hook is present, the request below is never built.
        if (change != null) {
            return (Cancelable) change._access$dispatch("loadRegionData.(Ljava/lang/String;Lcom/google/gson/reflect/TypeToken;Lctj;)Lctz;", this, curVersion, typeToken, tjCallBack);
        }

        String host = HostConfig.getHost("CRM");
        TJRequest request = new TJRequest(host + "/merchant-web/bcbasicdata/queryregionfull");
        request.addParams("curVersion", curVersion);
        request.setTypeToken(typeToken);
        request.addHeaders(headers);
        // The returned Cancelable lets the caller stop the request, and results go to the callback
        // the task was built with.
        return new HttpTask<>(tjCallBack).execute(request, pageRequestTagImpl);
    }
}
