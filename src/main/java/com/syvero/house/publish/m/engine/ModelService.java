/*
 * Declares two template calls that send a whole BaseHouseInfo to a path the caller chooses and
 * return a Cancelable for the request, with results parsed by the given TypeToken and delivered
 * through the callback.
 */
package com.syvero.house.publish.m.engine;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.syvero.house.publish.m.model.BaseHouseInfo;
import com.syvero.libs.base.m.model.TJResponse;

import app.netcallback.RequestCallback;
import net.Cancelable;

/******************************************************
 * ClassName ModelService
 * <p>
 * Description
 * 模板 Api接口
 * <p>
 */
@Keep
public interface ModelService {
    Cancelable saveHouseInfo(String apiPath, BaseHouseInfo houseInfo, TypeToken<TJResponse<BaseHouseInfo>> typeToken, RequestCallback<TJResponse<BaseHouseInfo>> callback);

    Cancelable updateHouseInfo(String apiPath, BaseHouseInfo houseInfo, TypeToken<TJResponse<BaseHouseInfo>> typeToken, RequestCallback<TJResponse<BaseHouseInfo>> callback);

}
