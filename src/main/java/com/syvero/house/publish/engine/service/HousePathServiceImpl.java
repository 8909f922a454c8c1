/*
 * Builds and sends the HTTP requests behind HousePathService: downloading and uploading images,
 * saving, listing and deleting house way entries, and one query to the PMS host. Each method first
 * checks the static $flashChange hook and, when it is set, hands the call and its arguments to it
 * instead of running its own body. Otherwise it resolves a base URL from HostConfig by key, builds
 * a TJRequest or HttpRequest, attaches the reply TypeToken and the instance headers, and runs it
 * through a new HttpTask with the page tag, returning its Cancelable handle. Instances hold only
 * the tag and headers, both set in the constructor.
 */
package com.syvero.house.publish.engine.service;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.base.config.HostConfig;
import com.syvero.libs.engine.model.HttpRequest;
import com.syvero.libs.engine.model.TJRequest;
import com.syvero.libs.base.m.model.TJResponse;
import com.syvero.publishhouse.model.response.UploadResponse;

import java.io.File;
import java.util.Map;

import com.syvero.house.publish.path.m.content.HouseWayContent;
import com.syvero.libs.base.m.collection.TJArrayList;
import net.Cancelable;
import app.netcallback.RequestCallback;
import net.Cancelable;
import net.HttpTask;

/**
 * 图管服务.
 *
 */
@Keep
public final class HousePathServiceImpl implements HousePathService {

    /**
     * Shared by all instances: while it is null every method runs its own body, and any non-null
     * value takes over every call. It is volatile, so a value set on one thread is seen by calls
     * made on other threads.
     */
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -4965651022642510695L;

    /**
     * Leaves headers null, and that null is still handed to addHeaders by every request method.
     */
    public HousePathServiceImpl(Object pageRequestTag) {
        pageRequestTagImpl = pageRequestTag;
    }

    /**
     * Keeps the caller's map reference, not a copy, so entries the caller changes later show up in
     * requests built after the change.
     */
    public HousePathServiceImpl(Object pageRequestTag,Map headers) {
        pageRequestTagImpl = pageRequestTag;
        this.headers = headers;
    }

    /**
     * Tag passed to every HttpTask.execute call, tying requests to the owning page.
     */
    private Object pageRequestTagImpl;
    /**
     * header
     */
    private Map headers;

    @Override
    public Cancelable loadImageFromUri(String objectId, RequestCallback callback) {

        // The key string names the method with its parameter and return types, and the array
        // starts with this, so the hook receives the instance along with the original arguments.
        if ($flashChange != null) {

	    return (Cancelable)$flashChange._access$dispatch("loadImageFromUri.(Ljava/lang/String;Lbul;)Lbvb;", new Object[]{this, objectId, callback});

        }
        // The image is fetched from the PIC host at base plus "/" plus objectId, and the request
        // is marked as a download; unlike the other methods, no TypeToken is set here.
        String url = HostConfig.getHost("PIC");
        TJRequest request = new TJRequest(url + "/" + objectId);
        request.setDownload(true);
        request.addHeaders(headers);
        return new HttpTask<TJResponse<Object>>(callback).execute(request, pageRequestTagImpl);

    }
    @Override
    public Cancelable uploadImage(String objectId, File file, TypeToken<UploadResponse> typeToken, RequestCallback<UploadResponse> callback) {

        if ($flashChange != null) {

	    return (Cancelable)$flashChange._access$dispatch("uploadImage.(Ljava/lang/String;Ljava/io/File;Lcom/google/gson/reflect/TypeToken;Lbul;)Lbvb;", new Object[]{this, objectId, file, typeToken, callback});

        }
        // The upload goes to the UPLOAD host rather than CRM, as a form: Filename carries
        // objectId, Filedata carries the file, and fixed fields choose the housewayimages
        // subfolder and send two thumbs entries separated by a pipe.
        String url = HostConfig.getHost("UPLOAD");
        HttpRequest request = new HttpRequest(url + "/MobileFileUpload.ashx");
        request.addParams("Filename", objectId).addParams("Filedata", file);
        request.addParams("thumbs", "s,210,210,Cut|m,500,500,Cut").addParams("subfolder", "housewayimages").addParams("Upload", "Submit Query");
        // Turns off JSON mode for this HttpRequest; the CRM calls in this class never touch that
        // setting.
        request.setJson(false);
        request.setTypeToken(typeToken);
        request.addHeaders(headers);
        return new HttpTask<UploadResponse>(callback).execute(request, pageRequestTagImpl);
    }

