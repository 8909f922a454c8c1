package com.syvero.house.publish.m.engine;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.syvero.libs.base.m.model.TJResponse;

import unnamed.RegionResponse;
import unnamed.ResponseListener;
import unnamed.RequestHandle;

/**
 * Network access to basic data used by the house publish flow.
 */
@Keep
public interface BasicService {

    /**
     * 地址数据
     *
     * @param curVersion      版本号
     * @param type            类型
     * @param respListener    回调
     */
    RequestHandle loadRegionData(String curVersion, TypeToken<TJResponse<RegionResponse>> type, ResponseListener<TJResponse<RegionResponse>> respListener);
}
