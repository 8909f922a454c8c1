package com.syvero.house.publish.m.engine;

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
 * Requests for house way images and upload.
 */
@Keep
public interface HousePathService {

    /**
     * 加载图片
     *
     * @param url             图片地址
     * @param responseListener ResponseListener
     */
    Cancelable loadImageFromUri(String url, RequestCallback responseListener);


    /**
     * 上传图片
     *
     * @param filename 文件名称
     * @param file     文件
     */
    Cancelable uploadImage(String filename, File file, TypeToken<UploadResponse> token, RequestCallback<UploadResponse> responseListener);


    /**
     * 保存或修改房屋景观
     *
     * @param houseWay         HouseWay
     * @param token            TypeToken
     * @param responseListener ResponseListener
     */
    Cancelable updateHouseWay(HouseWayContent houseWay, TypeToken<TJResponse> token, RequestCallback<TJResponse> responseListener);


    /**
     * 获取本房源的景观列表
     *
     * @param houseGuid        房源
     * @param type             类型
     * @param responseListener ResponseListener
     */
    Cancelable queryWaysOfHouse(String houseGuid, TypeToken<TJResponse<TJArrayList<HouseWayContent>>> type, RequestCallback<TJResponse<TJArrayList<HouseWayContent>>> responseListener);

    /**
     * 删除指定房屋景观
     *
     * @param wayId            wayId
     * @param type             类型
     * @param responseListener ResponseListener
     */
    Cancelable deleteHouseWay(long wayId, TypeToken<TJResponse> type, RequestCallback<TJResponse> responseListener);

    /**
     * 获取房源所属城市的白名单信息
     */
    Cancelable queryWhiteInfo(TypeToken<TJResponse<Object>> token, RequestCallback<TJResponse<Object>> responseListener);
}