    @Override
    public Cancelable updateHouseWay(HouseWayContent houseWay, TypeToken<TJResponse> typeToken, RequestCallback<TJResponse> callback) {

        if ($flashChange != null) {

	    return (Cancelable)$flashChange._access$dispatch("updateHouseWay.(Lbid;Lcom/google/gson/reflect/TypeToken;Lbul;)Lbvb;", new Object[]{this, houseWay, typeToken, callback});

        }
        String url = HostConfig.getHost("CRM");
        // The whole HouseWayContent becomes the request parameter, whereas the query and delete
        // calls send single named params.
        TJRequest request = new TJRequest(url + "/merchant-web/bcunit/savehouseway");
        request.setParameter(houseWay);
        request.setTypeToken(typeToken);
        request.addHeaders(headers);
        return new HttpTask<TJResponse>(callback).execute(request, pageRequestTagImpl);
    }

    @Override
    public Cancelable queryWaysOfHouse(String houseGUID, TypeToken<TJResponse<TJArrayList<HouseWayContent>>> typeToken, RequestCallback<TJResponse<TJArrayList<HouseWayContent>>> callback) {

        if ($flashChange != null) {

	    return (Cancelable)$flashChange._access$dispatch("queryWaysOfHouse.(Ljava/lang/String;Lcom/google/gson/reflect/TypeToken;Lbul;)Lbvb;", new Object[]{this, houseGUID, typeToken, callback});

        }
        String url = HostConfig.getHost("CRM");
        TJRequest request = new TJRequest(url + "/merchant-web/bcunit/queryhousewaylist");
        // houseGUID is sent under the key houseGuid, and the nested token lets the reply be read
        // as a list of HouseWayContent.
        request.addParams("houseGuid", houseGUID);
        request.setTypeToken(typeToken);
        request.addHeaders(headers);
        return new HttpTask<TJResponse<TJArrayList<HouseWayContent>>>(callback).execute(request, pageRequestTagImpl);
    }

    @Override
    public Cancelable deleteHouseWay(long wayId, TypeToken<TJResponse> typeToken, RequestCallback<TJResponse> callback) {

        if ($flashChange != null) {

	    return (Cancelable)$flashChange._access$dispatch("deleteHouseWay.(JLcom/google/gson/reflect/TypeToken;Lbul;)Lbvb;", new Object[]{this, wayId, typeToken, callback});

        }
        String url = HostConfig.getHost("CRM");
        TJRequest request = new TJRequest(url + "/merchant-web/bcunit/deletehouseway");
        // The primitive long is boxed when it is passed to addParams under the key wayId.
        request.addParams("wayId", wayId);
        request.setTypeToken(typeToken);
        request.addHeaders(headers);
        return new HttpTask<TJResponse>(callback).execute(request, pageRequestTagImpl);
    }

    @Override
    public Cancelable queryWhiteInfo(TypeToken<TJResponse<Object>> typeToken, RequestCallback<TJResponse<Object>> callback) {

        if ($flashChange != null) {

	    return (Cancelable)$flashChange._access$dispatch("queryWhiteInfo.(Lcom/google/gson/reflect/TypeToken;Lbul;)Lbvb;", this, typeToken, callback);

        }
        // Uses the PMS host, not CRM, and sends no parameters at all, only the token and the
        // headers.
        String url = HostConfig.getHost("PMS");
        TJRequest request = new TJRequest(url + "/v1/getimarugments");
        request.setTypeToken(typeToken);
        request.addHeaders(headers);
        return new HttpTask<TJResponse<Object>>(callback).execute(request, pageRequestTagImpl);
    }
}
