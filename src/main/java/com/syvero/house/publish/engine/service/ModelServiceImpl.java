/*
 * Implements ModelService by sending house info to endpoints under /merchant-web/bcunit/ on the
 * CRM host. Every method keeps the same order: if the static $flashChange hook is set, the call is
 * handed to it and nothing else runs; otherwise it builds a TJRequest, sets the whole object as
 * its parameter, attaches the TypeToken and the instance headers, and runs it with a new HttpTask
 * tagged by the page tag. The three check methods use fixed paths, while save and update take the
 * last path segment from the caller.
 */
package com.syvero.house.publish.engine.service;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.m.model.BaseHouseInfo;
import com.syvero.libs.base.config.HostConfig;
import com.syvero.libs.engine.model.TJRequest;
import com.syvero.libs.base.m.model.TJResponse;
import com.syvero.publishhouse.model.response.HouseDescriptionVo;
import com.syvero.publishhouse.model.response.HousePosition;

import java.util.Map;

import net.Cancelable;
import app.netcallback.RequestCallback;
import net.Cancelable;
import net.HttpTask;

/**
 * 发布房源网络数据属于发布房源模块.
 *
 */
@Keep
public final class ModelServiceImpl implements ModelService {

    /**
     * One static hook for all instances; any non-null value redirects every method below, and
     * volatile makes a change visible across threads.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8673998481303023960L;

    public ModelServiceImpl(Object pageRequestTag) {
        pageRequestTagImpl = pageRequestTag;
    }

    /**
     * The map is stored by reference, so the caller's later edits reach requests built afterwards;
     * with the other constructor headers stays null.
     */
    public ModelServiceImpl(Object pageRequestTag,Map headers) {
        pageRequestTagImpl = pageRequestTag;
        this.headers = headers;
    }

    /**
     * Tag handed to HttpTask.execute, so requests stay grouped by the page that issued them.
     */
    private Object pageRequestTagImpl;
    /**
     * header
     */
    private Map headers;

    @Override
    public Cancelable checkWord4Location(BaseHouseInfo baseHouseInfo, TypeToken<TJResponse<HousePosition>> typeToken,
                                            RequestCallback<TJResponse<BaseHouseInfo>> callback) {

        // When the hook is set, it gets a key string for the method and an array that begins with
        // this followed by the arguments, and its result is cast to Cancelable.
        if ($flashChange != null) {

	    return (Cancelable)$flashChange._access$dispatch("checkWord4Location.(Lcom/syvero/house/publish/post/m/model/BaseHouseInfo;Lcom/google/gson/reflect/TypeToken;Lbul;)Lbvb;", new Object[]{this, baseHouseInfo, typeToken, callback});

        }
        String url = HostConfig.getHost("CRM");
        TJRequest request = new TJRequest(url + "/merchant-web/bcunit/checksensitivewordforposition");
        // The whole BaseHouseInfo is sent, so the server receives every field the caller has
        // filled, not only the location text.
        request.setParameter(baseHouseInfo);
        request.setTypeToken(typeToken);
        request.addHeaders(headers);
        return new HttpTask<TJResponse<BaseHouseInfo>>(callback).execute(request, pageRequestTagImpl);
    }

    @Override
    public Cancelable checkWord4Description(BaseHouseInfo baseHouseInfo, TypeToken<TJResponse<HouseDescriptionVo>> typeToken,
                                               RequestCallback<TJResponse<BaseHouseInfo>> callback) {

        if ($flashChange != null) {

	    return (Cancelable)$flashChange._access$dispatch("checkWord4Description.(Lcom/syvero/house/publish/post/m/model/BaseHouseInfo;Lcom/google/gson/reflect/TypeToken;Lbul;)Lbvb;", new Object[]{this, baseHouseInfo, typeToken, callback});

        }
        // Same steps as the location check; only the endpoint path differs.
        String url = HostConfig.getHost("CRM");
        TJRequest request = new TJRequest(url + "/merchant-web/bcunit/checksensitivewordfordescription");
        request.setParameter(baseHouseInfo);
        request.setTypeToken(typeToken);
        request.addHeaders(headers);
        return new HttpTask<TJResponse<BaseHouseInfo>>(callback).execute(request, pageRequestTagImpl);
    }

    @Override
    public Cancelable checkWord4Explain(Object object, TypeToken typeToken, RequestCallback callback) {

        if ($flashChange != null) {

	    return (Cancelable)$flashChange._access$dispatch("checkWord4Explain.(Ljava/lang/Object;Lcom/google/gson/reflect/TypeToken;Lbul;)Lbvb;", new Object[]{this, object, typeToken, callback});

        }
        String url = HostConfig.getHost("CRM");
        TJRequest request = new TJRequest(url + "/merchant-web/bcunit/checksensitivewordforcheckinexplained");
        // object is untyped and the token and callback are raw, so the compiler does not match the
        // parameter or the reply type against anything.
        request.setParameter(object);
        request.setTypeToken(typeToken);
        request.addHeaders(headers);
        return new HttpTask<TJResponse<HousePosition>>(callback).execute(request, pageRequestTagImpl);
    }

    @Override
    public Cancelable saveHouseInfo(String methodName, BaseHouseInfo baseHouseInfo, TypeToken<TJResponse<BaseHouseInfo>> typeToken, RequestCallback<TJResponse<BaseHouseInfo>> callback) {

        if ($flashChange != null) {

	    return (Cancelable)$flashChange._access$dispatch("saveHouseInfo.(Ljava/lang/String;Lcom/syvero/house/publish/post/m/model/BaseHouseInfo;Lcom/google/gson/reflect/TypeToken;Lbul;)Lbvb;", new Object[]{this, methodName, baseHouseInfo, typeToken, callback});

        }
        String url = HostConfig.getHost("CRM");
        // The endpoint name comes from the caller: a methodName of "a" gives base +
        // /merchant-web/bcunit/a. The string is appended unchecked, so it has to be a valid path
        // segment.
        TJRequest request = new TJRequest(url + "/merchant-web/bcunit/" + methodName);
        request.setParameter(baseHouseInfo);
        request.setTypeToken(typeToken);
        request.addHeaders(headers);
        return new HttpTask<TJResponse<BaseHouseInfo>>(callback).execute(request, pageRequestTagImpl);
    }

    @Override
    public Cancelable updateHouseInfo(String methodName, BaseHouseInfo baseHouseInfo, TypeToken<TJResponse<BaseHouseInfo>> typeToken, RequestCallback<TJResponse<BaseHouseInfo>> callback) {

        if ($flashChange != null) {

	    return (Cancelable)$flashChange._access$dispatch("updateHouseInfo.(Ljava/lang/String;Lcom/syvero/house/publish/post/m/model/BaseHouseInfo;Lcom/google/gson/reflect/TypeToken;Lbul;)Lbvb;", new Object[]{this, methodName, baseHouseInfo, typeToken, callback});

        }
        String url = HostConfig.getHost("CRM");
        // Built exactly like saveHouseInfo; the two differ only in which methodName the caller
        // passes.
        TJRequest request = new TJRequest(url + "/merchant-web/bcunit/" + methodName);
        request.setParameter(baseHouseInfo);
        request.setTypeToken(typeToken);
        request.addHeaders(headers);
        return new HttpTask<TJResponse<BaseHouseInfo>>(callback).execute(request, pageRequestTagImpl);
    }
}
