/*
 * Sends the requests for house images and house ways. Each method resolves a host from HostConfig
 * by key, attaches its parameters, the response type token and the stored headers, then runs the
 * request through an HttpTask that reports to the caller's callback. The page tag given to the
 * constructor is passed with every request, and each returned Cancelable can stop its call.
 */
package com.syvero.house.publish.m.engine;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.syvero.libs.engine.model.HttpRequest;
import com.syvero.libs.engine.model.TJRequest;
import com.syvero.libs.base.m.model.TJResponse;
import com.syvero.publishhouse.model.response.UploadResponse;

import java.io.File;
import java.util.Map;

import com.syvero.libs.base.config.HostConfig;
import com.syvero.house.publish.path.m.content.HouseWayContent;
import com.syvero.libs.base.m.collection.TJArrayList;
import net.Cancelable;
import net.HttpTask;
import app.netcallback.RequestCallback;

@Keep
public final class HousePathServiceImpl implements HousePathService {

    private Object pageRequestTagImpl;
    /**
     * Stays null when the one-argument constructor is used; every request still passes it to
     * addHeaders.
     */
    private Map headers;

    public HousePathServiceImpl(Object pageRequestTag) {
        pageRequestTagImpl = pageRequestTag;
    }

    public HousePathServiceImpl(Object pageRequestTag, Map headers) {
        pageRequestTagImpl = pageRequestTag;
        this.headers = headers;
    }

    @Override
    public Cancelable loadImageFromUri(String url, RequestCallback responseListener) {
        // The url is appended to the "PIC" host after a slash, so it should be a relative path.
        TJRequest request = new TJRequest(HostConfig.getHost("PIC") + "/" + url);
        // Marked as a download and given no type token; the raw response goes to the untyped
        // callback.
        request.setDownload(true);
        request.addHeaders(headers);
        HttpTask sender = new HttpTask(responseListener);
        return sender.execute(request, pageRequestTagImpl);
    }

    @Override
    public Cancelable uploadImage(String filename, File file, TypeToken<UploadResponse> token, RequestCallback<UploadResponse> responseListener) {
        // Uses HttpRequest rather than TJRequest, unlike the other methods here.
        HttpRequest request = new HttpRequest(HostConfig.getHost("UPLOAD") + "/MobileFileUpload.ashx");
        // The file is sent as the "Filedata" parameter next to its name.
        request.addParams("Filename", filename)
                .addParams("Filedata", file);
        // The thumbs value holds two pipe-separated thumbnail specs, and subfolder names where the
        // upload is stored.
        request.addParams("thumbs", "s,210,210,Cut|m,500,500,Cut")
                .addParams("subfolder", "housewayimages")
                .addParams("Upload", "Submit Query");
        // Turned off so the parameters, including the file, are not sent as a JSON body.
        request.setJson(false);
        request.setTypeToken(token);
        request.addHeaders(headers);
        HttpTask sender = new HttpTask(responseListener);
        return sender.execute(request, pageRequestTagImpl);
    }

    @Override
    public Cancelable updateHouseWay(HouseWayContent houseWay, TypeToken<TJResponse> token, RequestCallback<TJResponse> responseListener) {
        TJRequest request = new TJRequest(HostConfig.getHost("CRM") + "/merchant-web/bcunit/savehouseway");
        // Uses the HouseWayContent as the parameter object instead of single key-value params.
        request.setParameter(houseWay);
        request.setTypeToken(token);
        request.addHeaders(headers);
        HttpTask<TJResponse> sender = new HttpTask(responseListener);
        return sender.execute(request, pageRequestTagImpl);
    }

    @Override
    public Cancelable queryWaysOfHouse(String houseGuid, TypeToken<TJResponse<TJArrayList<HouseWayContent>>> type, RequestCallback<TJResponse<TJArrayList<HouseWayContent>>> responseListener) {
        TJRequest request = new TJRequest(HostConfig.getHost("CRM") + "/merchant-web/bcunit/queryhousewaylist");
        // Lists the ways for the single house named by houseGuid.
        request.addParams("houseGuid", houseGuid);
        request.setTypeToken(type);
        request.addHeaders(headers);
        HttpTask sender = new HttpTask(responseListener);
        return sender.execute(request, pageRequestTagImpl);
    }


    @Override
    public Cancelable deleteHouseWay(long wayId, TypeToken<TJResponse> type, RequestCallback<TJResponse> responseListener) {
        TJRequest request = new TJRequest(HostConfig.getHost("CRM") + "/merchant-web/bcunit/deletehouseway");
        // The id is passed as a long parameter.
        request.addParams("wayId", wayId);
        request.setTypeToken(type);
        request.addHeaders(headers);
        HttpTask sender = new HttpTask(responseListener);
        return sender.execute(request, pageRequestTagImpl);
    }

    @Override
    public Cancelable queryWhiteInfo(TypeToken<TJResponse<Object>> token, RequestCallback<TJResponse<Object>> responseListener) {
        // Sends no parameters; only the token and headers are set.
        TJRequest request = new TJRequest(HostConfig.getHost("PMS") + "/v1/getimarugments");
        request.setTypeToken(token);
        request.addHeaders(headers);
        HttpTask sender = new HttpTask(responseListener);
        return sender.execute(request, pageRequestTagImpl);
    }
}
