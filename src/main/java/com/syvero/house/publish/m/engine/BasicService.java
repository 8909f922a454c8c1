/*
 * Network contract for fetching the full region data: the caller passes the version it already
 * holds, a type token for parsing and a callback, and gets a Cancelable handle.
 */
package com.syvero.house.publish.m.engine;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.syvero.libs.base.m.model.TJResponse;

import com.syvero.house.publish.engine.dao.model.RegionContent;
import app.netcallback.RequestCallback;
import net.Cancelable;

@Keep
public interface BasicService {

    /**
     * 地址数据
     *
     * @param curVersion      版本号
     * @param type            类型
     * @param respListener    回调
     */
    Cancelable loadRegionData(String curVersion, TypeToken<TJResponse<RegionContent>> type, RequestCallback<TJResponse<RegionContent>> respListener);
}
