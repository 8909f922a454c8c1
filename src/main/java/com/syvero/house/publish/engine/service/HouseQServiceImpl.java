/*
 * Uploads a Base64-encoded qualification image to the bcfile upload path on the "CRM" host as a
 * TJRequest, run through an HttpTask that hands the parsed TJResponse to the callback. It follows
 * the same pattern as the image upload service: two constructors, a page tag sent with each
 * request, optional headers, and forwarding to $flashChange when that is set.
 */
package com.syvero.house.publish.engine.service;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.base.config.HostConfig;
import com.syvero.libs.engine.model.TJRequest;
import com.syvero.libs.base.m.model.TJResponse;
import com.syvero.publishhouse.model.business.BcFileUploadModel;

import app.netcallback.RequestCallback;

import net.Cancelable;
import net.HttpTask;

import java.util.Map;

@Keep
public final class HouseQServiceImpl implements HouseQService{
    public transient static volatile FlashChange $flashChange;
    public final static long serialVersionUID = 5487777763633252584L;
    /**
     * Tag passed to HttpTask.execute with each request; headers stays null if the one-argument
     * constructor was used.
     */
    private Object pageRequestTagImpl;
    private Map headers;

    public HouseQServiceImpl(Object pageRequestTagImpl) {
        this.pageRequestTagImpl = pageRequestTagImpl;
    }

    public HouseQServiceImpl(Object pageRequestTagImpl, Map headers) {
        this.pageRequestTagImpl = pageRequestTagImpl;
        this.headers = headers;
    }

    @Override
    public Cancelable uploadQualificationImage(Long fileInfoId, String imageBase64, final TypeToken<TJResponse<BcFileUploadModel>> typeToken, RequestCallback<TJResponse<BcFileUploadModel>> callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Cancelable) change._access$dispatch("uploadQualificationImage.(Ljava/lang/Long;Ljava/lang/String;Lcom/google/gson/reflect/TypeToken;Leo/a;)Leq/c;",
                    this, fileInfoId, imageBase64, typeToken, callback);
        } else {
            // Unlike the image upload, setJson is not called here, so the request keeps
            // TJRequest's own body format; the host is looked up on every call.
            String uploadHost = HostConfig.getHost("CRM");
            TJRequest tjRequest = new TJRequest(uploadHost + "/merchant-web/bcfile/upload");
            // fileInfoId is a boxed Long and is passed as given, so a null id reaches addParams
            // unchanged.
            tjRequest.addParams("base64Data", imageBase64)
                    .addParams("fileInfoId", fileInfoId);
            tjRequest.setTypeToken(typeToken);
            tjRequest.addHeaders(headers);
            HttpTask<TJResponse<BcFileUploadModel>> httpTask = new HttpTask<>(callback);
            return httpTask.execute(tjRequest, pageRequestTagImpl);
        }
    }
}
