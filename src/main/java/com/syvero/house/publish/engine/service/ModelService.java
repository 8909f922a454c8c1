/*
 * Declares the calls the house publishing flow makes with house info: three sensitive-word checks,
 * for location, description and check-in notes, and saving and updating a BaseHouseInfo. Each call
 * takes a Gson TypeToken for reading the reply and a RequestCallback, and returns a Cancelable
 * handle for the running request.
 */
package com.syvero.house.publish.engine.service;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.syvero.house.publish.m.model.BaseHouseInfo;
import com.syvero.libs.base.m.model.TJResponse;
import com.syvero.publishhouse.model.response.HouseDescriptionVo;
import com.syvero.publishhouse.model.response.HousePosition;

import net.Cancelable;
import app.netcallback.RequestCallback;

/**
 * 发布房源网络数据属于发布房源模块
 */
@Keep
public interface ModelService {

    /**
     * Fields in an interface are implicitly public static final; ModelServiceImpl declares its own
     * serialVersionUID, which hides this one inside that class.
     */
    long serialVersionUID = 5959732111107675066L;

    /**
     * 位置描述敏感词验证
     */
    Cancelable checkWord4Location(BaseHouseInfo baseHouseInfo, TypeToken<TJResponse<HousePosition>> typeToken,
                                     RequestCallback<TJResponse<BaseHouseInfo>> callback);

    /**
     * 房间描述敏感词验证
     */
    Cancelable checkWord4Description(BaseHouseInfo baseHouseInfo, TypeToken<TJResponse<HouseDescriptionVo>> typeToken,
                                        RequestCallback<TJResponse<BaseHouseInfo>> callback);

    /**
     * 入住须知敏感词验证
     */
    Cancelable checkWord4Explain(Object object, TypeToken typeToken, RequestCallback callback);

    /**
     * 商家新增房间接口
     */
    Cancelable saveHouseInfo(String methodName, BaseHouseInfo baseHouseInfo,
                                TypeToken<TJResponse<BaseHouseInfo>> typeToken,
                                RequestCallback<TJResponse<BaseHouseInfo>> callback);

    /**
     * 商家更新房间接口
     */
    Cancelable updateHouseInfo(String methodName, BaseHouseInfo baseHouseInfo,
                                  TypeToken<TJResponse<BaseHouseInfo>> typeToken,
                                  RequestCallback<TJResponse<BaseHouseInfo>> callback);

}
