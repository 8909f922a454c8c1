/*
 * Builds and sends the region-data request. Each instance keeps the page tag and optional headers
 * it was constructed with, and applies both to every request it sends.
 */
package com.syvero.house.publish.m.engine;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.syvero.libs.engine.model.TJRequest;
import com.syvero.libs.base.m.model.TJResponse;

import java.util.Map;

import com.syvero.libs.base.config.HostConfig;
import com.syvero.house.publish.engine.dao.model.RegionContent;
import net.Cancelable;
import net.HttpTask;
import app.netcallback.RequestCallback;

@Keep
public final class BasicServiceImpl implements BasicService {

    private Object pageRequestTagImpl;
    /**
     * Stays null when the one-argument constructor is used.
     */
    private Map headers;

    public BasicServiceImpl(Object pageRequestTag) {
        pageRequestTagImpl = pageRequestTag;
    }

    public BasicServiceImpl(Object pageRequestTag, Map headers) {
        pageRequestTagImpl = pageRequestTag;
        this.headers = headers;
    }


    @Override
    public Cancelable loadRegionData(String curVersion, TypeToken<TJResponse<RegionContent>> token, RequestCallback<TJResponse<RegionContent>> listener) {
        // The host comes from HostConfig under the "CRM" key, with a fixed path appended.
        TJRequest request = new TJRequest(HostConfig.getHost("CRM") + "/merchant-web/bcbasicdata/queryregionfull");
        request.addParams("curVersion", curVersion);
        request.setTypeToken(token);
        request.addHeaders(headers);
        HttpTask sender = new HttpTask(listener);
        // The page tag goes with the request to HttpTask; the returned Cancelable lets the caller
        // stop the call.
        return sender.execute(request, pageRequestTagImpl);
    }
}
