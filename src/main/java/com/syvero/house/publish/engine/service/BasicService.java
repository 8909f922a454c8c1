/*
 * Declares the region data request: callers pass the current version, a type token for parsing the
 * response and a callback, and get back a handle to cancel the request.
 */
package com.syvero.house.publish.engine.service;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.syvero.house.publish.engine.dao.model.RegionContent;
import com.syvero.libs.base.m.model.TJResponse;

import app.netcallback.RequestCallback;
import net.Cancelable;
import net.HttpTask;

@Keep
public interface BasicService {
    long serialVersionUID = 3926241345885054567L;

    Cancelable loadRegionData(String curVersion, TypeToken<TJResponse<RegionContent>> typeToken, RequestCallback<TJResponse<RegionContent>> tjCallBack);
}
