/*
 * Uploads one image by building a non-JSON form request to the upload host and handing it to an
 * HttpTask, which delivers the parsed UploadResponse to the caller's callback. The page tag given
 * at construction goes with every request, and the optional headers map is attached to each
 * request. When the static $flashChange is set, the call is forwarded to it and none of this runs.
 */
package com.syvero.house.publish.engine.service;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.base.config.HostConfig;
import com.syvero.libs.engine.model.HttpRequest;
import com.syvero.publishhouse.model.response.UploadResponse;

import app.netcallback.RequestCallback;

import net.Cancelable;
import net.HttpTask;

import java.io.File;
import java.util.Map;

@Keep
public final class HousePostServiceImpl implements HousePostService {
    /**
     * When non-null, each method here forwards its name, this and its arguments to this object,
     * returns that result and skips its own body.
     */
    public transient static volatile FlashChange $flashChange;
    public final static long serialVersionUID = 2054592175688247754L;
    /**
     * Passed to HttpTask.execute with every request.
     */
    private Object pageRequestTagImpl;
    /**
     * Stays null when the one-argument constructor is used, and is passed to addHeaders as it is.
     */
    private Map headers;


    public HousePostServiceImpl(Object pageRequestTagImpl) {
        this.pageRequestTagImpl = pageRequestTagImpl;
    }

    public HousePostServiceImpl(Object pageRequestTagImpl, Map headers) {
        this.pageRequestTagImpl = pageRequestTagImpl;
        this.headers = headers;
    }

    @Override
    public Cancelable uploadImage(String filename, File file, final TypeToken<UploadResponse> typeToken, RequestCallback<UploadResponse> callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Cancelable) change._access$dispatch("uploadImage.(Ljava/lang/String;Ljava/io/File;Lcom/google/gson/reflect/TypeToken;Leo/a;)Leq/c;",
                    this, filename, file, typeToken, callback);
        } else {
            // The host is read from HostConfig on every call, so a change to its "UPLOAD" entry
            // applies to the next upload.
            String uploadHost = HostConfig.getHost("UPLOAD");
            HttpRequest httpRequest = new HttpRequest(uploadHost + "/MobileFileUpload.ashx");
            httpRequest.addParams("Filename", filename).addParams("Filedata", file);
            // Fixed form fields sent with every upload; the thumbs value is sent verbatim.
            httpRequest.addParams("thumbs", "s,210,210,Cut|m,500,500,Cut")
                    .addParams("subfolder", "landlordunit")
                    .addParams("Upload", "Submit Query")
                    .addParams("nowatermark", "1");
            // The body goes as form parameters rather than JSON, and the TypeToken tells the
            // request how to parse the reply.
            httpRequest.setJson(false);
            httpRequest.setTypeToken(typeToken);
            httpRequest.addHeaders(headers);
            // The returned Cancelable lets the caller abort the upload; the result or error
            // arrives only through callback.
            HttpTask<UploadResponse> httpTask = new HttpTask<>(callback);
            return httpTask.execute(httpRequest, pageRequestTagImpl);
        }
    }
}
