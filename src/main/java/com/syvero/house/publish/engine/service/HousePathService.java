package com.syvero.house.publish.engine.service;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.syvero.libs.base.m.model.TJResponse;
import com.syvero.publishhouse.model.response.UploadResponse;

import java.io.File;

import com.syvero.house.publish.path.m.content.HouseWayContent;
import com.syvero.libs.base.m.collection.TJArrayList;
import net.Cancelable;
import app.netcallback.RequestCallback;

/**
 * 图管服务
 *
 */
@Keep
public interface HousePathService {

    /**
     * Constant carried on the interface; every implementing class sees it as a static field.
     */
    long serialVersionUID = -6347316133016764120L;

    /**
     * 从图片服务器下载图片
     */
    Cancelable loadImageFromUri(String objectId, RequestCallback callback);

    /**
     * 方法描述：图片上传
     *
     * @param objectId 文件名
     * @param file     文件（必须）
     * @param callback 回调
     * @return 请求句柄
     */
    Cancelable uploadImage(String objectId, File file, TypeToken<UploadResponse> typeToken, RequestCallback<UploadResponse> callback);

    /**
     * 方法描述：保存/新增房源路径
     *
     * @param houseWay 实体参数
     * @param callback 回调
     * @return 请求句柄
     */
    Cancelable updateHouseWay(HouseWayContent houseWay, TypeToken<TJResponse> typeToken, RequestCallback<TJResponse> callback);

    /**
     * 方法描述：查询房源路径列表
     *
     * @param houseGUID 房源ID
     * @param callback  回调
     * @return 请求句柄
     */
    Cancelable queryWaysOfHouse(String houseGUID, TypeToken<TJResponse<TJArrayList<HouseWayContent>>> typeToken, RequestCallback<TJResponse<TJArrayList<HouseWayContent>>> callback);

    /**
     * 方法描述：删除房源路径
     *
     * @param wayId    房源路径ID
     * @param callback 回调
     * @return 请求句柄
     */
    Cancelable deleteHouseWay(long wayId, TypeToken<TJResponse> typeToken, RequestCallback<TJResponse> callback);

    /**
     * 方法描述：查询白名单信息
     *
     * @param callback 回调
     * @return 请求句柄
     */
    Cancelable queryWhiteInfo(TypeToken<TJResponse<Object>> typeToken, RequestCallback<TJResponse<Object>> callback);

}
