package com.syvero.house.publish.m.engine;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.syvero.house.publish.m.model.BaseHouseInfo;
import com.syvero.libs.engine.model.TJRequest;
import com.syvero.libs.base.m.model.TJResponse;

import java.util.Map;

import unnamed.ServerConfig;
import unnamed.RequestCallback;
import unnamed.Cancelable;
import unnamed.RequestSender;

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
        String serverAddress_CRM = ServerConfig.getServerAddress("CRM");
        // With apiPath "a/b", the URL becomes the CRM address followed by "/a/b".
        TJRequest request = new TJRequest(serverAddress_CRM + "/" + apiPath);
        request.setParameter(houseInfo);
        request.setTypeToken(typeToken);
        request.addHeaders(headers);
        return new RequestSender(callback).send(request, pageRequestTagImpl);
    }

    /**
     * Its body is the same as saveHouseInfo; the endpoint that apiPath names decides the
     * behaviour.
     */
    @Override
    public Cancelable updateHouseInfo(String apiPath, BaseHouseInfo houseInfo, TypeToken<TJResponse<BaseHouseInfo>> typeToken, RequestCallback<TJResponse<BaseHouseInfo>> callback) {
        String serverAddress_CRM = ServerConfig.getServerAddress("CRM");
        TJRequest request = new TJRequest(serverAddress_CRM + "/" + apiPath);
        request.setParameter(houseInfo);
        request.setTypeToken(typeToken);
        request.addHeaders(headers);
        return new RequestSender(callback).send(request, pageRequestTagImpl);
    }



}
