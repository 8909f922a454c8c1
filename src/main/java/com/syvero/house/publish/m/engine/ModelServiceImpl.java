/*
 * Implements ModelService against the CRM host. Both methods build the URL from the caller's
 * apiPath, send the BaseHouseInfo object as the request parameter, set the TypeToken and headers,
 * and execute through a new HttpTask with the shared tag. The two bodies are identical, so save
 * and update differ only in the path the caller passes.
 */
package com.syvero.house.publish.m.engine;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.syvero.house.publish.m.model.BaseHouseInfo;
import com.syvero.libs.engine.model.TJRequest;
import com.syvero.libs.base.m.model.TJResponse;

import java.util.Map;

import com.syvero.libs.base.config.HostConfig;
import app.netcallback.RequestCallback;
import net.Cancelable;
import net.HttpTask;

/******************************************************
 * ClassName ModelServiceImpl
 * <p>
 * Description
 * 模板 Api实现
 * <p>
 *
 */

@Keep
public final class ModelServiceImpl implements ModelService {


    /**
     * Headers map for every request; null if the one-argument constructor was used.
     */
    private Map headers;
    private Object pageRequestTagImpl;
    public ModelServiceImpl(Object pageRequestTagImpl) {
        this.pageRequestTagImpl = pageRequestTagImpl;
    }

    public ModelServiceImpl(Object pageRequestTagImpl, Map headers) {
        this.pageRequestTagImpl = pageRequestTagImpl;
        this.headers = headers;
    }


    @Override
    public Cancelable saveHouseInfo(String apiPath, BaseHouseInfo houseInfo, TypeToken<TJResponse<BaseHouseInfo>> typeToken, RequestCallback<TJResponse<BaseHouseInfo>> callback) {
        String serverAddress_CRM = HostConfig.getHost("CRM");
        // The path is joined after a single slash, so apiPath "a/b" gives the CRM host followed by
        // /a/b; a path that already starts with a slash would yield two.
        TJRequest request = new TJRequest(serverAddress_CRM + "/" + apiPath);
        // The whole object is passed with setParameter instead of field-by-field addParams calls.
        request.setParameter(houseInfo);
        request.setTypeToken(typeToken);
        request.addHeaders(headers);
        return new HttpTask(callback).execute(request, pageRequestTagImpl);
    }

    @Override
    public Cancelable updateHouseInfo(String apiPath, BaseHouseInfo houseInfo, TypeToken<TJResponse<BaseHouseInfo>> typeToken, RequestCallback<TJResponse<BaseHouseInfo>> callback) {
        String serverAddress_CRM = HostConfig.getHost("CRM");
        TJRequest request = new TJRequest(serverAddress_CRM + "/" + apiPath);
        request.setParameter(houseInfo);
        request.setTypeToken(typeToken);
        request.addHeaders(headers);
        return new HttpTask(callback).execute(request, pageRequestTagImpl);
    }



}
