package com.syvero.house.publish.m.engine;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.syvero.libs.base.m.model.TJResponse;
import com.syvero.publishhouse.model.response.UploadResponse;

import java.io.File;

import unnamed.HouseWay;
import unnamed.PageList;
import unnamed.RequestHandle;
import unnamed.ResponseListener;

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
    RequestHandle loadImageFromUri(String url, ResponseListener responseListener);


    /**
     * 上传图片
     *
     * @param filename 文件名称
     * @param file     文件
     */
    RequestHandle uploadImage(String filename, File file, TypeToken<UploadResponse> token, ResponseListener<UploadResponse> responseListener);


    /**
     * 保存或修改房屋景观
     *
     * @param houseWay         HouseWay
     * @param token            TypeToken
     * @param responseListener ResponseListener
     */
    RequestHandle updateHouseWay(HouseWay houseWay, TypeToken<TJResponse> token, ResponseListener<TJResponse> responseListener);


    /**
     * 获取本房源的景观列表
     *
     * @param houseGuid        房源
     * @param type             类型
     * @param responseListener ResponseListener
     */
    RequestHandle queryWaysOfHouse(String houseGuid, TypeToken<TJResponse<PageList<HouseWay>>> type, ResponseListener<TJResponse<PageList<HouseWay>>> responseListener);

    /**
     * 删除指定房屋景观
     *
     * @param wayId            wayId
     * @param type             类型
     * @param responseListener ResponseListener
     */
    RequestHandle deleteHouseWay(long wayId, TypeToken<TJResponse> type, ResponseListener<TJResponse> responseListener);

    /**
     * 获取房源所属城市的白名单信息
     */
    RequestHandle queryWhiteInfo(TypeToken<TJResponse<Object>> token, ResponseListener<TJResponse<Object>> responseListener);
}
