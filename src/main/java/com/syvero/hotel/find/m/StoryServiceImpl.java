/*
 * Implements StoryService with the same upload as FindServiceImpl: the same UPLOAD host and
 * endpoint, the same user, token and file parameters, the same fixed subfolder, and the same
 * hand-off to the callback through HttpTask. Constructor arguments are kept for every call, and a
 * non-null static $flashChange takes over uploadFile before any request is built.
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
public final class StoryServiceImpl implements StoryService {
    /**
     * One value for all instances; uploadFile copies it to a local, so the value tested for null
     * is the one dispatched to.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8132049023150225863L;
    /**
     * Passed to execute on every upload; setTag uses the method parameter with this name instead,
     * so the two tags may differ.
     */
    private Object pageRequestTagImpl;

    /**
     * Stays null with the one-argument constructor and is handed to addHeaders as it is.
     */
    private Map headers;

    public StoryServiceImpl(Object pageRequestTagImpl) {
        this.pageRequestTagImpl = pageRequestTagImpl;
    }

    public StoryServiceImpl(Object pageRequestTagImpl, Map headers) {
        this.pageRequestTagImpl = pageRequestTagImpl;
        this.headers = headers;
    }

    @Override
    public Cancelable uploadFile(Object pageRequestTagImpl, String fileName, File filePath, String userId, String userToken, TypeToken<UploadContent> typeToken, RequestCallback<UploadContent> callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The dispatcher's result is cast to Cancelable and returned, and the local request
            // code below is skipped.
            return (Cancelable) change._access$dispatch("uploadFile.(Ljava/lang/Object;Ljava/lang/String;Ljava/io/File;Ljava/lang/String;Ljava/lang/String;Lcom/google/gson/reflect/TypeToken;Leo/a;)Leq/c;",
                    this, pageRequestTagImpl, fileName, filePath, userId, userToken, typeToken, callback);
        }
        String UPLOAD_URL = HostConfig.getHost("UPLOAD");
        HttpRequest httpRequest = new HttpRequest(UPLOAD_URL + "/MobileFileUpload.ashx");
        // The File object itself is added as Filedata, beside the three string values.
        httpRequest.addParams("userToken", userToken).addParams("Filename", fileName).addParams("Filedata", filePath).addParams("userId", userId);
        httpRequest.addParams("subfolder", "discoveryimage").addParams("Upload", "Submit Query");
        httpRequest.setTag(pageRequestTagImpl);
        httpRequest.setJson(false);
        httpRequest.setTypeToken(typeToken);
        httpRequest.addHeaders(headers);
        // The callback is given to HttpTask, and the Cancelable returned here is whatever execute
        // returns.
        HttpTask<UploadContent> uploadTask = new HttpTask<>(callback);
        return uploadTask.execute(httpRequest, this.pageRequestTagImpl);
    }
}
