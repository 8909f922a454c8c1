/*
 * Sends one file to the host registered under the UPLOAD key, together with the user id, token and
 * file name as request parameters, and hands the reply to a RequestCallback through an HttpTask.
 * The tag and optional headers given to a constructor are stored and reused by every uploadFile
 * call. When the static $flashChange is non-null, the call goes to it instead and no request is
 * built.
 */
package com.syvero.hotel.find.m;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.base.config.HostConfig;
import com.syvero.libs.engine.component.upload.UploadContent;
import com.syvero.libs.engine.model.HttpRequest;

import app.netcallback.RequestCallback;

import net.Cancelable;
import net.HttpTask;

import java.io.File;
import java.util.Map;

@Keep
public final class FindServiceImpl implements FindService {
    /**
     * Static and shared by every instance; uploadFile reads it once into a local, so the null test
     * and the dispatch use the same value.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2775662772442328598L;

    /**
     * Given to execute on each upload, whereas setTag in uploadFile uses the parameter of the same
     * name, which shadows this field.
     */
    private Object pageRequestTagImpl;

    /**
     * Raw Map that the one-argument constructor leaves null; it is passed to addHeaders unchanged
     * on each call.
     */
    private Map headers;

    public FindServiceImpl (Object pageRequestTagImpl){
        this.pageRequestTagImpl = pageRequestTagImpl;
    }

    public FindServiceImpl (Object pageRequestTagImpl, Map headers){
        this.pageRequestTagImpl = pageRequestTagImpl;
        this.headers = headers;
    }

    @Override
    public Cancelable uploadFile(Object pageRequestTagImpl, String fileName, File filePath, String userId, String userToken, TypeToken<UploadContent> typeToken, RequestCallback<UploadContent> callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            // On this path no request is built or sent; the caller gets the dispatcher's result
            // cast to Cancelable.
            return (Cancelable) change._access$dispatch("uploadFile.(Ljava/lang/Object;Ljava/lang/String;Ljava/io/File;Ljava/lang/String;Ljava/lang/String;Lcom/google/gson/reflect/TypeToken;Leo/a;)Leq/c;",
                    this, pageRequestTagImpl, fileName, filePath, userId, userToken, typeToken, callback);
        }
        // Looked up on every call rather than cached; for a host value H the request targets
        // H/MobileFileUpload.ashx.
        String UPLOAD_URL = HostConfig.getHost("UPLOAD");
        HttpRequest httpRequest = new HttpRequest(UPLOAD_URL + "/MobileFileUpload.ashx");
        httpRequest.addParams("userToken", userToken).addParams("Filename", fileName).addParams("Filedata", filePath).addParams("userId", userId);
        // These two values are the same for every call; only the four parameters above vary
        // between uploads.
        httpRequest.addParams("subfolder", "discoveryimage").addParams("Upload", "Submit Query");
        httpRequest.setTag(pageRequestTagImpl);
        httpRequest.setJson(false);
        httpRequest.setTypeToken(typeToken);
        httpRequest.addHeaders(headers);
        HttpTask<UploadContent> uploadTask = new HttpTask<>(callback);
        // The Cancelable returned is whatever execute gives back for this request.
        return uploadTask.execute(httpRequest, this.pageRequestTagImpl);
    }
}
